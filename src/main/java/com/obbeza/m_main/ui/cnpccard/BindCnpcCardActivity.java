/*
 * Lets the user bind a card by entering a 16-character card number, a 6-character code and a plate
 * number, then sends them through HttpManager.bindcnpccard. initView reads optional MemberSettings
 * from the intent, which prefills the plate and later picks the real-name route.
 * commitDataToServer checks the input and the agreement checkbox before any request is made. The
 * agreement link and getBaseInfo share the static BaseApplication.cnpcUserLicense: when it is
 * empty, base info is fetched, cached in static fields, and the agreement page is opened.
 */
package com.obbeza.m_main.ui.cnpccard;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.myinterface.GoToNormalListener;
import com.obbeza.base_common.myinterface.PermissionListener;
import com.obbeza.base_common.network.ApiCommon;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.DensityUtil;
import com.obbeza.base_common.utils.DialogUtils;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.base_common.utils.Utils;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.BaseInfo;
import com.obbeza.m_main.bean.MemberSettings;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_signalr.utils.SignalR;
import com.google.gson.JsonObject;
import com.tbruyelle.rxpermissions.RxPermissions;

/**
 * Opened by other modules through this ARouter path. The intent must carry an extras Bundle,
 * because initView reads it directly; the memberSettings entry inside may be absent.
 */
@Route(path = "/main/BindCnpcCardActivity")
public class BindCnpcCardActivity extends TitleActivity {
    private Button             bt_commit;
    private EditText           et_cpcn_cardnum, et_code, et_carnum;
    private TextView           tv_tel;
    private ImageView          iv_tel;
    private CheckBox           cbAgree;
    private TextView           tvAgreement;
    /**
     * Member data taken from the intent. When it is null, the plate stays empty and the real-name
     * prompt goes to the generic real-name route.
     */
    private MemberSettings     memberSettings;

    @Override
    protected int setContentId() {
        return R.layout.activity_bind_cnpc_card;
    }

