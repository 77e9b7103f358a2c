/*
 * Starts the login-password reset by asking whether the user remembers the old password. It shows
 * the saved phone number in masked form. One button leads to the change-with-old-password screen
 * and the other to the reset-without-it screen.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.base_common.utils.StringUtils;
import com.obbeza.m_main.R;

@Route(path = "/main/ChoiceIsRememberLoginPwdActivity")
public class ChoiceIsRememberLoginPwdActivity extends TitleActivity {
    private TextView tv_tel;
    private Button bt_no_remember, bt_remember;

    @Override
    protected int setContentId() {
        return R.layout.activity_choice_is_remember_login_pwd;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("重置登录密码");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);

        tv_tel = bind(R.id.tv_tel);

        bt_no_remember = bind(R.id.bt_no_remember);
        bt_remember = bind(R.id.bt_remember);

        // The number is read from shared preferences under BaseApplication.SP_phone, then masked
        // by StringUtils.hidePhoneNumber before display.
        String phone = SharedPreferencesUtils.getString(BaseApplication.SP_phone);
        tv_tel.setText(StringUtils.hidePhoneNumber(phone));

        bt_remember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterUtil.jumpTo("/main/AlterLoginPwdWithOldPwdActivity");
                // Finishing after the jump takes this chooser off the back stack, so Back from
                // either flow skips it.
                finish();
            }
        });

        bt_no_remember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterUtil.jumpTo("/main/AlterLoginPwdActivity");
                finish();
            }
        });
    }

    @Override
    protected boolean isShowLine() {
        return true;
    }
}
