/*
 * Shows card transfer records: card number, signed amount, consumption type, time and a bracketed
 * status label. The label's colour comes from the order status. Four known values have fixed
 * colours, and any other value restores the colour the label had in its layout, which is cached on
 * the view the first time it is bound.
 */
package com.obbeza.m_main.ui.cnpccard.adapter;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.obbeza.base_common.adapter.HeaderAndFooterRecyclerAdapter;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.base_common.utils.ResourceUtil;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.CNPCCardTransfers;

import java.util.List;

public class CnpcCardDetailAdapter extends HeaderAndFooterRecyclerAdapter<CNPCCardTransfers> {

    private OnViewClickListener onViewClickListener;

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public CnpcCardDetailAdapter(List<CNPCCardTransfers> mData, int layoutId) {
        super(mData, layoutId);
    }

    @Override
    public void onBind(int position, CNPCCardTransfers itemData, RecyclViewHolder holder) {
        holder.setText(R.id.tv_card_no, itemData.getCardNo());
        // The amount is always shown with a leading "+"; for example, 100 becomes "+100".
        holder.setText(R.id.tv_amount, "+" + itemData.getTransferAmount());
        holder.setText(R.id.tv_consume_type, itemData.getConsumptionType());
        holder.setText(R.id.tv_transfer_datetime, itemData.getTransferDateTime());

        TextView tvConsumeStatus = (TextView) holder.bind(R.id.tv_consume_status);
        // The layout's original ColorStateList is saved under a view tag before any status colour
        // is applied. Because views are recycled, without this cache a row with an unknown status
        // would keep the colour of the row bound before it.
        if (tvConsumeStatus.getTag(R.id.tv_consume_status) == null) {
            tvConsumeStatus.setTag(R.id.tv_consume_status, tvConsumeStatus.getTextColors());
        }
        // The visible label text comes from getStatus(), while the colour below comes from the
        // separate getOrderStatus() field.
        tvConsumeStatus.setText("[" + itemData.getStatus() + "]");

        // The status must be non-null. Matching ignores case, so "paidsuccess" and "PAIDSUCCESS"
        // both turn the label blue.
        String status = itemData.getOrderStatus();
        // Any order status not listed here uses the label's original text colour from the layout.
        if (status.equalsIgnoreCase("EXPIRED")){ //已过期
            tvConsumeStatus.setTextColor(ResourceUtil.getColor(R.color.gray_89));
        }else if (status.equalsIgnoreCase("CONFIRM")){
            tvConsumeStatus.setTextColor(ResourceUtil.getColor(R.color.yello_26));
        }else if (status.equalsIgnoreCase("PAIDSUCCESS")){//支付成功
            tvConsumeStatus.setTextColor(ResourceUtil.getColor(R.color.blue_d2));
        }else if (status.equalsIgnoreCase("TRANSFERSUCCESS")){//充值成功
            tvConsumeStatus.setTextColor(ResourceUtil.getColor(R.color.blue_d2));
        }else {
            tvConsumeStatus.setTextColor((ColorStateList) tvConsumeStatus.getTag(R.id.tv_consume_status));
        }
    }

    /**
     * The listener set through setOnViewClickListener is never called during onBind.
     */
    public interface OnViewClickListener {
        void onViewClick(View view, Object data);
    }
}
