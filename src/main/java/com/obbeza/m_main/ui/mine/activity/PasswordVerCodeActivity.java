/*
 * Sends an SMS code to the user's phone and checks the code the user types before a new payment
 * password can be set. Opening the screen clears the shared verify key and requests a code at
 * once. A successful send stores the returned key and starts a 60-second countdown on the resend
 * text. When the code view reports full input, the code is checked against that key, and success
 * opens the password setting screen for a result. A RESULT_OK from that screen makes this one
 * return RESULT_OK and close.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.base_common.utils.StringUtils;
import com.obbeza.base_common.view.SecurityCodeView;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.PayVerCode;
import com.obbeza.m_main.network.HttpManager;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * 短信验证码界面
 */

@Route(path = "/main/PasswordVerCodeActivity")
public class PasswordVerCodeActivity extends TitleActivity {
  /**
   * Static, so the key outlives this activity instance. It is cleared when the screen opens and
   * replaced when a new code is sent successfully.
   */
  private static String mobileverifyid = "";
  private int position = 0;
  private TextView tv_tel, tv_again_send;
  private SecurityCodeView scv_getcode;
  private StringBuilder sb = new StringBuilder();
  private String mobile = "";
  private CountDownTimer timer = null;

  @Override protected int setContentId() {
    return R.layout.activity_password_ver_code;
  }

  @Override protected boolean isShowLine() {
    return true;
  }

  @Override protected void initView() {
    super.initView();
    setTitle("支付密码设置");
    setTitleBackgroundColor(R.color.white);
    setTitleColor(R.color.themecolor);
    setLeftButtonDrawable(R.mipmap.main_ic_back_blue);

    tv_tel = bind(R.id.tv_tel);
    scv_getcode = bind(R.id.scv_getcode);
    tv_again_send = bind(R.id.tv_again_send);

    // This fires once the code view is filled; without a key from a successful send there is
    // nothing to check the code against, so only a toast is shown.
    scv_getcode.setInputCompleteListener(new SecurityCodeView.InputCompleteListener() {
      @Override public void inputComplete() {
        if (!TextUtils.isEmpty(mobileverifyid)) {
          checkverifycode();
        } else {
          showToast("请先获取验证码");
        }
      }

      @Override public void deleteContent(boolean isDelete) {
      }
    });

    // The number comes from shared preferences and is only displayed, masked; the code request
    // itself passes no number from this screen.
    mobile = SharedPreferencesUtils.getString(BaseApplication.SP_phone);
    tv_tel.setText(StringUtils.hidePhoneNumber(mobile));
    // Clearing the key before the first request means a key left by an earlier visit is never used
    // for this one.
    mobileverifyid = "";
    getResetpwdVerfycode();//自动加载第一次验证码

    tv_again_send.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        getResetpwdVerfycode();//重发验证码
      }
    });
  }



  /**
   * 获取密码重置短信验证码
   */
  private void getResetpwdVerfycode() {
    showDialog("获取验证码中...");
    HttpManager.getResetpwdVerfycode().subscribe(new ResultDataSubscriber<PayVerCode>(this) {
      @Override public void onSuccess(String msg, PayVerCode code) {
        // Each successful send replaces the key, so the entered code is checked against the key
        // from the latest successful send.
        mobileverifyid = code.getVerifykey();
        showToast("已发送验证码至手机");
        verifyTimer();
      }
    });
  }

  private void verifyTimer() {
    // Resend stays disabled from each successful send until the countdown finishes.
    tv_again_send.setEnabled(false);
    // The timer is built once and reused, so a later send restarts the same 60-second countdown
    // with one-second ticks.
    if (timer == null) {
      timer = new CountDownTimer(60 * 1000, 1000) {
        @Override public void onTick(long millisUntilFinished) {
          // Integer division drops the remainder: with 59500 ms left, the text shows 59.
          tv_again_send.setText(
              String.format(Locale.getDefault(), "(%d)秒后重发", millisUntilFinished / 1000));
        }

        @Override public void onFinish() {
          tv_again_send.setText("重发");
          tv_again_send.setEnabled(true);
        }
      };
    }
    timer.start();
  }

  /**
   * 校验短信验证码
   */
  private void checkverifycode() {
    showDialog("验证中...");
    // Sends the stored key with the entered code; on success the key is passed to the setting
    // screen under "verifykey" with request code 1.
    HttpManager.checkVerfycode(mobileverifyid, scv_getcode.getEditContent())
        .subscribe(new ResultDataSubscriber<JsonObject>(this) {
          @Override public void onSuccess(String msg, JsonObject jsonObject) {
            Bundle bundle = new Bundle();
            bundle.putString("verifykey", mobileverifyid);
            ARouterUtil.jumpTo("/main/PasswordSettingActivity",bundle,PasswordVerCodeActivity.this,1);
          }
        });
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 1 with RESULT_OK closes this screen and passes RESULT_OK back; a cancelled
    // setting screen leaves the user here to retry.
    if (resultCode == RESULT_OK){
      switch (requestCode){
        case  1:
          setResult(RESULT_OK);
          finish();
          break;
      }
    }
  }

  @Override protected void onDestroy() {
    // Cancelling stops the countdown from updating the resend text after the activity is
    // destroyed.
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
    super.onDestroy();
  }
}
