/*
 * Locates the user, then loads nearby retailers page by page into a pull-to-refresh list, and
 * sends the user to other screens from its buttons. initView wires the views and starts
 * hanldeLocation. A successful location fix stores the coordinates in latCnp and lngCnp and
 * requests page 0 through requestData, which the refresh and load-more callbacks reuse through the
 * shared pageCount counter. Tapping a retailer sends its coordinates and id to the consume-page
 * endpoint and hands the returned ScanCardList to the pay screen. Several buttons fetch member
 * settings from the server and choose the next screen from the returned status values.
 */
package com.obbeza.m_main.ui.homepage.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.event.MessageEvent;
import com.obbeza.base_common.myinterface.GoToNormalListener;
import com.obbeza.base_common.network.ApiCommon;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.DialogUtils;
import com.obbeza.base_common.view.SwipeRefreshRecyclerLayout;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.MemberSettings;
import com.obbeza.m_main.bean.Retailer;
import com.obbeza.m_main.bean.Retailers;
import com.obbeza.m_main.bean.ScanCardList;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_main.ui.homepage.adapter.RangeGasStationAdapter;
import com.obbeza.m_main.utils.BtnWithPostionOnclikLister;
import com.obbeza.m_main.utils.IsHavePayPwdListener;
import com.obbeza.m_main.utils.LocationOnclikLister;
import com.obbeza.m_main.utils.PayPwdCheckUtil;
import com.obbeza.m_main.utils.TempLocationUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@Route(path = "/main/NoScanCodeActivity")
public class NoScanCodeActivity extends TitleActivity implements View.OnClickListener {
    private SwipeRefreshRecyclerLayout mSwipeRefreshLayout;
    private LinearLayout ly_location;
    private TextView tv_go_open;
    private TextView tv_relocate;

    private RangeGasStationAdapter adapter;
    /**
     * Backing list shared with the adapter; requestData changes it in place and then calls
     * notifyDataSetChanged, so it must never be replaced with a new list.
     */
    private List<Retailer> mDatas = new ArrayList<Retailer>();
    /**
     * Zero-based index of the last page requested; loadMore raises it before the request, and
     * requestData lowers it again when that page comes back empty or fails.
     */
    private int pageCount = 0;

    private LinearLayout ly_show_no_data;
    /**
     * Stays empty until a location fix succeeds; requestData sends latCnp and lngCnp with every
     * list request, so a request made before a fix carries empty coordinates.
     */
    private String latCnp = "";
    private String lngCnp = "";
    /**
     * Comes from the launching intent and is replaced only by getMemberSetting; the bind-card
     * button passes it on to the next screen.
     */
    private MemberSettings memberSettings;

    @Override
    protected int setContentId() {
        return R.layout.activity_no_scan_code;
    }

