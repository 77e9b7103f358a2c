/*
 * Edits one vehicle licence record. It fills the form from a DriverCardInfo passed in the intent
 * extras. Tapping the photo opens a picker (request 4), then a crop screen (request 7), then sends
 * the cropped image to recognition, and the recognized fields replace the form. Saving checks
 * every field, then calls addLicense when the record has no licenseid or editLicense when it has
 * one. After a successful save it sets BaseApplication.isRefreshIDManagerList, so
 * IDManagerActivity reloads its list the next time it starts.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.CropImageActivity;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.Base64Util;
import com.obbeza.base_common.widget.MyDatePickerDialog;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.DriverCardInfo;
import com.obbeza.m_main.network.HttpManager;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.Calendar;

/**
 * 行驶证
 */
@Route(path = "/main/DrivingLicenseActivity")
public class DrivingLicenseActivity extends TitleActivity {

    private SimpleDraweeView imageView;
    private EditText editText1;
    private EditText editText2;
    private EditText editText3;
    private EditText editText4;
    private EditText editText5;
    private EditText editText6;
    private EditText editText7;
    private TextView textView8;
    private TextView textView9;
    private EditText editText10;


    /**
     * Holds the record being edited. Its licenseid chooses add or edit, its imagefile must be
     * non-empty before saving, and its filename is sent with the save. It is replaced wholesale by
     * each recognition result.
     */
    private DriverCardInfo mDriverCardInfo = null;

    @Override
    protected int setContentId() {
        return R.layout.activity_driving_license;
    }

