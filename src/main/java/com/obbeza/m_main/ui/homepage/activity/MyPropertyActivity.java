/*
 * Displays the user's asset summary from a PropertyInfo passed in the "pInfo" extra and links to
 * related screens. initView styles the title bar and fills the balance, cash, rebate and
 * card-count texts when the extra is present. It then wires each row. The card row returns
 * RESULT_OK to the caller and closes, while vouchers and physical coupons open routed screens. The
 * coupon row only shows a toast, and the transaction record opens a web view at a page under
 * ApiCommon.BASE_HTML5_URL.
 */
package com.obbeza.m_main.ui.homepage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.network.ApiCommon;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.PropertyInfo;

import java.util.Locale;

@Route(path = "/main/MyPropertyActivity")
public class MyPropertyActivity extends TitleActivity {

    private TextView tv_total_amount;
    private TextView tv_cash_amount;
    private TextView tv_account_points;
    private TextView tv_my_card;
    private TextView tv_vouchers;
    private TextView tv_coupon;
    private TextView tv_physical_coupons;
    private TextView tv_transaction_record;

    @Override
    protected int setContentId() {
        return R.layout.activity_my_property;
    }

    @Override
    protected void initView() {
        // Runs TitleActivity's own setup before the title bar is styled here.
        super.initView();
        setTitle("我的资产");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);

        tv_total_amount = (TextView)bind(R.id.tv_total_amount);
        tv_cash_amount = (TextView)bind(R.id.tv_cash_amount);
        tv_account_points = (TextView)bind(R.id.tv_account_points);
        tv_my_card = (TextView)bind(R.id.tv_my_card);
        tv_vouchers = (TextView)bind(R.id.tv_vouchers);
        tv_coupon = (TextView)bind(R.id.tv_coupon);
        tv_physical_coupons = (TextView)bind(R.id.tv_physical_coupons);
        tv_transaction_record = (TextView)bind(R.id.tv_transaction_record);

        // If pInfo is absent, the text views keep the layout's defaults, and the click handlers
        // below are still wired.
        PropertyInfo info = (PropertyInfo) getIntent().getSerializableExtra("pInfo");
        if(info != null){
            tv_total_amount.setText(info.getBalance());
            tv_cash_amount.setText(info.getCash());
            tv_account_points.setText(info.getRebate());
            // The card label embeds the count; for example, a count of 3 gives 我的易卡通卡(3).
            tv_my_card.setText(String.format(Locale.getDefault(),"我的易卡通卡(%s)",info.getCcount()));
        }

        tv_my_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands control back with RESULT_OK and no data instead of routing, leaving the
                // caller to decide what to show.
                setResult(RESULT_OK);
                finish();
            }
        });

        tv_vouchers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouterUtil.jumpTo("/main/VouchersActivity");
            }
        });

        tv_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToast("优惠券");
            }
        });

        tv_physical_coupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouterUtil.jumpTo("/main/PhysicalCouponActivity");
            }
        });

        tv_transaction_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle mBundle = new Bundle();
                // The page address is the shared HTML5 base URL with trade/tradeIndex appended,
                // passed under the "url" key.
                mBundle.putString("url", ApiCommon.BASE_HTML5_URL+"trade/tradeIndex");
                ARouterUtil.jumpTo("/main/WebViewActivity",mBundle);
            }
        });


    }
}
