/*
 * Application base that stores itself and the application context in static fields at startup,
 * starts the push background service, and initialises JPush in non-debug mode. Subclasses must
 * supply getWxAppId.
 */
package com.obbeza.m_main;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.m_main.jpush.BackgroundService;

/**
 * 主工程的Application
 */

public abstract class ECApplication extends BaseApplication {

    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static ECApplication ecApplication;
    public static Context context;


    @Override
    public void onCreate() {
        super.onCreate();
        ecApplication = this;

        // Assigned only once; later onCreate calls keep the first context.
        if (context == null) {
            context = getApplicationContext ();
        }


        try {
            startService(new Intent(this, BackgroundService.class));//启动推送服务
        } catch (IllegalStateException e) {
            // 应用处于后台时系统不允许启动服务
        }

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }



    public static ECApplication getInstance(){
        return ecApplication;
    }


    public abstract String getWxAppId();

}
