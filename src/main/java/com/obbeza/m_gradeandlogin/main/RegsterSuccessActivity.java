/*
 * Shows the success screen with its title and one button that ends the activity.
 */
package com.obbeza.m_gradeandlogin.main;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.m_gradeandlogin.R;

/**
 * 注册成功页：点击按钮返回结果6，注册页据此进入主页或返回登录页
 */
@Route(path = "/gradeandlogin/RegsterSuccessActivity")
public class RegsterSuccessActivity extends TitleActivity {

    @Override
    protected int setContentId() {
        return R.layout.activity_regster_success;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("注册成功");
        bind(R.id.bt_experience).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code 6 is set before finish so that the caller receives it in its result
                // callback.
                setResult(6);
                finish();
            }
        });
    }
}
