/*
 * Holds state shared by the whole process. The static fields hold SharedPreferences keys, server
 * configuration, location results and refresh flags that screens read and write directly. onCreate
 * stores the singleton, reads the app version, initializes Fresco and ARouter, and registers
 * lifecycle callbacks. These callbacks keep the list of live activities and a started counter that
 * drives isForeground. clearAll removes the member's saved data on logout. startLocation builds a
 * single Baidu LocationClient on first use and writes each fix into lat, lng and locationCityName.
 */
package com.obbeza.base_common.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.obbeza.base_common.utils.DensityUtil;
import com.obbeza.base_common.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共Application：全局状态、SharedPreferences键、打开的页面和定位
 */
public class BaseApplication extends Application {

    /**
     * SharedPreferences键
     */
    public static final String SP_memberid = "memberid";
    /**
     * clearAll writes the current member id here and does not remove it, so it survives logout.
     */
    public static final String SP_lastmemberid = "lastmemberid";
    public static final String SP_usertoken = "usertoken";
    public static final String SP_phone = "phone";
    public static final String SP_nickname = "nickname";
    public static final String SP_headimage = "headimage";
    public static final String SP_identity_code = "identity_code";
    public static final String SP_isSetPayPwd = "isSetPayPwd";
    public static final String SP_memberhaspassword = "memberhaspassword";
    public static final String SP_Msgunreadtotal = "Msgunreadtotal";
    public static final String SP_propertyInfo = "propertyInfo";
    public static final String SP_searchword = "searchword";
    public static final String SP_theme = "theme";
    public static final String SP_isFrist = "isFrist";
    public static final String SP_isFristMain = "isFristMain";
    public static final String SP_isFirstMy = "isFirstMy";
    public static final String SP_isFirstID = "isFirstID";
    public static final String SP_point_auth = "point_auth";
    public static final String SP_point_auth_last = "point_auth_last";
    public static final String SP_point_headImage = "point_headImage";
    public static final String SP_point_headImage_last = "point_headImage_last";
    public static final String SP_point_safe_phone = "point_safe_phone";
    public static final String SP_point_safe_phone_last = "point_safe_phone_last";

    /**
     * 平台：android
     */
    public static String platform = "2";
    /**
     * onCreate overwrites both version fields with DensityUtil.getAppVersion, so "1.0" holds only
     * before that runs.
     */
    public static String version = "1.0";
    public static String bindVersion = "1.0";

    //基础信息接口返回的配置
    public static String servicephone = "";
    public static String userlicense = "";
    public static String cnpcUserLicense = "";
    public static String appversiondes = "";
    public static String appshareurl = "";
    public static String appshareicon = "";
    public static String appsharetitle = "";
    public static String appsharecontent = "";
    public static String appsharecaseurl = "";

    //定位：未定位时为0（须能解析为数字），默认城市为深圳市
    public static String lat = "0";
    public static String lng = "0";
    public static String locationCityName = "";
    public static String defultCityName = "深圳市";
    public static String defultCityid = "440300";
    /**
     * 定位结束（成功或失败）后为true，需要时重新开启定位
     */
    public static boolean isOver = true;

    /**
     * This is true while at least one activity is between onStart and onStop.
     */
    public static boolean isForeground = false;
    public static String currentClassName = "";

    //页面刷新标记
    public static boolean isRefreshCardList = false;
    public static boolean isRefreshAddressList = false;
    public static boolean isRefreshIDManagerList = false;
    public static boolean isRefreshNotice = false;

    /**
     * This is null until onCreate runs. startLocation passes it to LocationClient, so
     * startLocation must not be called earlier.
     */
    private static BaseApplication ins;
    private static LocationClient locationClient;
    /**
     * Holds each activity from onActivityCreated until onActivityDestroyed, in creation order.
     */
    private final List<Activity> activities = new ArrayList<>();
    private int startedCount;

    @Override
    public void onCreate() {
        super.onCreate();
        ins = this;
        version = DensityUtil.getAppVersion(this);
        bindVersion = version;
        Fresco.initialize(this);
        ARouter.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // For example, when A starts the count is 1 (true), when B starts it is 2, when A
                // stops it is 1 (still true), and when B stops it is 0 (false).
                isForeground = ++startedCount > 0;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                isForeground = --startedCount > 0;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    public static BaseApplication getIns() {
        return ins;
    }

    /**
     * 关闭所有打开的页面
     */
    public void finishAllActivity() {
        // The loop runs over a copy so that removals made by onActivityDestroyed cannot disturb
        // the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * 退出登录：清除会员信息，保留设备信息（appid、signkey等）和上次登录的会员
     */
    public static void clearAll() {
        // An empty member id leaves the earlier SP_lastmemberid in place.
        String memberid = SharedPreferencesUtils.getString(SP_memberid);
        if (!TextUtils.isEmpty(memberid)) {
            SharedPreferencesUtils.save(SP_lastmemberid, memberid);
        }
        // Keys not listed here stay saved, such as theme, searchword, the isFirst flags and the
        // point_ keys.
        for (String key : new String[]{SP_memberid, SP_usertoken, SP_phone, SP_nickname, SP_headimage,
                SP_identity_code, SP_isSetPayPwd, SP_memberhaspassword, SP_Msgunreadtotal, SP_propertyInfo}) {
            SharedPreferencesUtils.remove(key);
        }
    }

    /**
     * 开始定位，定位成功后保存经纬度和所在城市
     */
    public static void startLocation() {
        // The client and its single listener are created once, and later calls reuse them, so
        // repeated calls do not add listeners.
        if (locationClient == null) {
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            option.setIsNeedAddress(true);
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            locationClient = new LocationClient(ins, option);
            locationClient.registerLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // Stopping on the first callback makes each startLocation call yield one
                    // result.
                    locationClient.stop();
                    isOver = true;
                    if (location != null) {
                        lat = location.getLatitude() + "";
                        lng = location.getLongitude() + "";
                        // An empty city keeps the previously stored locationCityName.
                        if (!TextUtils.isEmpty(location.getCity())) {
                            locationCityName = location.getCity();
                        }
                    }
                }
            });
        }
        isOver = false;
        locationClient.start();
    }
}
