/*
 * Shows the result of a top-up or refuel. The amount and an optional heading come from intent
 * extras under "amount" and "title". The complete button broadcasts a page refresh event and then
 * closes the screen. The refuel screen opens it with the title "加油成功" after a successful consume
 * call.
 */
package com.obbeza.m_main.ui.cnpccard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.data.Constant;
import com.obbeza.base_common.event.MessageEvent;
import com.obbeza.m_main.R;

@Route(path = "/main/CnpcRechargeSuccessActivity")
public class CnpcRechargeSuccessActivity extends TitleActivity {
    private Button btnComplete;
    private TextView tvTip;
    private TextView tvAmount;
    private Bundle bundle;
    private String amount="";
    private String title = "";
    @Override
    protected int setContentId() {
        return R.layout.activity_cnpc_recharge_success;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("充值成功");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        tvAmount=(TextView)bind(R.id.tv_amount);
        btnComplete=(Button)bind(R.id.btn_complete);
        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page refresh event is the one CnpcRefuelActivity handles by reloading the
                // card balance. It is sent before finish() so listeners refresh first.
                sendMessage(new MessageEvent(Constant.MessageEventKey.PAGE_REFRESH));
                finish();
            }
        });
        tvTip=(TextView)bind(R.id.tv_tip);
        // Without extras, the amount view keeps its layout text and the title stays at the default
        // set above.
        bundle = getIntent().getExtras();
        if (bundle!=null){
            amount = bundle.getString("amount");
            title = bundle.getString("title");
            // A non-empty title replaces both the bar title and the tip line, so one screen serves
            // both recharge and refuel results. An empty or missing title keeps "充值成功".
            if (!TextUtils.isEmpty(title)){
                setTitle(title);
                tvTip.setText(title);
            }
            tvAmount.setText(amount);
        }

    }
}
