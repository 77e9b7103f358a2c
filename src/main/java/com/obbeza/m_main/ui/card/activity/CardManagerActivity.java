/*
 * Shows the details of one card fetched by the id from the intent extra "cardId": number, type,
 * status, cash and rebate balances, and optionally gas and petrol sub-account balances. Views are
 * bound and handlers set only when that id is present; getData then requests the detail and
 * bindViewData fills the views and sets visibility from the card's options. The settings button
 * starts invisible and is shown once the options allow a password change, a loss report or
 * unbinding; it opens the settings screen only after the card number has loaded. When settings
 * returns RESULT_OK under request code 1, this screen raises the card-list refresh flag and
 * closes.
 */
package com.obbeza.m_main.ui.card.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.network.ApiCommon;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.ToastUtils;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.CardInfo;
import com.obbeza.m_main.bean.CardInfoOptions;
import com.obbeza.m_main.network.HttpManager;

@Route(path = "/main/CardManagerActivity")
public class CardManagerActivity extends TitleActivity {
    /**
     * Null until getData succeeds; the trade-record button refuses to open while it is null.
     */
    private CardInfo mCardInfo = null;
    private LinearLayout _layout;
    /**
     * Set in bindViewData and handed to the settings screen, which reads its permission flags.
     */
    private CardInfoOptions cardOptions;
    /**
     * Set in the same success callback as mCardInfo; the settings button does nothing while it is
     * null.
     */
    private String mCardno;
    private String mCardId;

    private TextView cardno;
    private TextView cardType;
    private TextView cardStatus;
    private TextView cashBalance;
    private ImageView bt_record;
    private TextView gascashbalance;
    private TextView gasrebatebalance;
    private TextView petrolcashbalance;
    private TextView petrolrebatebalance;
    private TextView totalinamount;
    private TextView totaloutamount;
    private TextView rebatebalance;
    private TextView cardStatus2;
    private LinearLayout gas_layout1;
    private LinearLayout gas_layout_2;
    private View gas_view1;
    private View view2;
    private LinearLayout petrol_layout_3;
    private View petrol_view3;
    private LinearLayout petrol_layout_4;

