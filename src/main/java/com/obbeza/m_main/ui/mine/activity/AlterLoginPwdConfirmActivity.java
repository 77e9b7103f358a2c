/*
 * Second step of the SMS password flow: it takes the verification code and key from the intent
 * extras and collects a new password twice. It checks the password's format and that both entries
 * match, then submits it with the code and key through HttpManager.setLoginPwd. On success it
 * records in preferences that the member has a password and returns RESULT_OK, which the previous
 * step uses to close itself. A service-hotline label opens the dialer for
 * BaseApplication.servicephone once the CALL_PHONE permission is granted.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.impl.AddChangeImpl;
import com.obbeza.base_common.myinterface.PermissionListener;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.base_common.utils.StringUtils;
import com.obbeza.base_common.utils.Utils;
import com.obbeza.m_main.R;
import com.obbeza.m_main.network.HttpManager;
import com.google.gson.JsonObject;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.Locale;

@Route(path = "/main/AlterLoginPwdConfirmActivity")
public class AlterLoginPwdConfirmActivity extends TitleActivity {
    private Button bt_confirm;
    private EditText et_pwd;
    private EditText et_pwd_confirm;
    private TextView tv_serviceTel;
    /**
     * Both values come from the previous screen's extras and are sent unchanged; they are null if
     * the screen is opened without them.
     */
    private String verifyCode;//发给手机的验证码
    private String verifyKey;

    @Override
    protected int setContentId() {
        return R.layout.activity_alter_login_pwd_confirm;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("修改登录密码");
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue2);
        setLeftButtonTextColor(R.color.themecolor);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        et_pwd = (EditText) bind(R.id.et_pwd);
        et_pwd_confirm = (EditText) bind(R.id.et_pwd_confirm);
        bt_confirm = (Button) bind(R.id.bt_confirm);
        tv_serviceTel = (TextView) bind(R.id.tv_serviceTel);
        tv_serviceTel.setText(String.format(Locale.getDefault(), "客服热线：%s", BaseApplication.servicephone));
        // Created once and reused by every click on the hotline label.
        final RxPermissions rxPermissions = new RxPermissions(this);
        tv_serviceTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.getPermissions(rxPermissions, new PermissionListener() {
                    @Override
                    public void grant() {
                        // ACTION_DIAL opens the dialer with the number filled in; the user still
                        // places the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + BaseApplication.servicephone);
                        intent.setData(data);
                        startActivity(intent);
                    }
                }, Manifest.permission.CALL_PHONE);
            }
        });

        verifyCode = getIntent().getStringExtra("verifyCode");
        verifyKey = getIntent().getStringExtra("verifyKey");

        et_pwd.addTextChangedListener(new AddChangeImpl(et_pwd));
        et_pwd_confirm.addTextChangedListener(new AddChangeImpl(et_pwd_confirm));

        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setLoginPwd();
            }
        });
    }

    /**
     * 设置登陆密码
     */
    private void setLoginPwd() {
        String pwd = et_pwd.getText().toString();
        String pwdConfirm = et_pwd_confirm.getText().toString();
        // Format is checked first, so a malformed entry is reported even when the two fields also
        // differ.
        if (!StringUtils.isPwdValid(pwd)) {
            showToast("密码格式不对");
            return;
        }
        if (!pwd.equals(pwdConfirm)) {
            showToast("两次密码不一致");
            return;
        }
        showDialog("修改中...");
        // pwdConfirm equals pwd here. The empty string fills the position where the old-password
        // screen passes the old password.
        HttpManager.setLoginPwd(pwdConfirm, verifyCode, verifyKey, "", "1")
                .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                    @Override
                    public void onSuccess(String msg, JsonObject jsonObject) {
                        showToast("修改成功");
                        // Saved only after the server reports success.
                        SharedPreferencesUtils.save(BaseApplication.SP_memberhaspassword, true);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

}
