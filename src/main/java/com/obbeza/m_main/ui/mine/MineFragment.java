/*
 * Builds the profile tab: it binds views and wires click handlers that open routed screens, then
 * loads member info from the server. The response is written into SharedPreferences, and
 * initViewStatus then paints the header, balance and red dots from those preferences rather than
 * from the response itself. setStatus switches among the loading, retry and content layouts, and
 * isFist limits the retry layout to the period before the first successful load. The two card
 * entries run a pay-password check, then getMemberSetting, which may go through hanldeLocation and
 * getCnpcPayMethod before routing. EventBus registration in onCreateView, undone in onDestroy,
 * lets onReceiveMessage refresh the unread-message dot.
 */
package com.obbeza.m_main.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.base.BaseLazyFragment;
import com.obbeza.base_common.event.MessageEvent;
import com.obbeza.base_common.myinterface.GoToNormalListener;
import com.obbeza.base_common.myinterface.PermissionListener;
import com.obbeza.base_common.network.ApiCommon;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.network.json.ResultData;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.DensityUtil;
import com.obbeza.base_common.utils.DialogUtils;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.base_common.utils.StringUtils;
import com.obbeza.base_common.utils.Utils;
import com.obbeza.base_common.view.TwoTextLinearView;
import com.obbeza.m_main.MainActivity;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.Getallowconsumemethod;
import com.obbeza.m_main.bean.MemberInfo;
import com.obbeza.m_main.bean.MemberSettings;
import com.obbeza.m_main.bean.PropertyInfo;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_main.utils.EventBusUtils;
import com.obbeza.m_main.utils.IsHavePayPwdListener;
import com.obbeza.m_main.utils.LocationOnclikLister;
import com.obbeza.m_main.utils.PayPwdCheckUtil;
import com.obbeza.m_main.utils.TempLocationUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.szeltec.app.ykt.util.AesUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 我的
 */
public class MineFragment extends BaseLazyFragment {
    private RelativeLayout tvMessage;
    private TextView tv_award;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View statusBar;
    private ImageView iv_name_edit, iv_head_edit;
    private TextView ttlv_IDmanager;
    private    TwoTextLinearView ttlv_phone;

