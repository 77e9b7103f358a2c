/*
 * Identity verification screen: it fetches the user's verification record, turns its server status
 * into the shared identity code and renders the header and two entry rows from that code. initView
 * binds the views and sets listeners before calling getData, so the callback always finds bound
 * views. The fetched record is kept in a field and passed to the detail screens, which are started
 * with request codes 1 and 2. When either of them returns RESULT_OK, this screen closes.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.base_common.view.TwoTextLinearView;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.AuthenticationInfo;
import com.obbeza.m_main.network.HttpManager;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 身份认证页面
 */
@Route(path = "/main/IdentityAuthenticationActivity")
public class IdentityAuthenticationActivity extends TitleActivity {
    //个人信息
    private RelativeLayout cv_userinfo;
    /**
     * 个人资料
     */
    private TwoTextLinearView ttlv_basicinfo;
    /**
     * 身份证明
     */
    private TwoTextLinearView ttlv_IDphoto;

    /**
     * 认证状态
     */
    private TextView tv_identity_type;
    /**
     * 用户姓名
     */
    private TextView tv_name;
    /**
     * 用户身份证号
     */
    private TextView tv_cardnumber;

    /**
     * Avatar view, filled from the avatar address saved in SharedPreferences rather than from the
     * fetched record.
     */
    private SimpleDraweeView iv_headiamge;

    /**
     * Stays null until the first successful fetch. A row tapped before that passes null, and
     * IdPhotoActivity then shows no status or images.
     */
    private AuthenticationInfo info = null;

    @Override
    protected int setContentId() {
        return R.layout.activity_identity_authentication;
    }

    @Override
    protected void initView() {
        super.initView();
        this.setTitle("身份认证");
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);

        cv_userinfo = (RelativeLayout) bind(R.id.cv_userinfo);
        ttlv_basicinfo = (TwoTextLinearView) bind(R.id.ttlv_basicinfo);
        ttlv_IDphoto = (TwoTextLinearView) bind(R.id.ttlv_IDphoto);

        iv_headiamge = (SimpleDraweeView) bind(R.id.iv_headiamge);
        tv_name = (TextView) bind(R.id.tv_name);

        tv_identity_type = (TextView) bind(R.id.tv_identity_type);
        tv_cardnumber = (TextView) bind(R.id.tv_cardnumber);
        //获取SharedPreferences中的头像地址，加载显示
        iv_headiamge.setImageURI(Uri.parse(SharedPreferencesUtils.getString(BaseApplication.SP_headimage)));

