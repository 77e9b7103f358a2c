/*
 * Shows the user's fleet sub-cards and routes to the apply, bind, fuel and purchase-history flows.
 * The memberSettings field starts from the intent extras, is replaced by each successful
 * member-settings fetch, and is read by the bind, fuel and apply flows and by the adapter's
 * real-name flag. Tapping a row routes by the card's status key to the unbind flow or the detail
 * page, and does nothing for statuses 2 and 3. Fuel runs a chain of steps: check the member's
 * status, request the location permission, check that GPS is on, get a location fix, then ask the
 * server which consume method applies. Returning from bind with RESULT_OK, or pulling down,
 * reloads the list.
 */
package com.obbeza.m_main.ui.cnpccard;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.RecyclerListActivity;
import com.obbeza.base_common.adapter.BaseRecyclerAdapter;
import com.obbeza.base_common.event.MessageEvent;
import com.obbeza.base_common.myinterface.GoToNormalListener;
import com.obbeza.base_common.network.ApiCommon;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.DialogUtils;
import com.obbeza.base_common.view.SwipeRefreshRecyclerLayout;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.CNPCCard;
import com.obbeza.m_main.bean.CNPCCardBean;
import com.obbeza.m_main.bean.Getallowconsumemethod;
import com.obbeza.m_main.bean.MemberSettings;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_main.ui.cnpccard.adapter.CnpcCardListAdapter;
import com.obbeza.m_main.utils.LocationOnclikLister;
import com.obbeza.m_main.utils.RelieveCardActivityUtils;
import com.obbeza.m_main.utils.TempLocationUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@Route(path = "/main/CnpcCardListActivity")
public class CnpcCardListActivity extends RecyclerListActivity implements View.OnClickListener {

    private CnpcCardListAdapter adapter;
    /**
     * Shared with the adapter and refilled in place, so the adapter always sees the current rows.
     */
    private List<CNPCCard> data = new ArrayList<>();

    private MemberSettings memberSettings;

