/*
 * Offers camera capture or a gallery pick in a bottom dialog and returns a readable file path.
 * Each button first requests permissions through Utils.getPermissions and goes on only in grant().
 * The camera path is chosen before launch and kept in cameraPath, saved across recreation, because
 * the camera result carries no path. A gallery Uri is turned into a path by Utils.getUrlPath.
 * onActivityResult returns the path only if it names an existing file.
 */
package com.obbeza.base_common.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;

import com.obbeza.base_common.R;
import com.obbeza.base_common.myinterface.PermissionListener;
import com.obbeza.base_common.utils.Utils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

/**
 * 底部弹出的选图对话框：拍照或从相册选择。
 * 选好后以RESULT_OK返回，图片文件的绝对路径放在"path"中；取消时不设结果（RESULT_CANCELED）。
 */
public class SelectPhotoDialog extends DialogActivity implements View.OnClickListener {

    private static final String DATA = "path";
    private static final String STATE_CAMERA_PATH = "cameraPath";
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    /**
     * Created in initView, which DialogActivity.onCreate calls, so it exists before any button can
     * be tapped.
     */
    private RxPermissions rxPermissions;
    /**
     * 拍照输出文件，拍照返回时读取；页面被回收重建时从savedInstanceState恢复
     */
    private String cameraPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored after super.onCreate; cameraPath is read only in onActivityResult, which runs
        // after onCreate when the page is recreated.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString(STATE_CAMERA_PATH);
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.base_dialog_select_photo;
    }

    @Override
    protected void initView() {
        // Done here because DialogActivity.onCreate sets centring and no-close-on-outside before
        // calling initView, so these calls override it.
        getWindow().setGravity(Gravity.BOTTOM);
        setCancelOnTouchOutside(true);
        rxPermissions = new RxPermissions(this);
        bind(R.id.btn_take_photo).setOnClickListener(this);
        bind(R.id.btn_pick_photo).setOnClickListener(this);
        bind(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_take_photo) {
            Utils.getPermissions(rxPermissions, new PermissionListener() {
                @Override
                public void grant() {
                    takePhoto();
                }
            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (id == R.id.btn_pick_photo) {
            Utils.getPermissions(rxPermissions, new PermissionListener() {
                @Override
                public void grant() {
                    // The gallery only needs storage permission; the chosen item comes back as the
                    // Uri in data.getData().
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_ALBUM);
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (id == R.id.btn_cancel) {
            finish();
        }
    }

    /**
     * 照片保存到Utils.PICDIR下的新文件
     */
    private void takePhoto() {
        File dir = new File(Utils.PICDIR);
        if (!dir.exists() && !dir.mkdirs()) {
            showToast("无法创建图片目录");
            return;
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The folder and camera checks run before cameraPath is set, so a launch that never
        // happens leaves any earlier path unchanged.
        if (intent.resolveActivity(getPackageManager()) == null) {
            showToast("未找到相机");
            return;
        }
        cameraPath = file.getAbsolutePath();
        // The camera app writes through the Uri from Utils.getUriForFile; the read and write
        // grants let that other app open it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Utils.getUriForFile(this, file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            // 取消拍照或选图时留在本对话框，可重新选择
            return;
        }
        String path = null;
        if (requestCode == REQUEST_CAMERA) {
            // The camera result's data is not used; the photo is expected at the path chosen
            // before launch.
            path = cameraPath;
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            path = Utils.getUrlPath(this, data.getData());
        }
        // A missing file covers a camera that saved nothing and a Uri that Utils.getUrlPath could
        // not turn into a local file; the dialog stays open for another try.
        if (path == null || !new File(path).isFile()) {
            showToast("图片读取失败，请重新选择");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(DATA, path);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera path, so the result can still be matched if the page is
        // recreated while the camera is open.
        outState.putString(STATE_CAMERA_PATH, cameraPath);
    }
}
