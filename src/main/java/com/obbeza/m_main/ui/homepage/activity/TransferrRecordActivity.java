/*
 * Transfer record list built on RecyclerListActivity. setAdapter creates the adapter once and
 * fills it with four TransferrRecordInfo objects made with the no-argument constructor, bound
 * through item_transferrrecord. Tapping any row opens TransferrRecordDetailActivity, and the row's
 * data is not passed along. Pull-down refresh and load-more run the base behaviour and then turn
 * the refresh indicator off, and they load no records.
 */
package com.obbeza.m_main.ui.homepage.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obbeza.base_common.activity.RecyclerListActivity;
import com.obbeza.base_common.adapter.BaseRecyclerAdapter;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.TransferrRecordInfo;
import com.obbeza.m_main.ui.homepage.adapter.TransferrRecordAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:转账记录
 */
public class TransferrRecordActivity extends RecyclerListActivity {
    private TransferrRecordAdapter mAdapter;
    /**
     * The adapter is given this same list, so any change to mDatas shows on the next notify.
     */
    private List<TransferrRecordInfo> mDatas = new ArrayList<>();

    @Override
    protected RecyclerView.Adapter setAdapter() {
        // The null check makes repeated calls return the same adapter, so four more items are not
        // added each time.
        if (mAdapter == null) {
            mDatas.add(new TransferrRecordInfo());
            mDatas.add(new TransferrRecordInfo());
            mDatas.add(new TransferrRecordInfo());
            mDatas.add(new TransferrRecordInfo());
            mAdapter = new TransferrRecordAdapter(mDatas, R.layout.item_transferrrecord);
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent i = new Intent(TransferrRecordActivity.this, TransferrRecordDetailActivity.class);
                    startActivity(i);
                }
            });

        }
        return mAdapter;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("转账记录");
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
        super.pullDownRefresh();
        // Clears the refreshing state right away, because no request is started that would clear
        // it later.
        setRefreshing(false);
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        // Stops the indicator after a load-more in the same way, and appends no items.
        setRefreshing(false);
    }


}
