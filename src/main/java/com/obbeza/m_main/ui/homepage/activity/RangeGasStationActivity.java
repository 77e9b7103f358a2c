/*
 * Lists gas stations near the device's position in pages and returns the tapped one to the caller.
 * initView asks for fine-location permission, then TempLocationUtil reports coordinates that go
 * into latCnp and lngCnp, and only then is page 0 requested. Pull-down reloads page 0, and
 * load-more requests the page numbered pageCount. Each successful page is appended to mDatas,
 * which the adapter shares. Tapping a row puts that Retailer in the result intent with RESULT_OK
 * and finishes, so the screen is meant to be started for a result.
 */
package com.obbeza.m_main.ui.homepage.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.RecyclerListActivity;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.Retailer;
import com.obbeza.m_main.bean.Retailers;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_main.ui.homepage.adapter.RangeGasStationAdapter;
import com.obbeza.m_main.utils.BtnWithPostionOnclikLister;
import com.obbeza.m_main.utils.LocationOnclikLister;
import com.obbeza.m_main.utils.TempLocationUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@Route(path = "/main/RangeGasStationActivity")
public class RangeGasStationActivity extends RecyclerListActivity {
    /**
     * Built once in setAdapter and bound to the same mDatas list, so notifyDataSetChanged shows
     * whatever requestData added.
     */
    private RangeGasStationAdapter adapter;
    private List<Retailer> mDatas = new ArrayList<>();
    /**
     * Counts the pages loaded so far; because pages start at 0, it is also the index of the next
     * page. After page 0 it is 1, so load-more asks for page 1.
     */
    private int pageCount = 0;
    /**
     * Empty until a location fix arrives; a pull-down before that sends empty coordinates.
     */
    private String latCnp = "";
    private String lngCnp = "";

    @Override
    protected RecyclerView.Adapter setAdapter() {
        if (adapter == null) {
            adapter = new RangeGasStationAdapter(mDatas, R.layout.item_range_gas_station, new BtnWithPostionOnclikLister() {
                @Override
                public void onclik(int tempPosition) {
                    Intent intent = new Intent();
                    // tempPosition indexes mDatas directly, and the Retailer is cast to
                    // Serializable to fit the intent extra.
                    intent.putExtra("Retailer", (Serializable) mDatas.get(tempPosition));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }, true);
        }
        return adapter;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("3公里范围内油站");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        setSwipeRefreshLayoutBackground(R.color.common_bg);
        showDialog("定位中...");
        hanldeLocation();
    }

    private void hanldeLocation() {
        final RxPermissions rxPermissions = new RxPermissions(RangeGasStationActivity.this);
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        // A denied permission or a failed fix only closes the dialog and shows a
                        // toast; no request is made, and the list stays empty until a pull-down.
                        if (granted) {
                            TempLocationUtil tempLocationUtil = new TempLocationUtil(RangeGasStationActivity.this, new LocationOnclikLister() {
                                @Override
                                public void locationSuce(String lat, String lng) {
                                    dismissDialog();
                                    latCnp = lat;
                                    lngCnp = lng;
                                    showDialog("加载中...");
                                    // The first page is requested only after the coordinates have
                                    // been stored, so it is sent with the real position.
                                    requestData(0);
                                }

                                @Override
                                public void locationFail() {
                                    dismissDialog();
                                    showToast("定位失败！");
                                }
                            });
                            tempLocationUtil.startLocation();
                        } else {
                            dismissDialog();
                            showToast("定位失败！缺少位置权限");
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
        // Stops the pull-down spinner at once; the reload then runs without any progress
        // indicator.
        setRefreshing(false);
        requestData(0);
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        requestData(pageCount);
    }

    private void requestData(final int pagecout) {
        // Only the coordinates and the page index vary; the other filter arguments are always
        // empty strings.
        HttpManager.getGasStationList("", "", "", "", latCnp, lngCnp, "", pagecout).subscribe(new ResultDataSubscriber<Retailers>(this) {
            @Override
            public void onSuccess(String msg, Retailers mRetailersList) {
                if (mRetailersList != null) {
                    // On page 0 the counter and the list are reset before adding, so a refresh
                    // replaces the rows instead of appending a second copy.
                    if (pagecout == 0) {
                        pageCount = 0;
                        mDatas.clear();
                    }
                    if (mRetailersList.getRetailers() != null) {
                        // The counter advances only when a list comes back. A null list leaves it
                        // unchanged, so the next load-more asks for the same page again.
                        pageCount++;
                        mDatas.addAll(mRetailersList.getRetailers());
                    }
                    adapter.notifyDataSetChanged();
                }
                // Runs even when the response is null, so the empty view depends on what is
                // already loaded. If nothing is loaded, it shows a message with the no-merchant
                // image.
                if (mDatas.size() > 0) {
                    hideEmptyViewLayout();
                } else {
                    setEmptyViewText("很抱歉，3公里范围内未搜索到油站～", R.mipmap.main_ic_no_merchant);
                }
            }
        });
    }

}
