/*
 * Lets the user replace a six-character payment password by entering the old one and then the new
 * one twice. The button handler reads and trims the three fields and passes them to commit. commit
 * checks them in order and sends the change to the server only when every check passes; a
 * successful reply shows a toast and closes the screen.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.m_main.R;
import com.obbeza.m_main.network.HttpManager;
import com.google.gson.JsonObject;

/**
 * 重设支付密码
 */
@Route(path = "/main/PasswordResetWithOldPwdActivity")
public class PasswordResetWithOldPwdActivity extends TitleActivity {

  private EditText et_paypwd_old, et_paypwd_new, et_surepaypwd;
  private Button bt_sure;

  @Override protected int setContentId() {
    return R.layout.activity_password_reset_with_old_pwd;
  }

  @Override protected void initView() {
    super.initView();
    setTitle("重置支付密码");
    setTitleBackgroundColor(R.color.white);
    setTitleColor(R.color.themecolor);
    setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
    et_paypwd_old = bind(R.id.et_paypwd_old);
    et_paypwd_new = bind(R.id.et_paypwd_new);
    et_surepaypwd = bind(R.id.et_surepaypwd);
    bt_sure = bind(R.id.bt_sure);
    bt_sure.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Trimming drops leading and trailing spaces before the length check, so " 123456 " counts
        // as six characters.
        String payoldpwd = et_paypwd_old.getText().toString().trim();//旧的6位数字支付密码
        String paynewpwd = et_paypwd_new.getText().toString().trim();//新的6位数字支付密码
        String surepaynewpwd = et_surepaypwd.getText().toString().trim();//新的6位数字确认密码
        commit(payoldpwd,paynewpwd,surepaynewpwd);
      }
    });
  }


  /**
   * 确认设置支付密码
   * @param payoldpwd 旧的6位数字支付密码
   * @param paynewpwd 新的6位数字支付密码
   * @param surepaypwd 新的6位数字确认密码
   */
  private void commit(String payoldpwd ,String paynewpwd, String surepaypwd) {
    // Only emptiness and length are checked, not that the characters are digits; each failed check
    // shows its own toast and stops, so the user sees one message at a time.
    if (TextUtils.isEmpty(payoldpwd) || payoldpwd.length() != 6){
      showToast("请输入6位旧的数字密码");
      return;
    }
    if (TextUtils.isEmpty(paynewpwd) || paynewpwd.length() != 6){
      showToast("请输入6位新的数字密码");
      return;
    }
    // The last two checks share one if/else chain instead of returning, so the request is reached
    // only when the confirmation is six characters long and equals the new password.
    if (TextUtils.isEmpty(surepaypwd) || surepaypwd.length() != 6){
      showToast("请输入6位新的数字确认密码");
    }else if(!paynewpwd.equals(surepaypwd)){
      showToast("两次输入的密码不一致,请重新输入");
    }else{
      // Mode 2 sends the new password, then the old one, with no verify key; only onSuccess here
      // calls finish, so the screen stays open when the request does not succeed.
      HttpManager.setOrAlterPwd(2,paynewpwd,payoldpwd,null).subscribe(new ResultDataSubscriber<JsonObject>(this) {
        @Override public void onSuccess(String msg, JsonObject jsonObject) {
          showToast("亲，设置成功。");
          finish();
        }
      });

    }


  }
}