    @Override
    protected RecyclerView.Adapter setAdapter() {
        if (adapter == null) {
            adapter = new CnpcCardListAdapter(data, R.layout.item_cnpc_card_list);
        }
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CNPCCard cnpcCard = data.get(position);
                // Any status other than 1, 2 or 3 falls to the last branch; for example, status 0
                // opens the detail page with this card's id.
                int status = cnpcCard.getStatusKey();
                if (status == 2 || status == 3) { //审核中 审核未通过
                } else if (status == 1) { //已存在未解绑 去解绑
                    RelieveCardActivityUtils.goToRelieveCard(
                            CnpcCardListActivity.this, cnpcCard.getCardId(), cnpcCard.getCardNo(), cnpcCard.getCategoryName(), cnpcCard.getCardType()
                    );
                } else { //进入详情页面
                    Bundle bundle = new Bundle();
                    bundle.putString("cardId", cnpcCard.getCardId());
                    ARouterUtil.jumpTo("/main/CnpcCardDetailActivity", bundle);
                }

            }
        });
        return adapter;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("子卡管理");
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setSwipeRefreshLayoutBackground(R.color.common_bg);
        // The settings object comes in as a serializable extra and can be replaced later by
        // getMemberSetting.
        memberSettings = (MemberSettings) getIntent().getExtras().getSerializable("memberSettings");
        showDialog("加载中...");
        getCardListData(0);
    }

    @Override
    protected SwipeRefreshRecyclerLayout.Mode getMode() {
        return SwipeRefreshRecyclerLayout.Mode.Top;
    }

    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();
        // Clears the spinner immediately; the list updates when the response arrives.
        setRefreshing(false);
        getCardListData(0);
    }

    @Override
    protected View addTopView() {
        View topView = LayoutInflater.from(this).inflate(R.layout.layout_cnpc_card_list_top, null, false);
        TextView tvApplyCard = (TextView) topView.findViewById(R.id.tv_apply_card);
        tvApplyCard.setOnClickListener(this);
        TextView tvBindCard = (TextView) topView.findViewById(R.id.tv_bind_card);
        tvBindCard.setOnClickListener(this);
        TextView tvFuel = (TextView) topView.findViewById(R.id.tv_fuel);
        tvFuel.setOnClickListener(this);
        TextView tvPurchaseHistory = (TextView) topView.findViewById(R.id.tv_purchase_history);
        tvPurchaseHistory.setOnClickListener(this);
        return topView;
    }

    private void getCardListData(int pageNo) {
        HttpManager.getCNPCCardList().subscribe(new ResultDataSubscriber<CNPCCardBean>(this) {
            @Override
            public void onSuccess(String msg, CNPCCardBean cnpcCardBean) {
                // If the response or its card list is null, nothing changes: not the rows, not the
                // real-name flag, not the empty view.
                if (cnpcCardBean != null && cnpcCardBean.getBaseCards() != null) {
                    data.clear();
                    data.addAll(cnpcCardBean.getBaseCards());
                    //是否实名已认证
                    if (null != memberSettings && memberSettings.getAuthStatus() == 2) {
                        // The flag is worked out from memberSettings at the time of the response:
                        // true only when settings exist and the auth status is 2. A later settings
                        // refresh does not update it until the next list fetch.
                        adapter.setRealName(true);
                    } else {
                        adapter.setRealName(false);
                    }
                    adapter.notifyDataSetChanged();
                    if (data.size() > 0) {
                        hideEmptyViewLayout();
                    } else {
                        setEmptyViewText("您暂无任何车队子卡", R.mipmap.cnpc_no_card);
                    }
                }
            }

            @Override
            protected void onError(String code, String msg) {
                super.onError(code, msg);
                // The server's error message is shown as the empty-view text.
                setEmptyViewText(msg, R.mipmap.cnpc_no_card);
            }
        });
    }

    @Override
    protected boolean isShowLine() {
        return true;
    }

    @Override
    public void onReceiveMessage(@NonNull MessageEvent event) {
        super.onReceiveMessage(event);
        // Event 100007 refetches the settings with isUpdate true, so memberSettings is replaced
        // without opening any screen.
        if (event.what == 100007) {
            getMemberSetting("0", true);
        }
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.tv_apply_card) {
            // Fetches fresh settings before routing, so the apply flow uses the current cnpc
            // status rather than the one passed in at launch.
            getMemberSetting("0", false);
        } else if (resId == R.id.tv_bind_card) {
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("memberSettings", memberSettings);
            // Request code 123 is the one that onActivityResult checks before reloading the list.
            ARouterUtil.jumpTo("/main/BindCnpcCardActivity", mBundle, this, 123);
        } else if (resId == R.id.tv_fuel) {
            // Only cnpc status 2 or 4 goes on to location. Any other status, for example 1, shows
            // a dialog whose confirm button opens card-type selection.
            if (memberSettings.getCnpcStatus() == 2 || memberSettings.getCnpcStatus() == 4) {
                // This dialog stays up through the asynchronous permission and location steps, and
                // each failure branch below dismisses it.
                showDialog("请稍等...");
                hanldeLocation(memberSettings);
            } else {
                DialogUtils.createInfoDialog(
                        CnpcCardListActivity.this,
                        "您暂无任何车队子卡！不能进行加油消费",
                        "申领车队子卡",
                        false,
                        new GoToNormalListener() {
                            @Override
                            public void cancle() {

                            }

                            @Override
                            public void sure() {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("memberSettings", memberSettings);
                                ARouterUtil.jumpTo("/main/CnpcChoiceCardTypeActivity", bundle);
                            }
                        }
                );
            }

        } else if (resId == R.id.tv_purchase_history) {
            Bundle mbun = new Bundle();
            mbun.putBoolean("isTitleHidden", true);
            // The page address is the shared HTML5 base URL followed by a fixed path.
            mbun.putString("url", ApiCommon.BASE_HTML5_URL + "gascard/transferrecords"); // 车队子卡兑换记录
            ARouterUtil.jumpTo("/main/WebViewActivity", mbun);
        }
    }

    /**
     * 处理定位
     *
     * @param memberSettings
     */
    private void hanldeLocation(final MemberSettings memberSettings) {
        //检查定位权限
        RxPermissions mRxPermissions = new RxPermissions(CnpcCardListActivity.this);
        // The callback gets true when fine location is granted and false otherwise.
        mRxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // The two failures lead to different settings screens: a denied permission opens
                // this app's detail settings, while a granted permission with GPS off opens the
                // system location settings.
                if (aBoolean) {
                    //是否允许使用定位
                    if (isOpenGprs(CnpcCardListActivity.this)) {
                        //启动定位
                        TempLocationUtil tempLocationUtil = new TempLocationUtil(CnpcCardListActivity.this, new LocationOnclikLister() {
                            @Override
                            public void locationSuce(String lat, String lng) {
                                // The coordinates arrive as strings and go straight to the
                                // consume-method query.
                                getCnpcPayMethod(lat, lng, memberSettings);
                            }

                            @Override
                            public void locationFail() {
                                dismissDialog();
                                showToast("获取定位失败，当前网络信号较差，请到空旷地后重试");
                            }
                        });
                        tempLocationUtil.startLocation();
                    } else {
                        dismissDialog();
                        DialogUtils.createDialogLocationSetting(CnpcCardListActivity.this, "此功能需要手机开启定位功能",
                                new GoToNormalListener() {
                                    @Override
                                    public void cancle() {

                                    }

                                    @Override
                                    public void sure() {
                                        // Action string for the system location-source settings
                                        // screen.
                                        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                                        startActivity(intent);
                                    }
                                });
                    }
                } else {
                    dismissDialog();
                    DialogUtils.createDialogLocationSetting(CnpcCardListActivity.this, "此功能需要手机开启定位权限",
                            new GoToNormalListener() {
                                @Override
                                public void cancle() {

                                }

                                @Override
                                public void sure() {
                                    //跳到设置界面，让用户自己开启
                                    getAppDetailSettingIntent();
                                }
                            });
                }
            }
        });
    }

    private void getAppDetailSettingIntent() {
        Intent intent = new Intent();
        // NEW_TASK lets the settings screen start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The two conditions cover every SDK value. Version 9 and above uses the app-details
        // action with a package URI; version 8 and below names the legacy settings class and
        // passes the package as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);

            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }

    /*
    * 判断是否开启了GPS
    * @return
    */
    public boolean isOpenGprs(Context context) {
        // Returns true only when the GPS provider is enabled; other location providers are not
        // checked.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (gps) {
            return true;
        }
        return false;
    }

    /**
     * 获取车队子卡该用那种支付方式，并且跳转到对应页面
     *
     * @param lat
     * @param lng
     * @param memberSettings
     */
    private void getCnpcPayMethod(String lat, String lng, final MemberSettings memberSettings) {
        // Shows the progress dialog again, because the location step may already have finished.
        showDialog("请稍等...");
        HttpManager.getallowconsumemethod(lat, lng).subscribe(new ResultDataSubscriber<Getallowconsumemethod>(CnpcCardListActivity.this) {
            @Override
            public void onSuccess(String msg, Getallowconsumemethod getallowconsumemethod) {
                if (getallowconsumemethod != null) {
                    // A scan flag of exactly "1" opens the scan page, and any other value, null
                    // included, opens the pay page. For example, scan "0" with position "1" opens
                    // ScanPayMoneyActivity with iscanlocation set to true.
                    if ("1".equals(getallowconsumemethod.getAllowscancodeconsume())) {
                        //去扫码页面
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Getallowconsumemethod", getallowconsumemethod);
                        bundle.putSerializable("memberSettings", memberSettings);
                        ARouterUtil.jumpTo("/main/CodeScanActivity", bundle);
                    } else {
                        //去定位页面
                        Bundle bundle = new Bundle();
                        // Always false here, since a location fix was obtained before this
                        // request.
                        bundle.putBoolean("isneedlocation", false);
                        if ("1".equals(getallowconsumemethod.getAllowpositionconsume())) {
                            bundle.putBoolean("iscanlocation", true);
                        } else {
                            bundle.putBoolean("iscanlocation", false);
                        }
                        bundle.putSerializable("memberSettings", memberSettings);
                        // The retailer consume page data is passed under the key "ScanCardList".
                        bundle.putSerializable("ScanCardList", getallowconsumemethod.getRetailerconsumepage());
                        ARouterUtil.jumpTo("/main/ScanPayMoneyActivity", bundle);
                    }
                } else {
                    showToast("获取数据失败，请稍后再试");
                }
            }
        });
    }

    /**
     * 获取会员设定
     *
     * @param requestype
     */
    private void getMemberSetting(String requestype, final boolean isUpdate) {
        showDialog("请稍等...");
        HttpManager.getMemberSettings(requestype).subscribe(new ResultDataSubscriber<MemberSettings>(CnpcCardListActivity.this) {
            @Override
            public void onSuccess(String msg, MemberSettings ms) {
                // The field is replaced on every success, whether or not navigation follows, so
                // later fuel and bind taps see the new status.
                memberSettings = ms;
                if (!isUpdate) {
                    // Statuses 4, 1 and 3 open the under-review page; any other value, for example
                    // 0 or 2, opens card-type selection.
                    if (memberSettings.getCnpcStatus() != 4
                            && memberSettings.getCnpcStatus() != 1
                            && memberSettings.getCnpcStatus() != 3) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("memberSettings", memberSettings);
                        ARouterUtil.jumpTo("/main/CnpcChoiceCardTypeActivity", bundle);
                    } else {
                        //去审核中页面
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("memberSettings", memberSettings);
                        ARouterUtil.jumpTo("/main/CnpcUnderReviewActivity", bundle);
                    }
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the bind screen, matched by request code 123, reloads the
        // list.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            showDialog("加载中...");
            getCardListData(0);
        }
    }
}
