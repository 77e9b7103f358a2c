/*
 * Shows the recharge record detail screen, which only sets up a white title bar with a back text
 * button and a divider line.
 */
package com.obbeza.m_main.ui.homepage.activity;

import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.m_main.R;

/**
 * 充值记录详情
 */

public class RechargeRecordDetailActivity extends TitleActivity {

    @Override
    protected int setContentId() {
        return R.layout.activity_recharge_record_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("充值详情");
        setLeftButtonText("返回");
        setLeftButtonTextColor(R.color.themecolor);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.textcolor_33);
    }

    @Override
    protected boolean isShowLine() {
        return true;
    }
}
