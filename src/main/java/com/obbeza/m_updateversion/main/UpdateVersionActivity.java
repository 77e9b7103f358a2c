/*
 * Dialog-style screen that presents an UpdateVersonInfo received under the Bundle key
 * "CheckUpdateInfo". onCreate binds views, wires the cancel and update buttons and reads the
 * extra. onResume calls updateView, which picks a mode in type from the betaover and
 * mandatoryupdate fields and adjusts labels and visibility. Pressing update first requests
 * WRITE_EXTERNAL_STORAGE. Once it is granted, the button installs a found APK, opens an installed
 * package, or starts DownloadService. Back is swallowed, so the cancel button is the only way to
 * close, and it is hidden in forced and beta-over modes.
 */
package com.obbeza.m_updateversion.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.base.BaseActivity;
import com.obbeza.base_common.myinterface.PermissionListener;
import com.obbeza.base_common.network.datafilter.UpdateVersonInfo;
import com.obbeza.base_common.utils.Utils;
import com.obbeza.m_updateversion.R;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

@Route(path = "/updateversion/UpdateVersionActivity")
public class UpdateVersionActivity extends BaseActivity {
    private UpdateVersonInfo mUpdateVersonInfo;
    private TextView tv_version;
    private TextView tv_content;
    private TextView tv_size;
    private TextView tv_cancel;
    private View view;
    /**
     * Starts at 0 (NORMAL_UPDATE) and is changed only by updateView.
     */
    private int type;
    //普通更新
    private static final int NORMAL_UPDATE = 0;
    //强制更新
    private static final int MUST_UPDATE = 1;
    /**
     * Modes 2–4 are chosen only when betaover == 1, depending on whether a matching APK is on disk
     * or the package is installed.
     */
    private static final int OPEN_RELEASE_APP = 2;
    private static final int DOWNLOAD_RELEASE_APP = 3;
    private static final int INSTALL_RELEASE_APP = 4;
    private TextView tv_update;
    private static final int REQUEST_WRITE_STORAGE_PERMISSIONS = 124;
    private LinearLayout llVersion;
    private LinearLayout llSize;
    /**
     * Set by updateView in beta-over mode. It is read only by the INSTALL_RELEASE_APP branch.
     */
    private String apkPath ;
    private TextView tvTextContext;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_version);
        // Stretches the dialog window to full screen. setFinishOnTouchOutside(false) keeps outside
        // taps from closing it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.CENTER);
        setFinishOnTouchOutside(false);
        initView();
    }

    private void initView() {
        tv_version = bind(R.id.tv_version);
        tv_size = bind(R.id.tv_size);
        tv_content = bind(R.id.tv_content);
        tv_cancel = bind(R.id.tv_cancel);
        view = bind(R.id.view);
        tv_update = bind(R.id.tv_update);
        llVersion = bind(R.id.ll_version);
        llSize = bind(R.id.ll_size);
        tvTextContext= bind(R.id.tv_text_content);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                finish();
                // Passing 0, 0 turns off the exit animation.
                overridePendingTransition(0, 0);
            }
        });

        RxPermissions rxPermissions = new RxPermissions(this);
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // grant() runs only after the permission is granted. The branches follow the type
                // set by the latest updateView.
                Utils.getPermissions(rxPermissions, new PermissionListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void grant() {
                        if ( type == INSTALL_RELEASE_APP ) {
                            installApp(apkPath);
                        } else if (type == OPEN_RELEASE_APP) {
                            openReleaseApp();
                        } else if (mUpdateVersonInfo.getDownloadurl() != null) {
                            // Reads the service's static flag, so a second tap during a download
                            // shows a toast instead of sending another intent.
                            if (!DownloadService.isDownloading) {
                                Intent myIntent = new Intent(UpdateVersionActivity.this, DownloadService.class);
                                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                myIntent.putExtra(DownloadService.EXTRA_APK_DOWNLOAD_URL, mUpdateVersonInfo.getDownloadurl());
                                startService(myIntent);
                            } else {
                                showToast("正在下载，请等待...");
                            }

                            // Normal updates close the dialog. Forced and release-download modes
                            // send the user to the home screen and leave this activity open, so it
                            // shows again on return.
                            if (type == NORMAL_UPDATE) {
                                finish();
                                overridePendingTransition(0, 0);
                            } else if (type == DOWNLOAD_RELEASE_APP) {
                                Intent home = new Intent(Intent.ACTION_MAIN);
                                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                home.addCategory(Intent.CATEGORY_HOME);
                                startActivity(home);
                            } else if (type == MUST_UPDATE) {
                                Intent home = new Intent(Intent.ACTION_MAIN);
                                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                home.addCategory(Intent.CATEGORY_HOME);
                                startActivity(home);
                            }
                        } else {
                            showToast("亲~下载链接有误，请联系客服");
                        }

                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            }
        });

        // Read in onCreate before the first onResume, so updateView sees the data. Without extras
        // the field stays null.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            mUpdateVersonInfo = (UpdateVersonInfo) mBundle.getSerializable("CheckUpdateInfo");
        }

    }

    /**
     * Runs on every onResume, so the disk and package checks are redone, for example after
     * returning from the installer.
     */
    private void updateView(){
        if (mUpdateVersonInfo != null) {
            tv_version.setText(mUpdateVersonInfo.getNewversion());
            tv_size.setText(mUpdateVersonInfo.getSize());
            if (!TextUtils.isEmpty(mUpdateVersonInfo.getUpdatelogs())) {
                // Each '|' in the log becomes a line break: "fix A|fix B" shows as two lines.
                String updateLog = mUpdateVersonInfo.getUpdatelogs().replaceAll("\\|", "\n");
                tv_content.setText(updateLog);
            } else {
                tv_content.setText("暂无更新日志");
            }

            // betaover takes priority over mandatoryupdate. Within it, a downloaded APK wins over
            // an installed package, which wins over downloading.
            if (   mUpdateVersonInfo.getBetaover() == 1 ) { //公测版下架，
                apkPath = isDownloadReleaseApp();
                if (!TextUtils.isEmpty(apkPath)) { //已下载正式版
                    type = INSTALL_RELEASE_APP;
                    tv_update.setText("安装正式版");
                } else if (isInstallRelease()) { //已安装正式版
                    type = OPEN_RELEASE_APP;
                    tv_update.setText("打开正式版");
                } else { // 下载正式版
                    type = DOWNLOAD_RELEASE_APP;
                    tv_update.setText("下载正式版");
                }
                tv_cancel.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                llVersion.setVisibility(View.GONE);
                llSize.setVisibility(View.GONE);
                tvTextContext.setVisibility(View.GONE);
                tv_content.setTextColor(Color.parseColor("#333333"));
                // The server's update log is replaced by this fixed notice.
                tv_content.setText("易搞车正式版已上线，公测版现已停止使用，请使用易搞车正式版，同时也请您卸载掉公测版。您在公测时所使用的账户不会有任何的影响。");
            }else if (1 == mUpdateVersonInfo.getMandatoryupdate()) { //强制更新
                type = MUST_UPDATE;
                tv_cancel.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateView();
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * True when PackageManager knows the fixed package name. NameNotFoundException means not
     * installed.
     */
    private boolean isInstallRelease() {
        boolean hasInstalled = false;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo("com.expresslinktec.ecarddo", PackageManager.GET_ACTIVITIES);
            hasInstalled = packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            hasInstalled = false;
        }
        return hasInstalled;
    }

    @SuppressLint("NewApi")
    private void openReleaseApp() {
        // Null when the package is missing or has no launcher entry. In that case the tap does
        // nothing.
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.expresslinktec.ecarddo");
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Scans Utils.PICDIR for names containing ".apk", parses each archive and returns the absolute
     * path of the first whose package name matches. It returns "" when the directory can't be
     * listed, nothing matches or any exception occurs. listFiles order is unspecified, so with
     * several matches any one may be returned.
     */
    private String isDownloadReleaseApp() {
        String path = "";
        try {
            File file = new File(Utils.PICDIR);
            File[] allFiles = file.listFiles();
            if (allFiles == null) return "";
            for (File fileTemp : allFiles) {
                if (fileTemp.getName().contains(".apk")) {
                    PackageInfo packageInfo = getPackageManager().getPackageArchiveInfo(fileTemp.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                    if (packageInfo != null && packageInfo.packageName.equals("com.expresslinktec.ecarddo")) {
                        return fileTemp.getAbsolutePath();
                    }
                }
            }
        }catch (Exception e){}

        return path;
    }

    /**
     * Does nothing when the file no longer exists. Otherwise it launches the installer, with a URI
     * read grant from Android N on.
     */
    private void installApp(String apkPath) {
        File apkFile = new File(apkPath);
        if (apkFile.exists()) {
            Intent installAPKIntent = new Intent(Intent.ACTION_VIEW);
            installAPKIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installAPKIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            installAPKIntent.setDataAndType(Utils .getUriForFile(Utils .getContext(), apkFile), "application/vnd.android.package-archive");
            startActivity(installAPKIntent);}
    }
}
