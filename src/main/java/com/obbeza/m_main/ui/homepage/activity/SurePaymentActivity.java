/*
 * Shows a dialog-style payment confirmation. Choosing a card opens ChoicePaycardActivity on top
 * and leaves this dialog open. The close icon finishes it. The pay button opens
 * InputPayPwdActivity and then finishes this dialog, so going back from the password screen skips
 * it.
 */
package com.obbeza.m_main.ui.homepage.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obbeza.base_common.activity.DialogActivity;
import com.obbeza.m_main.R;

/**
 * 确认支付
 */
public class SurePaymentActivity extends DialogActivity {

    private LinearLayout ly_choicepaycard;
    private ImageView iv_close;
    private Button bt_nowpayment;


    @Override
    protected int setContentLayout() {
        return R.layout.activity_sure_payment;
    }

    @Override
    protected void initView() {
        ly_choicepaycard = bind(R.id.ly_choicepaycard);
        iv_close = bind(R.id.iv_close);
        bt_nowpayment = bind(R.id.bt_nowpayment);
        ly_choicepaycard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SurePaymentActivity.this, ChoicePaycardActivity.class);
                startActivity(intent);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt_nowpayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SurePaymentActivity.this, InputPayPwdActivity.class);
                startActivity(intent);
                // Finishing after startActivity removes this dialog from the back stack once the
                // password screen opens.
                finish();
            }
        });
    }
}
