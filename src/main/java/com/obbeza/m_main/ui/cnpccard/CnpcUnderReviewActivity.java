/*
 * Shows the status and details of a fleet sub-card application. The MemberSettings arrive in the
 * extras or, if absent, are fetched by getMemberSetting. Either way, resetView fills the screen
 * from its CnpcRequestInfo according to review status and delivery method. Reapply and bind-card
 * clicks forward the same MemberSettings to the next screens, the phone link dials the service
 * number, and message event 1001 closes the screen.
 */
package com.obbeza.m_main.ui.cnpccard;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.event.MessageEvent;
import com.obbeza.base_common.myinterface.PermissionListener;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.StringUtils;
import com.obbeza.base_common.utils.Utils;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.CnpcRequestInfo;
import com.obbeza.m_main.bean.MemberSettings;
import com.obbeza.m_main.network.HttpManager;
import com.tbruyelle.rxpermissions.RxPermissions;

@Route(path = "/main/CnpcUnderReviewActivity")
public class CnpcUnderReviewActivity extends TitleActivity implements View.OnClickListener {
    private TextView tvStatus;
    private TextView tvContact;
    private TextView tvContactMobile;
    private TextView tvIdNo;
    private TextView tvAddress;
    private Button btnReapply;
    private TextView tvPhone;
    private LinearLayout llRejectReason;
    private TextView tvRejectReason;
    private TextView tvCardTypes;
    private TextView tvCreateTime;
    private TextView tvDeliveryType;
    private TextView tvRealName;
    private TextView tvMobile;
    private TextView tv_platenumber;
    /**
     * Source of everything shown. It is null until the extras or the network supply it, and the
     * click handlers forward it as it stands, null included.
     */
    private MemberSettings memberSettings;
    private TextView tvContactText;
    private TextView tvContactMobileText;
    private TextView tvAddressText;
    private LinearLayout llMobile;
    private View lineMobile;
    private TextView tvCardText;
    private TextView tvBindCard;
    private TextView tvShopAddress;
    private LinearLayout llInfo1;
    private LinearLayout llInfo2;

