/*
 * Screen at "/main/AddIDActivity" whose two rows each route by path to a separate add screen: the
 * drivers-license row goes to AddDriversLicenseActivity and the driving-license row goes to
 * AddDrivingLicenseActivity. Its title bar uses the theme color with white text, the reverse of
 * the white bar on those two target screens.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.view.TwoTextLinearView;
import com.obbeza.m_main.R;

@Route(path = "/main/AddIDActivity")
public class AddIDActivity extends TitleActivity {
    private TwoTextLinearView ttlv_driverslicense;
    private TwoTextLinearView ttlv_drivinglicense;

    @Override
    protected int setContentId() {
        return R.layout.activity_add_id;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("添加证件");
        setLeftButtonText("返回");
        setLeftButtonTextColor(R.color.white);
        setTitleBackgroundColor(R.color.themecolor);
        setTitleColor(R.color.white);
        ttlv_driverslicense = (TwoTextLinearView) bind(R.id.ttlv_driverslicense);
        ttlv_driverslicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty Bundle fills the jumpTo argument, because the target screen reads no
                // extras.
                Bundle mBundle = new Bundle();
                ARouterUtil.jumpTo("/main/AddDriversLicenseActivity", mBundle);
            }
        });

        ttlv_drivinglicense = (TwoTextLinearView) bind(R.id.ttlv_drivinglicense);
        ttlv_drivinglicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bundle is empty for the same reason: AddDrivingLicenseActivity reads nothing
                // from it.
                Bundle mBundle = new Bundle();
                ARouterUtil.jumpTo("/main/AddDrivingLicenseActivity", mBundle);
            }
        });
    }
}
