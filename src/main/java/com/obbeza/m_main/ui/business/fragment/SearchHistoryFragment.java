/*
 * Shows the saved search keywords newest first under a header whose remove button wipes them, and
 * hands a tapped word to the hosting SearchActivity. The words are kept in SharedPreferences under
 * BaseApplication.SP_searchword in oldest-first order; setAdapter loads and reverses them, and
 * saveKeyWord reverses the list back around each write so storage and screen stay in opposite
 * order. setAdapter must run before saveKeyWord or removeKeyWord, because both notify mAdapter.
 */
package com.obbeza.m_main.ui.business.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obbeza.base_common.adapter.BaseRecyclerAdapter;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.fragment.RecyclerViewFragment;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.base_common.view.SwipeRefreshRecyclerLayout;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.SearchHistoryInfo;
import com.obbeza.m_main.ui.business.activity.SearchActivity;
import com.obbeza.m_main.ui.business.adapter.SearchHistoryAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 历史搜索 fragment
 */
public class SearchHistoryFragment extends RecyclerViewFragment {

    private SearchHistoryAdapter mAdapter;
    /**
     * Replaced once in setAdapter by the stored list; after that it is only changed in place, so
     * the adapter keeps the same list object.
     */
    private List<SearchHistoryInfo> mData = new ArrayList<>();
    private ImageView iv_remove;

    /**
     * 首次对用户可见时调用
     */
    @Override
    protected void onFirstVisibleToUser() {

    }

    /**
     * 显示的时候调用，类似于onResume()
     */
    @Override
    protected void onVisibleToUser() {

    }

    /**
     * 隐藏的时候调用，类似于onPause()
     */
    @Override
    protected void onInvisibleToUser() {

    }

    @Override
    protected SwipeRefreshRecyclerLayout.Mode getMode() {
        // No refresh mode is used; the list comes from local storage rather than from paging.
        return SwipeRefreshRecyclerLayout.Mode.None;
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        if (mAdapter == null) {
            LayoutInflater mLayoutInflater = LayoutInflater.from(context);
            View header = mLayoutInflater.inflate(R.layout.item_searchhistory_header, null);
            iv_remove = (ImageView) header.findViewById(R.id.iv_remove);

            // Stored order is oldest first, so reversing puts the latest search at the top.
            mData = SharedPreferencesUtils.getDataList(BaseApplication.SP_searchword, SearchHistoryInfo.class);
            Collections.reverse(mData);
            mAdapter = new SearchHistoryAdapter(mData, R.layout.item_searchhistory);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            header.setLayoutParams(params);

            mAdapter.setHeaderView(header);

            iv_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clearing is skipped when there is nothing to clear.
                    if (mData.size() != 0) {
                        removeKeyWord();
                    }
                }
            });

            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                // Assumes the host activity is SearchActivity, so the cast fails for any other
                // host; the position indexes mData directly.
                @Override
                public void onItemClick(View view, int position) {
                    ((SearchActivity)getActivity()).setSearchHistoryOnEditText(mData.get(position).getWord());
                }
            });
        }

        return mAdapter;
    }

    /**
     * 保存历史关键字
     */
    public void saveKeyWord(String mKeyWord) {
        // Scans the whole list, so with duplicates the last matching index wins; mKeyWord must be
        // non-null because equals is called on it.
        boolean isHaveAdd = false;
        int position = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mKeyWord.equals(mData.get(i).getWord())) {
                isHaveAdd = true;
                position = i;
            }
        }

        // Either branch puts the word first on screen and last in storage. Example: shown [c, b,
        // a], saving "a" removes index 2, reverses [c, b] to [b, c], appends to get [b, c, a],
        // stores that, and shows [a, c, b].
        if (!isHaveAdd) {
            Collections.reverse(mData);
            mData.add(new SearchHistoryInfo(mKeyWord));
            SharedPreferencesUtils.setDataList(BaseApplication.SP_searchword, mData);
            Collections.reverse(mData);
            mAdapter.notifyDataSetChanged();
        } else {
            mData.remove(position);

            Collections.reverse(mData);
            mData.add(new SearchHistoryInfo(mKeyWord));
            SharedPreferencesUtils.setDataList(BaseApplication.SP_searchword, mData);
            Collections.reverse(mData);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除历史关键字
     */
    public void removeKeyWord() {
        // Drops the stored key entirely, then empties the shown list in place to match.
        SharedPreferencesUtils.remove(BaseApplication.SP_searchword);
        mData.clear();
        mAdapter.notifyDataSetChanged();
        getSwipeRefreshRecyclerLayout().setVisibility(View.VISIBLE);
    }
}
