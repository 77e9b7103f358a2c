/*
 * Lets the user edit a driver's license record, either by typing into the fields or by filling
 * them from a photo. The record arrives as a serialized DriverCardInfo in the launching intent and
 * is copied into the views by bindData. Tapping the image starts a chain: a photo picker (request
 * 3), then a crop screen (request 6). The cropped file is then Base64-encoded and sent to a
 * recognition call, whose result replaces the held record and is bound again. Saving checks the
 * fields and two date orders, then either creates or updates the record on the server, depending
 * on whether it already has a license id.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.CropImageActivity;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.Base64Util;
import com.obbeza.base_common.utils.TimeUtils;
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
 * Registered with ARouter under this path. The screen reads its starting record from the
 * "DriverCardInfo" extra.
 */
@Route(path = "/main/DriverLicenseActivity")
public class DriverLicenseActivity extends TitleActivity {
    private SimpleDraweeView imageView;
    private EditText editText1; //姓名
    private EditText editText2; //性别
    /**
     * The three date fields are plain TextViews, not EditTexts, because their text is set only by
     * the picker dialogs below or by bindData.
     */
    private TextView editText3; //出生日期
    private TextView editText4; //起始日期
    private EditText editText5; //准驾车型
    private TextView editText6; //结束日期
    private EditText editText7; //证件号
    /**
     * Shared by bindData, saveInfo and the recognition callback; its license id picks the create
     * or update request, and its image file gates saving.
     */
    private DriverCardInfo mDriverCardInfo;
    private LinearLayout ly_choicebirth; //出生日期
    private LinearLayout ly_startime; //起始日期
    private LinearLayout ly_stoptime; //结束日期

