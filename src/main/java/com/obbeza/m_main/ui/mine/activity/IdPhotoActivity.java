/*
 * Shows the review state and the two ID card images for the identity data handed over by the
 * identity screen. The status part is chosen from the identity code stored in SharedPreferences,
 * not from the passed object, while the images and rejection reason come from the passed object. A
 * rejected review gets a reset button that opens the real-name flow and closes this screen.
 */
package com.obbeza.m_main.ui.mine.activity;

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
import com.facebook.drawee.view.SimpleDraweeView;

@Route(path = "/main/IdPhotoActivity")
public class IdPhotoActivity extends TitleActivity {

    private TwoTextLinearView ttlv_state;
    private TextView ttlv_nopassreason;
    private SimpleDraweeView iv_card_back;
    private SimpleDraweeView iv_card_positive;
    private Button btn_reset;

    /**
     * Read from the same SharedPreferences key that IdentityAuthenticationActivity.getData writes:
     * 2 means under review, 3 means rejected, 4 means verified.
     */
    private int identityCode;

    private AuthenticationInfo info;

    @Override
    protected int setContentId() {
        return R.layout.activity_id_photo;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("证件照片");
        setLeftButtonTextColor(R.color.white);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        ttlv_state = (TwoTextLinearView) bind(R.id.ttlv_state);
        ttlv_nopassreason = (TextView) bind(R.id.ttlv_nopassreason);
        iv_card_back = (SimpleDraweeView) bind(R.id.iv_card_back);
        iv_card_positive = (SimpleDraweeView) bind(R.id.iv_card_positive);
        btn_reset = (Button) bind(R.id.btn_reset);

        identityCode = SharedPreferencesUtils.getInt(BaseApplication.SP_identity_code);
        // IdentityAuthenticationActivity puts the object under the "info" key. When it is null the
        // whole block below is skipped, so the status views keep their layout defaults and the
        // reset button gets no click listener.
        info = (AuthenticationInfo) getIntent().getSerializableExtra("info");
        if (info != null) {
            // A code of 1 (not verified) or any other value matches no case, so visibility stays
            // as the layout sets it while the images are still loaded below.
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
                    // The grey label is wrapped in a font tag, and the reason is appended after it
                    // and parsed as HTML too, so any markup in the server text is rendered.
                    ttlv_nopassreason.setText(Html.fromHtml("<font color='#A5A5A5'>审核未通过的原因：</font>" + info.getRejectreason()));
                    btn_reset.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    ttlv_state.setVisibility(View.GONE);
                    ttlv_nopassreason.setVisibility(View.GONE);
                    btn_reset.setVisibility(View.GONE);
                    break;
            }
            // The side image goes to the back-card view and the face image to the front-card view.
            // Each is loaded only when its URI string is non-null, so a missing one leaves that
            // view empty.
            if (info.getPhoto() != null) {
                if (info.getPhoto().getSide() != null) {
                    iv_card_back.setImageURI(info.getPhoto().getSide());
                }
                if (info.getPhoto().getFace() != null) {
                    iv_card_positive.setImageURI(info.getPhoto().getFace());
                }
            }

            // The listener is attached in every state, but the button is only visible for code 3.
            // The screen finishes after the jump, so backing out of the real-name flow does not
            // return here.
            btn_reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouterUtil.jumpTo("/main/RealNameAuthenticationActivity");
                    finish();
                }
            });
        }

    }


}
