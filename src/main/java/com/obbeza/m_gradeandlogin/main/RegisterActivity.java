/*
 * Runs a three-step sign-up screen with a countdown on the SMS code button. Step 1 sends the phone
 * number and SMS code to the server through checkverifycode. Step 2 checks the password pair on
 * the device. Step 3 shows the agreement and the final register button. The final button goes
 * through doLogin, which registers the device once if needed, then through doRigester, which
 * creates the account, stores the session in shared preferences and opens the success screen with
 * request code 5. onActivityResult then closes this screen. The fields step and mobileverifyid are
 * shared between the click handlers and the network callbacks and control which step may run.
 */
package com.obbeza.m_gradeandlogin.main;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.impl.AddChangeImpl;
import com.obbeza.base_common.myinterface.PermissionListener;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.network.json.ResultData;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.DensityUtil;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.base_common.utils.StringUtils;
import com.obbeza.base_common.utils.Utils;
import com.obbeza.m_gradeandlogin.R;
import com.obbeza.m_gradeandlogin.bean.LoginInfo;
import com.obbeza.m_gradeandlogin.bean.SignKeyInfo;
import com.obbeza.m_gradeandlogin.bean.VerfyCodeInfo;
import com.obbeza.m_gradeandlogin.network.HttpManager;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.szeltec.app.ykt.util.AesUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.Locale;
import java.util.UUID;

import rx.Subscriber;

/**
 * 功能描述： 注册
 */
@Route(path = "/gradeandlogin/RegisterActivity")
public class RegisterActivity extends TitleActivity {
    /**
     * Button that requests the SMS code. The countdown timer disables it and changes its label
     * until the timer finishes.
     */
    private TextView tv_getVerCode;
    private Button bt_nowtoregister;
    private EditText et_phone;
    private EditText et_verCode, et_recommender;
    private TextView tv_notice, textView;
    /**
     * Set to true when the countdown starts and back to false in the timer's onFinish.
     */
    private boolean isTimerStart = false;
    /**
     * Verification key returned by the server once an SMS is sent. It stays null until
     * getPhoneCode succeeds. Step 1 and doLogin both refuse to continue while it is empty. It is
     * sent with the typed code to checkVerifyUnlogin and to register.
     */
    private String mobileverifyid = null;
    private EditText et_pwd, et_pwd_confirm;
    /**
     * Step indicator checkboxes. Each one is checked once its step has been reached.
     */
    private CheckBox tv_step1, tv_step2, tv_step3;
    private TextView tv_inputphone;
    private Button bt_next_step;
    private LinearLayout ly_step1, ly_step2, ly_step3;
    private LinearLayout ly_notice1;
    private EditText et_name;
    private EditText et_platenumber;
    /*********注册步骤*/
//    1输入手机号和验证码
//    2设置密码
//    3同意协议，注册
    private int step = 1;
    private TextView tv_serviceTel;
    /**
     * Read from the "fromwhere" extra, with 0 as the default. In onActivityResult, 1 opens the
     * main screen and any other value returns result 4 to the caller.
     */
    private int fromwhere = 0;

    /**
     * Layout that the base TitleActivity inflates for this screen.
     */
    @Override
    protected int setContentId() {
        return R.layout.activity_register;
    }

    /**
     * Binds all views, sizes the step indicators and installs every click handler. Step-by-step
     * state changes happen later, inside these listeners.
     */
    @Override
    protected void initView() {
        super.initView();
        setTitle("注册新用户");
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue2);
        setLeftButtonTextColor(R.color.themecolor);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        tv_getVerCode = bind(R.id.tv_getVerCode);
        bt_nowtoregister = bind(R.id.bt_nowtoregister);
        et_phone = bind(R.id.et_phone);
        et_verCode = bind(R.id.et_verCode);
        et_recommender = bind(R.id.et_recommender);
        tv_notice = bind(R.id.tv_notice);
        textView = bind(R.id.textView);
        et_pwd = bind(R.id.et_pwd);
        et_pwd_confirm = bind(R.id.et_pwd_confirm);
        tv_step1 = bind(R.id.tv_step1);
        tv_step2 = bind(R.id.tv_step2);
        tv_step3 = bind(R.id.tv_step3);
        tv_inputphone = bind(R.id.tv_inputphone);
        bt_next_step = bind(R.id.bt_next_step);
        ly_step1 = bind(R.id.ly_step1);
        ly_step2 = bind(R.id.ly_step2);
        ly_step3 = bind(R.id.ly_step3);

