/*
 * Shows and changes the setting that lets small payments skip the payment password, made up of an
 * on/off switch and a per-payment limit. getData loads the server state into money and
 * updateMoney, which the switch and the limit row then use. A switch tap and a new limit from the
 * amount screen both go through setData, which updates the views only after the server accepts.
 * Until a request succeeds, the switch keeps showing the last state the server reported.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.view.TwoTextLinearView;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.NoPwdInfo;
import com.obbeza.m_main.network.HttpManager;
import com.google.gson.JsonObject;

/**
 * 设置免密支付
 *
 */
@Route(path = "/main/PayNoPwdSettingActivity")
public class PayNoPwdSettingActivity extends TitleActivity {

  private TwoTextLinearView ttlv_choicenum;
  private SwitchCompat switch_setnopwd;
  private TextView tv_hint;
  /**
   * updateMoney is the limit handed to the amount screen and can hold a newly chosen value; money
   * is the last limit the server reported or accepted.
   */
  private String updateMoney;
  private String money;//金额

  @Override protected int setContentId() {
    return R.layout.activity_pay_no_pwd_setting;
  }

  @Override protected void initView() {
    super.initView();
    setTitle("小额免密支付");
    setTitleBackgroundColor(R.color.white);
    setTitleColor(R.color.themecolor);
    setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
    ttlv_choicenum = bind(R.id.ttlv_choicenum);
    switch_setnopwd = bind(R.id.switch_setnopwd);
    tv_hint = bind(R.id.tv_hint);

    ttlv_choicenum.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // updateMoney stays null until the first load succeeds, so taps on the row before then do
        // nothing.
        if (updateMoney != null) {
          Bundle mBundle = new Bundle();
          mBundle.putString("money", updateMoney);
          ARouterUtil.jumpTo("/main/FreeAmountActivity", mBundle, PayNoPwdSettingActivity.this,3);
        }
      }
    });

    switch_setnopwd.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // CompoundButton flips its own state before this listener runs, so this line puts back the
        // previous state; the request then asks for the opposite. For example, shown on gives
        // !true, so 0 is sent to turn the setting off.
        switch_setnopwd.setChecked(!switch_setnopwd.isChecked());
        if (money != null) {
          setData(!switch_setnopwd.isChecked()?1:0,money);
        }
      }
    });


    getData();
  }



  private void getData() {
    showDialog("加载中...");
    HttpManager.getNoPwdInfo().subscribe(new ResultDataSubscriber<NoPwdInfo>(this) {
      @Override public void onSuccess(String msg, NoPwdInfo noPwdInfo) {
        if (noPwdInfo != null) {
          // A missing or "0" limit falls back to 200, so the views and later requests have a
          // number to show and send.
          if (noPwdInfo.getQuota() == null || "0".equals(noPwdInfo.getQuota())) {
            updateMoney = money = "200";
          } else {
            updateMoney = money = noPwdInfo.getQuota();
          }
          // Only the values 0 and 1 are handled; any other value leaves the switch, row and hint
          // as the layout set them.
          switch (noPwdInfo.getIsopened()) {
            case 0:
              switch_setnopwd.setChecked(false);
              ttlv_choicenum.setVisibility(View.GONE);
              ttlv_choicenum.setRightText(money + "元/笔");
              tv_hint.setText("开通小额免密后，使用手机进行小金额付款，无需输入支付密码。");
              break;
            case 1:
              switch_setnopwd.setChecked(true);
              ttlv_choicenum.setVisibility(View.VISIBLE);
              ttlv_choicenum.setRightText(money + "元/笔");
              tv_hint.setText("付款金额≤" + money + "元/笔，无需输入支付密码。");
              break;
          }
        }
      }
    });
  }

  /**
   * 设置免密支付的开关状态和额度
   */
  private void setData(final int isOpened, final String quota) {
    showDialog("设置中...");
    HttpManager.setNoPwdInfo(isOpened,quota)
        .subscribe(new ResultDataSubscriber<JsonObject>(this) {
          @Override public void onSuccess(String msg, JsonObject jsonObject) {
            // An equal quota means this was a switch toggle, so the switch is flipped to the
            // requested state. A different quota came from the amount screen; it becomes the new
            // money and the switch stays as it is. Example: money "200", switch on, a tap sends
            // (0, "200"); on success the switch turns off and the row is hidden.
            if (quota.equals(money)) {
              switch_setnopwd.setChecked(!switch_setnopwd.isChecked());//还原
            } else {
              money = quota;
            }
            updateMoney = money;
            if (switch_setnopwd.isChecked()) {
              ttlv_choicenum.setVisibility(View.VISIBLE);
              ttlv_choicenum.setRightText(updateMoney + "元/笔");
              tv_hint.setText("付款金额≤" + quota + "元/笔，无需输入支付密码。");
            } else {
              ttlv_choicenum.setVisibility(View.GONE);
              ttlv_choicenum.setRightText(updateMoney + "元/笔");
              tv_hint.setText("开通小额免密后，使用手机进行小金额付款，无需输入支付密码。");
            }
          }
        });
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 3 with result code 4 is the amount screen's reply. An unchanged amount sends
    // nothing; "500" against "200" calls setData(1, "500"), which keeps the setting on with the
    // new limit.
    if (requestCode == 3 && resultCode == 4) {
      updateMoney = data.getStringExtra("money");
      if (!updateMoney.equals(money)){
        setData(1,updateMoney);
      }
    }

  }
}
