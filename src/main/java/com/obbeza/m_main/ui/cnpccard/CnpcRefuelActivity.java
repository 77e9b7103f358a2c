/*
 * Lets a driver spend from the fleet sub-card balance. On start it loads the card number, balance
 * and activation look through oilCardInfo under the page status view, whose retry calls
 * oilCardInfo again. A valid amount opens the pay password screen with request code 11, and its
 * result hands the password to consume. consume posts the amount and opens the success screen
 * before this one finishes. A page refresh event reloads just the number and balance through
 * getCardInfo.
 */
package com.obbeza.m_main.ui.cnpccard;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.data.Constant;
import com.obbeza.base_common.event.MessageEvent;
import com.obbeza.base_common.myinterface.PermissionListener;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.ResourceUtil;
import com.obbeza.base_common.utils.Utils;
import com.obbeza.base_common.widget.PageStatusView;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.CnpcCardInfoBean;
import com.obbeza.m_main.bean.CnpcCardStatus;
import com.obbeza.m_main.network.HttpManager;
import com.google.gson.JsonObject;
import com.tbruyelle.rxpermissions.RxPermissions;

@Route(path = "/main/CnpcRefuelActivity")
public class CnpcRefuelActivity extends TitleActivity implements View.OnClickListener, PageStatusView.OnReloadListener {
    private TextView tvBalance;
    private TextView tvOilCardNo;
    private EditText etAmount;
    private Button btnSure;
    private TextView tvPhone;
    private PageStatusView pageStatusView;
    private TextView tvInactivated; // 未激活
    private LinearLayout llCardInfo;
    /**
     * Card status passed in by the launching screen. Only its authentication status is read, in
     * the load callback and in the activation dialog.
     */
    private CnpcCardStatus cnpcCardStatus;

