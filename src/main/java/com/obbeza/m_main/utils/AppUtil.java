/*
 * Static helpers for Android packages. They check whether a package is installed, find a
 * downloaded APK in a folder by its package name, launch the system installer for an APK file, and
 * build a fixed APK path under external storage. The methods share no state, but a caller can pass
 * the path returned by isDownloadApp straight to installApp.
 */
package com.obbeza.m_main.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.obbeza.base_common.utils.Utils;

import java.io.File;

public class AppUtil {

    //判断app是否已安装
    public static boolean isInstallApp(Context context, String pkg) {
        boolean isInstalled;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, so the
            // catch, not the null check, is what normally yields false.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
            isInstalled = packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }
        return isInstalled;
    }

    //安装app
    public static void installApp(Context context, String pkgPath) {
        File file = new File(pkgPath);
        // A missing file is ignored silently: no intent is sent and nothing is reported to the
        // caller.
        if (file.exists()) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 24) {//Android 7.0之后获取uri要用contentProvider
                // The read grant lets the installer open the content URI built by
                // Utils.getUriForFile on API 24 and later.
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            install.setDataAndType(Utils.getUriForFile(Utils.getContext(), file), "application/vnd.android.package-archive");
            context.startActivity(install);
        }
    }

    /**
     * Returns the absolute path of the first file in directory pkgPath whose name contains .apk
     * and whose archive package name equals packageNanme, or an empty string when nothing matches
     * or any exception is thrown. Example: with a.apk (package x) and b.apk (package y) and
     * packageNanme y, the path of b.apk comes back.
     */
    public static String isDownloadApp(Context context, String pkgPath, String packageNanme) {
        String packageNames = "";
        try {
            File file = new File(pkgPath);
            File[] files = file.listFiles();

            // listFiles returns null when the path is not a directory or cannot be read.
            if (files == null) {
                return "";
            }

            for (File f : files) {
                // The name test uses contains, not endsWith, and getPackageArchiveInfo returns
                // null for files it cannot parse, which are then skipped.
                if (f.getName().contains(".apk")) {
                    PackageInfo info = context.getPackageManager().getPackageArchiveInfo(f.getAbsolutePath(), PackageManager.GET_ACTIVITIES); // 获取apk包的信息
                    if (info != null) {
                        packageNames = info.packageName;
                        if (packageNames.equals(packageNanme)) {
                            return f.getAbsolutePath();
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return "";
    }


    /**
     * Creates the yisutong folder at the external storage root when needed and returns the path of
     * yisutong.apk inside it; the APK file itself is not created here.
     */
    public static File getYSTFile() {
        File file = new File(Environment.getExternalStorageDirectory(), "yisutong");
        if (!file.exists()) {
            file.mkdirs();
        }
        String fileName = "yisutong.apk";
        File file2 = new File(file, fileName);
        return file2;
    }

}
