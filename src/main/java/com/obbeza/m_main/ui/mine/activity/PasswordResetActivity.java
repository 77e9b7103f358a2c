/*
 * Shows the account's masked phone number and offers two ways to change the payment password.
 * "Remember" routes to PasswordResetWithOldPwdActivity, and "don't remember" routes to
 * PasswordVerCodeActivity, which is reached by a code check. Both buttons finish this screen after
 * routing, so back from the next screen skips it.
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

@Route(path = "/main/PasswordResetActivity")
public class PasswordResetActivity extends TitleActivity {
    private TextView tv_tel;
    private Button bt_no_remember;
    private Button bt_remember;

    @Override
    protected int setContentId() {
        return R.layout.activity_password_reset;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("修改支付密码");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        tv_tel = bind(R.id.tv_tel);
        bt_no_remember = bind(R.id.bt_no_remember);
        bt_remember = bind(R.id.bt_remember);
        // Read from preferences rather than passed in, so it shows whatever number was last stored
        // for the session.
        String phone = SharedPreferencesUtils.getString(BaseApplication.SP_phone);
        tv_tel.setText(StringUtils.hidePhoneNumber(phone));
        bt_remember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterUtil.jumpTo("/main/PasswordResetWithOldPwdActivity");
                // finish follows the jump so this chooser is removed from the back stack.
                finish();
            }
        });
        bt_no_remember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterUtil.jumpTo("/main/PasswordVerCodeActivity");
                // Same pattern: this screen closes once the code-based reset screen is opened.
                finish();
            }
        });

    }


    @Override
    protected boolean isShowLine() {
        return true;
    }
}
