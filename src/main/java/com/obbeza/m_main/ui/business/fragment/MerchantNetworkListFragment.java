/*
 * Loads a paged list of merchants filtered by the city and category in the fragment arguments, and
 * opens a detail screen when a row is tapped. The first visible moment, a new search, a pull-down
 * refresh and a load-more all end in getMerchatInfo, which sends pageindex to
 * HttpManager.getRetailers and merges the answer into mData, the list the adapter draws. Page 0
 * replaces the list and later pages append to it. requestGeneration changes only when a page-0
 * request starts, so a refresh or new search makes answers to older requests be ignored.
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
 * 商家列表
 */
public class MerchantNetworkListFragment extends RecyclerViewFragment {

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place and never
     * reassigned, so the adapter keeps seeing it.
     */
    private List<MerChantInfo> mData = new ArrayList<>();
    private MerChantInfoAdapter mAdapter;
    /**
     * Zero-based page sent to the server; it is stepped back by one when a later page comes back
     * empty, null or failed, so the next load-more asks for that page again.
     */
    private int pageindex = 0;
    private int requestGeneration = 0;
    private String cityid = "", categoryname = "";

    /**
     * 首次对用户可见时调用
     */
    @Override
    protected void onFirstVisibleToUser() {
        // Filters arrive as "cityid" and "classifyname"; with no arguments nothing loads until
        // searchByCityAndCategoryname is called from outside.
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            cityid = mBundle.getString("cityid");
            categoryname = mBundle.getString("classifyname");
            //获取商家信息
            searchByCityAndCategoryname(cityid, categoryname);
        }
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
                    // The position from the adapter indexes mData directly, and the item is cast
                    // to Serializable to travel in the Bundle to the detail route.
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
        // Page 0 also opens a new request generation. Example: with page 2 pending under
        // generation 3, a refresh moves to generation 4 and the page-2 answer is discarded.
        pageindex = 0;
        getMerchatInfo();
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        // Advanced before the request is sent; the callbacks step it back when nothing more comes
        // back.
        pageindex++;
        getMerchatInfo();
    }

    /**
     * 获取列表的商家信息
     */
    public List<MerChantInfo> getMerchatData() {
        return mData;
    }

    /**
     * 通过城市和分类名称查找商户信息
     *
     * @param cityid
     */
    public void searchByCityAndCategoryname(String cityid, String categoryname) {
        pageindex = 0;
        this.cityid = cityid;
        this.categoryname = categoryname;
        showDialog("快速加载中...");
        getMerchatInfo();
    }

    /**
     * 获取列表的商家信息
     *
     */
    private void getMerchatInfo() {
        if (pageindex == 0) {
            requestGeneration++;
        }
        // Captured now because requestGeneration and pageindex can change before the asynchronous
        // callback runs.
        final int generation = requestGeneration;
        final int page = pageindex;
        // The keyword is empty here; only city, category and the stored longitude and latitude
        // filter the result.
        HttpManager.getRetailers("",cityid,categoryname,BaseApplication.lng,BaseApplication.lat,"1",pageindex)
                .subscribe(new ResultDataSubscriber<GetRetailers>(this) {

                    @Override
                    public void onSuccess(String msg, GetRetailers getRetailers) {

                        // A stale answer leaves the list, the page and the texts untouched.
                        if (generation != requestGeneration) {
                            return;
                        }
                        hideEmptyViewLayout();
                        if (pageindex == 0) {
                            mData.clear();
                        }

                        if (getRetailers != null && getRetailers.getRetailers() != null) {
                            // An empty page still reaches addAll, which adds nothing; on later
                            // pages pageindex goes back one so a retry asks for the same page.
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
                            // A null body on page 0 shows the empty view; on later pages it is
                            // handled like an empty page.
                            if (pageindex == 0) {
                                setEmptyViewText("该分类下，暂无商户呀～", R.mipmap.main_ic_no_merchant);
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
                        // Only a failed load-more of the current generation undoes its increment;
                        // a failed page 0 has nothing to undo.
                        if (page > 0 && generation == requestGeneration) {
                            pageindex--;
                        }
                        // The network-failure empty view appears only when the message equals this
                        // exact text; other errors get only the super.onError handling.
                        if ("网络异常，请检查您的网络状态！".equals(msg)) {
                            setEmptyViewText("网络加载失败，刷新一下试试～", R.mipmap.main_ic_no_network);
                        }
                    }
                });
    }
}
