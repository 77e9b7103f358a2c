/*
 * Security hub with rows for real-name/identity verification, payment and login passwords, and the
 * phone number. Most of its state comes from SharedPreferences flags rather than the network:
 * onStart and setViewStatus reread those flags each time the page becomes visible. They update the
 * row labels, icons and red reminder dots, so changes made on the screens opened from here show up
 * on return. The password and phone rows also read flags at click time to pick which screen to
 * open. The verification row is the only one that calls the server. It turns the returned status
 * into a stored identity code, updates the icon, then routes on that stored code.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.AuthenticationInfo;
import com.obbeza.m_main.network.HttpManager;

/**
 * 安全中心页面
 */
@Route(path = "/main/SafeCenterActivity")
public class SafeCenterActivity extends TitleActivity {

    private LinearLayout    layout_auth;
    private LinearLayout    layout_setting_pay;
    private LinearLayout    layout_setting_pwd;
    private LinearLayout    layout_setting_phone;

    private ImageView       iv_identity_type;
    private ImageView point_auth;
    private ImageView       point_setting_pay;
    private ImageView       point_setting_pwd;
    private ImageView       point_setting_phone;

    /**
     * Snapshot of the safe-phone reminder flag taken in initView. It is not updated when the flag
     * is cleared, so a later tap writes false again, which changes nothing.
     */
    private boolean isPointPhoneShow;
    private LinearLayout llSetPwdPay;
    private TextView tvSetPwdPay;
    private ImageView pointSetPwdPay;
    private LinearLayout llSetPwdLogin;
    private TextView tvSetPwdLogin;
    private ImageView pointSetPwdLogin;
    /**
     * Cached by the click listeners and setViewStatus, though each of them rereads the preference
     * first, so the stored value is the one that counts.
     */
    private boolean isSetPayPwd;
    private boolean isSetLoginPwd;