        ly_notice1 = bind(R.id.ly_notice1);
        et_name = bind(R.id.et_name);
        et_platenumber = bind(R.id.et_platenumber);

        // The views are not laid out yet, so they are measured with UNSPECIFIED specs to get their
        // natural widths.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        tv_inputphone.measure(w, h);
        int tv_inputphonewidth = tv_inputphone.getMeasuredWidth();
        tv_step1.measure(w, h);
        int tv_step1width = tv_step1.getMeasuredWidth();
        // The side margin is half the width difference. For example, a 300 px label and a 60 px
        // checkbox give a margin of (300 - 60) / 2 = 120 px, used on the left of the first
        // indicator and on the right of the third.
        int buttonwidth = (tv_inputphonewidth - tv_step1width) / 2;
        LinearLayout.LayoutParams mParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        //左边距和右边距一样
        mParams.setMargins(buttonwidth, 0, 0, 0);
        tv_step1.setLayoutParams(mParams);
        LinearLayout.LayoutParams mParams2 =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        //左边距和右边距一样
        mParams2.setMargins(0, 0, buttonwidth, 0);
        tv_step3.setLayoutParams(mParams2);

        // Underlines the agreement link text. Anti-aliasing keeps the underlined text smooth.
        tv_notice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_notice.getPaint().setAntiAlias(true);

