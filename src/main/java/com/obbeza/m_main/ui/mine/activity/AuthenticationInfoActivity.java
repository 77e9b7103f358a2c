/*
 * Shows the user's submitted identity details and the review state of that submission. The details
 * come from the AuthenticationInfo passed as the "info" extra. The review state comes from the
 * identity code kept in shared preferences. The reset button opens the real-name form with request
 * code 1. When that form returns RESULT_OK, onActivityResult passes RESULT_OK back to this
 * screen's caller and closes this screen too.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.base_common.view.TwoTextLinearView;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.AuthenticationInfo;

/**
 * @Description: 认证信息
 */
@Route(path = "/main/AuthenticationInfoActivity")
public class AuthenticationInfoActivity extends TitleActivity {
    private int identityCode;
    private AuthenticationInfo info;
    private TwoTextLinearView ttlv_name;
    private TwoTextLinearView ttlv_sex;
    private TwoTextLinearView ttlv_location;
    private TextView ttlv_addreedetail;
    private TwoTextLinearView ttlv_state;
    private TextView ttlv_nopassreason;
    private Button btn_reset;
    @Override
    protected int setContentId() {
        return R.layout.activity_authentication_info;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("基本信息");
        setLeftButtonTextColor(R.color.themecolor);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);

        // The code picks the state shown by the switch below: 2 shows under review, 3 shows
        // rejected, and 4 hides the state row.
        identityCode = SharedPreferencesUtils.getInt(BaseApplication.SP_identity_code);
        info = (AuthenticationInfo) getIntent().getSerializableExtra("info");
        // Views are bound and filled only when the extra is present; without it the screen shows
        // the bare layout and no button listener is set.
        if (info != null) {
            ttlv_state = bind(R.id.ttlv_state);
            ttlv_nopassreason = bind(R.id.ttlv_nopassreason);
            ttlv_name = bind(R.id.ttlv_name);
            ttlv_sex = bind(R.id.ttlv_sex);
            ttlv_location = bind(R.id.ttlv_location);
            ttlv_addreedetail = bind(R.id.ttlv_addreedetail);
            btn_reset = bind(R.id.btn_reset);

            // Any other code hits the default branch, so the state row, reason and button keep
            // their visibility from the layout.
            switch (identityCode) {
                case 2:
                    ttlv_state.setRightText("审核中");
                    ttlv_state.setRightTextColor(getResources().getColor(R.color.textcolor_yellow));
                    ttlv_state.setRightTextStyle(Typeface.BOLD);
                    ttlv_state.setVisibility(View.VISIBLE);
                    ttlv_nopassreason.setVisibility(View.GONE);
                    btn_reset.setVisibility(View.GONE);
                    break;
                case 3:
                    ttlv_state.setRightText("未通过");
                    ttlv_state.setRightTextColor(getResources().getColor(R.color.textcolor_red));
                    ttlv_state.setRightTextStyle(Typeface.BOLD);
                    ttlv_state.setVisibility(View.VISIBLE);
                    ttlv_nopassreason.setVisibility(View.VISIBLE);
                    // The label is wrapped in a grey font tag so that it reads differently from
                    // the rejection reason appended after it.
                    ttlv_nopassreason.setText(Html.fromHtml("<font color='#A5A5A5'>审核未通过的原因：</font>" + info.getRejectreason()));
                    btn_reset.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    ttlv_state.setVisibility(View.GONE);
                    ttlv_nopassreason.setVisibility(View.GONE);
                    btn_reset.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            ttlv_name.setRightText(info.getName());
            ttlv_sex.setRightText(info.getGender());
            if (info.getHometown() != null) {
                // Null parts become empty strings: province "A", city null and area "C" show as
                // "AC".
                ttlv_location.setRightText((info.getHometown().getProvince() != null ? info.getHometown().getProvince() : "")//省
                        + (info.getHometown().getCity() != null ? info.getHometown().getCity() : "")//市
                        + (info.getHometown().getArea() != null ? info.getHometown().getArea() : ""));//区
            }
            if (info.getAddress() != null) {
                ttlv_addreedetail.setText(info.getAddress());
            }
            btn_reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request code 1 here must match the case checked in onActivityResult, or the
                    // result is ignored.
                    ARouterUtil.jumpTo("/main/RealNameAuthenticationActivity", AuthenticationInfoActivity.this, 1);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful resubmission closes this screen; a cancelled form leaves it open and
        // the result is not passed on.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
