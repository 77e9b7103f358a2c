/*
 * Shows the login screen, which signs a user in by phone number plus either a six-digit SMS code
 * or a password, chosen through a radio group that sets loginmethod. Pressing login checks the
 * input and makes sure a device id is stored under "appid". It then registers the device with the
 * server unless both registration flags are already saved, and calls gotoLogin, which stores the
 * returned member data in shared preferences and opens the next screen. Requesting a code stores
 * the server's verify key in mobileverifyid, which every later login request sends, and starts a
 * 60-second countdown that keeps the button disabled. The screen also offers a dial action, links
 * to registration and password reset, and asks to uninstall one older package if it is installed.
 */
package com.obbeza.m_gradeandlogin.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.base.BaseActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.myinterface.PermissionListener;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.network.json.ResultData;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.DensityUtil;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.base_common.utils.StringUtils;
import com.obbeza.base_common.utils.ToastUtils;
import com.obbeza.base_common.utils.Utils;
import com.obbeza.m_gradeandlogin.R;
import com.obbeza.m_gradeandlogin.bean.LoginInfo;
import com.obbeza.m_gradeandlogin.bean.SignKeyInfo;
import com.obbeza.m_gradeandlogin.bean.VerfyCodeInfo;
import com.obbeza.m_gradeandlogin.network.HttpManager;
import com.orhanobut.logger.Logger;
import com.szeltec.app.ykt.util.AesUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

import rx.Subscriber;

/**
 * 登陆界面
 */
@Route(path = "/gradeandlogin/UserLoginActivity")
public class UserLoginActivity extends BaseActivity {

    /**
     * 0 means the password field masks its text and 1 means it shows it. It starts at 0 as the int
     * default, and only the eye icon's click handler changes it.
     */
    private int state; // 标识输入框密文明文状态（显示还是隐藏）

    /**
     * Device id that the two login methods read from, or write to, the "appid" preference. The
     * registration callbacks pass this field on to gotoLogin.
     */
    private String appId;

    private TextView tv_getVerCode;
    private TextView bt_login;
    private EditText et_phone;
    private EditText et_verCode;
    private TextView tv_call_phone;
    private TextView tv_gotorigester;

    /**
     * True from a successful code request until the countdown's onFinish runs.
     */
    private boolean isTimerStart = false;
    /**
     * Verify key from the last successful code request. It stays empty until a request succeeds,
     * and gotoLogin sends it with both login methods, password login included.
     */
    private String mobileverifyid = "";

    private RadioGroup rg_loginstyle;
    private LinearLayout ly_vercode;
    private ImageView iv_codeline;
    private EditText et_pwd;
    private LinearLayout llPwd;
    private ImageView ivEye;
    private ImageView iv_removeinput;
    private ImageView iv_pwdline;
    private TextView tv_gotoforgetpwd; // 忘记密码

    /**
     * Any non-empty value makes a successful login open the web view with url and isTitleHidden
     * instead of the main screen.
     */
    private String from; // 区分是否从网页过来

    private String url;