        tv_serviceTel = bind(R.id.tv_serviceTel);
        tv_serviceTel.setText(String.format(Locale.getDefault(), "客服热线：%s", BaseApplication.servicephone));
        // Created once here and captured by the click listener below, so each tap reuses the same
        // instance.
        final RxPermissions rxPermissions = new RxPermissions(this);
        tv_serviceTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dial intent starts only in grant(), that is, after CALL_PHONE is allowed.
                // ACTION_DIAL opens the dialer with the hotline number filled in.
                Utils.getPermissions(rxPermissions, new PermissionListener() {
                    @Override
                    public void grant() {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + BaseApplication.servicephone);
                        intent.setData(data);
                        startActivity(intent);
                    }
                }, Manifest.permission.CALL_PHONE);
            }
        });

        // Opens the in-app web view through the router, passing the agreement URL and a page title
        // in the bundle.
        tv_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //前往协议界面
                Bundle mBundle = new Bundle();
                mBundle.putString("url", BaseApplication.userlicense);
                mBundle.putString("title", "用户协议");
                ARouterUtil.jumpTo("/main/WebViewActivity", mBundle);
            }
        });
        // Only trims the phone number here. getPhoneCode does the validation.
        tv_getVerCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et_phone.getText().toString().trim();
                getPhoneCode(phone);
            }
        });
        // The final button hands every field to doLogin. doLogin checks the step 1 and step 2
        // inputs again before anything is sent.
        bt_nowtoregister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et_phone.getText().toString().trim();
                String verCode = et_verCode.getText().toString().trim();
                String recommenderPhone = et_recommender.getText().toString().trim();
                String pwd = et_pwd.getText().toString().trim();
                String pwdconfirm = et_pwd_confirm.getText().toString().trim();
                String name = et_name.getText().toString().trim();
                String platenumber = et_platenumber.getText().toString().trim();
                doLogin(phone, verCode, recommenderPhone, pwd, pwdconfirm, name, platenumber);
            }
        });
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Acts as a clear button for the phone field. Index 2 of getCompoundDrawables is the
        // right-hand drawable. The listener always returns false, so the EditText still handles
        // focus and the cursor for the same touch.
        et_phone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Drawable drawable = et_phone.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (drawable == null)
                    return false;
                //如果不是抬起事件，不再处理
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // A tap counts as hitting the icon when x falls inside the icon plus the right
                // padding. For example, with width 600, padding 20 and a 40 px icon, any x above
                // 540 clears the text.
                if (event.getX() > et_phone.getWidth()
                        - et_phone.getPaddingRight()
                        - drawable.getIntrinsicWidth()) {
                    et_phone.setText("");
                }
                return false;
            }
        });

        // BaseApplication.lat and lng are sent later with the device registration in doLogin.
        if (BaseApplication.isOver) {

            BaseApplication.startLocation();
        }
        // Moves forward through steps 1 and 2. Step 1 moves forward only after the server accepts
        // the code, and step 2 moves forward as soon as the local checks pass.
        bt_next_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (step) {
                    case 1:
                        String phone = et_phone.getText().toString().trim();
                        String verCode = et_verCode.getText().toString().trim();
                        if (StringUtils.isPhoneNumberValid(phone)) {
                            // Rejects an empty code and any code whose length is not exactly 6
                            // characters.
                            if (!(TextUtils.isEmpty(verCode) || verCode.length() != 6)) {
                                // mobileverifyid is held only by this activity, so the code must
                                // have been requested from this screen before it can be checked.
                                if (TextUtils.isEmpty(mobileverifyid)) {
                                    showToast("请重新获取验证码");
                                } else {
                                    // This call does not change the step. The move to step 2
                                    // happens only in checkverifycode's success callback.
                                    checkverifycode(phone,verCode);
                                }
                            } else {
                                showToast("请输入6位数字验证码");
                            }
                        } else {
                            showToast("请输入正确的手机号码");
                        }
                        break;
                    case 2:
                        String password = et_pwd.getText().toString().trim();
                        String confirmpassword = et_pwd_confirm.getText().toString().trim();
                        if (StringUtils.isPwdValid(password)) {
                            if (password.equals(confirmpassword)) {
                                // Checked only after the format and the match checks pass.
                                if (StringUtils.isHavePhoneNum(password)){
                                    showToast("密码中不能包含手机号码");
                                }else {
                                    // Switches to step 3. The input groups are hidden, all three
                                    // indicators are checked, and the next button is replaced by
                                    // the register button and the agreement row.
                                    ly_step1.setVisibility(View.GONE);
                                    ly_step2.setVisibility(View.GONE);
                                    textView.setVisibility(View.GONE);
                                    ly_step3.setVisibility(View.VISIBLE);
                                    tv_step1.setChecked(true);
                                    tv_step2.setChecked(true);
                                    tv_step3.setChecked(true);
                                    bt_next_step.setVisibility(View.GONE);
                                    bt_nowtoregister.setVisibility(View.VISIBLE);
                                    ly_notice1.setVisibility(View.VISIBLE);
                                    step = 3;
                                }

                            } else {
                                showToast("两次输入的密码不一样");
                            }
                        } else {
                            showToast("密码格式不对");
                        }
                        break;
                }
            }
        });
        // A "phone" extra that is a valid number is filled into the recommender field and locks
        // it. Any other value leaves the field empty and editable.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            String tempPhone = mBundle.getString("phone");
            fromwhere = mBundle.getInt("fromwhere", 0);
            if (StringUtils.isPhoneNumberValid(tempPhone)) {
                et_recommender.setEnabled(false);
                et_recommender.setText(tempPhone);
            }
        }
        // Each password field gets its own AddChangeImpl watcher.
        et_pwd.addTextChangedListener(new AddChangeImpl(et_pwd));
        et_pwd_confirm.addTextChangedListener(new AddChangeImpl(et_pwd_confirm));
    }

    /**
     * Set in doLogin and read inside the device-registration callback, which passes it on to
     * doRigester.
     */
    private String appId;

    /**
     * Runs the checks in order and shows a toast for the first one that fails. If all pass, it
     * shows the progress dialog, registers the device when the stored flags say this has not been
     * done, and then calls doRigester.
     */
    private void doLogin(String phone, String verCode, String recommenderPhone, String password
            , String confirmpassword, final String name, String platenumber) {
        if (!StringUtils.isPhoneNumberValid(phone)) {
            showToast("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(verCode) || verCode.length() != 6) {
            showToast("请输入6位数字验证码");
        } else if (TextUtils.isEmpty(mobileverifyid)) {
            showToast("请重新获取验证码");
        } else if (!StringUtils.isPwdValid(password)) {
            showToast("密码格式不对");
        } else if (!password.equals(confirmpassword)) {
            showToast("两次输入的密码不一样");
        } else if (TextUtils.isEmpty(name)) {
            showToast("请输入您的姓名");
        } else if (!TextUtils.isEmpty(recommenderPhone) && !StringUtils.isPhoneNumberValid(recommenderPhone)) {
            showToast("请输入正确的推荐手机号码");
        } else {
            showDialog("注册中...");
            // Prefers the push ID saved earlier. If none is saved, it asks the JPush SDK for the
            // current registration ID.
            String savedJpushId = SharedPreferencesUtils.getString("jpushid");
            if (TextUtils.isEmpty(savedJpushId)) {
                //极光推送设备
                savedJpushId = JPushInterface.getRegistrationID(this);
            }
            final String jpushId = savedJpushId;
            // The app ID is generated once and persisted, so later runs send the same value.
            appId = SharedPreferencesUtils.getString("appid");
            if (TextUtils.isEmpty(appId)) {
                appId = DensityUtil.getUUID();
                SharedPreferencesUtils.save("appid", appId);
            }
            // Both flags start as false. The device call is skipped only when both are true, which
            // happens after a "100" response. A "120" response sets the push-ID flag to false, so
            // the next attempt calls registerappdevice again.
            boolean registerAppId = SharedPreferencesUtils.getBoolean("register_appid", false);
            boolean registerJpushId = SharedPreferencesUtils.getBoolean("register_jpushid", false);
            String appversion = DensityUtil.getAppVersion(this);
            String mSystemVersion = DensityUtil.getSystemVersion();
            String mDeviceName = DensityUtil.getDeviceName();
            if (!registerAppId || !registerJpushId) {
                HttpManager.registerappdevice(
                        appId,
                        jpushId,
                        appversion,
                        mDeviceName,
                        BaseApplication.lat,
                        BaseApplication.lng,
                        mSystemVersion,
                        BaseApplication.platform)
                        .subscribe(new Subscriber<ResultData<SignKeyInfo>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A network failure dismisses the dialog and resets the screen to
                                // step 1, so the user must verify the code again. mobileverifyid
                                // is kept.
                                dismissDialog();
                                showToast("注册失败");
                                ly_step1.setVisibility(View.VISIBLE);
                                ly_step2.setVisibility(View.GONE);
                                textView.setVisibility(View.GONE);
                                ly_step3.setVisibility(View.GONE);
                                tv_step1.setChecked(true);
                                tv_step2.setChecked(false);
                                tv_step3.setChecked(false);
                                step = 1;
                                bt_next_step.setVisibility(View.VISIBLE);
                                bt_nowtoregister.setVisibility(View.GONE);
                                ly_notice1.setVisibility(View.GONE);
                            }

                            @Override
                            public void onNext(ResultData<SignKeyInfo> resultData) {
                                if (resultData != null) {
                                    // Both "100" and "120" store the decoded sign key when one is
                                    // present and then continue to doRigester. "100" also saves
                                    // the push ID and sets both flags to true. "120" sets only the
                                    // app-ID flag to true. Any other code stops with a failure
                                    // toast.
                                    if (resultData.getResult_code().equals("100")) {
                                        SharedPreferencesUtils.save("jpushid", jpushId);
                                        SharedPreferencesUtils.save("register_appid", true);
                                        SharedPreferencesUtils.save("register_jpushid", true);
                                        if (resultData.getData() != null) {
                                            if (resultData.getData().getDevicesignkey() != null) {
                                                SharedPreferencesUtils.save("signkey", AesUtils.ees3DecodeECB(resultData.getData().getDevicesignkey()));
                                            }
                                        }
                                        doRigester(appId, phone, verCode,
                                                recommenderPhone, password, confirmpassword, name, platenumber);
                                    } else if (resultData.getResult_code().equals("120")) {
                                        SharedPreferencesUtils.save("register_appid", true);
                                        SharedPreferencesUtils.save("register_jpushid", false);
                                        if (resultData.getData() != null) {
                                            if (resultData.getData().getDevicesignkey() != null) {
                                                SharedPreferencesUtils.save("signkey", AesUtils.ees3DecodeECB(resultData.getData().getDevicesignkey()));
                                            }
                                        }
                                        doRigester(appId, phone, verCode,
                                                recommenderPhone, password, confirmpassword, name, platenumber);
                                    } else {
                                        dismissDialog();
                                        showToast("注册失败");
                                    }
                                }
                            }
                        });
            } else {
                doRigester(appId, phone, verCode,
                        recommenderPhone, password, confirmpassword, name, platenumber);
            }
        }
    }

    /**
     * Sends the register request with the stored mobileverifyid. On success it saves the member
     * session fields and flags to shared preferences, then opens the success screen with request
     * code 5. It reads appId from preferences and creates a random UUID if none is stored.
     */
    private void doRigester(String uuid, final String phone, String verCode,
                            String recommenderPhone, String password, String confirmpassword, final String name,
                            String platenumber) {
        String appId = SharedPreferencesUtils.getString("appid");
        if (TextUtils.isEmpty(appId)) {
            appId = UUID.randomUUID().toString();
            SharedPreferencesUtils.save("appid", appId);
        }
        HttpManager.register(mobileverifyid, phone, verCode,
                appId, BaseApplication.platform, recommenderPhone, password, confirmpassword, name, platenumber)
                .subscribe(new ResultDataSubscriber<LoginInfo>(this) {
                    @Override
                    public void onSuccess(String msg, LoginInfo loginInfo) {
                        SharedPreferencesUtils.save(BaseApplication.SP_memberid, loginInfo.getMemberid());
                        SharedPreferencesUtils.save(BaseApplication.SP_usertoken, loginInfo.getMembertoken());
                        SharedPreferencesUtils.save(BaseApplication.SP_headimage, loginInfo.getAvatarurl());
                        SharedPreferencesUtils.save(BaseApplication.SP_nickname, loginInfo.getNickname());
                        SharedPreferencesUtils.save(BaseApplication.SP_phone, phone);
                        // When the new member matches the last member that logged in, that
                        // member's saved reminder flags are restored, each defaulting to true.
                        String lastmemberid = SharedPreferencesUtils.getString(BaseApplication.SP_lastmemberid);
                        if (loginInfo.getMemberid().equals(lastmemberid)) {
                            boolean point_headImage_last = SharedPreferencesUtils.getBoolean(BaseApplication.SP_point_headImage_last, true);
                            boolean point_safe_phone_last = SharedPreferencesUtils.getBoolean(BaseApplication.SP_point_safe_phone_last, true);
                            boolean point_auth_last = SharedPreferencesUtils.getBoolean(BaseApplication.SP_point_auth_last, true);
                            SharedPreferencesUtils.save(BaseApplication.SP_point_headImage, point_headImage_last);
                            SharedPreferencesUtils.save(BaseApplication.SP_point_safe_phone, point_safe_phone_last);
                            SharedPreferencesUtils.save(BaseApplication.SP_point_auth, point_auth_last);
                        }
                        // Overwrites the auth reminder flag restored above. A value of "1" clears
                        // the reminder, and any other value, including null, sets it.
                        if ("1".equals(loginInfo.getIsauthentication())) {
                            //已经实名认证
                            SharedPreferencesUtils.save(BaseApplication.SP_point_auth, false);
                        } else {
                            SharedPreferencesUtils.save(BaseApplication.SP_point_auth, true);
                        }
                        if ("1".equals(loginInfo.getIssetpaypwd())) {
                            SharedPreferencesUtils.save(BaseApplication.SP_isSetPayPwd, true);
                        } else {
                            SharedPreferencesUtils.save(BaseApplication.SP_isSetPayPwd, false);
                        }
                        if ("1".equals(loginInfo.getMemberhaspassword())) {
                            SharedPreferencesUtils.save(BaseApplication.SP_memberhaspassword, true);
                        } else {
                            SharedPreferencesUtils.save(BaseApplication.SP_memberhaspassword, false);
                        }
                        // A sign key in the login response replaces any key saved during device
                        // registration.
                        if (!TextUtils.isEmpty(loginInfo.getDevicesignkey())) {
                            SharedPreferencesUtils.save("signkey", AesUtils.ees3DecodeECB(loginInfo.getDevicesignkey()));
                        }
                        // Request code 5 is the value onActivityResult looks for.
                        ARouterUtil.jumpTo("/gradeandlogin/RegsterSuccessActivity", RegisterActivity.this, 5);
                    }

                    @Override
                    protected void onError(String code, String msg) {
                        super.onError(code, msg);
                        showToast(msg);
                    }
                });
    }

    /**
     * Checks the phone number format locally, then asks the server to send an SMS. On success it
     * stores the verify key and starts the 60-second lockout.
     */
    private void getPhoneCode(String phone) {
        if (!StringUtils.isPhoneNumberValid(phone)) {
            showToast("请输入正确的手机号码");
        } else {
            showDialog();
            HttpManager.getVerfyCodeOfRegister(phone)
                    .subscribe(new ResultDataSubscriber<VerfyCodeInfo>(this) {


                        @Override
                        public void onSuccess(String msg, VerfyCodeInfo s) {
                            // Later steps depend on this key. Requesting the code again replaces
                            // it with the newest key.
                            mobileverifyid = s.getVerifykey();
                            showToast("短信已发,请注意验收");
                            // The button is disabled here and enabled again only in the timer's
                            // onFinish.
                            timer.start();
                            isTimerStart = true;
                            tv_getVerCode.setEnabled(false);
                        }
                    });
        }
    }

    /**
     * Sends the phone number, the constant "2", the stored verify key and the typed code. Only a
     * successful response moves the screen to step 2 and shows the password fields.
     */
    private void checkverifycode(String mobile, String verCode) {
        showDialog("验证中...");
        HttpManager.checkVerifyUnlogin(mobile,"2",mobileverifyid,verCode)
                .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                    @Override
                    public void onSuccess(String msg, JsonObject jsonObject) {

                        tv_step1.setChecked(true);
                        tv_step2.setChecked(true);
                        tv_step3.setChecked(false);
                        ly_step1.setVisibility(View.GONE);
                        ly_step2.setVisibility(View.VISIBLE);
                        ly_step3.setVisibility(View.GONE);
                        textView.setVisibility(View.VISIBLE);
                        step = 2;
                    }
                });

    }

    /**
     * Handles the return from the success screen, started with request code 5 and answering with
     * result 6. Any other combination is only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("register-requestCode" + requestCode);
        Logger.e("register-resultCode" + resultCode);
        if (requestCode == 5 && resultCode == 6) {
            //从注册成功界面返回
            if (fromwhere == 1) {
                ARouterUtil.jumpTo("/main/MainActivity");
                finish();
            } else {
                // Hands result 4 back to the screen that opened this one, then closes.
                setResult(4);
                finish();
            }
        }
    }

    /**
     * Cancels the countdown so onFinish cannot update views after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    /**
     * A 60-second countdown with one-second ticks. The label shows whole seconds left. A tick with
     * 45,800 ms remaining shows 45 because integer division truncates.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // isDestroy comes from the base class. It stops tick updates once the screen is torn
            // down.
            if (!isDestroy) {
                tv_getVerCode.setText(String.format("重新获取(%d秒)", millisUntilFinished / 1000));
            }
        }


        @Override
        public void onFinish() {

            // Restores the label and enables the button, so a new code can be requested.
            tv_getVerCode.setText("获取验证码");
            isTimerStart = false;
            tv_getVerCode.setEnabled(true);

        }
    };
}
