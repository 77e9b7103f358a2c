/*
 * Shows each saved search word as a single line of text in a list that can carry headers and
 * footers.
 */
package com.obbeza.m_main.ui.business.adapter;

import com.obbeza.base_common.adapter.HeaderAndFooterRecyclerAdapter;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.SearchHistoryInfo;

import java.util.List;

public class SearchHistoryAdapter extends HeaderAndFooterRecyclerAdapter<SearchHistoryInfo> {

    public SearchHistoryAdapter(List<SearchHistoryInfo> mData, int layoutId) {
        super(mData, layoutId);
    }

    @Override
    public void onBind(int position, SearchHistoryInfo searchHistoryInfo, RecyclViewHolder holder) {

        holder.setText(R.id.tv_name,searchHistoryInfo.getWord());
    }
}
