/*
 * Small centred picker that returns the payCode it was started with, together with a chosen type,
 * to the caller. onCreate narrows the window to 80% of the device width, reads the payCode and
 * tips extras, and wires three views to onClick. onClick hands payCode back with type 1 or 0
 * through setResult, or sets no result for the close icon, and finishes in every case. scanner and
 * scannerStatus request the camera permission and, once it is granted, route to the capture screen
 * with FORWHERE set to 1.
 */
package com.obbeza.m_main.ui.homepage.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.base.BaseActivity;
import com.obbeza.base_common.myinterface.PermissionListener;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.DensityUtil;
import com.obbeza.base_common.utils.Utils;
import com.obbeza.m_main.R;
import com.tbruyelle.rxpermissions.RxPermissions;

/**
 * 选择卡类型
 */

@Route(path = "/main/CardTypeForScanActivity")
public class CardTypeForScanActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvElCard;
    private TextView tvCarCard;
    private ImageView ivClose;
    private TextView desc;
    private String payCode;
    private String tips = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_type_for_scan);


        // The width becomes 80% of the device width, e.g. 1080 px gives 864; the height wraps the
        // content and the window is centred.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (DensityUtil.getDeviceWidth(this) * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置高度
        lp.gravity = Gravity.CENTER; //居中
        getWindow().setAttributes(lp);

        payCode = this.getIntent().getExtras().getString("payCode");
        tips = getIntent().getStringExtra("tips");

        tvCarCard = (TextView) findViewById(R.id.tv_car_card);
        tvCarCard.setOnClickListener(this);

        tvElCard = (TextView) findViewById(R.id.tv_el_card);
        tvElCard.setOnClickListener(this);

        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);

        desc = (TextView)findViewById(R.id.desc);
        // An empty tips string clears the description; any other value is rendered as HTML.
        desc.setText("".equals(tips)?"":Html.fromHtml(tips));
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        // tv_car_card returns type 1 and tv_el_card type 0, each with the same payCode.
        if (resId == R.id.tv_car_card) {
            Intent i = new Intent();
            i.putExtra("payCode", payCode);
            i.putExtra("type", 1);
            setResult(RESULT_OK, i);
        } else if (resId == R.id.tv_el_card) {
            Intent i1 = new Intent();
            i1.putExtra("payCode", payCode);
            i1.putExtra("type", 0);
            setResult(RESULT_OK, i1);
        } else if (resId == R.id.iv_close) {
        }
        // Runs for every click; the close icon reaches it without setResult, so the caller gets
        // RESULT_CANCELED.
        finish();
    }

    private void scanner() {
        scannerStatus(true);
    }

    private void scannerStatus(boolean isSetPayPwd) {
        // Only the grant callback is handled; it routes with FORWHERE set to 1.
        RxPermissions rxPermissions = new RxPermissions(this);
        Utils.getPermissions(rxPermissions, new PermissionListener() {
            @Override
            public void grant() {
                Bundle mBundle = new Bundle();
                mBundle.putInt("FORWHERE", 1);
                ARouterUtil.jumpTo("/main/CaptureActivity", mBundle);
            }
        }, Manifest.permission.CAMERA);
    }

}