    @Override
    protected int setContentId() {
        return R.layout.activity_cnpc_under_review;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("申领信息");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        tvStatus = (TextView) bind(R.id.tv_status);
        // Fake bold makes the status text look bold without needing a bold typeface.
        tvStatus.getPaint().setFakeBoldText(true);
        tvContact = (TextView) bind(R.id.tv_contact);
        tvContactMobile = (TextView) bind(R.id.tv_contact_mobile);
        tvIdNo = (TextView) bind(R.id.tv_idcode);
        tvAddress = (TextView) bind(R.id.tv_address);
        btnReapply = (Button) bind(R.id.btn_reapply);
        btnReapply.setOnClickListener(this);
        tvPhone = (TextView) bind(R.id.tv_phone);
        tvPhone.setText(BaseApplication.servicephone);
        tvPhone.setOnClickListener(this);
        llRejectReason = (LinearLayout) bind(R.id.ll_reject_reason);
        tvRejectReason = (TextView) bind(R.id.tv_reject_reason);
        tvCardTypes = (TextView) bind(R.id.tv_card_types);
        tvCreateTime = (TextView) bind(R.id.tv_create_time);
        tvRealName = (TextView) bind(R.id.tv_real_name);
        tv_platenumber = (TextView) bind(R.id.tv_platenumber);
        tvMobile = (TextView) bind(R.id.tv_mobile);
        tvDeliveryType = (TextView) bind(R.id.tv_delivery_type);
        tvContactText = (TextView) bind(R.id.tv_contact_text);
        tvContactMobileText = (TextView) bind(R.id.tv_contact_mobile_text);
        tvAddressText = (TextView) bind(R.id.tv_address_text);
        llMobile = (LinearLayout) bind(R.id.ll_mobile);
        lineMobile = (View) bind(R.id.line_mobile);
        tvCardText = (TextView) bind(R.id.tv_card_text);
        tvBindCard = (TextView) bind(R.id.tv_bind_card);
        tvBindCard.setOnClickListener(this);
        tvShopAddress = (TextView) bind(R.id.tv_shop_address);
        llInfo1 = (LinearLayout) bind(R.id.ll_info1);
        llInfo2 = (LinearLayout) bind(R.id.ll_info2);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            memberSettings = (MemberSettings) bundle.getSerializable("memberSettings");
        }
        // A missing bundle and a bundle without "memberSettings" both lead to a fetch with the
        // literal id "0". Otherwise the view is filled at once.
        if (memberSettings == null) {
            getMemberSetting("0");
        } else {
            resetView();
        }
    }

    private void resetView() {
        // Does nothing if the settings or their request info are null, leaving the layout defaults
        // in place.
        if (memberSettings != null && memberSettings.getCnpcRequestInfo() != null) {
            CnpcRequestInfo cnpcRequestInfo = memberSettings.getCnpcRequestInfo();
            // 如果状态为正在审核中，那么显示（正在审核中...）
            if (cnpcRequestInfo.getStatus() == 1) {
                tvStatus.setText("正在审核中...");
                llRejectReason.setVisibility(View.GONE);
                btnReapply.setVisibility(View.GONE);
            } else if (cnpcRequestInfo.getStatus() == 3) {// 如果状态为拒绝，那么显示（申领被拒）
                tvStatus.setText("申领被拒");

                btnReapply.setVisibility(View.VISIBLE);
                llRejectReason.setVisibility(View.VISIBLE);
                // An empty reason leaves the reason view with its layout text while the block is
                // still shown.
                if (!TextUtils.isEmpty(cnpcRequestInfo.getRejectreason()))
                    tvRejectReason.setText(cnpcRequestInfo.getRejectreason());
            }
            tvCardTypes.setText(cnpcRequestInfo.getReqcards());//卡种
            tvCreateTime.setText(cnpcRequestInfo.getDate());//申请时间
            tvRealName.setText(cnpcRequestInfo.getRealname());
            // The id number is shown through StringUtils.hideIdCode rather than in full.
            tvIdNo.setText(StringUtils.hideIdCode(cnpcRequestInfo.getIdcode()));
            tv_platenumber.setText(cnpcRequestInfo.getPlatenumber());
            // Delivery method 0 relabels the contact rows as the pick-up point and fills them from
            // the customer fields. It also shows the applicant's mobile unmasked in its own row
            // and offers the bind card link with the second info block.
            if (cnpcRequestInfo.getDeliverymethod() == 0) {//自提
                tvDeliveryType.setText("自提");
                tvMobile.setText(cnpcRequestInfo.getContactmobile());
                tvContactText.setText("自提点");
                tvContact.setText(cnpcRequestInfo.getCustomername());
                tvContactMobileText.setText("自提点电话");
                tvContactMobile.setText(cnpcRequestInfo.getCustomerphone());
                tvAddressText.setText("自提点地址");
                tvAddress.setText(cnpcRequestInfo.getCustomeraddress());
                tvCardText.setVisibility(View.GONE);
                tvBindCard.setVisibility(View.VISIBLE);
                llInfo1.setVisibility(View.GONE);
                llInfo2.setVisibility(View.VISIBLE);
                tvShopAddress.setText("自提点");

            } else if (cnpcRequestInfo.getDeliverymethod() == 1) {//有地址快递
                tvDeliveryType.setText("快递");
                tvContact.setText(cnpcRequestInfo.getContactname());
                tvContactMobile.setText(StringUtils.hidePhoneNumber(cnpcRequestInfo.getContactmobile()));
                tvAddress.setText(cnpcRequestInfo.getAddress());
                llMobile.setVisibility(View.GONE);
                lineMobile.setVisibility(View.GONE);
                tvCardText.setVisibility(View.VISIBLE);
                tvBindCard.setVisibility(View.GONE);
                llInfo1.setVisibility(View.VISIBLE);
                llInfo2.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Shows a waiting dialog, then on success stores the result and redraws through resetView. The
     * id is sent exactly as given.
     */
    private void getMemberSetting(String memberId) {
        showDialog("请稍等...");
        HttpManager.getMemberSettings(memberId)
                .subscribe(new ResultDataSubscriber<MemberSettings>(this) {
                    @Override
                    public void onSuccess(String msg, MemberSettings ms) {
                        // Storing before resetView matters, because resetView and the click
                        // handlers read the field, not the callback argument.
                        memberSettings = ms;
                        resetView();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        // Sends the current settings to the card type choice screen so the new application starts
        // from them.
        if (resId == R.id.btn_reapply) {//重新申领车队子卡
            Bundle bundle = new Bundle();
            bundle.putSerializable("memberSettings", memberSettings);
            ARouterUtil.jumpTo("/main/CnpcChoiceCardTypeActivity", bundle);
        } else if (resId == R.id.tv_phone) {
            // Dialing waits for CALL_PHONE and uses the number currently in tvPhone, which is the
            // service phone from initView.
            RxPermissions rxPermissions = new RxPermissions(CnpcUnderReviewActivity.this);
            Utils.getPermissions(rxPermissions, new PermissionListener() {
                @Override
                public void grant() {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + tvPhone.getText().toString()));
                    startActivity(intent);
                }
            }, Manifest.permission.CALL_PHONE);
        } else if (resId == R.id.tv_bind_card) {
            // resetView shows this link for pick-up delivery and hides it for express. It forwards
            // the same settings to BindCnpcCardActivity.
            Bundle mbundle = new Bundle();
            mbundle.putSerializable("memberSettings", memberSettings);
            ARouterUtil.jumpTo("/main/BindCnpcCardActivity", mbundle);
        }
    }

    @Override
    public void onReceiveMessage(@NonNull MessageEvent event) {
        super.onReceiveMessage(event);
        // Event 1001 closes this screen; other events only reach the base handler.
        if (event.what == 1001) {
            finish();

        }

    }
}
