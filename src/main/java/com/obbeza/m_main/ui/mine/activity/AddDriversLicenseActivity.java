/*
 * Screen at "/main/AddDriversLicenseActivity" that only inflates its layout and styles the title
 * bar: a white background, title text in textcolor_33, and a left back button with a text label in
 * the theme color and a blue back icon.
 */
package com.obbeza.m_main.ui.mine.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.m_main.R;

@Route(path = "/main/AddDriversLicenseActivity")
public class AddDriversLicenseActivity extends TitleActivity {
    @Override
    protected int setContentId() {
        return R.layout.activity_add_drivers_license;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("添加驾驶证");
        setLeftButtonText("返回");
        setLeftButtonTextColor(R.color.themecolor);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.textcolor_33);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
    }
}
