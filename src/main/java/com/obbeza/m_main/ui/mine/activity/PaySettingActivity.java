/*
 * A payment settings screen whose no-password row opens the small-payment setting only once a
 * payment password exists. A tap first checks a locally cached flag. Without that flag the server
 * is asked, and a positive answer is cached before the user continues. Otherwise a dialog offers
 * to start the SMS-code flow or leave this screen.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.myinterface.GoToSettingListener;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.DialogUtils;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.base_common.view.TwoTextLinearView;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.IsSetPayPwd;
import com.obbeza.m_main.network.HttpManager;

/**
 * 支付设置
 */
@Route(path = "/main/PaySettingActivity")
public class PaySettingActivity extends TitleActivity {

  private TwoTextLinearView ttlv_nopwd_pay;

  @Override protected int setContentId() {
    return R.layout.activity_pay_setting;
  }

  @Override protected void initView() {
    super.initView();
    setTitle("支付设置");
    setLeftButtonTextColor(R.color.themecolor);
    setTitleBackgroundColor(R.color.white);
    setTitleColor(R.color.themecolor);
    setLeftButtonDrawable(R.mipmap.main_ic_back_blue);

    ttlv_nopwd_pay = bind(R.id.ttlv_nopwd_pay);
    ttlv_nopwd_pay.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The flag defaults to false when it has never been saved, which forces the server check.
        boolean isSetPayPwd = SharedPreferencesUtils.getBoolean(BaseApplication.SP_isSetPayPwd, false);
        if(isSetPayPwd){
          ARouterUtil.jumpTo("/main/PayNoPwdSettingActivity");
        }else{
          //判断是否设置支付密码，1 表示已设置
          HttpManager.isSetPayPwd().subscribe(new ResultDataSubscriber<IsSetPayPwd>(PaySettingActivity.this) {
            @Override public void onSuccess(String msg, IsSetPayPwd isSetPayPwd) {
              // A null reply is treated the same as having no password set.
              if(isSetPayPwd !=null && isSetPayPwd.getIssetpaypwd() == 1){
                SharedPreferencesUtils.save(BaseApplication.SP_isSetPayPwd,true);
                ARouterUtil.jumpTo("/main/PayNoPwdSettingActivity");
              }else{
                // Cancel also closes this settings screen; going to setting opens the code screen
                // without asking for a result, so this screen does nothing when that flow
                // finishes.
                DialogUtils.createGoToPayDialog(PaySettingActivity.this, new GoToSettingListener() {
                  @Override public void cancle() {
                    PaySettingActivity.this.finish();
                  }

                  @Override public void goToSetting() {
                    ARouterUtil.jumpTo("/main/PasswordVerCodeActivity");
                  }
                });
              }
            }
          });
        }
      }
    });
  }
}
