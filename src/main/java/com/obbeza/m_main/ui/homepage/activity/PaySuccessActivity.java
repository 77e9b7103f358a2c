/*
 * Shows the transaction-success screen: a title bar with a back button and a share button. The
 * share button only shows a toast, and the screen loads no data.
 */
package com.obbeza.m_main.ui.homepage.activity;

import android.view.View;

import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.m_main.R;

public class PaySuccessActivity extends TitleActivity {


    @Override
    protected int setContentId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("交易成功");
        setLeftButtonText("返回");
        setLeftButtonTextColor(R.color.themecolor);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.textcolor_33);
        addRightButton(R.mipmap.main_ic_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("分享成功！");
            }
        });

    }


}
