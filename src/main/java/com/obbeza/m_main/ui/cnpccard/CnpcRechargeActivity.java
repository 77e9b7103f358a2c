/*
 * Tops up the card passed as the "cardInfo" extra. A valid amount starts a two-step chain.
 * gasCardRecharge returns an openappid and prepayid. checkownerappprepay then returns data that is
 * bundled with those ids for the payment screen, and this screen finishes. The amount field keeps
 * the button label in step with the typed sum. The title button opens recharge records, and the
 * phone text opens the dialer once CALL_PHONE is granted.
 */
package com.obbeza.m_main.ui.cnpccard;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.myinterface.PermissionListener;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.ResourceUtil;
import com.obbeza.base_common.utils.Utils;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.CnpcCardInfoBean;
import com.obbeza.m_main.bean.GetNewCheckCodeInfo;
import com.obbeza.m_main.network.HttpManager;
import com.google.gson.JsonObject;
import com.tbruyelle.rxpermissions.RxPermissions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 中石油加油卡充值
 */

@Route(path = "/main/CnpcRechargeActivity")
public class CnpcRechargeActivity extends TitleActivity implements View.OnClickListener{
    private TextView tvBalance;
    private TextView tvOilCardNo;
    private EditText etAmount;
    private Button btnRecharge;
    private TextView tvPhone;

    /**
     * Set only from the extras; its card number is sent with the recharge request and both texts
     * are shown from it.
     */
    private CnpcCardInfoBean cnpcCardInfoBean;

    @Override
    protected int setContentId() {
        return R.layout.activity_cnpc_recharge;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("车队子卡充值");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        addRightButton("充值记录", new View.OnClickListener() {//充值记录
            @Override
            public void onClick(View v) {
                ARouterUtil.jumpTo("/main/CnpcRechargeRecordActivity");
            }
        });
        getRightButton(0).setTextColor(ContextCompat.getColor(this, R.color.themecolor));

        tvBalance =  bind(R.id.tv_balance);
        tvOilCardNo =  bind(R.id.tv_oil_cardno);
        btnRecharge =  bind(R.id.btn_recharge);
        btnRecharge.setOnClickListener(this);
        tvPhone = bind(R.id.tv_phone);
        tvPhone.setText(BaseApplication.servicephone);
        tvPhone.setOnClickListener(this);
        etAmount =  bind(R.id.et_amount);
        etAmount.requestFocus();
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                // A lone "." is skipped because Double.parseDouble throws on it. The label shows
                // the parsed double, so typing "10" shows 10.0 rather than the text as typed.
                if(!TextUtils.isEmpty(value) && !".".equals(value)) {
                    double money = Double.parseDouble(value);
                    btnRecharge.setText("充值" + money + "元");
                } else {
                    btnRecharge.setText("充值");
                }
            }
        });

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            cnpcCardInfoBean = (CnpcCardInfoBean) bundle.getSerializable("cardInfo");
            tvOilCardNo.setText(String.format(ResourceUtil.getString(R.string.text_cardno), cnpcCardInfoBean.getGascardno()));
            tvBalance.setText(String.format(ResourceUtil.getString(R.string.text_balance), cnpcCardInfoBean.getBalance()));
        }

    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.btn_recharge) {//充值
            String money = etAmount.getText().toString().trim();

            // Empty input, a lone "." and any amount parsing to zero (for example "0.00") are
            // rejected. Otherwise the trimmed text itself, such as "10.50", is sent rather than
            // the parsed number.
            if(TextUtils.isEmpty(money)) {
                showToast("请输入充值金额");
            } else if(".".equals(money) || Double.parseDouble(money) == 0) {
                showToast("充值金额必须大于0");
            } else {
                // Sends the stored card number with the trimmed amount text.
                getPrePayOrderId(cnpcCardInfoBean.getGascardno(), money);
            }
        } else if (resId == R.id.tv_phone) {//拨打电话
            RxPermissions rxPermissions = new RxPermissions(this);
            Utils.getPermissions(rxPermissions, new PermissionListener() {
                @Override
                public void grant() {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + tvPhone.getText().toString()));
                    startActivity(intent);
                }
            }, Manifest.permission.CALL_PHONE);
        }
    }

    private void getPrePayOrderId(String gasCardNo, String amount) {
        showDialog("请稍等...");//加载中
        HttpManager.gasCardRecharge(gasCardNo, amount).subscribe(new ResultDataSubscriber<JsonObject>(this) {
            @Override
            public void onSuccess(String msg, JsonObject data) {
                try {
                    if(!TextUtils.isEmpty(data.toString())) {
                        JSONObject result = new JSONObject(data.toString());
                        // optString returns an empty string for a missing key, so an absent id is
                        // still passed on to the second request.
                        String openAppId = result.optString("openappid");
                        String prePayId = result.optString("prepayid");

                        getPrePayData(openAppId, prePayId);

                    } else {
                        showToast("获取预支付订单号失败");
                    }
                } catch (JSONException e) {
                    // A parse failure only prints the stack trace; no toast is shown and the chain
                    // stops here.
                    e.printStackTrace();
                }
            }
        });
    }

    private void getPrePayData(String openAppId, String prePayId) {
        showDialog("跳转支付中...");//加载中
        // Second step of the chain: needs both ids from the first response and replaces the first
        // loading dialog's text.
        HttpManager.checkownerappprepay(openAppId, prePayId).subscribe(new ResultDataSubscriber<GetNewCheckCodeInfo>(this) {
            @Override
            public void onSuccess(String msg, GetNewCheckCodeInfo getCheckCodeInfo) {
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("GetNewCheckCodeInfo", getCheckCodeInfo);
                mBundle.putString("openappid", openAppId);
                mBundle.putString("prepayid", prePayId);
                ARouterUtil.jumpTo("/main/ELPayActivity", mBundle);
                // Finishing here means back from the payment screen skips this form.
                finish();
            }
        });
    }

}