    @Override
    protected int setContentId() {
        return R.layout.activity_driver_license;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("驾驶证信息编辑");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        // The right title button triggers validation and the network save; nothing is sent until
        // saveInfo passes every check.
        addRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInfo();
            }
        });

        // Index 0 is the "保存" button added just above, recoloured to match the title.
        getRightButton(0).setTextColor(ContextCompat.getColor(this, R.color.themecolor));
        // Views must be bound before bindData and the listeners below touch them.
        initViews();
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // mDriverCardInfo stays null if the intent carries no extras; saveInfo and the
            // recognition callback both read it.
            mDriverCardInfo = (DriverCardInfo) mBundle.getSerializable("DriverCardInfo");
            bindData(mDriverCardInfo);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 3 is matched in onActivityResult, which moves on to cropping.
                ARouterUtil.jumpTo("/main/SelectPhotoActivity", DriverLicenseActivity.this, 3);
            }
        });

        ly_choicebirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each picker opens on today's date, not on the date already shown in the field.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int monthOfYear = calendar.get(Calendar.MONTH);
                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                MyDatePickerDialog mMyDatePickerDialog = new MyDatePickerDialog(
                        DriverLicenseActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int month, int dayOfMonth) {
                                // DatePicker months are zero-based, so month index 2 is written as
                                // 3; parts are not zero-padded, so day 5 becomes "5", not "05".
                                editText3.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                            }
                        }, year, monthOfYear, dayOfMonth);
                mMyDatePickerDialog.show();
            }
        });

        ly_startime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int monthOfYear = calendar.get(Calendar.MONTH);
                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                MyDatePickerDialog mMyDatePickerDialog = new MyDatePickerDialog(
                        DriverLicenseActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int month, int dayOfMonth) {
                                // Same format as the birth date; saveInfo later compares this
                                // against the end date.
                                editText4.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                            }
                        }, year, monthOfYear, dayOfMonth);
                mMyDatePickerDialog.show();
            }
        });

        ly_stoptime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int monthOfYear = calendar.get(Calendar.MONTH);
                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                MyDatePickerDialog mMyDatePickerDialog = new MyDatePickerDialog(
                        DriverLicenseActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int month, int dayOfMonth) {
                                // Fills the end date using the same unpadded year-month-day form.
                                editText6.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                            }
                        }, year, monthOfYear, dayOfMonth);
                mMyDatePickerDialog.show();
            }
        });
    }

    /**
     * Writes every field from data, putting an empty string wherever a value is missing so nothing
     * stale remains from an earlier bind. A null record leaves the views untouched.
     */
    private void bindData(DriverCardInfo data) {
        if (data != null) {
            if (!TextUtils.isEmpty(data.getImagefile())) {
                if (data.getImagefile().startsWith("http")) {
                    this.imageView.setImageURI(Uri.parse(data.getImagefile()));
                } else {
                    this.imageView.setImageURI(Uri.parse("file://" + data.getImagefile()));
                }
            } else {
                // An empty image value clears the view instead of keeping the previous picture.
                this.imageView.setImageURI("");
            }
            if (!TextUtils.isEmpty(data.getRealname())) {
                this.editText1.setText(data.getRealname());
            } else {
                this.editText1.setText("");
            }
            if (!TextUtils.isEmpty(data.getGender())) {
                this.editText2.setText(data.getGender());
            } else {
                this.editText2.setText("");
            }
            if (!TextUtils.isEmpty(data.getBirth())) {
                this.editText3.setText(data.getBirth());
            } else {
                this.editText3.setText("");
            }
            if (!TextUtils.isEmpty(data.getValidperiodstart())) {
                this.editText4.setText(data.getValidperiodstart());
            } else {
                this.editText4.setText("");
            }
            if (!TextUtils.isEmpty(data.getDrivingtype())) {
                this.editText5.setText(data.getDrivingtype());
            } else {
                this.editText5.setText("");
            }
            if (!TextUtils.isEmpty(data.getValidperiodend())) {
                this.editText6.setText(data.getValidperiodend());
            } else {
                this.editText6.setText("");
            }
            if (!TextUtils.isEmpty(data.getLicensenumber())) {
                this.editText7.setText(data.getLicensenumber());
            } else {
                this.editText7.setText("");
            }
        }
    }

    /**
     * The checks run in a fixed order and only the first failure is shown, so the user fixes one
     * field at a time.
     */
    private void saveInfo() {
        String name = this.editText1.getText().toString().trim();
        String sex = this.editText2.getText().toString().trim();
        String birthtime = this.editText3.getText().toString().trim();
        String startime = this.editText4.getText().toString().trim();
        String cartype = this.editText5.getText().toString().trim();
        String stoptime = this.editText6.getText().toString().trim();
        String cardnum = this.editText7.getText().toString().trim();
        // The photo check reads the record, not a view; the recognition callback sets it to the
        // cropped file path.
        if (TextUtils.isEmpty(this.mDriverCardInfo.getImagefile())) {
            showToast("请先选择驾照证照片");
        } else if (TextUtils.isEmpty(name)) {
            showToast("姓名不能为空，请填写");
        } else if (TextUtils.isEmpty(sex)) {
            showToast("性别不能为空，请选择");
        } else if (TextUtils.isEmpty(birthtime)) {
            showToast("出生日期不能为空，请选择");
        } else if (TextUtils.isEmpty(startime)) {
            showToast("起始日期不能为空，请选择");
        } else if (TextUtils.isEmpty(cartype)) {
            showToast("准驾车型不能为空，请填写");
        } else if (TextUtils.isEmpty(stoptime)) {
            showToast("结束日期不能为空，请选择");
        } else if (TextUtils.isEmpty(cardnum)) {
            showToast("证件号码不能为空，请填写");
        } else {
            // A negative result is taken to mean the birth date lies after today, and saving
            // stops.
            String currentYMD = TimeUtils.getCurrentYMD();
            int tempret1 = TimeUtils.compareDateYMD(birthtime, currentYMD);
            if (tempret1 < 0) {
                showToast("出生日期不能大于当前日期");
            } else {
                // The start date goes first and the end date second; a negative result is reported
                // as the end date falling before the start date.
                int tempret = TimeUtils.compareDateYMD(startime, stoptime);
                if (tempret < 0) {
                    showToast("结束日期不能小于起始日期");
                } else {
                    // The progress dialog is shown before the request; ResultDataSubscriber, built
                    // with this activity, receives the result.
                    showDialog("保存中...");

                    // No license id means the record is new, so the submit call is used. An
                    // existing id sends the save call with that id first.
                    if (TextUtils.isEmpty(this.mDriverCardInfo.getLicenseid())) {
                        HttpManager.submitmemberdrivinglicense(birthtime, sex, this.mDriverCardInfo.getFilename(),
                                cardnum, cartype, name, "",
                                startime, stoptime).subscribe(new ResultDataSubscriber<JsonObject>(this) {
                            @Override
                            public void onSuccess(String msg, JsonObject jsonObject) {
                                showToast(msg);
                                // Raises the application-wide flag before finishing, so the
                                // license list can refresh when it is shown again.
                                BaseApplication.isRefreshIDManagerList = true;
                                finish();
                            }
                        });
                    } else {
                        HttpManager.savememberdrivinglicense(this.mDriverCardInfo.getLicenseid(), birthtime, sex,
                                this.mDriverCardInfo.getFilename(), cardnum, cartype,
                                name, "", startime, stoptime).subscribe(new ResultDataSubscriber<JsonObject>(this) {
                            @Override
                            public void onSuccess(String msg, JsonObject jsonObject) {
                                showToast(msg);
                                BaseApplication.isRefreshIDManagerList = true;
                                finish();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Builds a SimpleCacheKey from the normalized URI string and looks it up in Fresco's main disk
     * cache. It casts the hit to a file resource and returns the path of the cached file.
     */
    private String getBitmapPath(String str_url) {
        Uri uri = Uri.parse(str_url);
        FileBinaryResource resource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache().getResource(new SimpleCacheKey(uri.toString()));
        File file = resource.getFile();
        String path = file.getPath();
        Logger.e("path-->" + path);
        return path;
    }

    /**
     * Every view is bound by id from activity_driver_license; the casts must match the widget
     * types in that layout.
     */
    private void initViews() {
        this.imageView = (SimpleDraweeView) bind(R.id.imageView);
        this.editText1 = (EditText) bind(R.id.editText1);
        this.editText2 = (EditText) bind(R.id.editText2);
        this.editText3 = (TextView) bind(R.id.editText3);
        this.editText4 = (TextView) bind(R.id.editText4);
        this.editText5 = (EditText) bind(R.id.editText5);
        this.editText6 = (TextView) bind(R.id.editText6);
        this.editText7 = (EditText) bind(R.id.editText7);
        this.ly_choicebirth = (LinearLayout) bind(R.id.ly_choicebirth);
        this.ly_startime = (LinearLayout) bind(R.id.ly_startime);
        this.ly_stoptime = (LinearLayout) bind(R.id.ly_stoptime);
    }

    @Override
    protected boolean isShowLine() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the held record and fields stay as they
        // were.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3 && data != null) {
                final String path = data.getStringExtra("path");
                // The picked path goes to the crop screen with request code 6, which the next
                // branch handles.
                cropImage(path, 6);
            }

            if (requestCode == 6 && data != null) {
                final String path = data.getStringExtra("path");
                //上传裁剪后的图片
                showDialog("识别中...");
                // The cropped image is sent inline as Base64 along with the document kind "驾照";
                // large images make the request body grow.
                HttpManager.licenserecognize(Base64Util.encodeImageFile(path), "驾照")
                        .subscribe(new ResultDataSubscriber<DriverCardInfo>(this) {
                            @Override
                            public void onSuccess(String msg, DriverCardInfo data) {
                                if (data != null) {
                                    // The recognition result has its own object, so the old
                                    // license id is carried over; otherwise a later save would
                                    // create a new record instead of updating this one.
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


    /**
     * 剪裁图片
     *
     * @param path 路径
     */
    private void cropImage(String path, int requestCode) {
        // The path and the "mode" and "scale" extras are read by CropImageActivity; the caller's
        // requestCode comes back in onActivityResult.
        Intent i = new Intent(this, CropImageActivity.class);
        i.putExtra("uri", path);
        i.putExtra("mode", 0);
        i.putExtra("scale", 1.5f);
        startActivityForResult(i, requestCode);
    }
}
