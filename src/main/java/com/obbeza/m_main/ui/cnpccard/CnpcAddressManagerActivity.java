/*
 * Lists saved delivery addresses in pages so the user can pick one. Tapping a row, or coming back
 * from the add/edit screen with RESULT_OK, finishes this activity with that address in the
 * "address" extra and RESULT_OK. getData loads pages into mDatas, which the adapter displays, and
 * pageCount holds the next page to request. initView uses mAdapter after super.initView(), so
 * setAdapter must already have created it. onStart reloads the list when the global
 * BaseApplication.isRefreshAddressList flag is set.
 */
package com.obbeza.m_main.ui.cnpccard;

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
import com.obbeza.m_main.ui.cnpccard.adapter.CnpcAddressAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址列表
 */
@Route(path = "/main/CnpcAddressManagerActivity")
public class CnpcAddressManagerActivity extends RecyclerListActivity implements CnpcAddressAdapter.OnViewClickListener {

    private CnpcAddressAdapter mAdapter;
    /**
     * Shared with the adapter: a page-0 load clears it and later pages are appended to it.
     */
    private List<AddressInfo> mDatas = new ArrayList<>();
    /**
     * Number of pages loaded so far, which loadMore uses as the next page index. For example,
     * after the first load it is 1, so loadMore asks for page 1.
     */
    private int pageCount = 0;
    /**
     * The adapter highlights the address with this id.
     */
    private String addressId = "";//选中的地址ID
    private static final int REQUEST_CODE = 111;

    @Override
    protected RecyclerView.Adapter setAdapter() {
        // Created once; later calls return the same adapter.
        if (mAdapter == null) {
            mAdapter = new CnpcAddressAdapter(mDatas, R.layout.item_address_cnpc);
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Marks the tapped row as selected, then returns that address to the caller.
                    mAdapter.setAddressId(mDatas.get(position).getId());
                    mAdapter.notifyDataSetChanged();
                    Intent intent = new Intent();
                    intent.putExtra("address", mDatas.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
        return mAdapter;
    }

    @Override
    protected void initView() {
        super.initView();

        setTitle("选择收货地址");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setSwipeRefreshLayoutBackground(R.color.common_bg);
        setLeftButtonTextLeft("", R.mipmap.main_ic_back_blue, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back returns RESULT_OK with an Intent that has no "address" extra.
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });


        // The selected id comes from the caller's "addressId" extra so the adapter can mark that
        // row.
        addressId = getIntent().getExtras().getString("addressId");
        mAdapter.setAddressId(addressId);
        mAdapter.setOnViewClickListener(this);

        showDialog("加载中...");
        getData(0);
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
                mBundle.putBoolean("isAddAddress", true);
                // REQUEST_CODE lets onActivityResult forward the new address.
                ARouterUtil.jumpTo("/main/CnpcAddOrEditAddressActivity", mBundle, CnpcAddressManagerActivity.this, REQUEST_CODE);
            }
        });
        return view;
    }

    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();
        // Turns the spinner off at once; the page-0 load then replaces the list.
        setRefreshing(false);
        getData(0);
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        getData(pageCount);
    }

    /**
     * 获取地址列表
     *
     * @param page 页码
     */
    private void getData(final int page) {
        HttpManager
                .getAddressList(page)
                .subscribe(new ResultDataSubscriber<GetAddress>(this) {
                    @Override
                    public void onSuccess(String msg, GetAddress getAddress) {

                        if (getAddress != null) {
                            // A page-0 load resets the count and clears the list before adding, so
                            // a refresh replaces the list instead of appending to it.
                            if (page == 0) {
                                pageCount = 0;
                                mDatas.clear();
                            }
                            // pageCount goes up only when the response carries a non-null list,
                            // even if that list is empty.
                            if (getAddress.getAddresss() != null) {
                                pageCount++;
                                mDatas.addAll(getAddress.getAddresss());
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                        // The empty view also appears when the response was null and nothing had
                        // been loaded before.
                        if (mDatas.size() == 0) {
                            setEmptyViewText("暂无收货地址，请添加吧~", R.mipmap.main_ic_defend);
                        } else {
                            hideEmptyViewLayout();
                        }
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is used once and reset after the refresh.
        if (BaseApplication.isRefreshAddressList) {
            pullDownRefresh();
            BaseApplication.isRefreshAddressList = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add/edit screen sets RESULT_OK only after a save succeeds. Its address is passed
        // straight on to this screen's caller, so a successful add or edit also closes this list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE://从添加/编辑地址页回来
                    AddressInfo info = (AddressInfo) data.getSerializableExtra("address");
                    Intent intent = new Intent();
                    intent.putExtra("address", info);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onViewClick(View v, Object object) {
        // Only taps on the edit icon are handled; they open the form in edit mode with the row's
        // id.
        if (v.getId() == R.id.iv_address_edit) {
            AddressInfo addressInfo = (AddressInfo) object;
            Bundle mBundle = new Bundle();
            mBundle.putBoolean("isAddAddress", false);
            mBundle.putString("id", addressInfo.getId());
            ARouterUtil.jumpTo("/main/CnpcAddOrEditAddressActivity", mBundle, this, REQUEST_CODE);
        }
    }
}
