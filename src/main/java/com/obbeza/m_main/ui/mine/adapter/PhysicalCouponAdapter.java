/*
 * Binds physical coupons, each showing a name, notes and validity period, with its status string
 * choosing the row's look and whether the status label responds to taps. An unused coupon shows
 * 立即兑换 (redeem now) and opens the QR code screen through ARouterUtil. Used and expired coupons
 * show a stamp, and their label does nothing when tapped. Name and notes fall back to 未知券 (unknown
 * coupon) and 暂无说明 (no description) when empty or null.
 */
package com.obbeza.m_main.ui.mine.adapter;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbeza.base_common.adapter.HeaderAndFooterRecyclerAdapter;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.PhysicalCoupon;

import java.util.List;
import java.util.Locale;

public class PhysicalCouponAdapter extends HeaderAndFooterRecyclerAdapter<PhysicalCoupon> {

    public PhysicalCouponAdapter(List<PhysicalCoupon> mData, int layoutId) {
        super(mData, layoutId);
    }

    @Override
    public void onBind(final int position, PhysicalCoupon data, RecyclViewHolder holder) { //列表每项的数据
        if (!TextUtils.isEmpty(data.getCouponName())) {
            holder.setText(R.id.tv_coupnname, data.getCouponName());
        } else {
            holder.setText(R.id.tv_coupnname, "未知券");
        }
        if (!TextUtils.isEmpty(data.getNotes())) {
            holder.setText(R.id.tv_notes, data.getNotes());
        } else {
            holder.setText(R.id.tv_notes, "暂无说明");
        }
        // The period reads 有效期限： followed by the begin and end strings as they come from the item,
        // joined by " -- ".
        String datetime = String.format(Locale.getDefault(), "有效期限：%s -- %s", data.getBeginDate(), data.getEndDate());
        holder.setText(R.id.tv_time, datetime);

        final TextView status = (TextView) holder.bind(R.id.tv_status);
        ImageView imageView = (ImageView) holder.bind(R.id.imageView);
        // A null status would throw NullPointerException from the String switch, so every item
        // needs a status.
        switch (data.getStatus()) {
            case "未使用":
                holder.setText(R.id.tv_status, "立即兑换");
                holder.bind(R.id.ly_physicalcoupon_root).setBackgroundResource(R.mipmap.main_bg_physicalcoupon_notused);
                status.setBackgroundResource(R.drawable.bg_white_round_btn_empty);
                imageView.setVisibility(View.GONE);
                status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle mBundle = new Bundle();
                        // The click looks up the item in mData at the position captured at bind
                        // time and passes its notes and QR code string under the keys notes and
                        // qrcode.
                        mBundle.putString("notes", mData.get(position).getNotes());
                        mBundle.putString("qrcode", mData.get(position).getQrcode());
                        ARouterUtil.jumpTo("/main/CouponQrcodeActivity", mBundle);
                    }
                });
                break;
            case "已使用":
                holder.setText(R.id.tv_status, "已兑换");
                holder.bind(R.id.ly_physicalcoupon_root).setBackgroundResource(R.mipmap.main_bg_voucher_used);
                status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
                imageView.setImageResource(R.mipmap.main_ic_phy_converted);
                // Clearing the listener stops a reused row that last showed an unused coupon from
                // still opening the QR screen.
                status.setOnClickListener(null);
                imageView.setVisibility(View.VISIBLE);
                break;
            case "已过期":
                holder.setText(R.id.tv_status, "已过期");
                holder.bind(R.id.ly_physicalcoupon_root).setBackgroundResource(R.mipmap.main_bg_voucher_used);
                status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
                imageView.setImageResource(R.mipmap.main_ic_voucher_expired);
                status.setOnClickListener(null);
                imageView.setVisibility(View.VISIBLE);
                break;
            // Other status values change none of the status, background or stamp views.
            default:
                break;
        }
    }
}
