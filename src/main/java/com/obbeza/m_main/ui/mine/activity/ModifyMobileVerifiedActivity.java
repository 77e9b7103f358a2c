/*
 * First step of a mobile change for a user with a verified identity. The user types an ID-card
 * number and the payment password, which are checked locally and then sent to modifyMobileCheck.
 * On success the app routes to ModifyMobileActivity. A clear icon shows while the ID field has
 * non-blank text, and the eye icon toggles masking of the password.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.StringUtils;
import com.obbeza.m_main.R;
import com.obbeza.m_main.network.HttpManager;
import com.google.gson.JsonObject;

@Route(path = "/main/ModifyMobileVerifiedActivity")
public class ModifyMobileVerifiedActivity extends TitleActivity implements View.OnClickListener {
    private EditText etIdCard;
    private EditText etPayPwd;
    private ImageView ivEye;
    private Button btnCheck;
    private ImageView ivClose;

    @Override
    protected int setContentId() {
        return R.layout.activity_modify_mobile_verified;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("修改手机号码");
        setLeftButtonTextColor(R.color.themecolor);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);

        etIdCard = bind(R.id.et_id_card);
        ivClose = bind(R.id.iv_close);
        ivClose.setOnClickListener(this);

        etPayPwd = bind(R.id.et_paypwd);

        ivEye = bind(R.id.iv_eye);
        ivEye.setOnClickListener(this);

        btnCheck = bind(R.id.btn_check);
        btnCheck.setOnClickListener(this);
        // Added after ivClose is bound. Whitespace-only input counts as empty, and INVISIBLE keeps
        // the icon's layout space.
        etIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputStr = s.toString().trim();
                ivClose.setVisibility(inputStr.length() > 0 ? View.VISIBLE : View.INVISIBLE);

            }

        });
    }

    /**
     * 0 means the next tap reveals the payment password, 1 means it masks it.
     */
    private int eyeStatus;

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_eye) {
            if (eyeStatus == 0) {
                //密码未显示
                eyeStatus = 1;
                ivEye.setImageResource(R.mipmap.eye_open);
                etPayPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                //密码已显示
                eyeStatus = 0;
                ivEye.setImageResource(R.mipmap.eye_close);
                etPayPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // 切换后将EditText光标置于末尾
            etPayPwd.setSelection(etPayPwd.getText().length());
        } else if (viewId == R.id.iv_close) {
            // Clearing the field fires the watcher, which hides the clear icon.
            etIdCard.setText("");
        } else if (viewId == R.id.btn_check) {
            check();
        }
    }

    /**
     * Checks run in order: ID card present, ID card format valid by StringUtils.isIdCard, password
     * typed. The first failure shows its toast and returns before any request.
     */
    private void check() {
        String idCardStr = etIdCard.getText().toString().trim();
        String payPwdStr = etPayPwd.getText().toString().trim();
        if (TextUtils.isEmpty(idCardStr)) {
            showToast("请输入身份证号码");
            return;
        } else if (!StringUtils.isIdCard(idCardStr)) {
            showToast("请输入正确的身份证号码");
            return;
        } else if (TextUtils.isEmpty(payPwdStr)) {
            showToast("请输入支付密码");
            return;
        }

        showDialog("正在验证...");
        // Passes 1 with the ID card and password; the mobile, code and key arguments are empty
        // here, unlike the non-verified screen, which sends 0 and fills them in.
        HttpManager.modifyMobileCheck(1, idCardStr, payPwdStr, "", "", "").subscribe(new ResultDataSubscriber<JsonObject>(this) {
            @Override
            public void onSuccess(String msg, JsonObject jsonObject) {
                // No finish here, so back from the next screen returns to this one.
                ARouterUtil.jumpTo("/main/ModifyMobileActivity");
            }
        });
    }
}
