/*
 * A hub screen, opened through the router path on the class, with three cards that each open a
 * separate record screen for consumption, recharge and transfer. initView sets up the title bar,
 * binds the cards from the layout returned by setContentId, and gives each card a click listener.
 * Each listener starts its screen with an explicit Intent that carries no extras, so the record
 * screens get no data from here.
 */
package com.obbeza.m_main.ui.homepage.activity;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.m_main.R;

/**
 * @Description:交易记录
 */
@Route(path = "/main/TransactionRecordActivity")
public class TransactionRecordActivity extends TitleActivity {
    /**
     * Card fields are assigned in initView and stay null until it runs; they are kept only so the
     * listeners can be attached.
     */
    private CardView cv_consumptionrecord;
    private CardView cv_rechargerecord;
    private CardView cv_transferrecord;

    @Override
    protected int setContentId() {
        return R.layout.activity_transaction_record;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("交易记录");
        setLeftButtonText("返回");
        setLeftButtonTextColor(R.color.themecolor);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.textcolor_33);
        // The ids must exist in activity_transaction_record, or the cast gets a null view and
        // setOnClickListener below fails.
        cv_consumptionrecord = (CardView) bind(R.id.cv_consumptionrecord);
        cv_rechargerecord = (CardView) bind(R.id.cv_rechargerecord);
        cv_transferrecord = (CardView) bind(R.id.cv_transferrecord);

        cv_consumptionrecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(TransactionRecordActivity.this, ConsumptionRecordActivity.class);
                startActivity(i);
            }
        });


        cv_rechargerecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(TransactionRecordActivity.this, RechargeRecordActivity.class);
                startActivity(i);
            }
        });


        cv_transferrecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target class is the TransferrRecordActivity in this package, spelled with
                // the double r.
                Intent i = new Intent(TransactionRecordActivity.this, TransferrRecordActivity.class);
                startActivity(i);
            }
        });
    }

}
