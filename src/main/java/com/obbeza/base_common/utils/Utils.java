/*
 * Shared helpers: the application context used by the other utility classes, a runtime permission
 * request through RxPermissions, and conversion between files, Uris and paths for picture
 * handling.
 */
package com.obbeza.base_common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.myinterface.PermissionListener;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

import rx.functions.Action1;

/**
 * 通用工具：应用Context、权限申请、图片目录和文件Uri
 */
public class Utils {

    /**
     * 拍照、裁剪图片的保存目录
     */
    public static final String PICDIR = Environment.getExternalStorageDirectory().getPath() + "/obbeza/pic/";

    /**
     * Utilities here that need the app Context without taking one as a parameter go through this
     * method. BaseApplication.getIns() must already be set up before the first call.
     */
    public static Context getContext() {
        return BaseApplication.getIns().getApplicationContext();
    }

    /**
     * 申请权限，全部授予后回调grant()
     */
    public static void getPermissions(RxPermissions rxPermissions, final PermissionListener listener, String... permissions) {
        // request emits one Boolean for the whole set, true only when every permission is granted.
        // A denial calls nothing on the listener.
        rxPermissions.request(permissions).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    listener.grant();
                }
            }
        });
    }

    /**
     * 文件的Uri：7.0及以上通过FileProvider
     */
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * content或file类型Uri对应的文件路径
     */
    public static String getUrlPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Other schemes are resolved by querying the media DATA column. The result is null when
        // the query returns no cursor or no row.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