    private boolean isTitleHidden;
    /**
     * Starts as password login. The radio group handler switches it, and gotoLogin sends it to the
     * server as a string such as "0" or "1".
     */
    private int loginmethod = 1; // 快捷登陆为0，密码登陆为1

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);

        // Missing extras leave from and url null and isTitleHidden false. None of them is read
        // until a login succeeds.
        from = getIntent().getStringExtra("from");

        url = getIntent().getStringExtra("url");

        isTitleHidden = getIntent().getBooleanExtra("isTitleHidden", false);

        tv_getVerCode = (TextView) findViewById(R.id.tv_getVerCode);
        bt_login = (TextView) findViewById(R.id.bt_login);
        tv_call_phone = (TextView) findViewById(R.id.tv_call_phone); // 拨打电话
        tv_gotorigester = (TextView) findViewById(R.id.tv_gotorigester); // 去注册

        et_phone = (EditText) findViewById(R.id.et_phone);
        et_verCode = (EditText) findViewById(R.id.et_verCode);

        rg_loginstyle = (RadioGroup) bind(R.id.rg_loginstyle);
        ly_vercode = (LinearLayout) bind(R.id.ly_vercode);
        iv_codeline = (ImageView) bind(R.id.iv_codeline);
        et_pwd = (EditText) bind(R.id.et_pwd);
        llPwd = (LinearLayout) bind(R.id.ll_pwd);
        ivEye = (ImageView) bind(R.id.iv_eye);
        iv_removeinput = (ImageView) bind(R.id.iv_removeinput);
        // Each click toggles between masked and plain text and swaps the eye icon to match,
        // keeping state and the icon in step.
        ivEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == 0) {
                    state = 1;
                    ivEye.setImageResource(R.mipmap.eye_open);
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    state = 0;
                    et_pwd.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    ivEye.setImageResource(R.mipmap.eye_close);
                }
                // 切换后将EditText光标置于末尾
                CharSequence charSequence = et_pwd.getText();
                // The length is read after the swap, so the cursor lands after the last character
                // whatever the field holds.
                et_pwd.setSelection(charSequence.length());
            }
        });

        iv_pwdline = (ImageView) bind(R.id.iv_pwdline);
        tv_gotoforgetpwd = (TextView) bind(R.id.tv_gotoforgetpwd);

        // The hotline number comes from the static BaseApplication.servicephone, the same value
        // the dial intent uses below.
        tv_call_phone.setText(String.format(Locale.getDefault(), "客服热线：%s", BaseApplication.servicephone));

        // 拨打电话
        final RxPermissions rxPermissions = new RxPermissions(this);
        tv_call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialer opens only from the grant callback, that is, after the CALL_PHONE
                // permission request succeeds. ACTION_DIAL only fills in the number and leaves
                // placing the call to the user.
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

        // 获取验证码
        tv_getVerCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so stray spaces do not fail the phone-number check in getPhoneCode.
                String phoneNum = et_phone.getText().toString().trim();
                getPhoneCode(phoneNum);
            }
        });

        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et_phone.getText().toString().trim();
                String verCode = et_verCode.getText().toString().trim();
                String pwd = et_pwd.getText().toString().trim();

                // All three fields are read on every press, but only the ones for the current
                // method are passed on. Any value other than 0 or 1 does nothing.
                switch (loginmethod) {
                    case 0:
                        doLoginWithCode(phone, verCode);
                        break;
                    case 1:
                        doLoginWithPwd(phone, pwd);
                        break;
                    default:
                        break;
                }
            }
        });

        /**
         * 跳转到注册界面
         */
        tv_gotorigester.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 3 is matched in onActivityResult, where result code 4 sends the
                // user straight to the main screen.
                ARouterUtil.jumpTo("/gradeandlogin/RegisterActivity",
                        UserLoginActivity.this, 3);
            }
        });

        // 清空输入框内容
        iv_removeinput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_phone.setText("");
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
                // The clear icon is made INVISIBLE rather than GONE, so it keeps its space and the
                // phone row does not shift as text comes and goes.
                if (TextUtils.isEmpty(s.toString())) {
                    iv_removeinput.setVisibility(View.INVISIBLE);
                } else {
                    iv_removeinput.setVisibility(View.VISIBLE);
                }
            }
        });

        rg_loginstyle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Quick login shows the code row and hides the password row and the
                // forgot-password link. The password branch does the reverse, and each branch sets
                // loginmethod to match what is shown.
                if (checkedId == R.id.rb_fastlogin) {    //快捷登陆
                    ly_vercode.setVisibility(View.VISIBLE);
                    iv_codeline.setVisibility(View.VISIBLE);

                    llPwd.setVisibility(View.GONE);
                    iv_pwdline.setVisibility(View.GONE);
                    tv_gotoforgetpwd.setVisibility(View.GONE);
                    loginmethod = 0;
                }
                if (checkedId == R.id.rb_pwdlogin) {   //密码登陆
                    ly_vercode.setVisibility(View.GONE);
                    iv_codeline.setVisibility(View.GONE);

                    llPwd.setVisibility(View.VISIBLE);
                    iv_pwdline.setVisibility(View.VISIBLE);
                    tv_gotoforgetpwd.setVisibility(View.VISIBLE);
                    loginmethod = 1;
                }
            }
        });

        tv_gotoforgetpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 combined with RESULT_OK shows a toast in onActivityResult.
                ARouterUtil.jumpTo("/gradeandlogin/ForgetPwdActivity",
                        UserLoginActivity.this, 1);
            }
        });

        // 需要时重新开启定位
        if (BaseApplication.isOver)
            BaseApplication.startLocation();

        // 删除信点绿旧包名的应用
        checkOldPackage();
    }


    /**
     * 删除信点绿旧包名的应用
     */
    private void checkOldPackage() {
        // Runs on every onCreate. When the app's own package differs from this name and a package
        // with this name is installed, it opens the system uninstall dialog for it, which the user
        // can still cancel.
        final String oldPackageName = "com.obbeza.myapp";

        if (!oldPackageName.equals(mContext.getPackageName())) {
            if (isAvilible(oldPackageName)) {    //检查是否安装信点绿
                Intent uninstall_intent = new Intent();
                uninstall_intent.setAction(Intent.ACTION_DELETE);
                uninstall_intent.setData(Uri.parse("package:" + oldPackageName));
                startActivity(uninstall_intent);
            }
        }
    }

    /**
     * Scans every installed package (flags 0) and compares names ignoring case. Returns false if
     * none match, including when the list is empty.
     */
    private boolean isAvilible(String packagename) {
        final PackageManager packageManager = getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(packagename))
                return true;
        }
        return false;
    }


    /**
     * 6位验证码登陆
     *
     * @param phone
     * @param verCode
     */
    private void doLoginWithCode(final String phone, final String verCode) {
        // The checks run in order and stop at the first failure, so an invalid phone is reported
        // before a bad code. No dialog is shown until both checks pass.
        if (!StringUtils.isPhoneNumberValid(phone)) {
            showToast("请输入正确的手机号码");
            return;
        }

        // Only the length is checked here, so a six-character code that is not all digits still
        // reaches the server.
        if (TextUtils.isEmpty(verCode) || verCode.length() != 6) {
            showToast("请输入6位数字验证码");
            return;
        }

        showDialog("登录中...");

        // A saved push id is used first. Otherwise the JPush registration id is fetched now, and
        // it is only saved after the server answers with "100".
        String storedJpushId = SharedPreferencesUtils.getString("jpushid");
        if (TextUtils.isEmpty(storedJpushId)) {
            storedJpushId = JPushInterface.getRegistrationID(this);
        }
        final String jpushId = storedJpushId;

        // A missing device id is generated once and saved, so later logins reuse the same value.
        appId = SharedPreferencesUtils.getString("appid");
        if (TextUtils.isEmpty(appId)) {
            appId = DensityUtil.getUUID();
            SharedPreferencesUtils.save("appid", appId);
        }

        boolean b_register_appid = SharedPreferencesUtils.getBoolean("register_appid", false);
        boolean b_register_jpushid = SharedPreferencesUtils.getBoolean("register_jpushid", false);

        final String appversion = DensityUtil.getAppVersion(this);
        final String mSystemVersion = DensityUtil.getSystemVersion();

        // When both flags are true, registration is skipped and login starts at once, with an
        // empty password argument.
        if (b_register_appid && b_register_jpushid) {
            gotoLogin(appId, phone, verCode, appversion, mSystemVersion, "");
        } else {
            String mDeviceName = DensityUtil.getDeviceName();
            // The location values come from BaseApplication's static fields and are read at the
            // moment of the call.
            HttpManager.registerappdevice(appId, jpushId, appversion, mDeviceName, BaseApplication.lat, BaseApplication.lng, mSystemVersion, BaseApplication.platform).subscribe(new Subscriber<ResultData<SignKeyInfo>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    dismissDialog();
                    showToast("登陆失败");
                }

                @Override
                public void onNext(ResultData<SignKeyInfo> resultData) {
                    if (resultData != null) {
                        // Result code "100" marks both ids as registered and saves the push id.
                        // "120" marks only the app id as registered, so the next login repeats
                        // registration. Both branches decrypt and save any returned sign key, then
                        // log in.
                        if (resultData.getResult_code().equals("100")) {
                            SharedPreferencesUtils.save("jpushid", jpushId);
                            SharedPreferencesUtils.save("register_appid", true);
                            SharedPreferencesUtils.save("register_jpushid", true);
                            if (resultData.getData() != null && resultData.getData().getDevicesignkey() != null) {
                                SharedPreferencesUtils.save("signkey", AesUtils.ees3DecodeECB(resultData.getData().getDevicesignkey()));
                            }
                            gotoLogin(UserLoginActivity.this.appId, phone, verCode, appversion, mSystemVersion, "");
                            return;
                        } else if (resultData.getResult_code().equals("120")) {
                            SharedPreferencesUtils.save("register_appid", true);
                            SharedPreferencesUtils.save("register_jpushid", false);
                            if (resultData.getData() != null && resultData.getData().getDevicesignkey() != null) {
                                SharedPreferencesUtils.save("signkey", AesUtils.ees3DecodeECB(resultData.getData().getDevicesignkey()));
                            }
                            gotoLogin(UserLoginActivity.this.appId, phone, verCode, appversion, mSystemVersion, "");
                            return;
                        }
                    }
                    // Reached for a null result or any other result code. The dialog is closed
                    // here because gotoLogin is not called on this path.
                    dismissDialog();
                    showToast("登陆失败");

                }
            });
        }
    }


    /**
     * 密码登陆
     *
     * @param phone
     * @param pwd
     */
    private void doLoginWithPwd(final String phone, final String pwd) {
        // Same validation order as the code login. The password is only checked for being empty
        // after trimming.
        if (!StringUtils.isPhoneNumberValid(phone)) {
            showToast("请输入正确的手机号码");
            return;
        }

        if (TextUtils.isEmpty(pwd) || pwd.length() == 0) {
            showToast("密码不能为空！");
            return;
        }

        showDialog("登录中...");

        // Unlike the code login, only the saved push id is used, with no fallback to the JPush
        // registration id, so registration sends whatever this preference holds.
        final String jpushId = SharedPreferencesUtils.getString("jpushid");

        appId = SharedPreferencesUtils.getString("appid");
        if (TextUtils.isEmpty(appId)) {
            appId = DensityUtil.getUUID();
            SharedPreferencesUtils.save("appid", appId);
        }

        boolean b_register_appid = SharedPreferencesUtils.getBoolean("register_appid", false);
        boolean b_register_jpushid = SharedPreferencesUtils.getBoolean("register_jpushid", false);

        final String appversion = DensityUtil.getAppVersion(this);
        final String mSystemVersion = DensityUtil.getSystemVersion();

        if (b_register_appid && b_register_jpushid) {
            // Password login passes an empty code along with the password. gotoLogin sends both
            // fields whichever method is active.
            gotoLogin(appId, phone, "", appversion, mSystemVersion, pwd);
        } else {
            String mDeviceName = DensityUtil.getDeviceName();
            HttpManager.registerappdevice(appId, jpushId, appversion, mDeviceName, BaseApplication.lat, BaseApplication.lng, mSystemVersion, BaseApplication.platform).subscribe(new Subscriber<ResultData<SignKeyInfo>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    dismissDialog();
                    showToast("登陆失败");
                }

                @Override
                public void onNext(ResultData<SignKeyInfo> resultData) {
                    if (resultData != null) {
                        if (resultData.getResult_code().equals("100")) {
                            SharedPreferencesUtils.save("jpushid", jpushId);
                            SharedPreferencesUtils.save("register_appid", true);
                            SharedPreferencesUtils.save("register_jpushid", true);
                            if (resultData.getData() != null && resultData.getData().getDevicesignkey() != null) {
                                SharedPreferencesUtils.save("signkey", AesUtils.ees3DecodeECB(resultData.getData().getDevicesignkey()));
                            }
                            gotoLogin(UserLoginActivity.this.appId, phone, "", appversion, mSystemVersion, pwd);
                            return;
                        } else if (resultData.getResult_code().equals("120")) {
                            // For "120" this path also clears the saved push id, as well as
                            // marking the push id as unregistered.
                            SharedPreferencesUtils.save("register_appid", true);
                            SharedPreferencesUtils.save("jpushid", "");
                            SharedPreferencesUtils.save("register_jpushid", false);
                            if (resultData.getData() != null && resultData.getData().getDevicesignkey() != null) {
                                SharedPreferencesUtils.save("signkey", AesUtils.ees3DecodeECB(resultData.getData().getDevicesignkey()));
                            }
                            gotoLogin(UserLoginActivity.this.appId, phone, "", appversion, mSystemVersion, pwd);
                            return;
                        }
                    }
                    // A null result or an unknown result code closes the dialog and reports
                    // failure.
                    dismissDialog();
                    showToast("登陆失败");
                }
            });
        }

    }


    /**
     * @param uuid
     * @param phone
     * @param verCode
     * @param appversion
     * @param mSystemVersion
     * @param pwd
     */
    private void gotoLogin(final String uuid, final String phone, final String verCode, final String appversion,
                           final String mSystemVersion, final String pwd) {
        // The id is read from preferences again rather than taken from the uuid argument. If it is
        // still empty, a random UUID is used instead, which comes from a different generator than
        // the DensityUtil call in the login methods.
        String appId = SharedPreferencesUtils.getString("appid");
        if (TextUtils.isEmpty(appId)) {
            appId = UUID.randomUUID().toString();
            SharedPreferencesUtils.save("appid", appId);
        }

        // loginmethod + "" turns the int into "0" or "1". ResultDataSubscriber is given this
        // activity and calls onSuccess with the parsed LoginInfo.
        HttpManager.getLoginInfo(mobileverifyid, phone, verCode, appId, appversion, mSystemVersion, BaseApplication.lng, BaseApplication.lat, loginmethod + "", pwd).subscribe(new ResultDataSubscriber<LoginInfo>(this) {
            @Override
            public void onSuccess(String msg, LoginInfo loginInfo) {
                ToastUtils.showShortToastSafe("登录成功！");

                // 存储登录信息
                SharedPreferencesUtils.save(BaseApplication.SP_memberid, loginInfo.getMemberid());
                SharedPreferencesUtils.save(BaseApplication.SP_usertoken, loginInfo.getMembertoken());
                SharedPreferencesUtils.save(BaseApplication.SP_headimage, loginInfo.getAvatarurl());
                SharedPreferencesUtils.save(BaseApplication.SP_nickname, loginInfo.getNickname());
                // The phone saved here is the trimmed input, not a value returned by the server.
                SharedPreferencesUtils.save(BaseApplication.SP_phone, phone);

                // 如果上次登录用户为当前用户,就将上次登录的引导状态设置为当前用户的引导状态
                String memberid = SharedPreferencesUtils.getString(BaseApplication.SP_lastmemberid);
                // The prompt flags default to true when the last-member values are missing. For a
                // different member, the current flags are left unchanged.
                if (loginInfo.getMemberid().equals(memberid)) {
                    boolean point_headImage_last = SharedPreferencesUtils.getBoolean(BaseApplication.SP_point_headImage_last, true);
                    boolean point_safe_phone_last = SharedPreferencesUtils.getBoolean(BaseApplication.SP_point_safe_phone_last, true);
                    boolean point_auth_last = SharedPreferencesUtils.getBoolean(BaseApplication.SP_point_auth_last, true);
                    SharedPreferencesUtils.save(BaseApplication.SP_point_headImage, point_headImage_last);
                    SharedPreferencesUtils.save(BaseApplication.SP_point_safe_phone, point_safe_phone_last);
                    SharedPreferencesUtils.save(BaseApplication.SP_point_auth, point_auth_last);
                }

                // 实名验证
                if ("1".equals(loginInfo.getIsauthentication())) {
                    // The server value "1" clears the auth prompt and any other value sets it,
                    // which overrides the flag copied above. For example, "0" leaves SP_point_auth
                    // true.
                    SharedPreferencesUtils.save(BaseApplication.SP_point_auth, false);
                } else {
                    SharedPreferencesUtils.save(BaseApplication.SP_point_auth, true);
                }

                // 记录是否设置了支付密码--1 已设置
                if ("1".equals(loginInfo.getIssetpaypwd())) {
                    // Only the exact string "1" counts as set. Null or any other value stores
                    // false, and calling equals on the literal avoids a null dereference.
                    SharedPreferencesUtils.save(BaseApplication.SP_isSetPayPwd, true);
                } else {
                    SharedPreferencesUtils.save(BaseApplication.SP_isSetPayPwd, false);
                }

                // 记录是否设置了登录密码--1 已设置
                if ("1".equals(loginInfo.getMemberhaspassword())) {
                    SharedPreferencesUtils.save(BaseApplication.SP_memberhaspassword, true);
                } else {
                    SharedPreferencesUtils.save(BaseApplication.SP_memberhaspassword, false);
                }

                // 存储设备签名密钥
                if (!TextUtils.isEmpty(loginInfo.getDevicesignkey())) {
                    // Saved only when non-empty, so a key stored during registration survives a
                    // login reply that carries none.
                    SharedPreferencesUtils.save("signkey", AesUtils.ees3DecodeECB(loginInfo.getDevicesignkey()));
                }

                // 如果从网页过来
                if (!TextUtils.isEmpty(from)) {
                    // 跳转到WebViewActivity
                    Bundle bundle = new Bundle();
                    // A non-empty from takes priority over the quick-register check. url may be
                    // null if the caller sent none.
                    bundle.putString("url", url);
                    bundle.putBoolean("isTitleHidden", isTitleHidden);
                    ARouterUtil.jumpTo("/main/WebViewActivity", bundle);
                    finish();
                    return;
                }

                // 如果是快捷注册，需要补充用户信息，跳转到补充信息界面
                if ("1".equals(loginInfo.getIsquickregister())) {
                    // Every route ends by finishing this activity, so pressing back does not
                    // return to the login screen.
                    ARouterUtil.jumpTo("/main/CompleteInfoActivity");
                    finish();
                } else {// 登录成功跳转到MainActivity
                    ARouterUtil.jumpTo("/main/MainActivity");
                    finish();
                }

            }
        });
    }

    /**
     * 获取验证码
     *
     * @param phoneNum
     */
    private void getPhoneCode(String phoneNum) {
        // An invalid number stops here, before any dialog is shown or request sent.
        if (!StringUtils.isPhoneNumberValid(phoneNum)) {
            showToast("请输入正确的手机号码");
            return;
        }

        showDialog();
        HttpManager.getVerfyCode(phoneNum).subscribe(new ResultDataSubscriber<VerfyCodeInfo>(this) {
            @Override
            public void onSuccess(String msg, VerfyCodeInfo verfyCodeInfo) {
                if (verfyCodeInfo != null) {
                    // The key is kept for gotoLogin. The button stays disabled until the timer's
                    // onFinish re-enables it.
                    mobileverifyid = verfyCodeInfo.getVerifykey();
                    showToast("短信已发,请注意验收");
                    timer.start();
                    isTimerStart = true;
                    tv_getVerCode.setEnabled(false);
                } else {
                    showToast("获取短信验证码异常");
                }

            }
        });

    }

    // 计时器
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks once a second for 60 seconds. For example, 59400 ms left shows 59 seconds,
            // because integer division drops the fraction. isDestroy comes from BaseActivity and
            // skips label updates after the activity is destroyed.
            if (!isDestroy) {
                tv_getVerCode.setText(String.format("重新获取(%d秒)", millisUntilFinished / 1000));
            }

        }

        @Override
        public void onFinish() {
            // Restores the label and re-enables the button so a new code can be requested.
            tv_getVerCode.setText("获取验证码");
            isTimerStart = false;
            tv_getVerCode.setEnabled(true);
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling before super stops pending ticks from touching the views of a destroyed
        // activity.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes are logged for every result.
        Logger.e("login-requestCode" + requestCode);
        Logger.e("login-resultCode" + resultCode);
        // Request code 3 (registration) with result 4 goes to the main screen. Request code 1
        // (password reset) with RESULT_OK only shows a toast, and the user stays on this screen.
        if (requestCode == 3 && resultCode == 4) {
            ARouterUtil.jumpTo("/main/MainActivity");
            finish();
        } else {
            if (resultCode == RESULT_OK && requestCode == 1) {
                showToast("忘记密码成功");
            }
        }
    }
}
