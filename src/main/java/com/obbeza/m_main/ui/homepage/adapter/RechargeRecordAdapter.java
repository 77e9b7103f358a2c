/*
 * Binds each recharge TransactionRecord to a row with the same fields as the consumption list. The
 * amount gets a leading plus sign, so a trade money of 50 shows as "+50".
 */
package com.obbeza.m_main.ui.homepage.adapter;

import com.obbeza.base_common.adapter.HeaderAndFooterRecyclerAdapter;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.base_common.utils.TimeUtils;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.TransactionRecord;

import java.util.List;

/**
 * @Description:充值记录
 */

public class RechargeRecordAdapter extends HeaderAndFooterRecyclerAdapter<TransactionRecord> {
    public RechargeRecordAdapter(List<TransactionRecord> mData, int layoutId) {
        super(mData, layoutId);
    }
    @Override
    public void onBind(int position, TransactionRecord data, RecyclViewHolder holder) {
        holder.setText(R.id.tv_moneynum, "+" + data.getTradeMoney());
        holder.setText(R.id.tv_merchatname, "" + data.getTradeStation());
        // The time text is TimeUtils.getCurrentTime applied to the record's trade time. A null
        // status or station shows as the text "null" because of the "" concatenation.
        holder.setText(R.id.tv_time, "" + TimeUtils.getCurrentTime(data.getTradeDateTime()));
        holder.setText(R.id.tv_type, "" + data.getTradeStatus());

    }
}