    /**
     * True until setStatus(3) runs after the first non-null member info; while true, a null result
     * or an error switches to the retry layout, and after that the content layout stays up on
     * later failures.
     */
    private boolean isFist = true;
    private LinearLayout loading;
    private LinearLayout refresh;
    private TextView tvError;
    private RelativeLayout layout_my_property;
    private RelativeLayout layout_my_card_package;
    /**
     * Balance info read back from the preference cache in initViewStatus and passed to
     * MyPropertyActivity; it stays null until getData has cached a non-null getAss() value.
     */
    private PropertyInfo propertyInfo = null;
    private TextView tv_safe_center;
    private RelativeLayout rl_header;
    private ImageView point_user, point_safe_center;
    /**
     * Read once from preferences in onFirstVisibleToUser, defaulting to true, so the header dot
     * shows until the user has opened the user info screen.
     */
    private boolean isPointShowHead = true;
    //红点
    private ImageView pointSetting, pointMessage;
    private TextView tvBill;
    private TextView tv_my_card_package;
    private TextView tv_my_property;
    private SimpleDraweeView iv_headiamge;
    private TextView tv_nickname;
    private TextView tv_phone;
    private TextView tv_setting;
    private TextView tv_tucao;
    private TextView tv_my_address;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Balanced by the unregister in onDestroy, so onReceiveMessage receives events from view
        // creation until the fragment is destroyed.
        EventBusUtils.register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fm_mine;
    }

    @Override
    protected void onFirstVisibleToUser() {
        // All view lookups and listeners are set up here, so these fields stay null until this
        // runs; that is why initViewStatus null-checks each view before using it.
        statusBar = bind(R.id.fake_status_bar);
        iv_name_edit = (ImageView) bind(R.id.iv_name_edit);
        iv_head_edit = (ImageView) bind(R.id.iv_head_edit);
        point_user = (ImageView) bind(R.id.point_user);
        point_safe_center = (ImageView) bind(R.id.point_safe_center);
        tv_safe_center = (TextView) bind(R.id.tv_safe_center);
        rl_header = (RelativeLayout) bind(R.id.rl_header);
        ttlv_IDmanager=(TextView) bind(R.id.ttlv_IDmanager);
        iv_headiamge=(SimpleDraweeView) bind(R.id.iv_headiamge);
        tv_nickname=(TextView) bind(R.id.tv_nickname);
        tv_phone=(TextView) bind(R.id.tv_phone);
        tv_setting=(TextView) bind(R.id.tv_setting);
        ttlv_phone=(TwoTextLinearView) bind(R.id.ttlv_phone);
        tv_my_address=(TextView) bind(R.id.tv_my_address);
        layout_my_property = (RelativeLayout) bind(R.id.layout_my_property);
        layout_my_card_package = (RelativeLayout) bind(R.id.layout_my_card_package);
        tv_my_property=(TextView) bind(R.id.tv_my_property);
        tv_my_card_package=(TextView) bind(R.id.tv_my_card_package);
        tv_award=(TextView) bind(R.id.tv_award);
        tv_tucao=(TextView) bind(R.id.tv_tucao);
        tvError = (TextView) bind(R.id.tv_error);
        loading = (LinearLayout) bind(R.id.loading);
        refresh = (LinearLayout) bind(R.id.refresh);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying goes back to the loading layout first, so the retry layout is hidden
                // while the new request is in flight.
                setStatus(1);
                getData();
            }
        });
        mSwipeRefreshLayout = (SwipeRefreshLayout) bind(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh refetches without touching the layouts; the spinner is stopped
                // in the subscriber's dismissDialog override.
                getData();
            }
        });

        isPointShowHead =  SharedPreferencesUtils.getBoolean(BaseApplication.SP_point_headImage,true);
        point_user.setVisibility(isPointShowHead ? View.VISIBLE : View.GONE);

        tv_safe_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterUtil.jumpTo("/main/SafeCenterActivity");
            }
        });
        rl_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterUtil.jumpTo("/main/UserInfoActivity");
                // The dismissal is persisted as false, so the header dot stays hidden on later
                // launches, and the dot is also hidden at once.
                if (isPointShowHead){
                    SharedPreferencesUtils.save(BaseApplication.SP_point_headImage,false);
                    point_user.setVisibility(View.GONE);
                }
            }
        });
        ttlv_IDmanager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterUtil.jumpTo("/main/IDManagerActivity");
            }
        });
        tv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterUtil.jumpTo("/main/AppSettingActivity");
            }
        });
        tv_my_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouterUtil.jumpTo("/main/AddressManagerActivity");
            }
        });


        ttlv_phone.setRightText(BaseApplication.servicephone);
        // Created once with the host activity and reused on every tap of the service phone row.
        final RxPermissions rxPermissions = new RxPermissions(getActivity());
        ttlv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.getPermissions(rxPermissions, new PermissionListener() {
                    @Override
                    public void grant() {
                        // The dial intent is built only inside grant(), so the dialer opens
                        // prefilled with the service number only after the CALL_PHONE request
                        // reports a grant.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + BaseApplication.servicephone);
                        intent.setData(data);
                        startActivity(intent);
                    }
                }, Manifest.permission.CALL_PHONE);
            }
        });
        layout_my_property.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                // propertyInfo can still be null here if no balance has been cached yet; request
                // code 1 is passed along with the bundle.
                mBundle.putSerializable("pInfo", propertyInfo);
                ARouterUtil.jumpTo("/main/MyPropertyActivity", mBundle,MineFragment.this.getActivity(),1);
            }
        });
        layout_my_card_package.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterUtil.jumpTo("/main/CardBagActivity");
            }
        });
        tv_award.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                String phone = SharedPreferencesUtils.getString(BaseApplication.SP_phone);
                Bundle mBundle = new Bundle();
                // The share link carries the stored phone number, encoded by
                // AesUtils.des3EncodeECB, as the m query parameter appended to appshareurl.
                mBundle.putString("url", BaseApplication.appshareurl+"?m=" + AesUtils.des3EncodeECB(phone));
                mBundle.putString("imageurl", BaseApplication.appshareicon);//分享图标
                mBundle.putString("title", BaseApplication.appsharetitle);
                mBundle.putString("content", BaseApplication.appsharecontent);
                ARouterUtil.jumpTo("/share/ShareActivity",mBundle);
            }

        });

        tv_tucao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterUtil.jumpTo("/main/TuCaoActivity");
            }
        });
        tvBill = (TextView) findViewById(R.id.tv_bill);
        tvMessage = (RelativeLayout) findViewById(R.id.tv_message);
        tvBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterUtil.jumpTo("/main/BillActivity");
            }
        });
        tvMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("isTitleHidden", true);
                // Opens the message centre as a web page under BASE_HTML5_URL, asking the web view
                // screen to hide its own title.
                mBundle.putString("url", ApiCommon.BASE_HTML5_URL + "message/msgindex");
                ARouterUtil.jumpTo("/main/WebViewActivity", mBundle);
            }
        });
        TextView tvRefuelCard= (TextView) bind(R.id.tv_refuel_card);
        tvRefuelCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes on only once the pay-password check calls hadPayPwd; request code 0 selects
                // the status-driven flow in getMemberSetting.
                PayPwdCheckUtil payPwdCheckUtil = new PayPwdCheckUtil(MineFragment.this, new IsHavePayPwdListener() {
                    @Override
                    public void hadPayPwd() {
                        getMemberSetting(0, "0");
                    }
                });
                payPwdCheckUtil.checkIsHavePayPwd();
            }
        });
        
        TextView tvCnpcCardList= (TextView) bind(R.id.tv_cnpc_card_list);
        tvCnpcCardList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayPwdCheckUtil payPwdCheckUtil = new PayPwdCheckUtil(MineFragment.this, new IsHavePayPwdListener() {
                    @Override
                    public void hadPayPwd() {
                        // Request code 1 makes getMemberSetting go straight to the card list
                        // screen, whatever status the settings report.
                        getMemberSetting(1, "0");
                    }
                });
                payPwdCheckUtil.checkIsHavePayPwd();
            }
        });

        pointSetting = (ImageView) bind(R.id.point_setting);
        pointMessage = (ImageView) bind(R.id.point_message);
        String AppNewVersion =SharedPreferencesUtils.getString("app_new_version");
        // TextUtils.equals also accepts null, so a missing value simply hides the settings dot;
        // only the exact string "1" shows it.
        if (TextUtils.equals("1",AppNewVersion)){
            pointSetting.setVisibility(View.VISIBLE);
        }else {
            pointSetting.setVisibility(View.GONE);
        }
        setMsgunreadtotal();

        // The loading layout must be shown before the request starts, because only the response
        // moves the page to the content or retry layout.
        setStatus(1);
        getData();

    }
    /**
     * Shows the message dot when the stored unread total is a positive integer string: "3" shows
     * it, while "0" or an empty value hides it; a non-empty value must parse as an integer.
     */
    public void setMsgunreadtotal(){
        String msgunreadtotal = SharedPreferencesUtils.getString(BaseApplication.SP_Msgunreadtotal);
        if (!TextUtils.isEmpty(msgunreadtotal) && Integer.parseInt(msgunreadtotal) > 0) {
            pointMessage.setVisibility(View.VISIBLE);
        }else {
            pointMessage.setVisibility(View.GONE);
        }
    }
    /**
     * Repaints the header, balance and dots from cached preferences only, without a network call,
     * so it can run on every visibility change as well as after getData.
     */
    private void initViewStatus() {
        if (point_safe_center != null) {
            int identityCode=SharedPreferencesUtils.getInt(BaseApplication.SP_identity_code);
            boolean isSetPayPwd= SharedPreferencesUtils.getBoolean(BaseApplication.SP_isSetPayPwd,false);
            boolean isSetLoginPwd=SharedPreferencesUtils.getBoolean(BaseApplication.SP_memberhaspassword,false);
            boolean isPointPhoneShow= SharedPreferencesUtils.getBoolean(BaseApplication.SP_point_safe_phone,true);

            // The dot is hidden only when all four conditions hold: identity code 4 (what getData
            // stores for authenticationstatus "2"), pay and login passwords both set, and the
            // phone dot preference false; any other mix keeps it visible.
            point_safe_center.setVisibility(identityCode == 4 && isSetPayPwd && isSetLoginPwd && !isPointPhoneShow?View.GONE: View.VISIBLE);

            //安全中心显示红点，修改Tab红点显示
            setTabPoint();
        }
        //我的余额
        if (tv_my_property != null) {
            // Reassigned on each call, so the value handed to MyPropertyActivity reflects the last
            // getAss() that getData cached.
            propertyInfo = SharedPreferencesUtils.getObject(BaseApplication.SP_propertyInfo, PropertyInfo.class);
            if (propertyInfo != null) {
                // Shows the currency label, a space, then the balance, for example the money
                // string followed by " 12.50".
                tv_my_property.setText(getString(R.string.money) + " " + propertyInfo.getBalance());
            }
        }
        //头像
        if (iv_headiamge != null) {
            String headImageurl = SharedPreferencesUtils.getString(BaseApplication.SP_headimage);
            iv_headiamge.setImageURI(headImageurl);
        }
        //昵称
        if (tv_nickname != null) {
            String nickname = SharedPreferencesUtils.getString(BaseApplication.SP_nickname);
            tv_nickname.setText(nickname);
        }
        if (tv_phone != null) {
            String phone = SharedPreferencesUtils.getString(BaseApplication.SP_phone);
            tv_phone.setText(StringUtils.hidePhoneNumber(phone));
        }

    }

    /**
     * Fetches member info, writes every field into preferences, and then calls initViewStatus,
     * which reads them back; a null body is treated like an error, but only on the first load.
     */
    private void getData() {
        HttpManager.getMemberInfo().subscribe(new ResultDataSubscriber<MemberInfo>(MineFragment.this) {
            @Override
            public void onSuccess(String msg, MemberInfo memberInfo) {
                // After the first load, a null body changes nothing and the content shown stays as
                // it was.
                if (memberInfo == null) {
                    if (isFist) {
                        setStatus(2);
                    }
                } else {
                    if (isFist) {
                        setStatus(3);
                    }


                    // These writes must come before initViewStatus at the end of this branch,
                    // because that method reads the header values only from preferences.
                    SharedPreferencesUtils.save(BaseApplication.SP_headimage, memberInfo.getAvatarurl());
                    SharedPreferencesUtils.save(BaseApplication.SP_nickname,memberInfo.getNickname());
                    SharedPreferencesUtils.save(BaseApplication.SP_phone, memberInfo.getMobile());

                    //认证提示红点
                    if ("1".equals(memberInfo.getIsauthentication())) {
                        // The auth hint dot flag is true for any isauthentication value other than
                        // "1", including null.
                        SharedPreferencesUtils.save(BaseApplication.SP_point_auth,false);
                    } else {
                        SharedPreferencesUtils.save(BaseApplication.SP_point_auth,true);
                    }
                    //认证状态转换为本地身份码
                    switch (memberInfo.getAuthenticationstatus()) {
                        case "0":
                            SharedPreferencesUtils.save(BaseApplication.SP_identity_code, 1);
                            break;
                        case "1":
                            SharedPreferencesUtils.save(BaseApplication.SP_identity_code, 2);
                            break;
                        case "2":
                            SharedPreferencesUtils.save(BaseApplication.SP_identity_code, 4);
                            break;
                        case "3":
                            SharedPreferencesUtils.save(BaseApplication.SP_identity_code, 3);
                            break;
                        default:
                            break;
                    }
                    // Only "1" or "0" change the stored pay-password flag; any other value keeps
                    // the previous one.
                    if ("1".equals(memberInfo.getIssetpaypwd())) {
                        SharedPreferencesUtils.save(BaseApplication.SP_isSetPayPwd, true);
                    } else if ("0".equals(memberInfo.getIssetpaypwd())) {
                        SharedPreferencesUtils.save(BaseApplication.SP_isSetPayPwd, false);
                    }
                    // A null getAss() leaves the old cached balance in place instead of clearing
                    // it.
                    if (memberInfo.getAss() != null) {
                        SharedPreferencesUtils.setObject(BaseApplication.SP_propertyInfo, memberInfo.getAss());
                    }
                    // Shows the coupon count with a unit suffix, so a count of 3 becomes "3 张".
                    tv_my_card_package.setText(memberInfo.getCoupontotal()+" 张");

                    initViewStatus();
                }
            }

            @Override
            public void dismissDialog() {
                // Stopping the swipe spinner here ties it to the base subscriber's dialog
                // dismissal rather than to the success or error path alone.
                super.dismissDialog();
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            protected void onError(String code, String msg) {
                super.onError(code, msg);
                // An empty message keeps whatever text tvError already holds; the retry layout
                // appears only before the first successful load.
                if (!TextUtils.isEmpty(msg)) {
                    tvError.setText(msg);
                }
                if (isFist) {
                    setStatus(2);
                }
            }

            @Override
            public void onNext(ResultData<MemberInfo> memberInfoResultData) {
                super.onNext(memberInfoResultData);
                // Runs after the base handling of every response while the first-visit flag is
                // still true; showTips clears the flag only once the guide screen is actually
                // opened.
                if (SharedPreferencesUtils.getBoolean(BaseApplication.SP_isFirstMy, true)) {
                    showTips();//初始化引导浮层（是否第一次）
                }
            }
        });
    }

    /**
     * Switches among three states: 1 shows loading, 2 shows the retry layout, and 3 shows the
     * content and clears isFist; any other value is ignored.
     */
    private void setStatus(int flag) {
        switch (flag) {
            case 1:
                loading.setVisibility(View.VISIBLE);
                refresh.setVisibility(View.GONE);
                mSwipeRefreshLayout.setVisibility(View.GONE);
                break;
            case 2:
                loading.setVisibility(View.GONE);
                refresh.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setVisibility(View.GONE);
                break;
            case 3:
                loading.setVisibility(View.GONE);
                refresh.setVisibility(View.GONE);
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                isFist = false;
                break;
            default:
                break;
        }
    }

    /**
     * 修改Tab上红点数量显示
     */
    private void setTabPoint() {
        // Hides the tab dot in MainActivity only when both the user dot and the safe-centre dot
        // are not visible; this method never shows it again.
        if (point_user.getVisibility() != View.VISIBLE &&
                point_safe_center.getVisibility() != View.VISIBLE &&
                context instanceof MainActivity) {
            View pointView = ((MainActivity) context).getPointView();
            if (pointView != null) pointView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化引导浮层
     */
    private void showTips() {
        // Posting defers the work until the views have been laid out, so their window positions
        // and sizes are measured.
        iv_head_edit.post(new Runnable() {
            @Override
            public void run() {
                int statusBarHeight = statusBar.getHeight();
                // When the fake status bar has zero height, the platform status_bar_height
                // dimension is used instead, if that resource exists.
                if (statusBarHeight == 0) {
                    int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    if (resourceId > 0) {
                        statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
                    }
                }
                int[] head_location = new int[2];
                iv_head_edit.getLocationInWindow(head_location);
                int[] name_location = new int[2];
                iv_name_edit.getLocationInWindow(name_location);

                // Each highlight rectangle is the view's window bounds padded by 5dp on every side
                // and shifted up by the status bar height. For example, at density 3 (5dp = 15px),
                // a 60px icon at window (100, 300) with a 72px bar gives left 85, top 213, right
                // 175, bottom 303.
                int leftHead = head_location[0] - DensityUtil.dip2px(context, 5);
                int topHead = head_location[1] - statusBarHeight - DensityUtil.dip2px(context, 5);
                int rightHead = head_location[0] + iv_head_edit.getWidth() + DensityUtil.dip2px(context, 5);
                int bottomHead = head_location[1] + iv_head_edit.getHeight() - statusBarHeight + DensityUtil.dip2px(context, 5);
                int leftName = name_location[0] - DensityUtil.dip2px(context, 5);
                int topName = name_location[1] - statusBarHeight - DensityUtil.dip2px(context, 5);
                int rightName = name_location[0] + iv_name_edit.getWidth() + DensityUtil.dip2px(context, 5);
                int bottomName = name_location[1] + iv_name_edit.getHeight() - statusBarHeight + DensityUtil.dip2px(context, 5);


                // Both arrays are ordered left, top, right, bottom, and the head rectangle is
                // added to the list before the name rectangle.
                int[] heaferLoc = {leftHead, topHead, rightHead, bottomHead};
                int[] nameLoc = {leftName, topName, rightName, bottomName};

                ArrayList<int[]> list = new ArrayList<>();
                list.add(heaferLoc);
                list.add(nameLoc);

                Bundle mBundle = new Bundle();
                mBundle.putSerializable("location", list);
                mBundle.putInt("TipsActivity", 2);
                // If the fragment is no longer visible when this runs, nothing opens and the
                // first-visit flag stays true, so a later getData response tries again.
                if (isVisible()) {
                    ARouterUtil.jumpTo("/main/TipsActivity", mBundle);
                    SharedPreferencesUtils.save(BaseApplication.SP_isFirstMy, false);
                }
            }
        });
    }

    @Override
    protected void onVisibleToUser() {
        // Refreshes only from the preference cache on each visibility, so values written by other
        // screens appear without a new request.
        initViewStatus();
    }

    @Override
    protected void onInvisibleToUser() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(@NonNull MessageEvent event) {
        // Event 100008 recomputes the unread-message dot from preferences on the main thread;
        // every other event is ignored.
        switch (event.what) {
            case 100008:
                setMsgunreadtotal();
                break;
            default:
                break;
        }
    }
    /**
     * Loads member settings and routes by request code: 1 opens the card list, and any other code
     * runs the status flow below. The "please wait" dialog is shown before the request.
     */
    private void getMemberSetting(final int requestCode, String cnpcOrfuel){
        showDialog("请稍等...");
        HttpManager.getMemberSettings(cnpcOrfuel).subscribe(new ResultDataSubscriber<MemberSettings>(MineFragment.this) {
            @Override
            public void onSuccess(String msg, MemberSettings memberSettings) {

                if (requestCode == 1) {
                    //卡列表
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("memberSettings", memberSettings);
                    ARouterUtil.jumpTo("/main/CnpcCardListActivity", bundle);
                } else {
                    //CNPC流程
                    if (memberSettings.getCnpcStatus() == 0) {
                        //无CNPC卡
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("memberSettings", memberSettings);
                        ARouterUtil.jumpTo("/main/CnpcChoiceCardTypeActivity", bundle);

                    } else if (memberSettings.getCnpcStatus() != 1 && memberSettings.getCnpcStatus() != 3)
                    {
                        if (memberSettings.getCnpcStatus() == 2 || memberSettings.getCnpcStatus() == 4) {
                            // The dialog is shown again because the location lookup and the
                            // follow-up request continue after this subscriber has finished.
                            showDialog("请稍等...");
                            hanldeLocation(memberSettings);
                        }

                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("memberSettings", memberSettings);
                        ARouterUtil.jumpTo("/main/CnpcUnderReviewActivity", bundle);

                    }
                }
            }
        });
    }

    /**
     * 处理定位
     */
    private void hanldeLocation(final MemberSettings memberSettings){
        // Requests fine location. On denial or on a failed fix, the dialog is dismissed and the
        // card list opens; on success, the coordinates go to getCnpcPayMethod.
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {

                    TempLocationUtil tempLocationUtil = new TempLocationUtil(getActivity(), new LocationOnclikLister() {
                        @Override
                        public void locationSuce(String latitude, String longitude) {
                            //执行获取支持付款方式
                            getCnpcPayMethod(latitude,longitude,memberSettings);
                        }

                        @Override
                        public void locationFail() {
                            // 定位失败
                            dismissDialog();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("memberSettings", memberSettings);
                            ARouterUtil.jumpTo("/main/CnpcCardListActivity", bundle);

                        }
                    });
                    tempLocationUtil.startLocation();

                } else {
                    // permission denied
                    dismissDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("memberSettings", memberSettings);
                    ARouterUtil.jumpTo("/main/CnpcCardListActivity", bundle);

                }
            }
        });
    }

    /**
     * 获取支持付款方式
     * @param latitude
     * @param longitude
     */
    private void getCnpcPayMethod(String latitude,String longitude,final MemberSettings memberSettings) {
        // Asks which payment modes are allowed at the given coordinates: "1" for scan-code
        // consumption opens the code scan screen; otherwise the pay-money screen opens with
        // isneedlocation false, iscanlocation set from the position flag, and the retailer page
        // list. A null body only shows a toast.
        HttpManager.getallowconsumemethod(latitude,longitude).subscribe(new ResultDataSubscriber<Getallowconsumemethod>(MineFragment.this) {
            @Override
            public void onSuccess(String msg, Getallowconsumemethod getallowconsumemethod) {

                if (getallowconsumemethod!= null ) {
                    if ("1".equals(getallowconsumemethod.getAllowscancodeconsume())){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Getallowconsumemethod", getallowconsumemethod);
                        bundle.putSerializable("memberSettings", memberSettings);
                        ARouterUtil.jumpTo("/main/CodeScanActivity", bundle);
                    }else {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isneedlocation",false);
                        if ("1".equals(getallowconsumemethod.getAllowpositionconsume())) {
                            bundle.putBoolean("iscanlocation",true);

                        }else {
                            bundle.putBoolean("iscanlocation",false);
                        }
                        bundle.putSerializable("memberSettings", memberSettings);
                        bundle.putSerializable("ScanCardList", getallowconsumemethod.getRetailerconsumepage());

                        ARouterUtil.jumpTo("/main/ScanPayMoneyActivity", bundle);

                    }

                }else {
                    showToast("获取数据失败，请稍后再试");
                }
            }
        });


    }

    /**
     * 认证弹层
     *
     */
    private void autherDialog(final MemberSettings memberSettings){
        // Shows the real-name prompt; cancelling does nothing, and confirming opens identity
        // authentication when authStatus is 1 and real-name authentication otherwise.
        DialogUtils.createNoAutherDialog(getActivity(),"申领车队子卡需要实名认证哟~", 17,"取消","去实名", new GoToNormalListener() {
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

            }
        });
    }

}
