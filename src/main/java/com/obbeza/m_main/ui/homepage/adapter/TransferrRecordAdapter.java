/*
 * Adapter for transfer record rows. It hands the list and layout to HeaderAndFooterRecyclerAdapter
 * and binds no fields, so each row shows its item layout unchanged, whatever the
 * TransferrRecordInfo contains.
 */
package com.obbeza.m_main.ui.homepage.adapter;

import com.obbeza.base_common.adapter.HeaderAndFooterRecyclerAdapter;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.m_main.bean.TransferrRecordInfo;

import java.util.List;

/**
 * @Description:转账记录
 */

public class TransferrRecordAdapter extends HeaderAndFooterRecyclerAdapter<TransferrRecordInfo> {
    public TransferrRecordAdapter(List<TransferrRecordInfo> mData, int layoutId) {
        super(mData, layoutId);
    }

    @Override
    public void onBind(int position, TransferrRecordInfo data, RecyclViewHolder holder) {


    }
}
