/*
 * Shows the current unfreeze application for a card: the card number and type, the uploaded
 * receipt image and a review status. The card and its application info come in through the "bean"
 * extra. The status decides what is visible: under review hides the resubmit button and the reason
 * row, while rejected shows the reason and a resubmit button. Tapping the receipt opens it in a
 * full-screen photo viewer, and the phone row dials the service number after a permission check.
 * Resubmitting hands the same card object to RelieveCardActivity and closes this screen.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.myinterface.PermissionListener;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.Utils;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.ThawCardInfo;
import com.obbeza.m_main.utils.GlideThawCardRoundTransform;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 解冻卡详情
 */
@Route(path = "/main/RelieveCardDetailsActivity")
public class RelieveCardDetailsActivity extends TitleActivity {

    private TextView bt_commit;            //提交
    private ImageView invoiceImage;        //小票照片
    private ThawCardInfo cardInfo;
    private TextView card;
    private TextView card_desc;
    private TextView card_status;
    private TextView iv_tel;
    private LinearLayout tel_layout;
    private RelativeLayout reason_layout;
    private TextView reason;

    @Override
    protected int setContentId() {
        // Read before initView, which dereferences cardInfo and its getApplyinfo() without a null
        // check.
        cardInfo = (ThawCardInfo) getIntent().getSerializableExtra("bean");
        return R.layout.activity_relieve_card_details;
    }


    @Override
    protected void initView() {
        super.initView();
        setTitle("审核信息");
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        bt_commit = bind(R.id.bt_commit);
        invoiceImage = bind(R.id.invoice_img);
        card = bind(R.id.card);
        card_desc = bind(R.id.card_desc);
        tel_layout = bind(R.id.tel_layout);
        iv_tel = bind(R.id.tv_tel);
        // Concatenating with "" turns a null service number into the text "null" instead of
        // throwing.
        iv_tel.setText(""+BaseApplication.servicephone);
        card_status = bind(R.id.card_status);
        card.setText(""+cardInfo.getCardNo());
        card_desc.setText(cardInfo.getCategoryName()+"-"+cardInfo.getCardType());
        reason_layout = bind(R.id.reason_layout);
        reason = bind(R.id.reason);

        bt_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });

        invoiceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> data = new ArrayList<>();
                // The viewer gets a one-item list holding the remote receipt URL, and it is opened
                // at index 0 as a non-local image.
                data.add(cardInfo.getApplyinfo().getReceiptimgurl());
                RelieveCardDetailsActivity.goToPhotoActivity(data,0,false);
            }
        });

        // Appending "" makes a null URL load as the string "null", so the placeholder image stays
        // in place.
        Glide.with(mContext).load(cardInfo.getApplyinfo().getReceiptimgurl()+"")
                .placeholder(R.mipmap.thaw_card_upload_bg)
                .bitmapTransform(new GlideThawCardRoundTransform(this))
                .into(invoiceImage);

        final RxPermissions rxPermissions = new RxPermissions(this);

        tel_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dial intent is fired only from grant(). If CALL_PHONE is refused, nothing
                // happens.
                Utils.getPermissions(rxPermissions, new PermissionListener() {
                    @Override
                    public void grant() {
                        Intent myIntentDial = new Intent(Intent.ACTION_DIAL);
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call itself.
                        myIntentDial.setData(Uri.parse("tel:" + BaseApplication.servicephone));
                        startActivity(myIntentDial);
                    }
                }, Manifest.permission.CALL_PHONE);
            }
        });
        setStatus();
    }


    /**
     * Static so that it can be called without an instance. It packs the image list, the start
     * index and the local/remote flag under the keys "list", "index" and "is_local", which the
     * photo viewer route reads.
     */
    public static void goToPhotoActivity(List<String> mDatas, int position,boolean isLocal) {
        //点击查看图片
        Bundle bundle = new Bundle();
        // The cast throws ClassCastException unless the list passed in is Serializable; the
        // ArrayList built by the caller above is.
        bundle.putSerializable("list", (Serializable) mDatas);//图片数据源
        bundle.putInt("index",position);//跳转指示
        bundle.putBoolean("is_local",isLocal);//是不是本地图片
        ARouterUtil.jumpTo("/main/PhotoViewActivity",bundle);
    }


    private void setStatus(){
        // Status 1 is shown as under review and -2 as rejected. Any other status leaves the status
        // text, button and reason row as the layout defines them.
        if (cardInfo!=null&&cardInfo.getApplyinfo().getStatus()==1){
            card_status.setText("审核中");
            card_status.setTextColor(ContextCompat.getColor(this,R.color.orange));
            bt_commit.setVisibility(View.GONE);
            reason_layout.setVisibility(View.GONE);
        }else if (cardInfo!=null&&cardInfo.getApplyinfo().getStatus()==-2){
            card_status.setText("未通过");
            card_status.setTextColor(ContextCompat.getColor(this,R.color.red_EA));
            reason.setText(cardInfo.getApplyinfo().getRejectreason());
            bt_commit.setVisibility(View.VISIBLE);
            reason_layout.setVisibility(View.VISIBLE);
            // The line count is known only after layout, so the choice is made just before the
            // first draw. A one-line reason is aligned right and a wrapped one aligned left.
            reason.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed at once so the gravity is set only once, instead of on every frame.
                    reason.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (reason.getLineCount()>1){
                        reason.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
                    }else {
                        reason.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
                    }
                    // Returning false cancels this frame, so the next pass draws the text with the
                    // new gravity.
                    return false;
                }
            });
        }
    }

    private void commit(){
        // The flag is reset on the shared card object before it is passed on, so
        // RelieveCardActivity receives it as not yet submitted.
        cardInfo.setIsalreadysubmit(0);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean",cardInfo);
        ARouterUtil.jumpTo("/main/RelieveCardActivity",bundle);
        // Finishing here means the back action from the new form skips this details page.
        finish();
    }
}
