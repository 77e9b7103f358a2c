/*
 * Lets the user enter a new mobile number, request an SMS code for it and submit the change; both
 * check screens in this package route here once their server check succeeds. getVerifyCode
 * validates the number and, when the server returns code info, stores its verifyKey and starts a
 * 60-second countdown that keeps the "get code" text disabled. modifyMobile refuses to submit
 * until that key exists and a code has been typed. On success a dialog that cannot be dismissed
 * ends the session and routes to the login screen.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.obbeza.base_common.utils.StringUtils;
import com.obbeza.m_gradeandlogin.bean.VerfyCodeInfo;
import com.obbeza.m_main.R;
import com.obbeza.m_main.network.HttpManager;
import com.google.gson.JsonObject;

import java.util.Locale;

@Route(path = "/main/ModifyMobileActivity")
public class ModifyMobileActivity extends TitleActivity implements View.OnClickListener {
    private EditText etMobile;
    private ImageView ivEye;
    private ImageView ivClose;
    private EditText etVerifyCode;
    private TextView tvGetVerifyCode;
    private Button btnSubmit;
    /**
     * Key returned by the latest successful code request; it stays null until then. It is sent
     * together with the typed code, and modifyMobile stops with a toast while it is empty.
     */
    private String verifyKey;

    @Override
    protected int setContentId() {
        return R.layout.activity_modify_mobile;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("修改手机号码");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);

        etMobile = bind(R.id.et_mobile);
        // ivClose is only bound a few lines below, but this watcher runs on later edits, by which
        // time the field is assigned.
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means whitespace-only input such as "  " counts as empty, so the clear
                // icon stays hidden.
                String inputStr = s.toString().trim();
                // INVISIBLE rather than GONE keeps the icon's space in the layout, so the row does
                // not shift as the user types.
                ivClose.setVisibility(inputStr.length() > 0 ? View.VISIBLE : View.INVISIBLE);

            }

        });

        ivClose = bind(R.id.iv_close);
        ivClose.setOnClickListener(this);

        ivEye = bind(R.id.iv_eye);
        ivEye.setOnClickListener(this);

        etVerifyCode = bind(R.id.et_verify_code);

        tvGetVerifyCode = bind(R.id.tv_get_verify_code);
        tvGetVerifyCode.setOnClickListener(this);

        btnSubmit = bind(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
    }

    /**
     * 0 means the next tap on the eye reveals the number field's text, 1 means the next tap masks
     * it; it starts at the int default of 0.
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
                etMobile.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                //密码已显示
                eyeStatus = 0;
                ivEye.setImageResource(R.mipmap.eye_close);
                etMobile.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // 切换后将EditText光标置于末尾
            etMobile.setSelection(etMobile.getText().length());
        } else if (viewId == R.id.iv_close) {
            // Setting empty text fires the watcher, which hides the clear icon again.
            etMobile.setText("");
        } else if (viewId == R.id.tv_get_verify_code) {
            getVerifyCode();
        } else if (viewId == R.id.btn_submit) {
            modifyMobile();
        }
    }

    /**
     * Checks run in order: empty number first, then format, so each case gets its own toast and no
     * request is sent. The second argument 8 is passed unchanged to HttpManager.
     */
    private void getVerifyCode() {
        String mobileStr = etMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobileStr)) {
            showToast("请输入手机号码");
            return;
        } else if (!StringUtils.isPhoneNumberValid(mobileStr)) {
            showToast("请输入正确的手机号码");
            return;
        }

        //获取验证码
        showDialog("请稍等...");
        HttpManager.getunloginverifycode(mobileStr, 8).subscribe(new ResultDataSubscriber<VerfyCodeInfo>(this) {
            @Override
            public void onSuccess(String msg, VerfyCodeInfo verfyCodeInfo) {
                // A null body stores no key and starts no countdown, so the button stays enabled
                // and submitting still asks for a code.
                if (verfyCodeInfo != null) {
                    showToast("短信已发,请注意验收");
                    verifyKey = verfyCodeInfo.getVerifykey();
                    // timer is set to null only in onDestroy, so a response that arrives after the
                    // screen is destroyed skips the countdown.
                    if (timer != null) {
                        timer.start();
                    }
                    // Stays disabled until the timer's onFinish enables it again, which blocks
                    // repeat requests for 60 seconds.
                    tvGetVerifyCode.setEnabled(false);
                }
            }
        });
    }

    /**
     * Runs 60000 ms with a tick every 1000 ms; the label shows whole seconds by integer division,
     * e.g. 59500 ms left gives 59500 / 1000 = 59, shown as "重新获取(59秒)". onFinish restores the
     * original label and the enabled state.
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

    /**
     * cancel stops any pending ticks that would update a destroyed view. Nulling the field lets
     * the response callback detect that the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        timer = null;
    }

    /**
     * The checks run in order: number present, number valid, code requested (verifyKey set), code
     * typed. The first one that fails shows its toast and returns.
     */
    private void modifyMobile() {
        String mobileStr = etMobile.getText().toString().trim();
        String verifyCodeStr = etVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(mobileStr)) {
            showToast("请输入手机号码");
            return;
        } else if (!StringUtils.isPhoneNumberValid(mobileStr)) {
            showToast("请输入正确的手机号码");
            return;
        } else if (TextUtils.isEmpty(verifyKey)) {
            showToast("请获取验证码");
            return;
        } else if (TextUtils.isEmpty(verifyCodeStr)) {
            showToast("请输入验证码");
            return;
        }

        showDialog("提交中...");
        // Sends the number as it stands now, the typed code and the stored key.
        HttpManager.modifyMobile(mobileStr, verifyCodeStr, verifyKey).subscribe(new ResultDataSubscriber<JsonObject>(this) {
            @Override
            public void onSuccess(String msg, JsonObject jsonObject) {
                // setCancelable(false) means back or an outside tap cannot dismiss the dialog; the
                // only way out is the confirm button.
                new AlertDialog.Builder(ModifyMobileActivity.this)
                        .setTitle("提示")
                        .setMessage("您的手机号码已经修改成功，请您重新登录")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The order matters: every open activity is finished and app state
                                // is cleared before the login screen is started. This means the
                                // user re-enters through login with the new number.
                                BaseApplication.getIns().finishAllActivity();
                                BaseApplication.clearAll();
                                ARouterUtil.jumpTo("/gradeandlogin/UserLoginActivity");
                                finish();
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        });
    }
}
