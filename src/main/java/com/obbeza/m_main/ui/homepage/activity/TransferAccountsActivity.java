/*
 * Payment screen that takes an amount from the user and asks the server to create a payment order
 * for a merchant. initView reads a GetCheckCodeInfo from the launching Intent under the key
 * "CheckCodeInfo" and shows the merchant name and image from it. It then sends the object's
 * paycode, together with the typed amount, to HttpManager.confirmaAmount. On success the returned
 * GetCheckCodeInfo goes to /main/PaymentActivity under the same key through the router. A
 * MessageEvent whose what is 13 closes the screen.
 */
package com.obbeza.m_main.ui.homepage.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.event.MessageEvent;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.CashierInputFilter;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.GetCheckCodeInfo;
import com.obbeza.m_main.network.HttpManager;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * @Description:转账
 */

@Route(path = "/main/TransferAccountsActivity")
public class TransferAccountsActivity extends TitleActivity {
    private Button bt_payment;
    private TextView tv_name;
    private SimpleDraweeView iv_image;
    private EditText et_amount;
    /**
     * Set once from the Intent extra in initView and read for the paycode, name and image, so the
     * launching screen must supply "CheckCodeInfo".
     */
    private GetCheckCodeInfo mGetCheckCodeInfo;

    @Override
    protected int setContentId() {
        return R.layout.activity_transfer_accounts;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("付款");
        setLeftButtonText("返回");
        setLeftButtonTextColor(R.color.themecolor);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.textcolor_33);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        mGetCheckCodeInfo = (GetCheckCodeInfo) getIntent().getSerializableExtra("CheckCodeInfo");
        bt_payment = (Button) bind(R.id.bt_payment);
        tv_name = (TextView) bind(R.id.tv_name);
        iv_image = (SimpleDraweeView) bind(R.id.iv_image);
        et_amount = (EditText) bind(R.id.et_amount);
        //设置et_amount输入框内容限额
        InputFilter[] filters = {new CashierInputFilter()};
        et_amount.setFilters(filters);
        bt_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty for the first check.
                String amount = et_amount.getText().toString().trim();
                if (TextUtils.isEmpty(amount)) {
                    showToast("请先输入金额");
                } else if ("0".equals(amount) || "0.0".equals(amount) || "0.00".equals(amount) || ".0".equals(amount) || ".00".equals(amount)){
                    showToast("输入金额不能为0");
                } else if (".".equals(amount)) {
                    showToast("输入金额不能为.");
                } else {
                    showDialog("生成付款单中...");
                    // The amount is sent as the trimmed text the user typed, not as a parsed
                    // number.
                    HttpManager.confirmaAmount(amount, mGetCheckCodeInfo.getPaycode())
                            .subscribe(new ResultDataSubscriber<GetCheckCodeInfo>(TransferAccountsActivity.this) {
                                @Override
                                public void onSuccess(String msg, GetCheckCodeInfo data) {
                                    Bundle mBundle =new Bundle();
                                    mBundle.putSerializable("CheckCodeInfo",data);
                                    // PaymentActivity receives the server's GetCheckCodeInfo, not
                                    // the one this screen was opened with.
                                    ARouterUtil.jumpTo("/main/PaymentActivity",mBundle);
                                }
                            });


                }
            }
        });
        // TextUtils.isEmpty treats null as empty, so a missing retailer name also shows the
        // fallback text.
        if (!TextUtils.isEmpty(mGetCheckCodeInfo.getRetailername())) {
            tv_name.setText("向“" + mGetCheckCodeInfo.getRetailername() + "”付款");
        } else {
            tv_name.setText("暂无相关信息");
        }


        // The image address from the intent object is passed to the view unchanged, with no base
        // URL added.
        iv_image.setImageURI(mGetCheckCodeInfo.getRetailerimage());
    }

    @Override
    protected boolean isShowLine() {
        return true;
    }

    @Override
    public void onReceiveMessage(@NonNull MessageEvent messageEvent) {
        super.onReceiveMessage(messageEvent);
        switch (messageEvent.what) {
            // Event code 13 finishes this screen. Other codes are handled only by the base class
            // call above.
            case 13:
                finish();
                break;
        }
    }
}
