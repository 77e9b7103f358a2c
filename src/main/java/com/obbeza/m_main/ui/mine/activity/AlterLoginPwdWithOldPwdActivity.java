/*
 * Changes the login password using the current one. The button reads and trims the three fields,
 * and commit checks them in order: old password present, new password valid, confirmation valid,
 * both equal. It stops at the first failure with a toast. Only then does it call
 * HttpManager.setLoginPwd with the old password and an empty code and key, and it closes the
 * screen on success.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.StringUtils;
import com.obbeza.m_main.R;
import com.obbeza.m_main.network.HttpManager;
import com.google.gson.JsonObject;

@Route(path = "/main/AlterLoginPwdWithOldPwdActivity")
public class AlterLoginPwdWithOldPwdActivity extends TitleActivity {
    private EditText et_paypwd_old;
    private EditText et_paypwd_new;
    private EditText et_surepaypwd;
    private Button bt_sure;

    @Override
    protected int setContentId() {
        return R.layout.activity_alter_login_pwd_with_old_pwd;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("重置登录密码");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        et_paypwd_old = (EditText) bind(R.id.et_paypwd_old);
        et_paypwd_new = (EditText) bind(R.id.et_paypwd_new);
        et_surepaypwd = (EditText) bind(R.id.et_surepaypwd);
        bt_sure = (Button) bind(R.id.bt_sure);
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so leading or trailing spaces are never part of the passwords sent.
                String loginoldpwd = et_paypwd_old.getText().toString().trim();
                String loginnewpwd = et_paypwd_new.getText().toString().trim();
                String sureloginnewpwd = et_surepaypwd.getText().toString().trim();
                commit(loginoldpwd, loginnewpwd, sureloginnewpwd);
            }
        });
    }

    /**
     * 修改登录密码
     */
    private void commit(String loginoldpwd, String loginnewpwd, String sureloginnewpwd) {
        //登录旧密码判断
        if (TextUtils.isEmpty(loginoldpwd)) {
            // Only emptiness is checked for the old password; whether it is correct is left to the
            // server's response.
            showToast("请先输入原密码");
            return;
        }
        //新登陆密码格式判断
        if (!StringUtils.isPwdValid(loginnewpwd)) {
            showToast("新密码格式不对");
            return;
        }
        //确认登陆密码格式判断
        if (!StringUtils.isPwdValid(sureloginnewpwd)) {
            showToast("新确认密码格式不对");
            return;
        }
        // Both values already passed the same format check, so this step only catches a mismatch
        // between them.
        if (!loginnewpwd.equals(sureloginnewpwd)) {
            showToast("两次输入的密码不一致,请重新输入");
            return;
        }
        showDialog("修改中...");
        // The code and key positions are empty because this flow proves identity with the old
        // password instead of an SMS code.
        HttpManager.setLoginPwd(sureloginnewpwd, "", "", loginoldpwd, "2").subscribe(new ResultDataSubscriber<JsonObject>(this) {
            @Override
            public void onSuccess(String msg, JsonObject jsonObject) {
                showToast("亲，设置成功。");
                finish();
            }
        });

    }

}
