/*
 * Lets the user ask for a frozen card to be unfrozen by choosing a receipt photo and sending it to
 * the server. The card is passed in as the "bean" extra. Tapping the image opens a photo picker;
 * its result sets invoiceUrl, loads the preview and, through changeViewsStatus, writes the path
 * into invoiceText. TextChangeUtil watches invoiceText to recolour the submit button. commit
 * Base64-encodes the chosen file, sends it with the card id, and closes the screen on success.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.utils.TextUtils;
import com.bumptech.glide.Glide;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.Base64Util;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.ThawCardInfo;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_main.utils.GlideThawCardRoundTransform;
import com.obbeza.m_main.utils.TextChangeUtil;
import com.google.gson.JsonObject;

/**
 * 申请解冻卡
 */
@Route(path = "/main/RelieveCardActivity")
public class RelieveCardActivity extends TitleActivity {

    private Button          bt_commit;     //提交
    private RelativeLayout  resetUpload;   //重新上传
    private ImageView       invoiceImage;  //小票照片
    /**
     * Local path of the chosen receipt photo, set only in onActivityResult. While it is null the
     * re-upload overlay stays hidden, invoiceText stays empty and commit refuses to submit.
     */
    private String          invoiceUrl = null;
    private ThawCardInfo    cardInfo;
    private TextView        card;
    private TextView        card_desc;
    private TextView        invoiceText;
    private TextView        tips;

    @Override
    protected int setContentId() {
        // The card is read here rather than in initView, and initView dereferences cardInfo
        // straight away, so a launch without a "bean" extra fails at the first getter call.
        cardInfo = (ThawCardInfo) getIntent().getSerializableExtra("bean");
        return R.layout.activity_relieve_card;
    }


    @Override
    protected void initView() {
        super.initView();
        setTitle("申请解冻卡片");
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        bt_commit = bind(R.id.bt_commit);
        invoiceImage = bind(R.id.invoice_img);
        resetUpload = bind(R.id.reset_upload);
        card = bind(R.id.card);
        card_desc = bind(R.id.card_desc);
        tips        = bind(R.id.tips);
        // The tips text is parsed as HTML, so markup sent with the card is rendered rather than
        // shown as raw tags.
        tips.setText(Html.fromHtml(cardInfo.getTips()));
        card.setText(""+cardInfo.getCardNo());
        card_desc.setText(cardInfo.getCategoryName()+"-"+cardInfo.getCardType());
        // invoiceText has to be bound before changeViewsStatus and TextChangeUtil below, because
        // both of them use it.
        invoiceText = bind(R.id.invoiceText);
        bt_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });

        invoiceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 7 must match the case in onActivityResult, or the picked photo is
                // ignored.
                ARouterUtil.jumpTo("/main/SelectPhotoActivity", RelieveCardActivity.this, 7);
            }
        });

        changeViewsStatus();
        // invoiceText only ever holds the photo path, so the button turns theme-coloured once a
        // photo is picked and grey while the path is empty. The colour is only visual: taps still
        // reach commit, which does its own check.
        new TextChangeUtil(bt_commit).addAllTextView(invoiceText)
                .setChangeListener(new TextChangeUtil.TextViewChangeListener() {
            @Override
            public void textChange(boolean isHasContent) {
                if (isHasContent){
                    bt_commit.setBackgroundResource(R.color.themecolor);
                }else {
                    bt_commit.setBackgroundColor(Color.parseColor("#AAAAAA"));
                }
            }
        });
    }

    /**
     * 改变视图状态
     */
    private void changeViewsStatus() {
        if (invoiceUrl != null) {
            resetUpload.setVisibility(View.VISIBLE);
            invoiceText.setText(invoiceUrl);
        } else {
            resetUpload.setVisibility(View.GONE);
            invoiceText.setText("");
        }
    }

    private void commit(){
        // This covers both a null and an empty path, so a submit with no photo chosen only shows a
        // toast and sends nothing.
        if (TextUtils.isEmpty(invoiceUrl)){
            showToast("请先选择上传消息小票照片");
        }else {
            showDialog("提交中...");
            // The image file is read from disk and encoded here, on the click path, before the
            // request is built.
            String encodeImageFile = Base64Util.encodeImageFile(invoiceUrl);
            HttpManager.cnpcCardUnFreeZereQuest(cardInfo.getCardId(),""+encodeImageFile)
                .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                @Override
                public void onSuccess(String msg, JsonObject jsonObject) {
                    showToast("提交成功，审核中");
                    // Closing the screen on success returns the user to the previous page.
                    finish();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 7: //照片选择
                    // A picker that returns RESULT_OK with no intent leaves the earlier photo and
                    // view state unchanged.
                    if (data != null) {
                        String path = data.getStringExtra("path");
                        invoiceUrl = path;

                        Glide.with(mContext).load(invoiceUrl+"")
                                .placeholder(R.mipmap.thaw_card_upload_bg)
                                .bitmapTransform(new GlideThawCardRoundTransform(this))
                                .into(invoiceImage);
                        // This must run after invoiceUrl is set, so that the overlay is shown and
                        // the path is written into invoiceText, which in turn enables the button
                        // colour.
                        changeViewsStatus();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