    @Override
    protected int setContentId() {
        return R.layout.activity_card_manager;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("卡片信息");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        mCardId = getIntent().getStringExtra("cardId");
        if (mCardId != null) {
            cardno = (TextView) bind(R.id.tv_cardno);
            cardType = (TextView) bind(R.id.tv_card_type);
            cardStatus = (TextView) bind(R.id.tv_card_status);
            cashBalance = (TextView) bind(R.id.tv_cashbalance);
            gascashbalance = (TextView) bind(R.id.tv_gascashbalance);
            gasrebatebalance = (TextView) bind(R.id.tv_gasrebatebalance);
            petrolcashbalance = (TextView) bind(R.id.tv_petrolcashbalance);
            petrolrebatebalance = (TextView) bind(R.id.tv_petrolrebatebalance);
            rebatebalance = (TextView) bind(R.id.tv_rebatebalance);
            bt_record = (ImageView) bind(R.id.bt_record); // 交易记录
            _layout = (LinearLayout) bind(R.id.linearLayout3);
            // Hidden until bindViewData gets non-null options, so the gas and petrol sections
            // never appear before the data arrives.
            _layout.setVisibility(View.GONE); // 获取到卡片选项前先隐藏

            //气账户信息
            gas_layout1 = (LinearLayout) bind(R.id.layout_1);
            gas_view1 = (View) bind(R.id.view1);
            gas_layout_2 = (LinearLayout) bind(R.id.layout_2);

            // 油账户信息
            view2 = bind(R.id.view2);
            petrol_layout_3 = (LinearLayout) bind(R.id.layout_3);
            petrol_view3 = (View) bind(R.id.view3);
            petrol_layout_4 = (LinearLayout) bind(R.id.layout_4);

            // 右上角 -- 设置
            addRightButton("设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCardno != null) { // 必须要获取到 cardno
                        Bundle mBundle = new Bundle();
                        mBundle.putString("cardid", mCardId);
                        mBundle.putString("cardno", mCardno);
                        mBundle.putSerializable("cardOptions", cardOptions);
                        ARouterUtil.jumpTo("/main/CardManagerSettingActivity", mBundle, CardManagerActivity.this, 1);
                    }
                }
            });
            if (getRightButton(0) != null) {
                getRightButton(0).setVisibility(View.INVISIBLE);
                getRightButton(0).setTextColor(ContextCompat.getColor(this, R.color.themecolor));
            }
            // 查看交易记录
            bt_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCardInfo == null) {
                        ToastUtils.showShortToastSafeInCenter("请重新获取页面数据");
                    } else {
                        Bundle mBundle = new Bundle();
                        // The web page receives the card id and the loaded card type, so the type
                        // must be present, which is why mCardInfo is checked first.
                        mBundle.putString("url", ApiCommon.BASE_HTML5_URL + "trade/tradeIndex");
                        mBundle.putString("title", "交易记录");
                        mBundle.putString("cardid", "" + mCardId);
                        mBundle.putString("cardType", mCardInfo.getCardType());
                        ARouterUtil.jumpTo("/main/WebViewActivity", mBundle);
                    }
                }
            });
            getData(mCardId);
        }

    }

    /**
     * 获取数据
     */
    private void getData(String cardId) {
        showDialog("获取数据中...");
        HttpManager.getCardDetail(cardId).subscribe(new ResultDataSubscriber<CardInfo>(this) {
            @Override
            public void onSuccess(String msg, CardInfo cardInfo) {
                // A null body is ignored, leaving the option sections hidden and the settings
                // button invisible.
                if (cardInfo != null) { // 对页面动态显示
                    mCardInfo = cardInfo;
                    mCardno = cardInfo.getCardNo();
                    bindViewData(cardInfo);
                }
            }
        });
    }

    /**
     * 展示顶部和底部视图的数据
     */
    private void bindViewData(CardInfo cardInfo) {
        // Uses mCardno, which getData sets just before calling this method.
        cardno.setText(mCardno);
        cardType.setText(cardInfo.getCardType()); // 卡片类型
        cardStatus.setText(cardInfo.getCardStatus());

        // Each balance is shown as the R.string.money prefix followed by the raw value.
        cashBalance.setText(getResources().getString(R.string.money) + cardInfo.getCashBalance());
        rebatebalance.setText(getResources().getString(R.string.money) + cardInfo.getRebatebalance());

        cardOptions = cardInfo.getOptions();  // 卡片选项（主要是为了判断是否显示气账户和油账户）
        if (cardOptions != null) {

            _layout.setVisibility(View.VISIBLE);
            // Flags count as on only when equal to 1. Both on: all six gas and petrol views plus
            // the view2 divider are visible. Gas 1 and petrol 0: view2 is hidden, the three gas
            // views are shown and the three petrol views hidden. Neither on: all are hidden, while
            // _layout itself stays visible.
            if (cardOptions.getShowgasaccount() == 1 && cardOptions.getShowpetrolaccount() == 1) {
                view2.setVisibility(View.VISIBLE);
                gas_layout1.setVisibility(View.VISIBLE);
                gas_view1.setVisibility(View.VISIBLE);
                gas_layout_2.setVisibility(View.VISIBLE);

                petrol_layout_3.setVisibility(View.VISIBLE);
                petrol_view3.setVisibility(View.VISIBLE);
                petrol_layout_4.setVisibility(View.VISIBLE);

                gascashbalance.setText(getResources().getString(R.string.money) + cardInfo.getGascashbalance()); // 气账户
                gasrebatebalance.setText(getResources().getString(R.string.money) + cardInfo.getGasrebatebalance());

                petrolcashbalance.setText(getResources().getString(R.string.money) + cardInfo.getPetrolcashbalance()); // 油账户
                petrolrebatebalance.setText(getResources().getString(R.string.money) + cardInfo.getPetrolrebatebalance()); // 油账户
            } else {
                // view2 only appears when both sections are shown, so it is hidden in every branch
                // of this else.
                view2.setVisibility(View.GONE);
                if (cardOptions.getShowgasaccount() == 1) {
                    gas_layout1.setVisibility(View.VISIBLE);
                    gas_view1.setVisibility(View.VISIBLE);
                    gas_layout_2.setVisibility(View.VISIBLE);

                    gascashbalance.setText(getResources().getString(R.string.money) + cardInfo.getGascashbalance()); // 气账户
                    gasrebatebalance.setText(getResources().getString(R.string.money) + cardInfo.getGasrebatebalance());
                } else {
                    gas_layout1.setVisibility(View.GONE);
                    gas_view1.setVisibility(View.GONE);
                    gas_layout_2.setVisibility(View.GONE);
                }

                if (cardOptions.getShowpetrolaccount() == 1) {
                    petrol_layout_3.setVisibility(View.VISIBLE);
                    petrol_view3.setVisibility(View.VISIBLE);
                    petrol_layout_4.setVisibility(View.VISIBLE);

                    petrolcashbalance.setText(getResources().getString(R.string.money) + cardInfo.getPetrolcashbalance()); // 油账户
                    petrolrebatebalance.setText(getResources().getString(R.string.money) + cardInfo.getPetrolrebatebalance()); // 油账户
                } else {
                    petrol_layout_3.setVisibility(View.GONE);
                    petrol_view3.setVisibility(View.GONE);
                    petrol_layout_4.setVisibility(View.GONE);
                }
            }

            // Any one of the three flags is enough; for example, only allowloss = 1 still shows
            // the button, and the settings screen then shows only its loss entry.
            if (cardOptions.getAllowchangepassword() == 1 || cardOptions.getAllowloss() == 1 || cardOptions.getAllowunbind() == 1) {
                if (getRightButton(0) != null) {
                    getRightButton(0).setVisibility(View.VISIBLE);
                }
            } else {
                if (getRightButton(0) != null) {
                    getRightButton(0).setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 1 is the settings screen, which returns RESULT_OK after an unbind
                // or a loss report, so the card shown here is closed rather than reloaded.
                case 1:
                    BaseApplication.isRefreshCardList = true;
                    this.finish();
                    break;
                default:
                    break;
            }
        }
    }

}