        cv_userinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ttlv_basicinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", info);
                // Request code 1 is matched in onActivityResult; a RESULT_OK from the info screen
                // closes this screen.
                ARouterUtil.jumpTo("/main/AuthenticationInfoActivity", bundle, IdentityAuthenticationActivity.this, 1);
            }
        });
        ttlv_IDphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", info);
                // Request code 2; the IdPhotoActivity shown here never sets a result, so only the
                // back stack brings the user back.
                ARouterUtil.jumpTo("/main/IdPhotoActivity", bundle, IdentityAuthenticationActivity.this, 2);
            }
        });

        // Called last so every view field is assigned before the network callback writes to them.
        getData();
    }

    private void getData() {
        // Shows a progress dialog with the text "fetching…"; closing it is left to the shared
        // subscriber/base code.
        showDialog("获取中...");
        HttpManager.getRealnameAuthentication()
                .subscribe(new ResultDataSubscriber<AuthenticationInfo>(this) {
                    @Override
                    public void onSuccess(String msg, AuthenticationInfo authenticationInfo) {
                        if (authenticationInfo != null) {
                            info = authenticationInfo;
                            // Maps the server status to the shared code, for example "2"
                            // (verified) stores 4 and "3" (failed) stores 3, so the codes do not
                            // follow the status numbering. An unknown status stores nothing, and
                            // the stale code from an earlier session is rendered.
                            switch (authenticationInfo.getAuthenticationstatus()) {
                                case "0"://未认证
                                    SharedPreferencesUtils.save(BaseApplication.SP_identity_code, 1);
                                    break;
                                case "1"://认证中
                                    SharedPreferencesUtils.save(BaseApplication.SP_identity_code, 2);
                                    break;
                                case "2"://已认证
                                    SharedPreferencesUtils.save(BaseApplication.SP_identity_code, 4);
                                    break;
                                case "3"://认证失败
                                    SharedPreferencesUtils.save(BaseApplication.SP_identity_code, 3);
                                    break;
                            }
                            // The code is read back from storage instead of being kept in a local,
                            // so the display and IdPhotoActivity both follow the same stored
                            // value.
                            int identityCode = SharedPreferencesUtils.getInt(BaseApplication.SP_identity_code);
                            switch (identityCode) {
                                // Not verified: the label becomes a theme-coloured "verify now",
                                // the name reads "not verified", the card number is hidden and
                                // both rows show "not verified" without an arrow.
                                case 1:
                                    tv_identity_type.setText("立即实名");
                                    tv_identity_type.setTextColor(getResources().getColor(R.color.themecolor));
                                    tv_identity_type.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                    tv_name.setText("未实名");
                                    tv_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                    tv_cardnumber.setText("");
                                    tv_cardnumber.setVisibility(View.GONE);
                                    ttlv_basicinfo.setRightText("未实名");
                                    ttlv_basicinfo.setRightTextDrawable(0);
                                    ttlv_IDphoto.setRightText("未实名");
                                    ttlv_IDphoto.setRightTextDrawable(0);
                                    break;
                                // Under review: yellow bold label, with name and ID number shown
                                // and a blue arrow on both rows. Code 3 below differs only in its
                                // red "not passed" label.
                                case 2:
                                    tv_identity_type.setText("审核中");
                                    tv_identity_type.setTextColor(getResources().getColor(R.color.textcolor_yellow));
                                    tv_identity_type.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    tv_name.setText(authenticationInfo.getName());
                                    tv_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                    tv_cardnumber.setText(authenticationInfo.getIdcode());
                                    tv_cardnumber.setVisibility(View.VISIBLE);
                                    ttlv_basicinfo.setRightText("");
                                    ttlv_basicinfo.setRightTextDrawable(R.mipmap.main_ic_next_blue);
                                    ttlv_IDphoto.setRightText("");
                                    ttlv_IDphoto.setRightTextDrawable(R.mipmap.main_ic_next_blue);
                                    break;
                                case 3://未通过
                                    tv_identity_type.setText("未通过");
                                    tv_identity_type.setTextColor(getResources().getColor(R.color.textcolor_red));
                                    tv_identity_type.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    tv_name.setText(authenticationInfo.getName());
                                    tv_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                    tv_cardnumber.setText(authenticationInfo.getIdcode());
                                    tv_cardnumber.setVisibility(View.VISIBLE);
                                    ttlv_basicinfo.setRightText("");
                                    ttlv_basicinfo.setRightTextDrawable(R.mipmap.main_ic_next_blue);
                                    ttlv_IDphoto.setRightText("");
                                    ttlv_IDphoto.setRightTextDrawable(R.mipmap.main_ic_next_blue);
                                    break;
                                // Verified: the label text is emptied and the card number shown,
                                // and the label's right-hand icon carries the state instead of
                                // text.
                                case 4:
                                    tv_identity_type.setText("");
                                    tv_identity_type.setTextColor(getResources().getColor(R.color.themecolor));
                                    tv_identity_type.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    tv_name.setText(authenticationInfo.getName());
                                    // A gender of "男" (male) or "女" (female) picks the matching
                                    // verified icon; any other value, including null, clears the
                                    // icon.
                                    if ("男".equals(authenticationInfo.getGender())) {
                                        tv_identity_type.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_auth_4, 0);
                                    } else if ("女".equals(authenticationInfo.getGender())) {
                                        tv_identity_type.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_auth_4_gril, 0);
                                    } else {
                                        tv_identity_type.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                    }
                                    tv_cardnumber.setText(authenticationInfo.getIdcode());
                                    tv_cardnumber.setVisibility(View.VISIBLE);
                                    ttlv_basicinfo.setRightText("");
                                    ttlv_basicinfo.setRightTextDrawable(R.mipmap.main_ic_next_blue);
                                    ttlv_IDphoto.setRightText("");
                                    ttlv_IDphoto.setRightTextDrawable(R.mipmap.main_ic_next_blue);
                                    break;
                            }
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK closes this screen, and both request codes do the same. Any other result
        // keeps it open without fetching again, so the displayed state is not refreshed.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    finish();
                    break;
                case 2:
                    finish();
                    break;
            }
        }
    }
}