    @Override
    protected void initView() {
        super.initView();
        setLeftButtonText("");
        setTitle("消费");
        setLeftButtonTextColor(R.color.themecolor);
        setTitleColor(R.color.themecolor);
        setTitleBackgroundColor(R.color.white);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        // The card-list button first checks for a payment password; only when one exists does
        // getCardInfo(1, ...) run and open the card list.
        addRightButton("车队子卡列表", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PayPwdCheckUtil(NoScanCodeActivity.this, new IsHavePayPwdListener() {
                    @Override
                    public void hadPayPwd() {
                        getCardInfo(1, "0");
                    }
                }).checkIsHavePayPwd();
            }
        });
        getRightButton(0).setTextColor(ContextCompat.getColor(this, R.color.themecolor));


        // The launching intent must carry extras, because getExtras() returns null when there are
        // none and this line would then throw.
        memberSettings = (MemberSettings) getIntent().getExtras().getSerializable("memberSettings");

        findViewById(R.id.tv_gotopaymentcode).setOnClickListener(this);
        findViewById(R.id.tv_applyforcnpccard).setOnClickListener(this);
        findViewById(R.id.tv_bind_card).setOnClickListener(this);


        mSwipeRefreshLayout = (SwipeRefreshRecyclerLayout) bind(R.id.mSwipeRefreshLayout);
        ly_location = (LinearLayout) bind(R.id.ly_location);
        tv_go_open = (TextView) bind(R.id.tv_go_open);
        tv_relocate = (TextView) bind(R.id.tv_relocate);
        ly_show_no_data = (LinearLayout) bind(R.id.ly_show_no_data);

        tv_go_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxPermissions rxPermissions = new RxPermissions(NoScanCodeActivity.this);
                // When the permission is granted, the user is sent to the system location
                // settings, for example to switch location services on; when it is denied, the
                // app's own settings page opens so the permission can be granted there.
                rxPermissions.request(android.Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 333);
                        } else {
                            getAppDetailSettingIntent();
                        }
                    }
                });
            }
        });

        tv_relocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hanldeLocation's callbacks dismiss this dialog on success, on failure and when
                // permission is denied.
                showDialog("定位中...");
                hanldeLocation();
            }
        });


        mSwipeRefreshLayout.setColorSchemeResources(com.obbeza.base_common.R.color.themecolor);
        mSwipeRefreshLayout.setLayoutManager(getLayoutManager());
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshRecyclerLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullDownRefresh();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        mSwipeRefreshLayout.setMode(getMode());

        adapter = new RangeGasStationAdapter(mDatas, R.layout.item_range_gas_station, new BtnWithPostionOnclikLister() {
            @Override
            public void onclik(int tempPosition) {
                // The adapter reports the tapped position, which is looked up in mDatas to get
                // that retailer's coordinates and id.
                getCnpConsumePageDataFromLocation(mDatas.get(tempPosition).getLat(), mDatas.get(tempPosition).getLng(), "" + mDatas.get(tempPosition).getId());
            }
        }, false);
        mSwipeRefreshLayout.setAdapter(adapter);
        mSwipeRefreshLayout.setRefreshing(false);
        showDialog("定位中...");
        hanldeLocation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks for fine location and, when it is granted, starts one TempLocationUtil fix. On success
     * the list replaces the location prompt, the locating dialog gives way to a loading dialog and
     * page 0 is requested. On failure or denial the list is hidden and the prompt with its open
     * and relocate buttons is shown.
     */
    private void hanldeLocation() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(android.Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    TempLocationUtil tempLocationUtil = new TempLocationUtil(NoScanCodeActivity.this, new LocationOnclikLister() {
                        @Override
                        public void locationSuce(String lat, String lng) {
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            ly_location.setVisibility(View.GONE);
                            dismissDialog();
                            latCnp = lat;
                            lngCnp = lng;
                            showDialog("加载中...");
                            requestData(0);
                        }

                        @Override
                        public void locationFail() {
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                            ly_location.setVisibility(View.VISIBLE);
                            dismissDialog();
                        }
                    });
                    tempLocationUtil.startLocation();
                } else {
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                    ly_location.setVisibility(View.VISIBLE);
                    dismissDialog();
                }
            }
        });
    }

    /**
     * Each value is turned into a string before the request; a null result opens nothing.
     */
    private void getCnpConsumePageDataFromLocation(String latStr, String lngStr, String idStr) {
        showDialog("请稍等...");
        HttpManager
                .getcnpcretailerconsumepage("" + latStr, "" + lngStr, "" + idStr)
                .subscribe(new ResultDataSubscriber<ScanCardList>(this) {
                    @Override
                    public void onSuccess(String msg, ScanCardList scan) {
                        if (scan != null) {
                            Bundle bundle = new Bundle();
                            // Both flags are false because the coordinates were already chosen
                            // from the tapped retailer.
                            bundle.putBoolean("isneedlocation", false);
                            bundle.putBoolean("isshowreloadlocation", false);
                            bundle.putSerializable("ScanCardList", scan);
                            ARouterUtil.jumpTo("/main/ScanPayMoneyActivity", bundle);
                        }

                    }
                });
    }

    @Override
    protected boolean isShowLine() {
        return true;
    }

    protected void pullDownRefresh() {
        // Resetting to 0 makes requestData's success handler clear the old rows before the first
        // page is added.
        pageCount = 0;
        requestData(pageCount);
    }


    protected void loadMore() {
        // The counter goes up before the request so that the handlers see the new page; an empty
        // or failed page rolls it back, so the next load-more asks for the same page again.
        pageCount++;
        requestData(pageCount);

    }

    /**
     * The success checks below read the field pageCount, not the page argument.
     */
    private void requestData(final int page) {
        // Only the coordinates and the page vary; the other filters are sent as empty strings.
        HttpManager
                .getGasStationList("", "", "", "", latCnp, lngCnp, "", page)
                .subscribe(new ResultDataSubscriber<Retailers>(this) {

                    @Override
                    public void onSuccess(String msg, Retailers retailers) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (pageCount == 0) {
                            // The list is cleared only for the first page; later pages are
                            // appended to it.
                            mDatas.clear();
                        }
                        if (retailers != null && retailers.getRetailers() != null) {
                            // An empty page shows the no-data footer text on page 0. On a later
                            // page it undoes the increment, for example pageCount 3 becomes 2, and
                            // shows the no-more text instead.
                            if (retailers.getRetailers().size() == 0) {
                                if (pageCount == 0) {
                                    mSwipeRefreshLayout.setLoadMoreText("暂无数据");
                                } else {
                                    pageCount--;
                                    mSwipeRefreshLayout.setLoadMoreText("没有更多了");
                                }
                            }
                            // Adding an empty page changes nothing, so it is safe to do after the
                            // checks above.
                            mDatas.addAll(retailers.getRetailers());
                        } else {
                            if (pageCount == 0) {
                                mSwipeRefreshLayout.setLoadMoreText("暂无数据");
                            } else {
                                pageCount--;
                                mSwipeRefreshLayout.setLoadMoreText("没有更多了");
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // The empty-state view depends on the whole list, not on the last page, so
                        // an empty later page keeps the rows already loaded visible.
                        if (mDatas.size() > 0) {
                            ly_show_no_data.setVisibility(View.GONE);
                        } else {
                            ly_show_no_data.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    protected void onError(String code, String msg) {
                        super.onError(code, msg);
                        mSwipeRefreshLayout.setRefreshing(false);
                        // The count is rolled back only when the failed page is still the current
                        // one and is above 0. For example, a load-more to page 2 that fails brings
                        // pageCount back to 1, while a failed page 0 leaves it at 0.
                        if (page > 0 && page == pageCount) {
                            pageCount--;
                        }
                    }
                });
    }

    protected SwipeRefreshRecyclerLayout.Mode getMode() {
        // Both turns on the pull-down refresh callback and the load-more callback.
        return SwipeRefreshRecyclerLayout.Mode.Both;
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    }

    /**
     * An authStatus of 2 counts as verified and no dialog is shown. Otherwise, confirming the
     * dialog opens identity authentication when the status is 1, or real-name authentication for
     * any other value, and then closes this screen.
     */
    private void checkRealName() {
        if (memberSettings != null) {
            if (memberSettings.getAuthStatus() != 2) {
                DialogUtils.createNoAutherDialog(NoScanCodeActivity.this, "车队子卡消费需要实名认证哟~", Gravity.CENTER, "取消", "去实名", new GoToNormalListener() {
                    @Override
                    public void cancle() {
                    }

                    @Override
                    public void sure() {
                        if (memberSettings.getAuthStatus() == 1) {
                            ARouterUtil.jumpTo("/main/IdentityAuthenticationActivity");
                        } else {
                            ARouterUtil.jumpTo("/main/RealNameAuthenticationActivity");
                        }
                        finish();
                    }
                });
            }
        }
    }

    // Loads member settings, then opens the card list or the page matching the CNPC status
    private void getCardInfo(final int isjumpwhere, String requestType) {
        // The onSuccess parameter hides the memberSettings field, so the fetched settings are only
        // forwarded and the field is left unchanged. With isjumpwhere other than 1, a CNPC status
        // of 0 opens card-type choice, 1 or 3 opens under-review and 2 or 4 opens balance
        // transfer; any other status opens nothing.
        showDialog("请稍等...");
        HttpManager.getMemberSettings(requestType).subscribe(new ResultDataSubscriber<MemberSettings>(this) {

            @Override
            public void onSuccess(String msg, MemberSettings memberSettings) {
                if (isjumpwhere == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("memberSettings", memberSettings);
                    ARouterUtil.jumpTo("/main/CnpcCardListActivity", bundle);
                } else {
                    if (memberSettings.getCnpcStatus() == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("memberSettings", memberSettings);
                        ARouterUtil.jumpTo("/main/CnpcChoiceCardTypeActivity", bundle);
                    } else if (memberSettings.getCnpcStatus() == 1 || memberSettings.getCnpcStatus() == 3) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("memberSettings", memberSettings);
                        ARouterUtil.jumpTo("/main/CnpcUnderReviewActivity", bundle);
                    } else if (memberSettings.getCnpcStatus() == 2 || memberSettings.getCnpcStatus() == 4) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("memberSettings", memberSettings);
                        ARouterUtil.jumpTo("/main/CnpcBalanceTransferActivity", bundle);
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_gotopaymentcode) {
            Bundle mBundle = new Bundle();
            mBundle.putBoolean("isTitleHidden", true);
            // Opens a web page built from the common HTML5 base URL plus the transfer-records
            // path, with the native title bar hidden.
            mBundle.putString("url", ApiCommon.BASE_HTML5_URL + "gascard/transferrecords");
            ARouterUtil.jumpTo("/main/WebViewActivity", mBundle);
        } else if (id == R.id.tv_applyforcnpccard) {
            // ischeckcnpc is 1 here, so getApplyCard always routes by CNPC status rather than to
            // the card list.
            getApplyCard(1, "0");
        } else if (id == R.id.tv_bind_card) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("memberSettings", memberSettings);
            // Started with request code 123.
            ARouterUtil.jumpTo("/main/BindCnpcCardActivity", bundle, this, 123);
        }
    }


    /**
     * With ischeckcnpc 0 it opens the card list. Otherwise a CNPC status of 4 opens under-review,
     * and every other status opens card-type choice.
     */
    private void getApplyCard(final int ischeckcnpc, String requestType) {
        showDialog("请稍等...");
        HttpManager.getMemberSettings(requestType).subscribe(new ResultDataSubscriber<MemberSettings>(this) {
            @Override
            public void onSuccess(String msg, MemberSettings memberSettings) {
                if (ischeckcnpc == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("memberSettings", memberSettings);
                    ARouterUtil.jumpTo("/main/CnpcCardListActivity", bundle);
                } else {
                    if (memberSettings.getCnpcStatus() == 4) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("memberSettings", memberSettings);
                        ARouterUtil.jumpTo("/main/CnpcUnderReviewActivity", bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("memberSettings", memberSettings);
                        ARouterUtil.jumpTo("/main/CnpcChoiceCardTypeActivity", bundle);
                    }
                }
            }
        });
    }

    @Override
    public void onReceiveMessage(@NonNull MessageEvent event) {
        super.onReceiveMessage(event);
        switch (event.what) {
            case 100005:

                break;
            case 100007:
                // Event 100007 reloads the cached member settings from the server; every other
                // event code is handled by super only.
                getMemberSetting("0");
                break;
        }
    }

    private void getMemberSetting(String requestType) {
        showDialog("请稍等...");
        HttpManager.getMemberSettings(requestType).subscribe(new ResultDataSubscriber<MemberSettings>(this) {

            @Override
            public void onSuccess(String msg, MemberSettings memberSettings) {
                // Only this handler replaces the field after initView, so later bind-card launches
                // carry the refreshed settings.
                NoScanCodeActivity.this.memberSettings = memberSettings;
            }
        });
    }

    private void getAppDetailSettingIntent() {
        Intent intent = new Intent();
        // NEW_TASK is set on the intent before it is launched.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // On SDK 9 and later the app details page is opened with a package URI. Older builds fall
        // back to the settings app's InstalledAppDetails activity with the package name as an
        // extra. Every SDK level matches one of the two branches.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivityForResult(intent, 333);
    }

}
