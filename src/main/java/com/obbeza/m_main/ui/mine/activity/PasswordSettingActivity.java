/*
 * Sets a new payment password after the SMS check, using the verify key passed in the launching
 * intent. commit trims the two entries, checks their length and equality, and sends them with that
 * key. On success the screen records locally that a password exists, returns RESULT_OK and closes;
 * the code-entry screen that launched it then closes as well.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.m_main.R;
import com.obbeza.m_main.network.HttpManager;
import com.google.gson.JsonObject;

/**
 * 设置支付密码
 *
 */
@Route(path = "/main/PasswordSettingActivity")
public class PasswordSettingActivity extends TitleActivity {

  private EditText et_paypwd, et_surepaypwd;
  private Button bt_sure;
  private String verifyKey;

  @Override protected int setContentId() {
    return R.layout.activity_password_setting;
  }

  @Override protected void initView() {
    super.initView();
    setTitle("密码设置");
    setTitleBackgroundColor(R.color.white);
    setTitleColor(R.color.themecolor);
    setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
    // The code-entry screen puts this key under "verifykey"; if the extra is absent the field is
    // null, and it is passed to the server unchanged.
    verifyKey = getIntent().getStringExtra("verifykey");
    et_paypwd = bind(R.id.et_paypwd);
    et_surepaypwd = bind(R.id.et_surepaypwd);
    bt_sure = bind(R.id.bt_sure);
    bt_sure.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        String paypwd = et_paypwd.getText().toString().trim();//第一次输入6位数字支付密码
        String surepwd = et_surepaypwd.getText().toString().trim();//第二次输入6位数字支付密码
        commit(paypwd,surepwd);
      }
    });

  }


  /**
   * 确认设置支付密码
   *
   * @param paypwd 第一次输入6位数字支付密码
   * @param surepaypwd 第二次输入6位数字支付密码
   */
  private void commit(String paypwd, String surepaypwd) {
    // Length is the only format rule checked; for example "12345" fails here with the first toast,
    // and nothing after it runs.
    if (TextUtils.isEmpty(paypwd) || paypwd.length() != 6){
      showToast("请输入6位数字密码");
      return;
    }
    if (TextUtils.isEmpty(surepaypwd) || surepaypwd.length() != 6){
      showToast("请输入6位数字确认密码");
    } else if (!paypwd.equals(surepaypwd)) {
      showToast("两次输入的密码不一致,请重新输入");
    } else {
      showDialog("设置中...");
      // Mode 1 sends the password with the verify key and no old password, unlike the reset
      // screen's mode 2, which sends the old password and no key.
      HttpManager.setOrAlterPwd(1, paypwd,null,verifyKey)
          .subscribe(new ResultDataSubscriber<JsonObject>(this) {
            @Override public void onSuccess(String msg, JsonObject jsonObject) {
              showToast("亲，设置成功。");
              // Caching this flag lets the payment settings screen skip its server check the next
              // time it opens the no-password screen.
              SharedPreferencesUtils.save(BaseApplication.SP_isSetPayPwd,true);
              setResult(RESULT_OK);
              finish();
            }
          });
    }
  }
}
