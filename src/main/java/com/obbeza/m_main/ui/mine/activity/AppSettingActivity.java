/*
 * Settings screen with an entry to the about page and a logout action. The about entry shows a
 * marker dot when the shared preference app_new_version is "1". Tapping logout opens a
 * confirmation dialog; only its confirm callback calls logout(). On a successful server response,
 * logout() clears local data, stops the SignalR connection and routes to the login page.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.myinterface.GoToNormalListener;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.DialogUtils;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.m_main.R;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_signalr.utils.SignalR;
import com.google.gson.JsonObject;

/**
 * <p>
 * 类说明：
 * 应用设置
 * </p>
 */
@Route(path = "/main/AppSettingActivity")
public class AppSettingActivity extends TitleActivity {

    private RelativeLayout rlAbout;


    private TextView tv_editlogin;
    @Override
    protected int setContentId() {
        return R.layout.activity_app_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("设置");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);

        tv_editlogin = bind(R.id.tv_editlogin);

        rlAbout = bind(R.id.rl_about);
        // Opens the about page by its ARouter path.
        rlAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterUtil.jumpTo("/main/AboutActivity");
            }
        });


        ImageView pointAbout= bind(R.id.point_about);
        String AppNewVersion = SharedPreferencesUtils.getString("app_new_version");
        // TextUtils.equals treats a missing preference as not equal to "1", so the dot stays
        // hidden in that case.
        if (TextUtils.equals("1",AppNewVersion)){
            pointAbout.setVisibility(View.VISIBLE);
        }else {
            pointAbout.setVisibility(View.GONE);
        }





        tv_editlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel callback is empty, so dismissing the dialog leaves the user logged
                // in.
                DialogUtils.createNormalDialog(AppSettingActivity.this, "退出将清空相关数据,确定是否退出?", new GoToNormalListener() {
                    @Override
                    public void cancle() {

                    }
                    @Override
                    public void sure() {
                        //数据请求-退出登录
                        logout();

                    }
                });
            }
        });

    }
    //数据请求-退出登录
    private void logout() {
        HttpManager.logout().subscribe(new ResultDataSubscriber<JsonObject>(this) {
            @Override
            public void onSuccess(String msg, JsonObject jsonObject) {

                // Local data is cleared and the SignalR connection stopped before navigating away,
                // and only after the server confirms the logout.
                BaseApplication.clearAll();//退出成功后清除本地数据信息
                SignalR.getInstance().connStop();
                showToast("退出成功");
                //退出成功后跳转到登录页面
                ARouterUtil.jumpTo("/gradeandlogin/UserLoginActivity");

            }
        });
    }

}
