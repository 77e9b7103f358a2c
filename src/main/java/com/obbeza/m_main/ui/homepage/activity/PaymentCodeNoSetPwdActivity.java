/*
 * Shown to members who have no payment password yet. It offers the payment-code detail page and a
 * way to set the password. Password setup starts as request 1, and on RESULT_OK this screen opens
 * the payment-code screen and finishes itself, so going back skips this page.
 */
package com.obbeza.m_main.ui.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.network.ApiCommon;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.m_main.R;

@Route(path = "/main/PaymentCodeHadNoSetPwdActivity")
public class PaymentCodeNoSetPwdActivity extends TitleActivity {
    private TextView goDetail, goStting;

    @Override
    protected int setContentId() {
        return R.layout.activity_payment_code_no_setpwd;
    }

    @Override
    protected void initView() {
        super.initView();
        setLeftButtonText("首页");
        setTitle("付款码");
        goDetail = (TextView) bind(R.id.tv_query_detail);
        goStting = (TextView) bind(R.id.tv_go_setting);


        // Request code 1 ties this launch to the case in onActivityResult.
        goStting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouterUtil.jumpTo("/main/PasswordVerCodeActivity", PaymentCodeNoSetPwdActivity.this, 1);
            }
        });
        goDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                mBundle.putString("url", ApiCommon.BASE_HTML5_URL + "app/paycodedetail");
                ARouterUtil.jumpTo("/main/WebViewActivity", mBundle);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled setup or any other request code does nothing, and the user stays on this
        // screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    ARouterUtil.jumpTo("/main/PaymentCodeHadSetPwdActivity");
                    finish();
                    break;
            }
        }

    }
}
