/*
 * About screen that shows the installed app version and two red-dot hints, each driven by a
 * SharedPreferences flag. The upgrade dot shows only when "app_new_version" equals "1", and it is
 * set once in initView. The version-notes dot is set again in each onResume and shows while
 * "app_new_version_desc" is unset. Tapping the notes row writes "1" to that key before it routes
 * to the web page, so the dot is gone when the user returns. The upgrade row starts a version
 * check through VersionUpdate.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.DensityUtil;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.m_main.R;
import com.obbeza.m_updateversion.main.VersionUpdate;

@Route(path = "/main/AboutActivity")
public class AboutActivity extends TitleActivity {
    private TextView tv_version;
    private RelativeLayout ttlv_nopwd_pay;
    private RelativeLayout rlUpgrade;
    private ImageView pointVersionDesc;

    @Override
    protected int setContentId() {

        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("关于");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        tv_version = (TextView) bind(R.id.textView);
        ttlv_nopwd_pay = (RelativeLayout) bind(R.id.ttlv_nopwd_pay);
        rlUpgrade = (RelativeLayout)bind(R.id.rl_upgrade);

        String appversion = DensityUtil.getAppVersion(this);

        tv_version.setText(appversion);
        rlUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //主动查看更新
                VersionUpdate.init(getApplicationContext(),1);
            }
        });
        /**
         * 版本更新，点
         */
        final ImageView pointUpgrade = (ImageView)bind(R.id.point_upgrade);
        pointVersionDesc = (ImageView) bind(R.id.point_version_desc);
        String AppNewVersion = SharedPreferencesUtils.getString("app_new_version");
        // TextUtils.equals accepts null, so a missing preference makes the comparison false and
        // hides the dot instead of failing.
        if(TextUtils.equals("1",AppNewVersion)){
            //1有新版本
            pointUpgrade.setVisibility(View.VISIBLE);
        }else{
            pointUpgrade.setVisibility(View.GONE);
        }
        ttlv_nopwd_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before the jump, so it is already set when onResume runs on
                // return and that pass hides the dot.
                SharedPreferencesUtils.save("app_new_version_desc","1");
                Bundle mBundle = new Bundle();
                // The web page gets its address and heading through the "url" and "title" bundle
                // keys.
                mBundle.putString("url", BaseApplication.appversiondes);
                mBundle.putString("title", "版本说明");
                ARouterUtil.jumpTo("/main/WebViewActivity", mBundle);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        String newVersionDesc = SharedPreferencesUtils.getString("app_new_version_desc");

        // isEmpty is true both for a missing key and for an empty string. pointVersionDesc is
        // assigned in initView, so initView must run before this method.
        if(TextUtils.isEmpty(newVersionDesc)){
            pointVersionDesc.setVisibility(View.VISIBLE);
        }else{
            pointVersionDesc.setVisibility(View.GONE);
        }
    }
}
