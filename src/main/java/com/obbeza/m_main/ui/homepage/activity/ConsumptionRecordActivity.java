/*
 * Shows a card's consumption records in a paged list, driven by the base list activity's pull-down
 * refresh and load-more callbacks. The adapter is built once, seeded with six fixed records, and
 * shares mDatas with the activity, so each fetch updates the same list the adapter displays.
 * Refresh resets pageindex to 0 and load-more increments it before getData requests that page for
 * the card id read in initView. Tapping a row routes to the detail screen with that row's trade
 * id.
 */
package com.obbeza.m_main.ui.homepage.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.RecyclerListActivity;
import com.obbeza.base_common.adapter.BaseRecyclerAdapter;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.TransactionRecord;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_main.ui.homepage.adapter.ConsumptionRecordAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费记录
 */
@Route(path = "/main/ConsumptionRecordActivity")
public class ConsumptionRecordActivity extends RecyclerListActivity {
    private ConsumptionRecordAdapter mAdapter;
    /**
     * Page counter that starts at 1. Refresh sets it to 0 and load-more advances it; it steps back
     * when a later page comes back empty or a request fails.
     */
    private int pageindex = 1;
    private List<TransactionRecord> mDatas = new ArrayList<>();
    private String cardid;

    @Override
    protected RecyclerView.Adapter setAdapter() {
        // Built only once, so later calls return the same adapter and keep its click listener and
        // the shared mDatas list.
        if (mAdapter == null) {
            mDatas.add(new TransactionRecord("1", 1508922245l, "123.00", "新疆加油站", "刷卡消费"));
            mDatas.add(new TransactionRecord("2", 1508922246l, "223.00", "新疆大超市", "刷卡消费"));
            mDatas.add(new TransactionRecord("3", 1508922246l, "2123.00", "新疆面包", "刷卡消费"));
            mDatas.add(new TransactionRecord("4", 1508922246l, "22213.00", "新疆耐克店", "刷卡消费"));
            mDatas.add(new TransactionRecord("5", 1508922246l, "3223.00", "新疆牛肉面", "刷卡消费"));
            mDatas.add(new TransactionRecord("6", 1508922246l, "6223.00", "新疆健身房", "刷卡消费"));
            mAdapter = new ConsumptionRecordAdapter(mDatas, R.layout.item_consumptionrecord);
            //设置监听
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Bundle mBundle = new Bundle();
                    // The "tradeid" key must match the one the detail activity reads from its
                    // intent. position indexes mDatas, the same list the adapter holds.
                    mBundle.putString("tradeid", mDatas.get(position).getTradeId() + "");
                    ARouterUtil.jumpTo("/main/ConsumptionRecordDetailActivity", mBundle);
                }
            });
        }
        return mAdapter;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("消费记录");
        setLeftButtonText("返回");
        setLeftButtonTextColor(R.color.themecolor);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.textcolor_33);
        cardid = getIntent().getStringExtra("cardid");
    }

    private void getData() {
        // Captures the requested page so onError can tell whether pageindex has changed since the
        // call, for example when a refresh sets it to 0 before a page-2 failure arrives.
        final int page = pageindex;
        HttpManager.getTradeRecord(cardid, pageindex, 1)
                .subscribe(new ResultDataSubscriber<List<TransactionRecord>>(ConsumptionRecordActivity.this) {
                    @Override
                    public void onSuccess(String msg, List<TransactionRecord> transactionRecords) {
                        // Page 0 means a refresh, so existing rows, including the seeded ones, are
                        // dropped before the new rows are added.
                        if (pageindex == 0) {
                            mDatas.clear();
                        }
                        if (transactionRecords.size() == 0) {
                            if (pageindex == 0) {
                                setLoadMoreText("暂无数据");
                            } else {
                                // Undoes loadMore's increment so the next load-more asks for the
                                // same page again; for example, an empty page 3 leaves pageindex
                                // at 2.
                                pageindex--;
                                setLoadMoreText("没有更多了");
                            }
                        }
                        mDatas.addAll(transactionRecords);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onError(String code, String msg) {
                        super.onError(code, msg);
                        // Rolls back only when a page above 0 failed and no later refresh or
                        // load-more has changed pageindex.
                        if (page > 0 && page == pageindex) {
                            pageindex--;
                        }
                    }
                });

    }

    @Override
    protected boolean isShowLine() {
        return true;
    }


    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();
        setRefreshing(false);
        // A value of 0 makes onSuccess clear the list and show the no-data text on an empty reply.
        pageindex = 0;
        getData();
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        setRefreshing(false);
        // Incremented before the request is sent; getData's callbacks step it back on an empty or
        // failed page.
        pageindex++;
        getData();
    }
}
