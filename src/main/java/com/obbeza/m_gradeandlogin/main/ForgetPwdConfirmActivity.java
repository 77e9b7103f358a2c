/*
 * The second step of resetting a forgotten password. It reads the phone number, SMS code and
 * verify key from the intent extras put there by the previous screen. It checks the new password's
 * format and that both entries match, then sends the reset request. On success it returns
 * RESULT_OK and finishes, which lets the previous screen close as well. The hotline label works
 * the same way as on the first step.
 */
package com.obbeza.m_gradeandlogin.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.myinterface.PermissionListener;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.StringUtils;
import com.obbeza.base_common.utils.Utils;
import com.obbeza.m_gradeandlogin.R;
import com.obbeza.m_gradeandlogin.network.HttpManager;
import com.google.gson.JsonObject;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.Locale;

/**
 * description：修改登录密码
 */
@Route(path = "/gradeandlogin/ForgetPwdConfirmActivity")
public class ForgetPwdConfirmActivity extends TitleActivity {

    private EditText et_pwd;
    private EditText et_pwd_confirm;
    private Button bt_confirm;

    private TextView tv_serviceTel;

    private String mobile,verifyCode,verifyKey;

    @Override
    protected int setContentId() {
        return R.layout.activity_forget_pwd_confirm;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("忘记密码");
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue2);
        setLeftButtonTextColor(R.color.themecolor);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);

        Bundle bundle = getIntent().getExtras();
        // Without extras the three values stay null and are sent to the server as they are.
        if(bundle!=null){
            mobile = bundle.getString("mobile");
            verifyCode = bundle.getString("verifyCode");
            verifyKey = bundle.getString("verifyKey");
        }

        et_pwd = bind(R.id.et_pwd);
        et_pwd_confirm = bind(R.id.et_pwd_confirm);
        bt_confirm = bind(R.id.bt_confirm);
        tv_serviceTel = bind(R.id.tv_serviceTel);

        tv_serviceTel.setText(String.format(Locale.getDefault() , "客服热线：%s", BaseApplication.servicephone));
        final RxPermissions rxPermissions = new RxPermissions(this);
        tv_serviceTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.getPermissions(rxPermissions, new PermissionListener() {
                    @Override
                    public void grant() {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:"+ BaseApplication.servicephone));
                        startActivity(intent);
                    }
                },"android.permission.CALL_PHONE");
            }
        });

        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modifyLoginPwd();
            }
        });
    }

    private void modifyLoginPwd(){
        // Unlike the phone and code fields on the previous screen, the passwords are not trimmed,
        // so leading or trailing spaces count toward validity and matching.
        String pwd = et_pwd.getText().toString();
        String pwdConfirm = et_pwd_confirm.getText().toString();
        // Format is checked before equality, so an invalid password reports the format error even
        // when both entries match.
        if(!StringUtils.isPwdValid(pwd)){
            showToast("密码格式不对");
        }else if(!pwd.equals(pwdConfirm)){
            showToast("两次密码不一致");
        } else {
            showDialog("修改中...");
            HttpManager.resetLoginPwd( mobile, pwd, verifyCode, verifyKey).subscribe(new ResultDataSubscriber<JsonObject>(this) {
                @Override
                public void onSuccess(String msg, JsonObject data) {
                    showToast("修改成功");
                    // RESULT_OK is what makes the previous screen finish too, so both steps close
                    // together.
                    setResult(RESULT_OK);
                    finish();
                }
            });

        }
    }

}
