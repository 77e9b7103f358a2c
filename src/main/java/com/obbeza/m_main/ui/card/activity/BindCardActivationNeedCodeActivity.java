/*
 * Second step of binding, reached for bind methods 3 to 5. It takes the ActiveCheckCardInfo from
 * the number check, adapts its prompts to the bind method, and validates the password and the code
 * from the back of the card. It then sends them with HttpManager.activeChargeCard. On success it
 * sets BaseApplication.isRefreshCardList, so the card list reloads when next visible, and then
 * closes. Listeners are attached only when the info extra is present, so without it the buttons do
 * nothing.
 */
package com.obbeza.m_main.ui.card.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.myinterface.PermissionListener;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.Utils;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.ActiveCheckCardInfo;
import com.obbeza.m_main.bean.CardBind;
import com.obbeza.m_main.network.HttpManager;
import com.tbruyelle.rxpermissions.RxPermissions;

@Route(path = "/main/BindCardActivationNeedCodeActivity")
public class BindCardActivationNeedCodeActivity extends TitleActivity {

    private Button bt_commit;
    private LinearLayout layout_pwd;
    private EditText et_password,et_code;
    private TextView textView1;

    private ActiveCheckCardInfo activeCheckCardInfo = new ActiveCheckCardInfo();

    private TextView tv_tel;
    private ImageView iv_tel;


    @Override
    protected int setContentId() {
        return R.layout.activity_bind_card_activation_need_code;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("绑卡激活");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);

        bt_commit = (Button) bind(R.id.bt_commit);

        layout_pwd = (LinearLayout) bind(R.id.layout_pwd);

        et_password = (EditText) bind(R.id.et_password);
        et_code = (EditText) bind(R.id.et_code);
        textView1 = (TextView) bind(R.id.textView1);

        tv_tel = (TextView) bind(R.id.tv_tel);
        iv_tel = (ImageView) bind(R.id.iv_tel);

        // Replaces the field's initial instance; a missing extra leaves it null, and the block
        // below is skipped.
        activeCheckCardInfo = (ActiveCheckCardInfo) getIntent().getSerializableExtra("activeCheckCardInfo");
        if (activeCheckCardInfo != null){
            defaultStatus(activeCheckCardInfo.getBindmethod());

            RxPermissions rxPermissions = new RxPermissions(this);
            tv_tel.setText(BaseApplication.servicephone);
            iv_tel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.getPermissions(rxPermissions, new PermissionListener() {
                        @Override
                        public void grant() {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + BaseApplication.servicephone);
                            intent.setData(data);
                            startActivity(intent);
                        }
                    }, Manifest.permission.CALL_PHONE);
                }
            });

            bt_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The password is not trimmed, unlike the code, so spaces count toward its six
                    // characters.
                    String pwd = et_password.getText().toString();
                    String code = et_code.getText().toString().trim();

                    commitDataToServer(pwd, code);
                }
            });

        }
    }

    /**
     * Method 3 asks for the card's current password, 4 for a new six-digit password, and 5 hides
     * the password row; other values leave the layout as inflated.
     */
    private void defaultStatus(int flag){
        switch (flag){
            case 3:
                textView1.setText("密码：卡片已激活，请输入卡片现有密码\n验证码：请输入卡片背面的验证码");
                et_password.setHint("请输入卡片现有密码");
                break;
            case 4:
                textView1.setText("密码：卡片未激活，请设置卡片6位数字新密码\n验证码：请输入卡片背面的验证码");
                et_password.setHint("请设置卡片6位数字新密码");
                break;
            case 5:
                layout_pwd.setVisibility(View.GONE);
                textView1.setText("验证码：请输入卡片背面的验证码");
                break;
        }
    }


    /**
     * For example, method 3 with password 12345 gets the password toast, while method 5 with an
     * empty password goes on to the code check.
     */
    private void commitDataToServer(String pwd,String code){
        // bind method 5 only needs the verification code, no password
        if ((TextUtils.isEmpty(pwd) || pwd.length() != 6) && activeCheckCardInfo.getBindmethod() != 5){
            showToast("请输入6位数字密码");
        }else if(TextUtils.isEmpty(code)){
            showToast("请输入验证码");
        }else{
            showDialog("提交中...");
            // The bind method and card id come from the check result; the password is sent even
            // for method 5, holding whatever the hidden field contains.
            HttpManager.activeChargeCard(activeCheckCardInfo.getBindmethod(), activeCheckCardInfo.getCardid(), pwd, null, code).subscribe(new ResultDataSubscriber<CardBind>(BindCardActivationNeedCodeActivity.this) {
                @Override
                public void onSuccess(String msg, CardBind cardBind) {
                    // The status text from the response becomes the toast message.
                    showToast(cardBind.getStatus());
                    // Tells CardFragment to reload the next time it becomes visible.
                    BaseApplication.isRefreshCardList = true;
                    finish();
                }
            });
        }
    }

}
