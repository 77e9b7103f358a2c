/*
 * Opens pages through ARouter by route path, optionally passing a Bundle of extras. The overloads
 * that take an Activity and a request code navigate from that activity with that code, so the
 * result returns to it.
 */
package com.obbeza.base_common.utils;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 按ARouter路径打开页面
 */
public class ARouterUtil {

    public static void jumpTo(String path) {
        ARouter.getInstance().build(path).navigation();
    }

    public static void jumpTo(String path, Bundle bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation();
    }

    public static void jumpTo(String path, Activity activity, int requestCode) {
        ARouter.getInstance().build(path).navigation(activity, requestCode);
    }

    public static void jumpTo(String path, Bundle bundle, Activity activity, int requestCode) {
        ARouter.getInstance().build(path).with(bundle).navigation(activity, requestCode);
    }
}
