/*
 * Shows a coupon code as a QR image with the coupon notes under it, both taken from intent extras.
 * initViews sets up the back button and the notes first, then stops with a toast if there is no
 * code. Otherwise encodeQrcode draws a square bitmap 220 dp wide, converted to pixels.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.obbeza.base_common.base.BaseActivity;
import com.obbeza.base_common.utils.DensityUtil;
import com.obbeza.m_main.R;

import java.util.EnumMap;
import java.util.Map;

/**
 * 券码二维码：把实物券的券码画成二维码给商户扫描核销，下面显示券的说明
 */
@Route(path = "/main/CouponQrcodeActivity")
public class CouponQrcodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_qrcode);
        initViews();
    }

    private void initViews() {
        String qrcode = getIntent().getStringExtra("qrcode");
        String notes = getIntent().getStringExtra("notes");

        bind(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView iv_qrcode = (ImageView) bind(R.id.iv_qrcode);
        TextView tv_notes = (TextView) bind(R.id.tv_notes);
        // The notes are filled before the code check so they still show when the code is missing.
        tv_notes.setText(TextUtils.isEmpty(notes) ? "暂无说明" : notes);

        if (TextUtils.isEmpty(qrcode)) {
            showToast("券码为空");
            return;
        }
        // 220 dp is converted to pixels so the code keeps the same physical size at any screen
        // density.
        Bitmap bitmap = encodeQrcode(qrcode, DensityUtil.dip2px(this, 220));
        if (bitmap != null) {
            iv_qrcode.setImageBitmap(bitmap);
        } else {
            showToast("二维码生成失败");
        }
    }

    /**
     * 正方形二维码，边长 size 像素；生成失败返回 null
     */
    private Bitmap encodeQrcode(String content, int size) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // A margin of 1 keeps the white border around the code narrow.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            return new BarcodeEncoder().encodeBitmap(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
