/*
 * Binds vouchers the same way CouponAdapter binds coupons, but with its own background and codes.
 * The status string picks between the plain voucher background and a used or expired stamp. The
 * vouchertype codes "1" to "3" pick an icon beside the name, and Glide loads the amount image from
 * the shared image base URL plus the item's icon path.
 */
package com.obbeza.m_main.ui.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obbeza.base_common.adapter.HeaderAndFooterRecyclerAdapter;
import com.obbeza.base_common.network.ApiCommon;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.Vouchers;

import java.util.List;
import java.util.Locale;

public class VouchersAdapter extends HeaderAndFooterRecyclerAdapter<Vouchers> {

    public VouchersAdapter(List<Vouchers> mData, int layoutId) {
        super(mData, layoutId);
    }

    @Override
    public void onBind(int position, Vouchers data, RecyclViewHolder holder) { //列表每项的数据
        LinearLayout linearLayout = (LinearLayout)holder.bind(R.id.linearLayout);
        ImageView imageView = (ImageView)holder.bind(R.id.imageView);

        if("未使用".equals(data.getStatus())){
            linearLayout.setBackgroundResource(R.mipmap.main_bg_voucher);
            // Hiding the stamp resets a reused row that last showed a used or expired voucher.
            imageView.setVisibility(View.GONE);
        }else if ("已使用".equals(data.getStatus())){
            linearLayout.setBackgroundResource(R.mipmap.main_bg_voucher_used);
            imageView.setImageResource(R.mipmap.main_ic_voucher_used);
            imageView.setVisibility(View.VISIBLE);
        }else {
            linearLayout.setBackgroundResource(R.mipmap.main_bg_voucher_used);
            imageView.setImageResource(R.mipmap.main_ic_voucher_expired);
            imageView.setVisibility(View.VISIBLE);
        }

        ImageView iv_money = (ImageView)holder.bind(R.id.iv_money);
        Glide.with(mContext).load(ApiCommon.BASE_IMAGE_URL+data.getMoneyicon()).into(iv_money);
        TextView tv_type = (TextView)holder.bind(R.id.tv_type);
        tv_type.setText(data.getCoupnname());
        TextView count = (TextView)holder.bind(R.id.count);
        // Empty or null tips give a blank label rather than text.
        count.setText(TextUtils.isEmpty(data.getTips())?"":""+data.getTips());
        if("1".equals(data.getVouchertype())){
            tv_type.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.main_ic_voucher_co,0,0,0);
        }else if("2".equals(data.getVouchertype())){
            tv_type.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.main_ic_voucher_phone,0,0,0);
        }else if("3".equals(data.getVouchertype())){
            tv_type.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.main_ic_voucher_tire,0,0,0);
        }else {
            tv_type.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }
        holder.setText(R.id.tv_note,data.getUsenotes());
        // The period shows the begin and end strings after the label 有效期限 (validity period),
        // joined by " -- ".
        holder.setText(R.id.tv_date, String.format(Locale.getDefault(),"有效期限：%s -- %s",data.getBeginDate(),data.getEnddate()));
    }
}
