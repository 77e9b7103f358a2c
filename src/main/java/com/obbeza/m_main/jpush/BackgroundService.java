/*
 * A started service whose only behaviour is its return values. START_STICKY asks Android to
 * recreate it after its process is killed, and returning null from onBind refuses binding.
 */
package com.obbeza.m_main.jpush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 推送的后台服务：应用启动时开启，被系统回收后重新启动，让推送进程保持在后台
 */
public class BackgroundService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
