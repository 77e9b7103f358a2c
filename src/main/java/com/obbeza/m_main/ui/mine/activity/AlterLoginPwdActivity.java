/*
 * First step of setting the login password by SMS: it reads the stored phone number, shows it
 * masked, and immediately requests a verification code for it. The key returned with the code is
 * kept in mobileverifyid. When the code entry view reports complete input, the code and key are
 * checked with the server, and on success both are passed to AlterLoginPwdConfirmActivity, started
 * for a result with request code 1. A 60-second countdown disables the resend button after each
 * sent code, and a RESULT_OK from the confirm screen is forwarded to this screen's caller before
 * it closes.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.base_common.utils.StringUtils;
import com.obbeza.base_common.view.SecurityCodeView;
import com.obbeza.m_gradeandlogin.bean.VerfyCodeInfo;
import com.obbeza.m_main.R;
import com.obbeza.m_main.network.HttpManager;
import com.google.gson.JsonObject;

import java.util.Locale;

@Route(path = "/main/AlterLoginPwdActivity")
public class AlterLoginPwdActivity extends TitleActivity {
    private TextView tv_tel;
    private SecurityCodeView scv_getcode;
    private TextView tv_again_send;
    private String mobile = "";
    /**
     * This is static, so the key outlives this activity instance within the process. It is
     * cleared when the screen opens and replaced when a new code is sent successfully.
     */
    private static String mobileverifyid = "";
    private CountDownTimer timer = null;

    @Override
    protected int setContentId() {
        return R.layout.activity_alter_login_pwd;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("设置登录密码");
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue2);
        setLeftButtonTextColor(R.color.themecolor);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);

        tv_tel = (TextView) bind(R.id.tv_tel);//电话(手机号部分隐藏)
        scv_getcode = (SecurityCodeView) bind(R.id.scv_getcode);
        tv_again_send = (TextView) bind(R.id.tv_again_send);

        scv_getcode.setInputCompleteListener(new SecurityCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // An empty key means no code has been sent successfully yet, so there is nothing
                // for the entered code to be checked against.
                if (!TextUtils.isEmpty(mobileverifyid)) {
                    pwdVerify();
                } else {
                    showToast("请先获取验证码");
                }
            }

            @Override
            public void deleteContent(boolean isDelete) {

            }
        });
        mobile = SharedPreferencesUtils.getString(BaseApplication.SP_phone);

        tv_tel.setText(StringUtils.hidePhoneNumber(mobile));
        // Cleared before the new request, so the entered code cannot be checked against a key left
        // from an earlier opening of this screen.
        mobileverifyid = "";
        getResetpwdVerfycode(mobile);
        tv_again_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getResetpwdVerfycode(mobile);
            }
        });
    }

    /**
     * 获取重置登陆密码验证码
     */
    private void getResetpwdVerfycode(String phone) {
        showDialog("获取验证码中...");
        HttpManager.getPwdVerfyCode(phone).subscribe(new ResultDataSubscriber<VerfyCodeInfo>(this) {
            @Override
            public void onSuccess(String msg, VerfyCodeInfo verfyCodeInfo) {
                if (verfyCodeInfo != null) {
                    // Stores the key issued for this code; pwdVerify and the next screen both send
                    // it back with the code.
                    mobileverifyid = verfyCodeInfo.getVerifykey();
                    showToast("已发送验证码至手机");
                    // The countdown starts only after a successful response, not when the request
                    // is made.
                    verifyTimer();
                } else {
                    showToast("获取短信验证码异常");
                }
            }
        });
    }


    /**
     * 验证
     */
    private void pwdVerify() {
        showDialog("验证中...");
        // The entered code is sent with the stored key; only after the server accepts the pair are
        // they forwarded to the next screen.
        HttpManager.pwdVerify(scv_getcode.getEditContent(), mobileverifyid, "4").subscribe(new ResultDataSubscriber<JsonObject>(this) {
            @Override
            public void onSuccess(String msg, JsonObject jsonObject) {
                Bundle bundle = new Bundle();
                bundle.putString("verifyCode", scv_getcode.getEditContent());
                bundle.putString("verifyKey", mobileverifyid);
                // Request code 1 is the one matched in onActivityResult.
                ARouterUtil.jumpTo("/main/AlterLoginPwdConfirmActivity", bundle, AlterLoginPwdActivity.this, 1);
            }
        });
    }

    private void verifyTimer() {
        tv_again_send.setEnabled(false);
        // Built only once and reused for every later resend.
        if (timer == null) {
            timer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 59,400 ms remaining shows as 59.
                    tv_again_send.setText(String.format(Locale.getDefault(),
                            "(%d)秒后重发", millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    tv_again_send.setText("重发");
                    tv_again_send.setEnabled(true);
                }
            };
        }
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so its callbacks stop updating views once the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful password change on the next screen closes this one too, passing
        // RESULT_OK back to whoever opened it.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
