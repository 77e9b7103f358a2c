/*
 * Settings menu for one card with three entries: unbind, report loss and change payment password,
 * each shown only when its flag in the CardInfoOptions extra equals 1. Unbinding first asks for
 * confirmation: a choice dialog when isremoverealname is 1, otherwise a yes/no dialog. The chosen
 * position, or 0 for the yes/no dialog, is then sent with the card id. A successful unbind, or a
 * RESULT_OK from the loss screen under request code 1, sets RESULT_OK and finishes, which
 * CardManagerActivity turns into a list refresh and its own close. The password entry opens its
 * screen without waiting for a result.
 */
package com.obbeza.m_main.ui.card.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.myinterface.GoToChooseListener;
import com.obbeza.base_common.myinterface.GoToNormalListener;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.DialogUtils;
import com.obbeza.base_common.view.TwoTextLinearView;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.CardInfoOptions;
import com.obbeza.m_main.network.HttpManager;
import com.google.gson.JsonObject;

@Route(path = "/main/CardManagerSettingActivity")
public class CardManagerSettingActivity extends TitleActivity {

    private TwoTextLinearView ttlv_gotocardtying; // 卡片解绑
    private TwoTextLinearView ttlv_gotocardloss; // 卡片挂失
    private TwoTextLinearView ttlv_gotoaltercardpwd; // 修改支付密码

    private CardInfoOptions cardOptions;
    private String cardid; // 卡 id
    private String cardno; // 卡号

    @Override
    protected int setContentId() {
        return R.layout.activity_card_manager_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("管理");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        cardid = getIntent().getStringExtra("cardid");
        cardno = getIntent().getStringExtra("cardno");
        // Read once; the unbind handler and the three visibility lines at the end read its flags
        // directly.
        cardOptions = (CardInfoOptions) getIntent().getSerializableExtra("cardOptions");

        // 卡片解绑
        ttlv_gotocardtying = (TwoTextLinearView) bind(R.id.ttlv_gotocardtying);
        ttlv_gotocardtying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position picked in the choice dialog is passed straight through as the
                // second cardRemove argument.
                if (cardOptions.getIsremoverealname() == 1) {
                    DialogUtils.createChooseDialog(CardManagerSettingActivity.this.mContext, new GoToChooseListener() {
                        @Override
                        public void sure(int position) {
                            unBindCard(position);
                        }

                        @Override
                        public void cancle() {

                        }
                    });
                } else { // 正常移除
                    DialogUtils.createNormalDialog(CardManagerSettingActivity.this.mContext, "您确定移除这张卡片吗？", new GoToNormalListener() {
                        @Override
                        public void sure() {
                            unBindCard(0);
                        }

                        @Override
                        public void cancle() {

                        }
                    });
                }
            }
        });

        // 卡片挂失
        ttlv_gotocardloss = (TwoTextLinearView) bind(R.id.ttlv_gotocardloss);
        ttlv_gotocardloss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                mBundle.putString("cardid", cardid + "");
                // Started with request code 1 so that a successful loss report also closes this
                // screen in onActivityResult.
                ARouterUtil.jumpTo("/main/CardLossActivity", mBundle, CardManagerSettingActivity.this, 1);
            }
        });

        // 修改支付密码
        ttlv_gotoaltercardpwd = (TwoTextLinearView) bind(R.id.ttlv_gotoaltercardpwd);
        ttlv_gotoaltercardpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                mBundle.putString("cardid", cardid + "");
                mBundle.putString("cardno", cardno + "");
                // Opened without a request code, so a password change does not close this screen.
                ARouterUtil.jumpTo("/main/AlterPayPwdActivity", mBundle);
            }
        });

        // Each entry is shown only when its flag is exactly 1 and removed from the layout (GONE)
        // otherwise.
        ttlv_gotoaltercardpwd.setVisibility(cardOptions.getAllowchangepassword() == 1 ? View.VISIBLE : View.GONE);
        ttlv_gotocardtying.setVisibility(cardOptions.getAllowunbind() == 1 ? View.VISIBLE : View.GONE);
        ttlv_gotocardloss.setVisibility(cardOptions.getAllowloss() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 卡片解绑
     */
    private void unBindCard(int position) {
        showDialog("解绑中...");
        HttpManager.cardRemove(cardid, position).subscribe(new ResultDataSubscriber<JsonObject>(this) {
            @Override
            public void onSuccess(String msg, JsonObject jsonObject) {
                showToast("解绑成功!");
                // RESULT_OK tells CardManagerActivity, which started this screen with request code
                // 1, to refresh the card list and close.
                CardManagerSettingActivity.this.setResult(RESULT_OK);
                CardManagerSettingActivity.this.finish();
            }
        });
    }

    @Override
    protected boolean isShowLine() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Forwards the loss screen's success to CardManagerActivity by returning
                    // RESULT_OK from this screen too.
                    setResult(RESULT_OK);
                    CardManagerSettingActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    }
}
