/*
 * Adapter for the system message list: its constructor hands the message items and row layout id
 * to HeaderAndFooterRecyclerAdapter, and onBind is the per-row binding override.
 */
package com.obbeza.m_main.ui.mine.adapter;

import com.obbeza.base_common.adapter.HeaderAndFooterRecyclerAdapter;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.m_main.bean.SystemMessageListInfo;

import java.util.List;

/**
 * 系统消息列表
 */
public class SystemMessageListAdapter extends HeaderAndFooterRecyclerAdapter<SystemMessageListInfo> {
    public SystemMessageListAdapter(List<SystemMessageListInfo> mData, int layoutId) {
        super(mData, layoutId);
    }

    @Override
    public void onBind(int position, SystemMessageListInfo systemMessageListInfo, RecyclViewHolder holder) {

    }




}
