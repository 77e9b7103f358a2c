/*
 * Shows the fleet sub-card screen in one of three layouts, chosen from the launching intent.
 * Status 0 shows the no-card message and apply button. Status 2 stores the serialized card status
 * and fetches card info. That fetch fills the card number and balance. It then shows either the
 * activated layout (recharge and records) or the opened-but-not-activated layout (activation
 * entry), depending on the stored authentication status. Clicks route to other screens, and the
 * fetched card info is handed to the recharge screen. A page-refresh event re-fetches only the
 * texts. A 1001 result from the apply screens, started with request 101, closes this screen.
 */
package com.obbeza.m_main.ui.cnpccard;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.data.Constant;
import com.obbeza.base_common.event.MessageEvent;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.ResourceUtil;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.base_common.widget.PageStatusView;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.CnpcCardInfoBean;
import com.obbeza.m_main.bean.CnpcCardStatus;
import com.obbeza.m_main.network.HttpManager;

/**
 * 中石油办卡
 */

@Route(path = "/main/CnpcCardManagementActivity")
public class CnpcCardManagementActivity extends TitleActivity implements View.OnClickListener, PageStatusView.OnReloadListener {
    /**
     * Covers the content with loading, network-error or failure states during the full load; this
     * activity is its reload listener.
     */
    private PageStatusView pageStatusView;
    private LinearLayout llCardInfo;
    private LinearLayout llRecharge;//充值
    private LinearLayout llRecord;
    private LinearLayout llActivation;//加油卡已开通，未激活 显示激活按钮
    private TextView tvNoCard;
    private TextView tvInactivated;//加油卡已开通，未激活 显示已开通，未激活
    private TextView tvCardNo;
    private TextView tvBalance;
    private Button btnApply;

    /**
     * Latest card info from the server, written by both fetches; the recharge entry passes it on
     * as "cardInfo". The recharge entry is made visible only in the success path of oilCardInfo,
     * after this field is assigned.
     */
    private CnpcCardInfoBean cnpcCardInfo;
    /**
     * Read from the extras only when status is 2; its authentication status picks the layout and
     * which verification screen activation opens.
     */
    private CnpcCardStatus cnpcCardStatus;

    @Override
    protected int setContentId() {
        return R.layout.activity_cnpc_card_management;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("车队子卡管理");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);

        pageStatusView = bind(R.id.page_status_view);
        llCardInfo = bind(R.id.ll_card_info);
        llRecharge = bind(R.id.ll_recharge);
        llRecharge.setOnClickListener(this);
        llRecord = bind(R.id.ll_record);
        llRecord.setOnClickListener(this);
        llActivation = bind(R.id.ll_activation);
        llActivation.setOnClickListener(this);
        tvNoCard = bind(R.id.tv_nocard);
        tvInactivated = bind(R.id.tv_inactivated);
        tvCardNo = bind(R.id.tv_oil_cardno);
        tvBalance = bind(R.id.tv_balance);
        btnApply = bind(R.id.btn_apply);
        btnApply.setOnClickListener(this);

