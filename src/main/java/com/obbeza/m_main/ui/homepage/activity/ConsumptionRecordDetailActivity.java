/*
 * Shows one trade's details. initView binds the text views, fills them at once from a fixed
 * TransactionRecord, then requests the record for the trade id passed in the intent. When that
 * request succeeds, it overwrites the same views. showDataOnView is the single place that maps
 * record fields to views, so both records pass through it, and it must run only after the bind
 * calls.
 */
package com.obbeza.m_main.ui.homepage.activity;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.TimeUtils;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.TransactionRecord;
import com.obbeza.m_main.network.HttpManager;

/**
 * 消费记录详情
 */
@Route(path = "/main/ConsumptionRecordDetailActivity")
public class ConsumptionRecordDetailActivity extends TitleActivity {
    private String tradeid;
    private TextView tv_name, tv_amount, tv_card_status, tv_caseNo, tv_cashAmount,
            tv_rebateAmount, tv_rewardAmount, tv_time, tv_cardno;

    @Override
    protected int setContentId() {
        return R.layout.activity_consumption_record_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("消费详情");
        setLeftButtonText("返回");
        setLeftButtonTextColor(R.color.themecolor);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.textcolor_33);

        // Set by the list screen's row click under the same "tradeid" key; getData sends it
        // unchanged.
        tradeid = getIntent().getStringExtra("tradeid");

        tv_name = bind(R.id.tv_name);
        tv_amount = bind(R.id.tv_amount);
        tv_card_status = bind(R.id.tv_card_status);
        tv_caseNo = bind(R.id.tv_caseNo);
        tv_cardno = bind(R.id.tv_cardno);
        tv_cashAmount = bind(R.id.tv_cashAmount);
        tv_rebateAmount = bind(R.id.tv_rebateAmount);
        tv_rewardAmount = bind(R.id.tv_rewardAmount);
        tv_time = bind(R.id.tv_time);
        // Fills the views before the request returns, so the screen shows values right away; these
        // are replaced if the request succeeds.
        TransactionRecord transactionRecord = new TransactionRecord("1", 1508922245l, "123.89", "新疆乌鲁木齐加油站", "刷卡消费",
                "430.00", "21.00", "223.2", "2123.22", "21312312321321", "3333 **** **** 3333");
        showDataOnView(transactionRecord);
        getData();
    }

    private void getData() {
        HttpManager.getTradeRecordDetail(tradeid, 1)
                .subscribe(new ResultDataSubscriber<TransactionRecord>(ConsumptionRecordDetailActivity.this) {
                    @Override
                    public void onSuccess(String msg, TransactionRecord transactionRecord) {
                        showToast("获取成功");
                        // No onError is overridden here, so on failure the views keep the values
                        // shown in initView.
                        showDataOnView(transactionRecord);
                    }
                });


    }

    private void showDataOnView(TransactionRecord transactionRecord) {
        tv_name.setText(transactionRecord.getTradeStation());
        // The amount is prefixed with a minus sign; for example, "123.89" displays as "-123.89".
        tv_amount.setText("-" + transactionRecord.getTradeMoney());
        tv_card_status.setText(transactionRecord.getTradeStatus());
        tv_caseNo.setText(transactionRecord.getCaseNo());
        tv_cardno.setText(transactionRecord.getCardNo());
        tv_cashAmount.setText(transactionRecord.getCashAmount());
        tv_rebateAmount.setText(transactionRecord.getRebateAmount());
        tv_rewardAmount.setText(transactionRecord.getRewardAmount());
        tv_time.setText(TimeUtils.getCurrentTime(transactionRecord.getTradeDateTime()));
    }

    @Override
    protected boolean isShowLine() {
        return true;
    }
}
