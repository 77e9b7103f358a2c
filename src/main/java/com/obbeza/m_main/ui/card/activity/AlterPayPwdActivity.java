/*
 * Changes a card's payment password. The card id and number arrive as intent extras. On each
 * commit tap, the three fields are trimmed and checked, and only when every check passes is
 * HttpManager.cardEditPwd called; a successful response closes the screen.
 */
package com.obbeza.m_main.ui.card.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.m_main.R;
import com.obbeza.m_main.network.HttpManager;
import com.google.gson.JsonObject;

@Route(path = "/main/AlterPayPwdActivity")
public class AlterPayPwdActivity extends TitleActivity {

    private Button bt_commit;
    private EditText et_old_password,et_new_password,et_new_surepassword;
    private TextView tv_cardnumber;

    private String cardid;
    private String cardno;

    @Override
    protected int setContentId() {
        return R.layout.activity_alter_pay_pwd;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("修改卡片密码");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);

        // Both extras may be absent; cardno is shown through string concatenation, so a missing
        // number displays as the text null.
        cardid = getIntent().getStringExtra("cardid");
        cardno = getIntent().getStringExtra("cardno");

        bt_commit = (Button) bind(R.id.bt_commit);
        et_old_password = (EditText) bind(R.id.et_old_password);
        et_new_password = (EditText) bind(R.id.et_new_password);
        et_new_surepassword = (EditText) bind(R.id.et_new_surepassword);
        tv_cardnumber = (TextView) bind(R.id.tv_cardnumber);
        tv_cardnumber.setText(cardno + "");

        bt_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPwd = et_old_password.getText().toString().trim();
                String newPwd = et_new_password.getText().toString().trim();
                String newSurePwd = et_new_surepassword.getText().toString().trim();
                commit(oldPwd,newPwd,newSurePwd);
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure with a toast, so each tap reports one
     * problem. Each field must be exactly six characters after trimming. For example, old 123456,
     * new 654321 and confirm 654320 pass the length checks and stop at the mismatch.
     */
    private void commit(String oldPwd,String newPwd,String newSurePwd){
        if (TextUtils.isEmpty(oldPwd) || oldPwd.length() != 6){
            showToast("请输入6位旧的数字密码");
            return;
        }

        if (TextUtils.isEmpty(newPwd) || newPwd.length() != 6){
            showToast("请输入6位新的数字密码");
            return;
        }

        if (TextUtils.isEmpty(newSurePwd) || newSurePwd.length() != 6){
            showToast("请输入6位新的数字确认密码");
            return;
        }

        if (!newPwd.equals(newSurePwd)){
            showToast("两次输入的新密码不一致,请重新输入");
            return;
        }

        // Only the old and new passwords are sent; the confirmation serves just the local match
        // check.
        showDialog("修改中...");
        HttpManager.cardEditPwd(cardid, oldPwd, newPwd).subscribe(new ResultDataSubscriber<JsonObject>(AlterPayPwdActivity.this) {
            @Override
            public void onSuccess(String msg, JsonObject jsonObject) {
                // Nothing is read from the response body; any success closes the screen.
                showToast("修改成功");
                finish();
            }
        });
    }
}
