package com.tencent.stat;

import android.content.Context;

/**
 * Plain stand-in for the analytics service, which can't be had here: page and start events are
 * dropped.
 */
public class StatService {

    public static boolean startStatService(Context context, String appKey, String sdkVersion) {
        return true;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
