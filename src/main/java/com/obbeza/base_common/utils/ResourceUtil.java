/*
 * Looks up strings and colors by resource id against the application context from
 * Utils.getContext(). ContextCompat picks the right color call for the running API level.
 */
package com.obbeza.base_common.utils;

import android.support.v4.content.ContextCompat;

/**
 * 按资源id取应用的字符串和颜色
 */
public class ResourceUtil {

    public static String getString(int resId) {
        return Utils.getContext().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(Utils.getContext(), resId);
    }
}
