/*
 * Adapter for the recharge amount choices. It passes the list and item layout to
 * BaseRecyclerAdapter, and its onBind sets nothing, so each item shows the layout exactly as
 * inflated.
 */
package com.obbeza.m_main.ui.homepage.adapter;

import com.obbeza.base_common.adapter.BaseRecyclerAdapter;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.m_main.bean.ChoiceRechargeNumberInfo;

import java.util.List;

/**
 * @Description:选择充值金额
 */

public class ChoiceRechargeNumberAdapter extends BaseRecyclerAdapter<ChoiceRechargeNumberInfo> {

    public ChoiceRechargeNumberAdapter(List<ChoiceRechargeNumberInfo> mData, int layoutId) {
        super(mData, layoutId);
    }

    @Override
    public void onBind(int position, ChoiceRechargeNumberInfo choiceRechargeNumberInfo, RecyclViewHolder holder) {

    }
}
