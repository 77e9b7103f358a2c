/*
 * A bottom-anchored dialog lets the user pick a camera shot or a gallery image of a license, or
 * cancel. The picked photo's path goes to the crop screen, and the cropped path goes to text
 * recognition. The request code carries the choice along: camera 3 becomes crop 6, which is sent
 * as "驾照" and opens DriverLicenseActivity; gallery 4 becomes crop 7, which is sent as "行驶证" and
 * opens DrivingLicenseActivity. So the source the user picks also decides which document type is
 * recognized.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.CropImageActivity;
import com.obbeza.base_common.activity.DialogActivity;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.Base64Util;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.DriverCardInfo;
import com.obbeza.m_main.network.HttpManager;

@Route(path = "/main/ChoiceDriverCardModeActivity")
public class ChoiceDriverCardModeActivity extends DialogActivity implements View.OnClickListener {

    @Override
    protected int setContentLayout() {
        return R.layout.activity_choice_driver_card_mode;
    }

    @Override
    protected void initView() {
        // Gravity is set on the window itself, so the dialog sits on the bottom edge like an
        // action sheet.
        getWindow().setGravity(Gravity.BOTTOM);

        // The buttons use the framework ids button1 to button3, so the layout must declare
        // android:id/button1 to button3 or bind finds nothing.
        Button btnTakePhoto = bind(android.R.id.button1);
        Button btnSelectPhoto = bind(android.R.id.button2);
        Button btnCancel = bind(android.R.id.button3);
        btnTakePhoto.setOnClickListener(this);
        btnSelectPhoto.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case android.R.id.button1:
                // Codes 3 and 4 come back to onActivityResult, which sends the photo on to
                // cropping under codes 6 and 7.
                ARouterUtil.jumpTo("/main/SelectPhotoActivity", this, 3);      //相机拍摄
                break;
            case android.R.id.button2:
                ARouterUtil.jumpTo("/main/SelectPhotoActivity", this, 4);      //相册选取
                break;
            case android.R.id.button3:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, for example when the user backs out of the
        // camera or cropper, and the dialog stays open.
        if (resultCode == RESULT_OK) {
            // SelectPhotoActivity returns the chosen image under the "path" extra; a null intent
            // is skipped.
            if (requestCode == 3 && data != null) {
                String path = data.getStringExtra("path");
                cropImage(path, 6);
            }
            if (requestCode == 4 && data != null) {
                String path = data.getStringExtra("path");
                cropImage(path, 7);
            }

            // Codes 6 and 7 come back from CropImageActivity, again with the file under "path".
            if (requestCode == 6 && data != null) {
                final String path = data.getStringExtra("path");                     //驾驶证
                showDialog("识别中...");
                // The cropped file is Base64-encoded and sent with the document label, and the
                // recognized fields come back as DriverCardInfo.
                HttpManager.licenserecognize(Base64Util.encodeImageFile(path), "驾照")
                        .subscribe(new ResultDataSubscriber<DriverCardInfo>(this) {
                            @Override
                            public void onSuccess(String msg, DriverCardInfo data) {
                                // The local path is stored on the result so the next screen gets
                                // both the image and the fields. This dialog finishes only on
                                // success.
                                data.setImagefile(path);
                                Bundle mBundle = new Bundle();
                                mBundle.putSerializable("DriverCardInfo", data);
                                ARouterUtil.jumpTo("/main/DriverLicenseActivity", mBundle);
                                ChoiceDriverCardModeActivity.this.finish();
                            }
                        });
            }
            if (requestCode == 7 && data != null) {
                final String path = data.getStringExtra("path");                     //行驶证
                showDialog("识别中...");
                HttpManager.licenserecognize(Base64Util.encodeImageFile(path), "行驶证")
                        .subscribe(new ResultDataSubscriber<DriverCardInfo>(this) {
                            @Override
                            public void onSuccess(String msg, DriverCardInfo data) {
                                data.setImagefile(path);
                                Bundle mBundle = new Bundle();
                                mBundle.putSerializable("DriverCardInfo", data);
                                ARouterUtil.jumpTo("/main/DrivingLicenseActivity", mBundle);
                                ChoiceDriverCardModeActivity.this.finish();
                            }
                        });

            }
        }
    }

    /**
     * The caller's request code is how the cropped result is routed back into onActivityResult.
     * The crop screen receives the source under "uri", mode 0 and scale 1.5.
     */
    private void cropImage(String path, int requestCode) {
        Intent i = new Intent(this, CropImageActivity.class);
        i.putExtra("uri", path);
        i.putExtra("mode", 0);
        i.putExtra("scale", 1.5f);
        startActivityForResult(i, requestCode);
    }
}
