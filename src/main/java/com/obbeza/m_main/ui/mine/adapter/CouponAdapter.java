/*
 * Binds one coupon per row of a HeaderAndFooterRecyclerAdapter list, reading views by id through
 * the RecyclViewHolder. The coupon's status string picks the card background and a used or expired
 * stamp. Its industry code picks the icon beside the coupon name, and Glide loads the amount image
 * from a path on the shared image server. Every branch sets each view it touches, so a reused row
 * never keeps the previous coupon's look.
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
import com.obbeza.m_main.bean.Coupon;

import java.util.List;
import java.util.Locale;

public class CouponAdapter extends HeaderAndFooterRecyclerAdapter<Coupon> {

    public CouponAdapter(List<Coupon> mData, int layoutId) {
        super(mData, layoutId);
    }

    @Override
    public void onBind(int position, final Coupon data, final RecyclViewHolder holder) {
        LinearLayout linearLayout = (LinearLayout) holder.bind(R.id.linearLayout);
        ImageView imageView = (ImageView) holder.bind(R.id.imageView);
        //根据优惠券状态切换背景包括是否显示已使用背景图
        if ("未使用".equals(data.getStatus())) {
            linearLayout.setBackgroundResource(R.mipmap.main_bg_coupon);
            // Hiding the stamp matters because rows are reused: a row that last showed a used
            // coupon would otherwise keep its stamp visible.
            imageView.setVisibility(View.GONE);
        } else if ("已使用".equals(data.getStatus())) {
            linearLayout.setBackgroundResource(R.mipmap.main_bg_voucher_used);
            imageView.setImageResource(R.mipmap.main_ic_voucher_used);
            imageView.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setBackgroundResource(R.mipmap.main_bg_voucher_used);
            imageView.setImageResource(R.mipmap.main_ic_voucher_expired);
            imageView.setVisibility(View.VISIBLE);
        }
        ImageView iv_money = (ImageView) holder.bind(R.id.iv_money);
        // The image address is ApiCommon.BASE_IMAGE_URL with the coupon's icon path appended
        // directly, with no separator added.
        Glide.with(mContext).load(ApiCommon.BASE_IMAGE_URL + data.getMoneyicon()).into(iv_money);
        TextView tv_type = (TextView) holder.bind(R.id.tv_type);
        tv_type.setText(data.getCoupnname());
        TextView count = (TextView) holder.bind(R.id.count);
        // An empty or null tip shows as a blank label rather than text.
        count.setText(TextUtils.isEmpty(data.getTips()) ? "" : "" + data.getTips());
        if ("1".equals(data.getIndustrycode())) {
            tv_type.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.main_ic_voucher_co, 0, 0, 0);
        } else if ("2".equals(data.getIndustrycode())) {
            tv_type.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.main_ic_voucher_phone, 0, 0, 0);
        } else if ("3".equals(data.getIndustrycode())) {
            tv_type.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.main_ic_voucher_tire, 0, 0, 0);
        } else if ("4".equals(data.getIndustrycode())) {
            tv_type.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.main_ic_voucher_ins, 0, 0, 0);
        } else {
            tv_type.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        holder.setText(R.id.tv_note, data.getUsenotes());
        holder.setText(R.id.tv_date, String.format(Locale.getDefault(), "有效期限：%s -- %s", data.getBeginDate(), data.getEnddate()));
    }
}
