/*
 * First step of a mobile change for a user without a verified identity. The account's phone number
 * is read from preferences and shown masked, while the unmasked copy is kept for validation. The
 * user requests a code for the logged-in account, then submits it with the payment password to
 * modifyMobileCheck. On success the app routes to ModifyMobileActivity to enter the new number.
 * The countdown timer, the eye toggle for the password field and the cleanup in onDestroy behave
 * as in ModifyMobileActivity.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.base_common.utils.StringUtils;
import com.obbeza.m_gradeandlogin.bean.VerfyCodeInfo;
import com.obbeza.m_main.R;
import com.obbeza.m_main.network.HttpManager;
import com.google.gson.JsonObject;

import java.util.Locale;

@Route(path = "/main/ModifyMobileNonVerifiedActivity")
public class ModifyMobileNonVerifiedActivity extends TitleActivity implements View.OnClickListener {
    private EditText etMobile;
    private EditText etVerifyCode;
    private TextView tvGetVerifyCode;
    private EditText etPayPwd;
    private ImageView ivEye;
    private Button btnCheck;

    /**
     * Starts as "" so check stops with the "please get a code" toast until a code request succeeds
     * and replaces it.
     */
    private String verifyKey = "";
    /**
     * Unmasked number from preferences. The field shows only the masked form, so all validation
     * uses this value and never the field's text.
     */
    private String mobileStr;

    @Override
    protected int setContentId() {
        return R.layout.activity_modify_mobile_non_verified;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("修改手机号码");
        setLeftButtonTextColor(R.color.themecolor);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);

        etMobile = bind(R.id.et_mobile);
        mobileStr = SharedPreferencesUtils.getString(BaseApplication.SP_phone);
        // If nothing is stored, the field keeps its layout default, and both getVerifyCode and
        // check stop at the "enter number" toast.
        if (!TextUtils.isEmpty(mobileStr)) {
            etMobile.setText(StringUtils.hidePhoneNumber(mobileStr));
        }

        etVerifyCode = bind(R.id.et_verify_code);

        tvGetVerifyCode = bind(R.id.tv_get_verify_code);
        tvGetVerifyCode.setOnClickListener(this);

        etPayPwd = bind(R.id.et_paypwd);

        ivEye = bind(R.id.iv_eye);
        ivEye.setOnClickListener(this);

        btnCheck = bind(R.id.btn_check);
        btnCheck.setOnClickListener(this);
    }

    /**
     * 0 means the next tap reveals the payment password, 1 means it masks it again.
     */
    private int eyeStatus;

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_eye) {
            if (eyeStatus == 0) {
                //密码未显示
                eyeStatus = 1;
                ivEye.setImageResource(R.mipmap.eye_open);
                etPayPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                //密码已显示
                eyeStatus = 0;
                ivEye.setImageResource(R.mipmap.eye_close);
                etPayPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // 切换后将EditText光标置于末尾
            etPayPwd.setSelection(etPayPwd.getText().length());
        } else if (viewId == R.id.btn_check) {
            check();
        } else if (viewId == R.id.tv_get_verify_code) {
            getVerifyCode();
        }
    }

    /**
     * 60 s countdown with 1 s ticks that disables the code button until onFinish; e.g. 30999 ms
     * left shows as 30 seconds.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {

        public void onTick(long millisUntilFinished) {
            tvGetVerifyCode.setText(String.format(Locale.getDefault(), "重新获取(%d秒)", millisUntilFinished / 1000));
        }

        public void onFinish() {
            tvGetVerifyCode.setText("获取验证码");
            tvGetVerifyCode.setEnabled(true);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks after destruction; the null value makes the response callback skip starting
        // the timer.
        timer.cancel();
        timer = null;
    }

    /**
     * Validates the stored number, but the request itself passes only the argument 7 and no
     * number.
     */
    private void getVerifyCode() {
        if (TextUtils.isEmpty(mobileStr)) {
            showToast("请输入手机号码");
            return;
        } else if (!StringUtils.isPhoneNumberValid(mobileStr)) {
            showToast("请输入正确的手机号码");
            return;
        }

        showDialog("请稍等...");
        HttpManager.getVerifyCodeLoginAfter(7).subscribe(new ResultDataSubscriber<VerfyCodeInfo>(this) {
            @Override
            public void onSuccess(String msg, VerfyCodeInfo verfyCodeInfo) {
                if (verfyCodeInfo != null) {
                    showToast("短信已发,请注意验收");
                    // The key is kept so check can send it alongside the typed code.
                    verifyKey = verfyCodeInfo.getVerifykey();
                    if (timer != null) {
                        timer.start();
                    }
                    tvGetVerifyCode.setEnabled(false);
                }
            }
        });
    }

    /**
     * Checks run in order: stored number present and valid, password typed, code requested, code
     * typed. The first failure shows its toast and no request is sent.
     */
    private void check() {
        String payPwdStr = etPayPwd.getText().toString().trim();
        String verifyCodeStr = etVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(mobileStr)) {
            showToast("请输入手机号码");
            return;
        } else if (!StringUtils.isPhoneNumberValid(mobileStr)) {
            showToast("请输入正确的手机号码");
            return;
        } else if (TextUtils.isEmpty(payPwdStr)) {
            showToast("请输入支付密码");
            return;
        } else if (TextUtils.isEmpty(verifyKey)) {
            showToast("请获取验证码");
            return;
        } else if (TextUtils.isEmpty(verifyCodeStr)) {
            showToast("请输入验证码");
            return;
        }
        showDialog("正在验证...");
        // Uses the same endpoint as the verified screen. This screen passes 0 with an empty
        // ID-card string and fills in the mobile, code and key, whereas that screen passes 1 with
        // an ID card and empty mobile fields.
        HttpManager.modifyMobileCheck(0, "", payPwdStr, mobileStr, verifyCodeStr, verifyKey).subscribe(new ResultDataSubscriber<JsonObject>(this) {
            @Override
            public void onSuccess(String msg, JsonObject jsonObject) {
                // This screen is not finished, so back from the next screen returns here.
                ARouterUtil.jumpTo("/main/ModifyMobileActivity");
            }
        });
    }
}