        // With no extras, or a status other than 0 or 2, no visibility is changed and no request
        // is sent, so the layout's defaults stay.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            int status = bundle.getInt("status");
            if (status == 0) {//暂未开通加油卡
                tvNoCard.setVisibility(View.VISIBLE);
                btnApply.setVisibility(View.VISIBLE);

                llCardInfo.setVisibility(View.GONE);
                llRecharge.setVisibility(View.GONE);
                llRecord.setVisibility(View.GONE);
                llActivation.setVisibility(View.GONE);
                tvInactivated.setVisibility(View.GONE);

            } else if (status == 2) {//加油卡已开通
                // Must be read before oilCardInfo, because its success callback reads the
                // authentication status from this object.
                cnpcCardStatus = (CnpcCardStatus) bundle.getSerializable("cardInfo");
                oilCardInfo();
            }
        }

    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.btn_apply) {//申请子卡
            // isAuth is the inverse of the stored flag, which defaults to false when absent. A
            // true flag routes to the non-real-name screen and anything else to the real-name
            // screen. Both use request code 101 so onActivityResult can react.
            boolean isShowPoint = SharedPreferencesUtils.getBoolean(BaseApplication.SP_point_auth, false);
            boolean isAuth= true;//未认证
            if(isShowPoint){//已认证
                isAuth = false;
            }
            if(isAuth) {
                ARouterUtil.jumpTo("/main/CnpcApplyCardRealNameActivity", this, 101);//车队子卡实名办理
            } else {
                ARouterUtil.jumpTo("/main/CnpcApplyCardUnRealNameActivity", this, 101);//车队子卡非实名办理
            }
        } else if (resId == R.id.ll_recharge) {//充值
            Bundle bundle = new Bundle();
            bundle.putSerializable("cardInfo", cnpcCardInfo);
            ARouterUtil.jumpTo("/main/CnpcRechargeActivity", bundle);
        } else if (resId == R.id.ll_activation) {//激活
            // Authentication status 2 opens identity authentication; every other value opens
            // real-name authentication.
            if(cnpcCardStatus.getAuthenticationStatus() == 2) {
                ARouterUtil.jumpTo("/main/IdentityAuthenticationActivity");//身份认证
            } else {
                ARouterUtil.jumpTo("/main/RealNameAuthenticationActivity");//实名认证
            }
        } else if (resId == R.id.ll_record) {//充值记录
            ARouterUtil.jumpTo("/main/CnpcRechargeRecordActivity");
        }
    }

    @Override
    public void onReceiveMessage(@NonNull MessageEvent event) {
        super.onReceiveMessage(event);
        // The page refresh event refreshes only the card number and balance. Visibility of the
        // sections is left as it is.
        if (event.what == Constant.MessageEventKey.PAGE_REFRESH) {
            getCardInfo();
        }
    }

    //加油卡信息
    private void oilCardInfo() {
        // Full load: the loading state shows until success hides it. An error replaces it with an
        // error state whose reload comes back here through onReload.
        pageStatusView.showLoadingStatus();
        HttpManager.oilCardInfo().subscribe(new ResultDataSubscriber<CnpcCardInfoBean>(this) {
            @Override
            public void onSuccess(String msg, CnpcCardInfoBean cnpcCardInfoBean) {
                pageStatusView.hide();
                cnpcCardInfo = cnpcCardInfoBean;
                // Both texts come from string resources with one placeholder each, filled with the
                // card number and the balance.
                tvCardNo.setText(String.format(ResourceUtil.getString(R.string.text_cardno), cnpcCardInfoBean.getGascardno()));
                tvBalance.setText(String.format(ResourceUtil.getString(R.string.text_balance), cnpcCardInfoBean.getBalance()));

                // Uses the status passed in the intent, not data from this response, so reloading
                // never changes which layout is chosen.
                if (cnpcCardStatus.getAuthenticationStatus() == 2) {//加油卡已激活
                    llCardInfo.setVisibility(View.VISIBLE);
                    llCardInfo.setBackgroundResource(R.mipmap.oil_card_bg);
                    llRecharge.setVisibility(View.VISIBLE);
                    llRecord.setVisibility(View.VISIBLE);
                    tvNoCard.setVisibility(View.GONE);
                    btnApply.setVisibility(View.GONE);
                    tvInactivated.setVisibility(View.GONE);
                    llActivation.setVisibility(View.GONE);
                } else {//加油卡已开通未激活
                    llCardInfo.setVisibility(View.VISIBLE);
                    llCardInfo.setBackgroundResource(R.mipmap.oil_card_inactivated_bg);
                    tvInactivated.setVisibility(View.VISIBLE);
                    llActivation.setVisibility(View.VISIBLE);

                    llRecharge.setVisibility(View.GONE);
                    llRecord.setVisibility(View.GONE);
                    tvNoCard.setVisibility(View.GONE);
                    btnApply.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onError(String code, String msg) {
                // Error code "90" gets the network-error state; any other code gets the generic
                // failure state.
                if (code.equals("90")) {
                    pageStatusView.showNetworkErrorStatus(msg, CnpcCardManagementActivity.this);
                } else {
                    pageStatusView.showFailStatus(msg, CnpcCardManagementActivity.this);
                }
            }
        });

    }

    //刷新加油卡信息
    private void getCardInfo() {
        showDialog("加载中...");//加载中
        // No onError override here, so a failed refresh falls to the subscriber's default handling
        // and the current texts and layout stay as they were.
        HttpManager.oilCardInfo().subscribe(new ResultDataSubscriber<CnpcCardInfoBean>(this) {
            @Override
            public void onSuccess(String msg, CnpcCardInfoBean cnpcCardInfoBean) {
                cnpcCardInfo = cnpcCardInfoBean;
                tvCardNo.setText(String.format(ResourceUtil.getString(R.string.text_cardno), cnpcCardInfoBean.getGascardno()));
                tvBalance.setText(String.format(ResourceUtil.getString(R.string.text_balance), cnpcCardInfoBean.getBalance()));
            }
        });
    }

    @Override
    public void onReload(View v) {
        // Repeats the whole first load, including layout selection, rather than the text-only
        // refresh.
        oilCardInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code of both apply routes; a 1001 result from them closes this screen
        // as well.
        if (requestCode == 101 && resultCode == 1001) {
            finish();
        }
    }
    
}
