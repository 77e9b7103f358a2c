package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Plain stand-in for the push service's result receiver, which can't be had here: the service
 * would send it the results of its own operations, no push channel is opened to produce any, and
 * the app overrides none of its callbacks, so a broadcast it gets is dropped.
 */
public class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
