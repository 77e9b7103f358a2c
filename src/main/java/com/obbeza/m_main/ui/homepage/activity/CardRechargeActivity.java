/*
 * Two-tab recharge screen built on the tab base class: getTitles supplies the tab labels and
 * getFragment maps each tab position to its fragment, so the two must stay in the same order.
 * initView sets up the title bar and adds a right-hand button that opens the recharge record
 * screen.
 */
package com.obbeza.m_main.ui.homepage.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.obbeza.base_common.activity.TabLayoutActivity;
import com.obbeza.base_common.base.BaseLazyFragment;
import com.obbeza.m_main.R;
import com.obbeza.m_main.ui.homepage.fragment.CardRechargeFragment;
import com.obbeza.m_main.ui.homepage.fragment.WeiXinRechargeFragment;

/**
 * 卡片充值
 */

public class CardRechargeActivity extends TabLayoutActivity {

    @Override
    protected Fragment getFragment(int position) {
        BaseLazyFragment bf = null;
        // Position 0 builds the WeChat recharge fragment and 1 the card recharge fragment,
        // matching the label order returned by getTitles.
        switch (position) {
            case 0://微信充值
                bf = new WeiXinRechargeFragment();
                break;
            case 1://充值卡充值
                bf = new CardRechargeFragment();
                break;
        }
        return bf;
    }

    @Override
    protected String[] getTitles() {
        return new String[]{"微信充值", "充值卡充值"};
    }


    @Override
    protected void initView() {
        super.initView();
        setTitle("卡片充值");
        setLeftButtonText("返回");
        setLeftButtonTextColor(R.color.themecolor);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.textcolor_33);
        // Opens RechargeRecordActivity with a plain intent carrying no extras.
        addRightButton("充值记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(CardRechargeActivity.this, RechargeRecordActivity.class);
                startActivity(i);
            }
        });
    }

    @Override
    protected boolean isShowLine() {
        return true;
    }


}
