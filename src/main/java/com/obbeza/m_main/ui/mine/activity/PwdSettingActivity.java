/*
 * Lets the user open the pay-password and login-password flows, with each entry choosing its
 * target screen from a flag stored in SharedPreferences. initView binds the two labels and their
 * marker dots and installs click handlers that re-read the flags at tap time. setViewStatus runs
 * from onStart and reads the same flags. It labels each entry as set or reset and shows the dot
 * only for a password not yet set. As a result the labels refresh whenever the screen becomes
 * visible again, such as after returning from one of those flows.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.m_main.R;

/**
 * 密码设置页
 */
@Route(path = "/main/PwdSettingActivity")
public class PwdSettingActivity extends TitleActivity {

    private TextView tv_pwd_setting_pay;
    private TextView tv_pwd_setting_login;
    /**
     * Both flags are cached copies of preference values and are reassigned right before each read,
     * so a stale value is never used.
     */
    private boolean isSetPayPwd; //是否设置支付密码
    private boolean isSetLoginPwd; //是否设置登录密码

    private ImageView point_pwd_pay, point_pwd_login;
    @Override
    protected int setContentId() {
        return R.layout.activity_pwd_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("密码设置");
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        tv_pwd_setting_pay = bind(R.id.tv_pwd_setting_pay);
        tv_pwd_setting_login = bind(R.id.tv_pwd_setting_login);

        point_pwd_pay = bind(R.id.point_pwd_pay);
        point_pwd_login = bind(R.id.point_pwd_login);

        tv_pwd_setting_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at click time rather than taken from the field, so a password
                // set after onStart still leads to the reset screen.
                isSetPayPwd = SharedPreferencesUtils.getBoolean(BaseApplication.SP_isSetPayPwd,false);
                if(isSetPayPwd){
                    ARouterUtil.jumpTo("/main/PasswordResetActivity");
                }else{
                    ARouterUtil.jumpTo("/main/PasswordVerCodeActivity");
                }
            }
        });

        tv_pwd_setting_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the pay entry, but keyed on SP_memberhaspassword, with a missing
                // value treated as not set.
                isSetLoginPwd = SharedPreferencesUtils.getBoolean(BaseApplication.SP_memberhaspassword, false);
                if (isSetLoginPwd) { //已设置
                    ARouterUtil.jumpTo("/main/ChoiceIsRememberLoginPwdActivity");
                } else { //未设置
                    ARouterUtil.jumpTo("/main/AlterLoginPwdActivity");
                }
            }
        });
    }


    /**
     * 显示是否设置过对于的密码
     */
    private void setViewStatus() {
        // Each block is guarded by a null check, so a view that initView has not bound is skipped
        // instead of causing a crash.
        if(tv_pwd_setting_pay != null){
            isSetPayPwd = SharedPreferencesUtils.getBoolean(BaseApplication.SP_isSetPayPwd,false);
            if(isSetPayPwd){
                tv_pwd_setting_pay.setText("重置支付密码");
                // The dot is hidden once the password exists and shown while it is missing, which
                // marks an unfinished setup.
                if(point_pwd_pay != null){
                    point_pwd_pay.setVisibility(View.GONE);
                }
            }else{
                tv_pwd_setting_pay.setText("设置支付密码");
                if(point_pwd_pay != null){
                    point_pwd_pay.setVisibility(View.VISIBLE);
                }
            }
        }
        if(tv_pwd_setting_login != null){
            isSetLoginPwd = SharedPreferencesUtils.getBoolean(BaseApplication.SP_memberhaspassword,false);
            if(isSetLoginPwd){
                tv_pwd_setting_login.setText("重置登录密码");
                if(point_pwd_login != null){
                    point_pwd_login.setVisibility(View.GONE);
                }
            }else{
                tv_pwd_setting_login.setText("设置登录密码");
                if(point_pwd_login != null){
                    point_pwd_login.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshing here rather than in initView updates the labels each time the user comes back
        // from a password screen.
        setViewStatus();
    }
}
