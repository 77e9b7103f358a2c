/*
 * The first step of resetting a forgotten password. The user enters a phone number and requests an
 * SMS code. On success the returned verify key is stored, and a 60-second countdown disables the
 * request button. next() requires a valid phone number, a stored key and a non-empty code, in that
 * order. The code is then checked with the server, and on success the phone number, code and key
 * are passed in a Bundle to the confirm screen, opened with request code 1. When that screen
 * returns RESULT_OK, this activity passes RESULT_OK on to its own caller and finishes. A service
 * hotline label dials the number once the CALL_PHONE permission is granted.
 */
package com.obbeza.m_gradeandlogin.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.myinterface.PermissionListener;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.StringUtils;
import com.obbeza.base_common.utils.Utils;
import com.obbeza.m_gradeandlogin.R;
import com.obbeza.m_gradeandlogin.bean.VerfyCodeInfo;
import com.obbeza.m_gradeandlogin.network.HttpManager;
import com.google.gson.JsonObject;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.Locale;

/**
 * description：忘记密码
 */
@Route(path = "/gradeandlogin/ForgetPwdActivity")
public class ForgetPwdActivity extends TitleActivity {

    private EditText et_phone;
    private EditText et_verCode;
    private TextView tv_getVerCode;
    private Button bt_next;

    private TextView tv_serviceTel;

    private boolean isTimerStart = false;
    /**
     * Stays null until a code request succeeds, which is what next() checks. A later request
     * overwrites it with the newest key.
     */
    private String mobileverifyid = null;

    @Override
    protected int setContentId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("忘记密码");
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue2);
        setLeftButtonTextColor(R.color.themecolor);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);

        et_phone = bind(R.id.et_phone);
        et_verCode = bind(R.id.et_verCode);
        tv_getVerCode = bind(R.id.tv_getVerCode);
        bt_next = bind(R.id.bt_next);
        tv_serviceTel = bind(R.id.tv_serviceTel);

        // The hotline number comes from the static BaseApplication.servicephone at the moment the
        // screen is built.
        tv_serviceTel.setText(String.format(Locale.getDefault() , "客服热线：%s", BaseApplication.servicephone));
        final RxPermissions rxPermissions = new RxPermissions(this);
        tv_serviceTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.getPermissions(rxPermissions, new PermissionListener() {
                    @Override
                    public void grant() {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:"+ BaseApplication.servicephone));
                        startActivity(intent);
                    }
                },"android.permission.CALL_PHONE");
            }
        });

        tv_getVerCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobile = et_phone.getText().toString().trim();
                getPhoneCode(mobile);
            }
        });

        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                next();
            }
        });
    }

    /**
     * Counts down 60 s in 1 s steps. The label shows the whole seconds left, truncated: 42,300 ms
     * left displays 42. When the count ends the button is re-enabled and its label restored.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Skips the text update once the inherited isDestroy flag is set.
            if (!isDestroy)
            tv_getVerCode.setText(String.format(Locale.getDefault() , "重新获取(%d秒)", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            tv_getVerCode.setText("获取验证码");
            isTimerStart = false;
            tv_getVerCode.setEnabled(true);
        }
    };

    /**
     * 获取手机验证码
     */
    private void getPhoneCode(String phone){
        if(!StringUtils.isPhoneNumberValid(phone)){
            showToast("请输入正确的手机号码");
        }else{
            showDialog();
            // The second argument is the fixed value "6", and verifyCode() sends the same value
            // with the check request.
            HttpManager.getVerfyCodeUnlogin(phone ,"6").subscribe(new ResultDataSubscriber<VerfyCodeInfo>(this){

                @Override
                public void onSuccess(String msg, VerfyCodeInfo data) {
                    // The countdown starts and the button is disabled only when the response
                    // carries data. A null body just shows a toast, so the user can request again
                    // at once.
                    if(data!=null){
                        mobileverifyid = data.getVerifykey();
                        showToast("短信已发,请注意验收");
                        timer.start();
                        isTimerStart = true;
                        tv_getVerCode.setEnabled(false);
                    }else{
                        showToast("获取短信验证码异常");
                    }
                }
            });
        }
    }

    private void next(){
        String mobile = et_phone.getText().toString().trim();
        String vcode = et_verCode.getText().toString().trim();
        if(!StringUtils.isPhoneNumberValid(mobile)){
            showToast("请输入正确的手机号码");
        }else if(mobileverifyid == null){
            showToast("请获取验证码");
        }else if(TextUtils.isEmpty(vcode)){
            showToast("请输入验证码");
        }else{
            verifyCode(mobile);
        }
    }

    /**
     * 验证验证码是否正确
     */
    private void verifyCode(final String mobile){
        showDialog("验证中...");
        // The code and key sent here are the ones the next screen needs for the password reset
        // itself.
        HttpManager.checkVerifyUnlogin(mobile,"6",mobileverifyid,et_verCode.getText().toString().trim()).subscribe(new ResultDataSubscriber<JsonObject>(this) {
            @Override
            public void onSuccess(String msg, JsonObject data) {
                Bundle bundle = new Bundle();
                bundle.putString("verifyCode", et_verCode.getText().toString().trim());
                bundle.putString("verifyKey", mobileverifyid);
                bundle.putString("mobile",et_phone.getText().toString().trim());
                // Request code 1 matches the case handled in onActivityResult.
                ARouterUtil.jumpTo("/gradeandlogin/ForgetPwdConfirmActivity" ,bundle,ForgetPwdActivity.this ,1);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no further ticks or finish callbacks update this
        // activity's views.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from request 1 closes this screen. Any other result leaves the
        // user here to try again.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
