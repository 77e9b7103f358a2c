package cn.jpush.android.api;

import android.content.Context;

/**
 * Plain stand-in for the push service's client, which can't be had here: no push channel is
 * opened, so no registration id is ever issued.
 */
public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
