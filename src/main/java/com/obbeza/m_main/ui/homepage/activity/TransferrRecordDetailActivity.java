/*
 * Transfer detail screen that shows the activity_transferr_record_detail layout under a white
 * title bar with a back button and a divider line. It reads no Intent extras and fills in no
 * record data.
 */
package com.obbeza.m_main.ui.homepage.activity;

import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.m_main.R;

/**
 * @Description:转账详情
 */

public class TransferrRecordDetailActivity extends TitleActivity {
    @Override
    protected int setContentId() {
        return R.layout.activity_transferr_record_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("转账详情");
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