    @Override
    protected void initView() {
        super.initView();

        setTitle("行驶证信息编辑");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        addRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInfo();
            }
        });
        // Index 0 is the save button added just above, since it is the first right button added
        // here.
        getRightButton(0).setTextColor(ContextCompat.getColor(this, R.color.themecolor));


        // Binds the view fields before bindData and the click listeners below use them.
        initViews();

        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // Reads the record under the key "DriverCardInfo". Without extras the record stays
            // null and the form stays blank.
            mDriverCardInfo = (DriverCardInfo) mBundle.getSerializable("DriverCardInfo");
            bindData(mDriverCardInfo);
        }


        //拍照识别
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 4 is the one onActivityResult answers by opening the crop screen.
                ARouterUtil.jumpTo("/main/SelectPhotoActivity", DrivingLicenseActivity.this, 4);
            }
        });

        //选择注册日期
        textView8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens at today's date, not at the date already shown in the
                // field.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int monthOfYear = calendar.get(Calendar.MONTH);
                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

                MyDatePickerDialog mMyDatePickerDialog = new MyDatePickerDialog(DrivingLicenseActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The picker month is zero-based, hence the +1. Neither part is
                        // zero-padded, so month index 0, day 5 shows as year-1-5.
                        textView8.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                    }
                }, year, monthOfYear, dayOfMonth);
                mMyDatePickerDialog.show();
            }
        });


        //选择发证日期
        textView9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int monthOfYear = calendar.get(Calendar.MONTH);
                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

                MyDatePickerDialog mMyDatePickerDialog = new MyDatePickerDialog(DrivingLicenseActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        textView9.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                    }
                }, year, monthOfYear, dayOfMonth);
                mMyDatePickerDialog.show();
            }
        });

    }

    private void initViews() {
        imageView = bind(R.id.imageView);
        editText1 = bind(R.id.editText1);
        editText2 = bind(R.id.editText2);
        editText3 = bind(R.id.editText3);
        editText4 = bind(R.id.editText4);
        editText5 = bind(R.id.editText5);
        editText6 = bind(R.id.editText6);
        editText7 = bind(R.id.editText7);
        textView8 = bind(R.id.textView8);
        textView9 = bind(R.id.textView9);
        editText10 = bind(R.id.editText10);
    }


    /**
     * Null input leaves the form untouched. Otherwise every field is overwritten, with null values
     * written as "", so text from an earlier binding (for example before a recognition rebind)
     * never lingers.
     */
    private void bindData(DriverCardInfo mInfo) {
        if (mInfo != null) {
            if (!TextUtils.isEmpty(mInfo.getImagefile())) {
                if (mInfo.getImagefile().startsWith("http"))
                    imageView.setImageURI(Uri.parse(mInfo.getImagefile()));
                else
                    imageView.setImageURI(Uri.parse("file://" + mInfo.getImagefile()));
            } else {
                imageView.setImageURI("");
            }

            if (mInfo.getPlateno() != null) {
                editText1.setText(mInfo.getPlateno());
            } else {
                editText1.setText("");
            }

            if (mInfo.getVehicletype() != null) {
                editText2.setText(mInfo.getVehicletype());
            } else {
                editText2.setText("");
            }

            if (mInfo.getOwner() != null) {
                editText3.setText(mInfo.getOwner());
            } else {
                editText3.setText("");
            }

            if (mInfo.getAddress() != null) {
                editText4.setText(mInfo.getAddress());
            } else {
                editText4.setText("");
            }

            if (mInfo.getModel() != null) {
                editText5.setText(mInfo.getModel());
            } else {
                editText5.setText("");
            }

            if (mInfo.getVin() != null) {
                editText6.setText(mInfo.getVin());
            } else {
                editText6.setText("");
            }

            if (mInfo.getEngineno() != null) {
                editText7.setText(mInfo.getEngineno());
            } else {
                editText7.setText("");
            }

            if (mInfo.getRegisterdate() != null) {
                textView8.setText(mInfo.getRegisterdate());
            } else {
                textView8.setText("");
            }

            if (mInfo.getIssuedate() != null) {
                textView9.setText(mInfo.getIssuedate());
            } else {
                textView9.setText("");
            }

            if (mInfo.getUsecharacter() != null) {
                editText10.setText(mInfo.getUsecharacter());
            } else {
                editText10.setText("");
            }
        }
    }


    /**
     * Reads the trimmed form values, then checks them in form order with the photo first. The
     * first empty value shows its toast and stops the save, so only one message appears per tap.
     */
    private void saveInfo() {

        String et1 = editText1.getText().toString().trim();
        String et2 = editText2.getText().toString().trim();
        String et3 = editText3.getText().toString().trim();
        String et4 = editText4.getText().toString().trim();
        String et5 = editText5.getText().toString().trim();
        String et6 = editText6.getText().toString().trim();
        String et7 = editText7.getText().toString().trim();
        String et8 = textView8.getText().toString().trim();
        String et9 = textView9.getText().toString().trim();
        String et10 = editText10.getText().toString().trim();

        // The photo check uses the record's imagefile, not the view. A freshly recognized record
        // passes because onActivityResult sets imagefile to the crop path.
        if (TextUtils.isEmpty(mDriverCardInfo.getImagefile())) {
            showToast("请先选择行驶证照片");
            return;
        }

        if (TextUtils.isEmpty(et1)) {
            showToast("号牌号码不能为空，请填写");
            return;
        }

        if (TextUtils.isEmpty(et2)) {
            showToast("车辆类型不能为空，请填写");
            return;
        }

        if (TextUtils.isEmpty(et3)) {
            showToast("所有人不能为空，请填写");
            return;
        }

        if (TextUtils.isEmpty(et4)) {
            showToast("地址不能为空，请填写");
            return;
        }

        if (TextUtils.isEmpty(et5)) {
            showToast("品牌型号不能为空，请填写");
            return;
        }

        if (TextUtils.isEmpty(et6)) {
            showToast("车辆识别代号不能为空，请填写");
            return;
        }


        if (TextUtils.isEmpty(et7)) {
            showToast("发动机号码不能为空，请填写");
            return;
        }


        if (TextUtils.isEmpty(et8)) {
            showToast("注册日期不能为空，请选择");
            return;
        }


        if (TextUtils.isEmpty(et9)) {
            showToast("发证日期不能为空，请选择");
            return;
        }


        if (TextUtils.isEmpty(et10)) {
            showToast("使用性质不能为空，请填写");
            return;
        }

        // The progress dialog is shown only after validation succeeds, so a failed check never
        // leaves it open.
        showDialog("保存中...");

        // An empty licenseid means the record is new and is added. Otherwise editLicense sends the
        // id first, followed by the same fields in the same order.
        if (TextUtils.isEmpty(mDriverCardInfo.getLicenseid())) {
            HttpManager.addLicense(et1, et2, et3, et4, et5, et6, et7, et8, et9,
                    mDriverCardInfo.getFilename(), et10).subscribe(new ResultDataSubscriber<JsonObject>(this) {
                @Override
                public void onSuccess(String msg, JsonObject jsonObject) {
                    showToast(msg);
                    // IDManagerActivity.onStart reads this flag to decide whether to reload, then
                    // clears it.
                    BaseApplication.isRefreshIDManagerList = true;
                    finish();
                }
            });
        } else {
            HttpManager.editLicense(mDriverCardInfo.getLicenseid(), et1, et2, et3, et4, et5,
                    et6, et7, et8, et9, mDriverCardInfo.getFilename(), et10).subscribe(new ResultDataSubscriber<JsonObject>(this) {
                @Override
                public void onSuccess(String msg, JsonObject jsonObject) {
                    showToast(msg);
                    BaseApplication.isRefreshIDManagerList = true;
                    finish();
                }
            });
        }
    }

    /**
     * Looks up the URI string as a key in Fresco's main disk cache, casts the cached resource to a
     * file resource, logs its path and returns it.
     */
    private String getBitmapPath(String str_url) {
        Uri uri = Uri.parse(str_url);
        FileBinaryResource resource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache().getResource(new SimpleCacheKey(uri.toString()));
        File file = resource.getFile();
        String path = file.getPath();
        Logger.e("path-->" + path);
        return path;
    }

    @Override
    protected boolean isShowLine() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK are handled. Cancelled picker or crop screens change
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4) {  //选择图片
                if (data != null) {
                    final String path = data.getStringExtra("path");

                    //请求成功后才设置文件路径
                    cropImage(path, 7);

                }
            }

            if (requestCode == 7) {
                if (data != null) {
                    final String path = data.getStringExtra("path");
                    showDialog("识别中...");
                    // Sends the cropped file as Base64 together with the document type label. The
                    // path captured here is reused in onSuccess.
                    HttpManager.licenserecognize(Base64Util.encodeImageFile(path), "行驶证").subscribe(new ResultDataSubscriber<DriverCardInfo>(this) {
                        @Override
                        public void onSuccess(String msg, DriverCardInfo data) {
                            if (data != null) {
                                // The recognized record has no id of its own, so the previous
                                // licenseid is carried over. This keeps a re-scan of an existing
                                // record on the edit path instead of the add path.
                                String tempid = mDriverCardInfo.getLicenseid();
                                mDriverCardInfo = data;
                                mDriverCardInfo.setLicenseid(tempid);
                                mDriverCardInfo.setImagefile(path);
                                bindData(mDriverCardInfo);
                            }
                        }

                    });

                }
            }
        }
    }

    /**
     * Opens the crop screen for the given path. Its result returns to onActivityResult under
     * requestCode, with the cropped file in the "path" extra.
     */
    private void cropImage(String path, int requestCode) {
        Intent i = new Intent(this, CropImageActivity.class);
        i.putExtra("uri", path);
        i.putExtra("mode", 0);
        i.putExtra("scale", 1.5F);
        startActivityForResult(i, requestCode);
    }

}