    @Override
    protected int setContentId() {
        return R.layout.activity_safe_center;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("安全中心");
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        layout_auth = bind(R.id.layout_auth);
        layout_setting_pay = bind(R.id.layout_setting_pay);
        layout_setting_pwd = bind(R.id.layout_setting_pwd);
        layout_setting_phone = bind(R.id.layout_setting_phone);
        iv_identity_type = bind(R.id.tv_identity_type);
        point_auth = bind(R.id.point_auth);
        point_setting_pay = bind(R.id.point_setting_pay);
        point_setting_pwd = bind(R.id.point_setting_pwd);
        point_setting_phone = bind(R.id.point_setting_phone);
        llSetPwdPay = bind(R.id.ll_set_pwd_pay);
        tvSetPwdPay = bind(R.id.tv_set_pwd_pay);
        pointSetPwdPay = bind(R.id.point_set_pwd_pay);
        llSetPwdLogin = bind(R.id.ll_set_pwd_login);
        tvSetPwdLogin = bind(R.id.tv_set_pwd_login);
        pointSetPwdLogin = bind(R.id.point_set_pwd_login);

        llSetPwdPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than from the cached field, so a password set on
                // another screen takes effect without waiting for onStart.
                isSetPayPwd = SharedPreferencesUtils.getBoolean(BaseApplication.SP_isSetPayPwd,false);
                if(isSetPayPwd){
                    ARouterUtil.jumpTo("/main/PasswordResetActivity");
                }else {
                    ARouterUtil.jumpTo("/main/PasswordVerCodeActivity");
                }
            }
        });
        llSetPwdLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored login password opens the screen that asks about remembering the login
                // password; no password opens the screen that sets one.
                isSetLoginPwd = SharedPreferencesUtils.getBoolean(BaseApplication.SP_memberhaspassword,false);
                if(isSetLoginPwd){
                    ARouterUtil.jumpTo("/main/ChoiceIsRememberLoginPwdActivity");
                }else {
                    ARouterUtil.jumpTo("/main/AlterLoginPwdActivity");
                }
            }
        });
        // Defaults to true, so the phone reminder dot shows until the row is tapped once.
        isPointPhoneShow = SharedPreferencesUtils.getBoolean(BaseApplication.SP_point_safe_phone,true);
        point_setting_phone.setVisibility(isPointPhoneShow ? View.VISIBLE : View.GONE);


        layout_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //实名认证
                getRealnameAuthentication();
            }
        });
        layout_setting_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterUtil.jumpTo("/main/PaySettingActivity");
            }
        });
        layout_setting_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterUtil.jumpTo("/main/PwdSettingActivity");
            }
        });
        layout_setting_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //安全手机
                if (isPointPhoneShow){
                    // Clears the reminder for good: later visits read false in initView and keep
                    // the dot hidden.
                    SharedPreferencesUtils.save(BaseApplication.SP_point_safe_phone,false);
                    point_setting_phone.setVisibility(View.GONE);
                }

                // The single-argument getBoolean leaves the default to SharedPreferencesUtils.
                // This flag alone picks between the two phone-change screens.
                boolean pointAuth = SharedPreferencesUtils.getBoolean(BaseApplication.SP_point_auth);
                if (!pointAuth) {//已认证
                    ARouterUtil.jumpTo("/main/ModifyMobileVerifiedActivity");
                } else {//未认证
                    ARouterUtil.jumpTo("/main/ModifyMobileNonVerifiedActivity");
                }
            }
        });
    }

    /**
     * 实名认证
     */
    private void getRealnameAuthentication() {
        // The result is handled in the subscriber below. If authenticationInfo is null nothing is
        // stored and no screen opens.
        showDialog("请稍等...");
        HttpManager.getRealnameAuthentication()
                .subscribe(new ResultDataSubscriber<AuthenticationInfo>(this) {
                    @Override
                    public void onSuccess(String msg
                            , AuthenticationInfo authenticationInfo) {
                        if (authenticationInfo != null) {
                            // Each server status string maps to a stored identity code and a
                            // matching icon: "0"→1, "1"→2, "2"→4, "3"→3. Only code 4 hides the
                            // reminder dot.
                            switch (authenticationInfo.getAuthenticationstatus()) {
                                case "0":
                                    SharedPreferencesUtils.save(BaseApplication.SP_identity_code, 1);
                                    //未提交
                                    iv_identity_type.setImageResource(R.mipmap.ic_auth_1);
                                    if (point_auth != null)
                                        point_auth.setVisibility(View.VISIBLE);
                                    break;

                                case "1":
                                    SharedPreferencesUtils.save(BaseApplication.SP_identity_code, 2);
                                    //审核中
                                    iv_identity_type.setImageResource(R.mipmap.ic_auth_2);
                                    if (point_auth != null)
                                        point_auth.setVisibility(View.VISIBLE);
                                    break;

                                case "2":
                                    SharedPreferencesUtils.save(BaseApplication.SP_identity_code, 4);
                                    iv_identity_type.setImageResource(R.mipmap.ic_auth_4);
                                    if (point_auth != null)
                                        point_auth.setVisibility(View.GONE);
                                    break;

                                case "3":
                                    SharedPreferencesUtils.save(BaseApplication.SP_identity_code, 3);
                                    iv_identity_type.setImageResource(R.mipmap.ic_auth_3);
                                    if (point_auth != null)
                                        point_auth.setVisibility(View.VISIBLE);
                                    break;

                                // An unknown status changes neither the stored code nor the icon,
                                // so the navigation below uses whatever code was saved before.
                                default:
                                    break;
                            }

                            // Routing reads the code back from storage instead of using the case
                            // above. For example, status "0" saves 1 and opens the real-name
                            // screen, while status "2" saves 4 and opens the identity screen.
                            int identityCode = SharedPreferencesUtils.getInt(BaseApplication.SP_identity_code);
                            if (identityCode == 1) {
                                //实名认证
                                ARouterUtil.jumpTo("/main/RealNameAuthenticationActivity");
                            } else {
                                //身份认证
                                ARouterUtil.jumpTo("/main/IdentityAuthenticationActivity");
                            }
                        }
                    }
                });
    }

    @Override
    protected void onStart() {
        // onStart runs each time the page becomes visible, including on return from the password
        // and verification screens. Rereading every flag here is what refreshes the rows.
        super.onStart();
        setViewStatus();
        //支付密码
        if (layout_setting_pay != null) {
            boolean isSetPayPwd = SharedPreferencesUtils.getBoolean(BaseApplication.SP_isSetPayPwd, false);
            // The payment-settings dot stays visible until a payment password is stored.
            point_setting_pay.setVisibility(isSetPayPwd ? View.GONE : View.VISIBLE);
        }

        //密码设置
        if (layout_setting_pwd != null) {
            boolean isSetPayPwd = SharedPreferencesUtils.getBoolean(BaseApplication.SP_isSetPayPwd, false);
            boolean isSetLoginPwd = SharedPreferencesUtils.getBoolean(BaseApplication.SP_memberhaspassword, false);
            // The password-settings dot hides only when both the payment and login passwords are
            // set. With just one of them set it stays visible.
            point_setting_pwd.setVisibility(isSetPayPwd && isSetLoginPwd ? View.GONE : View.VISIBLE);
        }

        if (iv_identity_type != null) {
            // Shows the last stored verification state without a network call, using the same
            // code-to-icon mapping as the server handler. An unset or unknown code leaves the
            // layout's icon and dot as they are.
            int identityCode = SharedPreferencesUtils.getInt(BaseApplication.SP_identity_code);
            switch (identityCode) {
                case 1:
                    //实名认证
                    iv_identity_type.setImageResource(R.mipmap.ic_auth_1);
                    if (point_auth != null) point_auth.setVisibility(View.VISIBLE);
                    break;

                case 2:
                    //身份认证
                    iv_identity_type.setImageResource(R.mipmap.ic_auth_2);
                    if (point_auth != null) point_auth.setVisibility(View.VISIBLE);
                    break;

                case 3:
                    //身份认证
                    iv_identity_type.setImageResource(R.mipmap.ic_auth_3);
                    if (point_auth != null) point_auth.setVisibility(View.VISIBLE);
                    break;

                case 4:
                    //身份认证
                    iv_identity_type.setImageResource(R.mipmap.ic_auth_4);
                    if (point_auth != null) point_auth.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Sets the label, left icon and reminder dot of the two password rows from the stored flags.
     * Each row shows "modify" wording with no dot once its password exists, and "set" wording with
     * a dot otherwise.
     */
    private void setViewStatus() {
        if (tvSetPwdPay != null) {
            isSetPayPwd = SharedPreferencesUtils.getBoolean(BaseApplication.SP_isSetPayPwd, false);
            if(isSetPayPwd){
                tvSetPwdPay.setText("修改支付密码");
                tvSetPwdPay.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_modify_pwd_pay,0,0,0);
                if (pointSetPwdPay != null) pointSetPwdPay.setVisibility(View.GONE);
            }else {
                tvSetPwdPay.setText("设置支付密码");
                tvSetPwdPay.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_set_pwd_pay,0,0,0);
                if (pointSetPwdPay != null) pointSetPwdPay.setVisibility(View.VISIBLE);
            }
        }
        if(llSetPwdLogin!=null){
            // Refreshes the cached field that the login-password click listener also writes.
            isSetLoginPwd = SharedPreferencesUtils.getBoolean(BaseApplication.SP_memberhaspassword,false);
            if(isSetLoginPwd){
                tvSetPwdLogin.setText("修改登录密码");
                tvSetPwdLogin.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_modify_pwd_login,0,0,0);
                if (pointSetPwdLogin != null) pointSetPwdLogin.setVisibility(View.GONE);
            }else {
                tvSetPwdLogin.setText("设置登录密码");
                tvSetPwdLogin.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_set_pwd_login,0,0,0);
                if (pointSetPwdLogin != null) pointSetPwdLogin.setVisibility(View.VISIBLE);

            }
        }
    }
}
