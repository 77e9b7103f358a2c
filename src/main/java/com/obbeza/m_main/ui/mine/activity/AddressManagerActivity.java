/*
 * Paged list of the user's delivery addresses. getData fetches pages from
 * HttpManager.getAddressList into mDatas, the list behind AddressAdapter. Pull-down refresh
 * reloads page 0, and loadMore requests the page held in pageCount. When opened with ACTION set to
 * ACTION_ITEMCLICK, tapping a row returns that address to the caller. The bottom button opens
 * AddOrEditAddressActivity in add mode, and onStart reloads whenever that screen has set
 * BaseApplication.isRefreshAddressList.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.RecyclerListActivity;
import com.obbeza.base_common.adapter.BaseRecyclerAdapter;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.DensityUtil;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.AddressInfo;
import com.obbeza.m_main.bean.GetAddress;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_main.ui.mine.adapter.AddressAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/AddressManagerActivity")
public class AddressManagerActivity extends RecyclerListActivity {

    public static final String ACTION = "addressManagerActivity";
    /**
     * Values of the ACTION extra; with ACTION_ITEMCLICK a tapped row is returned to the caller,
     * and other values leave taps with no effect.
     */
    public static final int ACTION_ITEMCLICK = 1;
    public static final int ACTION_WEB = 2;

    private AddressAdapter mAdapter;

    private int type;

    @Override
    protected RecyclerView.Adapter setAdapter() {
        if (mAdapter == null) {
            // Built once and bound to mDatas, the same list getData fills.
            mAdapter = new AddressAdapter(mDatas, R.layout.item_address);
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    switch (type) {
                        case ACTION_ITEMCLICK:
                            Intent intent = new Intent();
                            // The tapped AddressInfo goes back under "address", the same key
                            // AddOrEditAddressActivity uses for its result.
                            intent.putExtra("address", mDatas.get(position));
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        return mAdapter;
    }

    @Override
    protected void initView() {
        super.initView();
        //设置导航栏
        setTitle("管理收货地址");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setSwipeRefreshLayoutBackground(R.color.common_bg);
        setLeftButtonTextLeft("", R.mipmap.main_ic_back_blue, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In pick mode, leaving by the back button still reports RESULT_OK, but with no
                // address extra.
                if (type == ACTION_ITEMCLICK)
                    setResult(RESULT_OK, new Intent());
                finish();
            }
        });
        showDialog("加载中...");
        getData(0);
        // The item and back handlers read type when clicked, after this assignment.
        type = getIntent().getIntExtra(ACTION, -1);
    }

    @Override
    protected boolean isShowLine() {
        return true;
    }

    @Override
    protected View addBottomView() {
        TextView view = new TextView(this);
        view.setText("添加新地址");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(ContextCompat.getColor(this, R.color.white));
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.themecolor));
        view.setPadding(DensityUtil.dip2px(this, 16), DensityUtil.dip2px(this, 16), DensityUtil.dip2px(this, 16), DensityUtil.dip2px(this, 16));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                // Only isAddAddress is put in the bundle, so the form reads its ACTION extra as -1
                // and sets the refresh flag rather than returning a result.
                mBundle.putBoolean("isAddAddress", true);
                ARouterUtil.jumpTo("/main/AddOrEditAddressActivity", mBundle);
            }
        });
        return view;
    }

    private List<AddressInfo> mDatas = new ArrayList<>();
    /**
     * Number of pages loaded since the last reset; loadMore requests this page number next.
     */
    private int pageCount = 0;

    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();
        // The spinner is stopped at once, and getData(0) then replaces the list.
        setRefreshing(false);
        getData(0);
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        getData(pageCount);
    }

    /**
     * Page 0 resets pageCount and clears the data before adding. Each page with a non-null list
     * adds its rows and raises pageCount, so after a refresh pageCount is 1 and the next loadMore
     * asks for page 1. A null list adds nothing and shows the empty toast only if no rows are
     * held.
     */
    private void getData(final int page) {
        HttpManager.getAddressList(page).subscribe(new ResultDataSubscriber<GetAddress>(this) {
            @Override
            public void onSuccess(String msg, GetAddress getAddress) {
                if (getAddress != null) {
                    if (page == 0) {
                        pageCount = 0;
                        mDatas.clear();
                        mAdapter.clear();
                    }
                    if (getAddress.getAddresss() != null) {
                        pageCount++;
                        mDatas.addAll(getAddress.getAddresss());
                    } else {
                        if (mDatas.size() == 0)
                            showToast("暂无收货地址，请添加吧~");
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The add/edit screen sets this flag on success; it is cleared after reloading so later
        // starts do not reload again.
        if (BaseApplication.isRefreshAddressList) {
            pullDownRefresh();
            BaseApplication.isRefreshAddressList = false;
        }
    }
}
