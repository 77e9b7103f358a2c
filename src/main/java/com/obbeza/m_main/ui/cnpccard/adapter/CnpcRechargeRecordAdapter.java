/*
 * Shows recharge records, each with a card number, a prefixed confirmation time and an amount with
 * a leading "+".
 */
package com.obbeza.m_main.ui.cnpccard.adapter;

import com.obbeza.base_common.adapter.HeaderAndFooterRecyclerAdapter;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.CnpcRechargeRecord;

import java.util.List;

/**
 * 充值记录实现类
 */

public class CnpcRechargeRecordAdapter extends HeaderAndFooterRecyclerAdapter<CnpcRechargeRecord> {

    public CnpcRechargeRecordAdapter(List<CnpcRechargeRecord> mData, int layoutId) {
        super(mData, layoutId);
    }

    @Override
    public void onBind(int position, CnpcRechargeRecord cnpcRechargeRecord, RecyclViewHolder holder) {
        holder.setText(R.id.tv_card_no,cnpcRechargeRecord.getGasCardNo());
        // The platform-confirmed time is shown after a fixed "充值时间 " prefix.
        holder.setText(R.id.tv_time, "充值时间 " + cnpcRechargeRecord.getPlatformConfirmedTime());
        holder.setText(R.id.tv_amount, "+" + cnpcRechargeRecord.getRechargeAmount());
    }
}
