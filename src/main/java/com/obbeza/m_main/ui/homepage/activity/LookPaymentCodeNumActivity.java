/*
 * Shows an enlarged payment code handed over by the caller, either as a QR image or as a barcode
 * with its number. An actionCode of 0 shows the bitmap unchanged in iv_paymentqr. An actionCode of
 * 1 rotates the bitmap 90 degrees and shows it next to the code number in a RotateTextView; other
 * values reveal neither view. Tapping the content area closes the screen.
 */
package com.obbeza.m_main.ui.homepage.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.DialogActivity;
import com.obbeza.base_common.view.RotateTextView;
import com.obbeza.m_main.R;

@Route(path = "/main/LookPaymentCodeNumActivity")
public class LookPaymentCodeNumActivity extends DialogActivity {

    private FrameLayout rl_content;
    private ImageView iv_paymentcodenum;
    private RotateTextView tv_paymentcodenum;
    private ImageView iv_paymentqr;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_look_payment_code_num;
    }

    @Override
    protected void initView() {
        rl_content = (FrameLayout)bind(R.id.rl_content);
        // A missing actionCode defaults to 0, which selects the QR branch.
        int actionCode = getIntent().getIntExtra("actionCode",0);
        Bitmap barCodeBitmap = getIntent().getParcelableExtra("barCodeBitmap");
        if (actionCode == 0){//二维码
            iv_paymentqr = (ImageView)bind(R.id.iv_paymentqr);
            iv_paymentqr.setVisibility(View.VISIBLE);
            iv_paymentqr.setImageBitmap(barCodeBitmap);
        }else if (actionCode == 1){
            final String payCodeNum = getIntent().getStringExtra("payCodeNum");
            iv_paymentcodenum = (ImageView)bind(R.id.iv_paymentcodenum);
            tv_paymentcodenum = (RotateTextView)bind(R.id.tv_paymentcodenum);

            iv_paymentcodenum.setVisibility(View.VISIBLE);
            tv_paymentcodenum.setVisibility(View.VISIBLE);

            //旋转bitmap
            Matrix matrix = new Matrix();
            // createBitmap with this matrix returns a new rotated bitmap whose width and height
            // are swapped, so a 600×200 barcode becomes 200×600.
            matrix.setRotate(90);
            Bitmap tempBitmap = Bitmap.createBitmap(barCodeBitmap, 0, 0, barCodeBitmap.getWidth(),
                    barCodeBitmap.getHeight(), matrix, true);

            iv_paymentcodenum.setImageBitmap(tempBitmap);
            // Stretches the code number horizontally to 1.5 times its normal glyph width.
            tv_paymentcodenum.setTextScaleX(1.5f);
            tv_paymentcodenum.setText(payCodeNum);
        }

        rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int exitAnim() {
        return 1;
    }
}
