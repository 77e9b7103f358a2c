/*
 * Shows the user's delivery addresses as a paged list, fetching one page per request through
 * HttpManager.getAddressList and appending the results to a list the adapter renders. pageCount is
 * the page cursor. Pull-down refresh resets it to 0 and replaces the list, and load-more
 * increments it before fetching. An empty page or a failed request steps it back, so the next
 * load-more asks for the same page again. A bottom button opens the add-address screen, and
 * onStart reloads from page 0 when the application-wide isRefreshAddressList flag is set.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.RecyclerListActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.DensityUtil;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.AddressInfo;
import com.obbeza.m_main.bean.GetAddress;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_main.ui.mine.adapter.AddressTestAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表
 */
@Route(path = "/main/AddressManagerTestActivity")
public class AddressManagerTestActivity extends RecyclerListActivity {
    /**
     * Backing list handed to the adapter by reference; getData changes it in place and then calls
     * notifyDataSetChanged, so it must not be replaced with a new list object.
     */
    private List<AddressInfo> mDatas = new ArrayList<>();
    private AddressTestAdapter mAdapter;
    /**
     * Zero-based page index sent to the server with each request.
     */
    private int pageCount = 0;
    private int pageSize=10;

    @Override
    protected RecyclerView.Adapter setAdapter() {
        // Created lazily, so repeated calls return the same adapter bound to mDatas.
        if (mAdapter == null) {
            mAdapter = new AddressTestAdapter(this, mDatas, R.layout.item_address);
        }
        return mAdapter;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("管理收货地址");
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setSwipeRefreshLayoutBackground(R.color.common_bg);

        showDialog("加载中...");
        getData();
    }

    @Override
    protected boolean isShowLine() {
        return true;
    }

    @Override
    protected View addBottomView() {
        TextView textView = new TextView(this);
        textView.setText("添加新地址");
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ContextCompat.getColor(this,R.color.white));
        textView.setBackgroundColor(ContextCompat.getColor(this,R.color.themecolor));
        textView.setPadding(DensityUtil.dip2px(this,16f),DensityUtil.dip2px(this,16f),DensityUtil.dip2px(this,16f),DensityUtil.dip2px(this,16f));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("isAddAddress", true);
                ARouterUtil.jumpTo("/main/AddOrEditAddressActivity", mBundle);
            }
        });
        return textView;
    }

    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();
        // Resetting to 0 makes onSuccess clear mDatas before adding, so a refresh replaces the
        // rows rather than appending to them.
        pageCount = 0;
        getData();
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        // The cursor moves forward before the request; onSuccess or onError moves it back when
        // nothing arrives. For example, after pages 0 and 1 a request for page 2 that comes back
        // empty returns pageCount to 1.
        pageCount++;
        getData();
    }
    public void refresh() {
        pullDownRefresh();
    }
    private void getData() {
        // Captures the requested page so onError rolls the cursor back only if it still points at
        // this request and is past the first page.
        final int page = pageCount;
        HttpManager.getAddressList(pageCount).subscribe(new ResultDataSubscriber<GetAddress>(this) {
            @Override
            public void onSuccess(String msg, GetAddress getAddress) {
                // A first-page response starts the list fresh.
                if (pageCount == 0) {
                    mDatas.clear();
                }
                if (getAddress != null && getAddress.getAddresss() != null) {
                    // An empty page at index 0 means there is no data at all; on a later page it
                    // means the end was reached, so the cursor steps back to the last page that
                    // had rows.
                    if(getAddress.getAddresss().size()==0){
                        if (pageCount == 0) {
                            setLoadMoreText("暂无数据");
                        } else {
                            pageCount--;
                            setLoadMoreText("没有更多了");
                        }
                    }
                    mDatas.addAll(getAddress.getAddresss());
                } else {
                    if (pageCount == 0) {
                        setLoadMoreText("暂无数据");
                    } else {
                        pageCount--;
                        setLoadMoreText("没有更多了");
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onError(String code, String msg) {
                super.onError(code, msg);
                if (page > 0 && page == pageCount) {
                    pageCount--;
                }
            }
        });
    }
    @Override
    protected void onStart() {
        super.onStart();
        // After triggering one refresh the flag is cleared, so coming back to this screen again
        // does not reload unless the flag is set anew.
        if(BaseApplication.isRefreshAddressList){
            pullDownRefresh();
            BaseApplication.isRefreshAddressList = false;
        }
    }
}
