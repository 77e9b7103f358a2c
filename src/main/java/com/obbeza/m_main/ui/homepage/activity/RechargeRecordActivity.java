/*
 * Lists recharge records in a pull-to-refresh list, and any row opens the record detail screen.
 * setAdapter builds the adapter once from six fixed TransactionRecord entries. Refresh and
 * load-more calls end right away without changing the data.
 */
package com.obbeza.m_main.ui.homepage.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.RecyclerListActivity;
import com.obbeza.base_common.adapter.BaseRecyclerAdapter;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.TransactionRecord;
import com.obbeza.m_main.ui.homepage.adapter.RechargeRecordAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录
 */
@Route(path = "/main/RechargeRecordActivity")
public class RechargeRecordActivity extends RecyclerListActivity {

    private RechargeRecordAdapter mAdapter;
    private List<TransactionRecord> mDatas = new ArrayList<>();

    @Override
    protected RecyclerView.Adapter setAdapter() {
        // The null check makes the adapter and its six records get created only once, so repeated
        // calls return the same adapter and never add the records twice.
        if (mAdapter == null) {

            mDatas.add(new TransactionRecord("1", 1508922245L, "123.00", "新疆加油站", "刷卡消费"));
            mDatas.add(new TransactionRecord("2", 1508922246L, "223.00", "新疆大超市", "刷卡消费"));
            mDatas.add(new TransactionRecord("3", 1508922246L, "2123.00", "新疆面包", "刷卡消费"));
            mDatas.add(new TransactionRecord("4", 1508922246L, "22213.00", "新疆耐克店", "刷卡消费"));
            mDatas.add(new TransactionRecord("5", 1508922246L, "3223.00", "新疆牛肉面", "刷卡消费"));
            mDatas.add(new TransactionRecord("6", 1508922246L, "6223.00", "新疆健身房", "刷卡消费"));

            mAdapter = new RechargeRecordAdapter(mDatas, R.layout.item_consumptionrecord);
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // No extras are put on the intent, so the detail screen cannot tell which row
                    // was tapped.
                    Intent i = new Intent(RechargeRecordActivity.this, RechargeRecordDetailActivity.class);
                    startActivity(i);
                }
            });
        }
        return mAdapter;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("充值记录");
        setLeftButtonText("返回");
        setLeftButtonTextColor(R.color.themecolor);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.textcolor_33);
    }

    @Override
    protected boolean isShowLine() {
        return true;
    }

    @Override
    protected void pullDownRefresh() {
        // super runs first, then setRefreshing(false) stops the indicator at once, so the list
        // keeps the same six records.
        super.pullDownRefresh();

        //TODO 刷新完成（等于模拟刷新网络请求）
        setRefreshing(false);
    }

    @Override
    protected void loadMore() {
        // Like pullDownRefresh, this stops the indicator straight away and loads no further rows.
        super.loadMore();

        //TODO 加载完成（等于模拟刷新网络请求）
        setRefreshing(false);
    }
}
