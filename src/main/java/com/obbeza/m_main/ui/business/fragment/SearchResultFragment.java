/*
 * Runs a keyword search for merchants and shows the paged results, opening a detail screen when a
 * row is tapped. searchByKeyWord, pull-down refresh and load-more set pageindex and call
 * getMerchantInfos, which asks HttpManager.getRetailers and merges the answer into mData: page 0
 * replaces the list and later pages append. Every request takes a new number from requestCount,
 * and only the latest one may change the list or the page.
 */
package com.obbeza.m_main.ui.business.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obbeza.base_common.adapter.BaseRecyclerAdapter;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.fragment.RecyclerViewFragment;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.GetRetailers;
import com.obbeza.m_main.bean.MerChantInfo;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_main.ui.business.adapter.MerChantInfoAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果 fragment
 */
public class SearchResultFragment extends RecyclerViewFragment {

    private List<MerChantInfo> mData = new ArrayList<>();
    private MerChantInfoAdapter mAdapter;
    private String keyword = "";
    /**
     * The initial 1 is overwritten with 0 by searchByKeyWord and by pull-down before they send a
     * request.
     */
    private int pageindex = 1;
    /**
     * Rises on every request, including load-more, so any newer request outdates an older one.
     * Example: a load-more sent as seq 5, then a refresh as seq 6; the seq-5 answer is dropped.
     */
    private int requestCount = 0;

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
    protected RecyclerView.Adapter setAdapter() {

        if (mAdapter == null) {
            mAdapter = new MerChantInfoAdapter(mData,R.layout.item_merchant, getActivity());
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Bundle mBundle = new Bundle();
                    // The position indexes mData directly, and the item is cast to Serializable so
                    // it can go into the Bundle for the detail route.
                    mBundle.putSerializable("MerChantInfo",(Serializable) mData.get(position));
                    ARouterUtil.jumpTo("/main/MerchantDetailActivity",mBundle);
                }
            });
        }
        return mAdapter;
    }

    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();
        pageindex = 0;
        getMerchantInfos();
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        pageindex++;
        getMerchantInfos();
    }

    public void searchByKeyWord(String tempKeyword) {
        keyword = tempKeyword;
        // Page 0 makes the answer replace the old results instead of adding to them.
        pageindex = 0;
        showDialog("搜索中...");
        getMerchantInfos();
    }

    private void getMerchantInfos() {
        final int seq = ++requestCount;
        // The keyword is the only filter here; city and category are sent empty.
        HttpManager.getRetailers(keyword,"","",BaseApplication.lng,BaseApplication.lat,"2",pageindex)
                .subscribe(new ResultDataSubscriber<GetRetailers>(this) {
                    @Override
                    public void onSuccess(String msg, GetRetailers getRetailers) {
                        if (seq != requestCount) {
                            return;
                        }

                        hideEmptyViewLayout();
                        // Decided by the current pageindex, so the first page replaces the list
                        // and later pages append.
                        if (pageindex == 0) {
                            mData.clear();
                        }

                        if (getRetailers != null && getRetailers.getRetailers() != null) {
                            // An empty later page steps pageindex back so the next load-more asks
                            // for it again; addAll below then adds nothing.
                            if (getRetailers.getRetailers().size() == 0) {
                                if (pageindex == 0) {
                                    setLoadMoreText("暂无数据");
                                } else {
                                    pageindex--;
                                    setLoadMoreText("没有更多了");
                                }
                            }
                            mData.addAll(getRetailers.getRetailers());
                        } else {
                            if (pageindex == 0) {
                                // The empty-view message quotes the searched keyword.
                                setEmptyViewText("抱歉，未能找到与“" + keyword + "”匹配的内容", R.mipmap.main_ic_no_merchant_search);
                            } else {
                                pageindex--;
                                setLoadMoreText("没有更多了");
                            }
                        }

                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onError(String code, String msg) {
                        super.onError(code, msg);
                        // Undoes the load-more increment only for the latest request; a failure on
                        // page 0 leaves the page at 0.
                        if (seq == requestCount && pageindex > 0) {
                            pageindex--;
                        }
                    }
                });
    }
}
