/*
 * Shows the prepaid card query screen with a themed title bar and a left button that reads as a
 * home link, and opens the recharge record screen when the record link is tapped.
 */
package com.obbeza.m_main.ui.card.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.m_main.R;
import com.obbeza.m_main.ui.homepage.activity.RechargeRecordActivity;

public class PrepaidCardQueryActivity extends TitleActivity {
    private TextView tv_goto_rechargerecord;

    @Override
    protected int setContentId() {
        return R.layout.activity_prepaid_card_query;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("充值卡查询");
        setLeftButtonText("首页");
        setLeftButtonTextColor(R.color.white);
        setTitleBackgroundColor(R.color.themecolor);
        setTitleColor(R.color.white);
        tv_goto_rechargerecord = bind(R.id.tv_goto_rechargerecord);
        tv_goto_rechargerecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record screen is started without asking for a result, so this screen stays
                // on the back stack below it and nothing is returned to it.
                Intent i = new Intent(PrepaidCardQueryActivity.this, RechargeRecordActivity.class);
                startActivity(i);
            }
        });
    }
}