    @Override
    protected void initView() {
        super.initView();
        memberSettings = (MemberSettings) getIntent().getExtras().getSerializable("memberSettings");
        setTitle("车队子卡绑定");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        et_cpcn_cardnum = bind(R.id.et_cpcn_cardnum);
        et_code = bind(R.id.et_code);
        bt_commit = bind(R.id.bt_commit);
        tv_tel = bind(R.id.tv_tel);
        iv_tel = bind(R.id.iv_tel);
        cbAgree = bind(R.id.cb_agree);
        tvAgreement = bind(R.id.tv_agreement);
        et_carnum = bind(R.id.et_carnum);
        // The field is prefilled only when a non-empty plate is known; otherwise the user types it
        // in.
        if (memberSettings != null && !TextUtils.isEmpty(memberSettings.getPlateNumber())) {
            et_carnum.setText(memberSettings.getPlateNumber());
        }
        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The license URL is cached statically. The first tap fetches base info, whose
                // success handler opens the page; later taps open it directly.
                if (TextUtils.isEmpty(BaseApplication.cnpcUserLicense)) {
                    getBaseInfo();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", BaseApplication.cnpcUserLicense);
                    ARouterUtil.jumpTo("/main/WebViewActivity", bundle);
                }
            }
        });
        // Created once during initView and reused by each tap on the phone icon.
        final RxPermissions rxPermissions = new RxPermissions(this);
        tv_tel.setText(BaseApplication.servicephone);
        iv_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dial intent is sent only from grant, after CALL_PHONE has been requested
                // through Utils.getPermissions.
                Utils.getPermissions(rxPermissions, new PermissionListener() {
                    @Override
                    public void grant() {
                        // The URI is built from the static service number at tap time, so a value
                        // refreshed by getBaseInfo is used here, even though tv_tel still shows
                        // the older text.
                        Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + BaseApplication.servicephone));
                        startActivity(i);
                    }
                }, Manifest.permission.CALL_PHONE);

            }
        });
        bt_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card number is not trimmed, while the code and plate are. Spaces inside the
                // card number therefore count toward its required length of 16.
                String cardnum = et_cpcn_cardnum.getText().toString();
                String code = et_code.getText().toString().trim();
                String carnum = et_carnum.getText().toString().trim();
                commitDataToServer(cardnum, code, carnum);
            }
        });
        et_cpcn_cardnum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString()) && s.length() == 16) {
                }
            }
        });
    }

    /**
     * Checks run in this order: card number of exactly 16 characters, code of exactly 6, then the
     * agreement box ticked. The first failure shows its own message and sends nothing. Example: a
     * 15-character card number stops at the card-number toast even when the code is valid. The
     * plate is passed through as entered.
     */
    private void commitDataToServer(final String cardnum, final String code, final String carnum) {
        if (!TextUtils.isEmpty(cardnum) && cardnum.length() == 16) {
            if (!TextUtils.isEmpty(code) && code.length() == 6) {
                // An unticked agreement box shows an info dialog built from HTML, so the agreement
                // name appears in the accent color. The dialog's listener takes no action, and the
                // method returns before the request.
                if (!cbAgree.isChecked()) {
                    String msg = "绑卡需要阅读并同意<font color='#1e82d2'>《易卡通车队子卡服务协议》</font>，请您阅读并勾选后继续操作";
                    DialogUtils.createInfoDialog(this, Html.fromHtml(msg), "返回修改", false, new GoToNormalListener() {
                        @Override
                        public void cancle() {

                        }

                        @Override
                        public void sure() {

                        }
                    });
                    return;
                }
                // The progress dialog is shown only after every check passes, so the early-return
                // and toast paths never open one.
                showDialog("绑定中...");
                HttpManager.bindcnpccard(cardnum, code, carnum).subscribe(new ResultDataSubscriber<JsonObject>(this) {
                    @Override
                    public void onSuccess(String msg, JsonObject jsonObject) {
                        showToast("绑定成功！");
                        // A caller that used startActivityForResult receives RESULT_OK only on a
                        // successful bind.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onError(String code, final String msg) {
                        // Three server codes get their own dialogs: 4021 a dialog without a cancel
                        // button, 4031 the real-name prompt, and 4056 an info dialog. Any other
                        // code falls back to the subscriber's default error handling.
                        if ("4021".equals(code)) {
                            DialogUtils.createNormalDialogWithoutCancle(BindCnpcCardActivity.this, msg, new GoToNormalListener() {
                                @Override
                                public void cancle() {

                                }

                                @Override
                                public void sure() {

                                }
                            });
                        } else if ("4031".equals(code)) {
                            autherDialog(msg);
                        } else if ("4056".equals(code)) {
                            DialogUtils.createInfoDialog(BindCnpcCardActivity.this, msg, "返回修改", false, new GoToNormalListener() {
                                @Override
                                public void cancle() {

                                }

                                @Override
                                public void sure() {

                                }
                            });
                        } else {
                            super.onError(code, msg);
                        }
                    }
                });
            } else {
                showToast("请输入长度为6位的验证码");
            }
        } else {
            showToast("请输入长度为16位的卡号");
        }
    }

    /**
     * In the confirm handler, an authStatus of 1 routes to the identity authentication page. Any
     * other value, or missing member data, routes to the real-name page.
     */
    private void autherDialog(String msg) {
        DialogUtils.createNoAutherDialog(this, msg, Gravity.CENTER, "取消", "去实名", new GoToNormalListener() {
            // 取消
            @Override
            public void cancle() {

            }

            @Override
            public void sure() {
                if (memberSettings != null && memberSettings.getAuthStatus() == 1) {
                    ARouterUtil.jumpTo("/main/IdentityAuthenticationActivity");
                } else {
                    ARouterUtil.jumpTo("/main/RealNameAuthenticationActivity");
                }
            }
        });
    }

    /**
     * Requests base info using the app version, the platform and the stored appid. Each non-empty
     * field overwrites its static holder in BaseApplication, ApiCommon or SignalR, while empty
     * fields keep the old value. Only the license field also triggers navigation, so a response
     * without it leaves the agreement tap with no visible page.
     */
    private void getBaseInfo() {
        showDialog("请稍等...");
        String appversion = DensityUtil.getAppVersion(this);
        String appId = SharedPreferencesUtils.getString("appid");
        HttpManager.getBaseInfo(appversion, BaseApplication.platform, appId).subscribe(new ResultDataSubscriber<BaseInfo>(this) {
            @Override
            public void onSuccess(String msg, BaseInfo baseInfo) {
                if (baseInfo != null) {
                    if (!TextUtils.isEmpty(baseInfo.getServicetel())) {
                        BaseApplication.servicephone = baseInfo.getServicetel();
                    }
                    if (!TextUtils.isEmpty(baseInfo.getUserlicense())) {
                        BaseApplication.userlicense = baseInfo.getUserlicense();
                    }
                    if (!TextUtils.isEmpty(baseInfo.getAppversiondes())) {
                        BaseApplication.appversiondes = baseInfo.getAppversiondes();
                    }
                    if (!TextUtils.isEmpty(baseInfo.getAppshareurl())) {
                        BaseApplication.appshareurl = baseInfo.getAppshareurl();
                    }
                    if (!TextUtils.isEmpty(baseInfo.getH5url())) {
                        ApiCommon.BASE_HTML5_URL = baseInfo.getH5url();
                    }
                    if (!TextUtils.isEmpty(baseInfo.getPicrooturl())) {
                        ApiCommon.BASE_IMAGE_URL = baseInfo.getPicrooturl();
                    }
                    if (!TextUtils.isEmpty(baseInfo.getSignalrurl())) {
                        SignalR.BASE_SIGNALR_URL = baseInfo.getSignalrurl();
                    }
                    if (!TextUtils.isEmpty(baseInfo.getAppshareicon())) {
                        BaseApplication.appshareicon = baseInfo.getAppshareicon();
                    }
                    if (!TextUtils.isEmpty(baseInfo.getAppsharetitle())) {
                        BaseApplication.appsharetitle = baseInfo.getAppsharetitle();
                    }
                    if (!TextUtils.isEmpty(baseInfo.getAppsharecontent())) {
                        BaseApplication.appsharecontent = baseInfo.getAppsharecontent();
                    }
                    // Opening the page here completes the agreement tap that started the fetch,
                    // and caching the URL lets later taps skip the request.
                    if (!TextUtils.isEmpty(baseInfo.getCnpcuserlicense())) {
                        BaseApplication.cnpcUserLicense = baseInfo.getCnpcuserlicense();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", BaseApplication.cnpcUserLicense);
                        ARouterUtil.jumpTo("/main/WebViewActivity", bundle);
                    }
                }
            }

            @Override
            protected void onError(String code, String msg) {
                // Failures go to the default handler. cnpcUserLicense stays empty, so the next
                // agreement tap retries the fetch.
                super.onError(code, msg);

            }
        });
    }
}