    @Override
    protected int setContentId() {
        return R.layout.activity_cnpc_refuel;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("车队子卡加油");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        tvBalance = (TextView) bind(R.id.tv_balance);
        tvOilCardNo = (TextView) bind(R.id.tv_oil_cardno);
        etAmount = (EditText) bind(R.id.et_amount);
        etAmount.requestFocus();
        btnSure = (Button) bind(R.id.bt_sure);
        btnSure.setOnClickListener(this);
        tvPhone = (TextView) bind(R.id.tv_phone);
        tvPhone.setOnClickListener(this);
        tvPhone.setText(BaseApplication.servicephone);
        pageStatusView = (PageStatusView) bind(R.id.page_status_view);
        tvInactivated = (TextView) bind(R.id.tv_inactivated);
        llCardInfo = (LinearLayout) bind(R.id.ll_card_info);

        // The launcher must supply extras holding a CnpcCardStatus under "cardInfo". getExtras is
        // used directly, and the status is dereferenced once the card info arrives.
        Bundle bundle = getIntent().getExtras();
        cnpcCardStatus = (CnpcCardStatus) bundle.getSerializable("cardInfo");

        oilCardInfo();
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.bt_sure) {
            String amount = etAmount.getText().toString().trim();
            // The field is trimmed first, so input of only spaces counts as empty.
            if (TextUtils.isEmpty(amount)) {
                showToast("请输入您本次加油的金额");
            } else if (!(parseAmount(amount) > 0)) {
                showToast("加油的金额必须大于0");
            }else{
                // The checked text is not carried along; consume reads the field again when the
                // password returns. onActivityResult only acts when both the request code and the
                // result code are 11.
                ARouterUtil.jumpTo("/main/InputPayPwdActivity", this, 11);
            }
        } else if (resId == R.id.tv_phone) {
            // The dial intent is sent only after CALL_PHONE is granted. It uses whatever number
            // the view shows, which is the service phone set in initView.
            RxPermissions rxPermissions = new RxPermissions(CnpcRefuelActivity.this);
            Utils.getPermissions(rxPermissions, new PermissionListener() {
                @Override
                public void grant() {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + tvPhone.getText().toString()));
                    startActivity(intent);
                }
            }, Manifest.permission.CALL_PHONE);
        }
    }


    /**
     * Turns the input into a double, mapping unparsable text to NaN instead of throwing so that
     * the caller's comparison rejects it.
     */
    private double parseAmount(String amount) {
        try {
            return Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /**
     * Full load used on start and on retry. It shows the loading state, then either hides the
     * status view and fills in the card, or shows an error state with this activity as the reload
     * listener.
     */
    private void oilCardInfo() {
        pageStatusView.showLoadingStatus();
        HttpManager.oilCardInfo()
                .subscribe(new ResultDataSubscriber<CnpcCardInfoBean>(CnpcRefuelActivity.this) {
                    @Override
                    public void onSuccess(String msg, CnpcCardInfoBean cnpcCardInfoBean) {
                        pageStatusView.hide();
                        tvOilCardNo.setText(String.format(ResourceUtil.getString(R.string.text_cardno),cnpcCardInfoBean.getGascardno()));
                        tvBalance.setText(String.format(ResourceUtil.getString(R.string.text_balance),cnpcCardInfoBean.getBalance()));
                        // Status 2 gets the active card background and hides the inactive label.
                        // Any other value gets the inactive background plus a dialog that back
                        // cannot dismiss, so the user must pick cancel or go activate.
                        if(cnpcCardStatus.getAuthenticationStatus() == 2){
                            tvInactivated.setVisibility(View.GONE);
                            llCardInfo.setBackgroundResource(R.mipmap.oil_card_bg);
                        }else{
                            tvInactivated.setVisibility(View.VISIBLE);
                            llCardInfo.setBackgroundResource(R.mipmap.oil_card_inactivated_bg);
                            // 提示激活
                            new AlertDialog.Builder(CnpcRefuelActivity.this).setTitle("提示")
                                    .setMessage("您的车队子卡还没有激活，需要实名认证才能激活")
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButton("去激活", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            if(cnpcCardStatus.getAuthenticationStatus() == 2){
                                                ARouterUtil.jumpTo("/main/IdentityAuthenticationActivity");
                                            } else {
                                                ARouterUtil.jumpTo("/main/RealNameAuthenticationActivity");
                                            }
                                        }
                                    }).setCancelable(false).show();
                        }
                    }

                    @Override
                    protected void onError(String code, String msg) {
                        // Code "90" gets the network error state and every other code gets the
                        // generic failure state; both retry through onReload.
                        if (code.equals("90")) {
                            pageStatusView.showNetworkErrorStatus(msg, CnpcRefuelActivity.this);
                        } else {
                            pageStatusView.showFailStatus(msg, CnpcRefuelActivity.this);
                        }
                    }
                });
    }


    private void consume(String payPassword) {
        // Final so the success callback can put this same amount string into the result screen's
        // extras.
        final String amount = etAmount.getText().toString().trim();
        showDialog("请稍等...");
        HttpManager.consume(amount, payPassword)
                .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                    @Override
                    public void onSuccess(String msg, JsonObject jsonObject) {
                        // The keys "amount" and "title" are the ones CnpcRechargeSuccessActivity
                        // reads, and this title overrides its default heading.
                        Bundle bundle = new Bundle();
                        bundle.putString("amount", amount);
                        bundle.putString("title", "加油成功");
                        ARouterUtil.jumpTo("/main/CnpcRechargeSuccessActivity",bundle);
                        // Finishing after the jump takes this screen off the back stack.
                        finish();
                    }
                });
    }

    @Override
    public void onReload(View v) {
        oilCardInfo();
    }

    @Override
    public void onReceiveMessage(@NonNull MessageEvent event) {
        super.onReceiveMessage(event);
        // The page refresh event comes from the success screen's complete button. The balance is
        // refreshed in place under a dialog, not through the page status view.
        if (event.what == Constant.MessageEventKey.PAGE_REFRESH) {
            //更新账户余额
            getCardInfo();
        }
    }


    /**
     * Light refresh: it uses a progress dialog rather than the page status view and updates only
     * the card number and balance. It leaves the activation look as it was and overrides no error
     * handler.
     */
    private void getCardInfo() {
        showDialog("加载中...");
        HttpManager.oilCardInfo()
                .subscribe(new ResultDataSubscriber<CnpcCardInfoBean>(CnpcRefuelActivity.this) {
                    @Override
                    public void onSuccess(String msg, CnpcCardInfoBean cnpcCardInfoBean) {
                        tvOilCardNo.setText(String.format(ResourceUtil.getString(R.string.text_cardno),cnpcCardInfoBean.getGascardno()));
                        tvBalance.setText(String.format(ResourceUtil.getString(R.string.text_balance),cnpcCardInfoBean.getBalance()));
                    }
                });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 11: the request code given in onClick and the result code the
        // password screen returns. A null intent leaves the amount unsent.
        if (requestCode == 11 && resultCode == 11){
            if (data!=null){
                String pwd = data.getStringExtra("pwd");
                consume(pwd);
            }

        }
    }
}
