/*
 * Wraps a Baidu LocationClient to get one location fix and report it to a LocationOnclikLister,
 * either as latitude and longitude strings or as a failure. The constructor configures the client
 * and registers the inner listener, so startLocation can be called right after construction.
 * startLocation resets the retry counter and starts the client, or restarts it if it is already
 * running. Each callback then retries, fails or succeeds, and every outcome that reports stops the
 * client first. The retry counter is shared between startLocation and the listener.
 */
package com.obbeza.m_main.utils;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.orhanobut.logger.Logger;

/**
 * 此处只负责定位
 */

public class TempLocationUtil {

    private LocationClient mLocationClient;
    private MyLocationListener mMyLocationListener;
    /**
     * Counts consecutive callbacks that arrived without a network location type. Only
     * startLocation and the failure branch reset it.
     */
    private int locationnumber = 0;
    private Context mContext;
    private LocationOnclikLister mLocationOnclikLister;


    public TempLocationUtil(Context mContext, LocationOnclikLister mylist) {
        this.mContext = mContext;
        mLocationOnclikLister = mylist;
        initLocation();
    }

    /**
     * 初始化定位
     * 设置相关参数
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setLocationNotify(true);//回调location
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a fix every 3000 ms. The repeated callbacks are what give the listener its
        // retries; without a scan span the empty-type branch would never be called again.
        option.setScanSpan(3000);
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // The client is built here with the options above, so options changed later in this method
        // would not apply.
        mLocationClient = new LocationClient(mContext, option);

        mMyLocationListener = new MyLocationListener();
        //注册定位监听
        mLocationClient.registerLocationListener(mMyLocationListener);

    }

    /**
     * 开始定位
     */
    public void startLocation() {
        // Resetting here gives each new run the full retry budget, even if the previous run ended
        // mid-count.
        locationnumber = 0;
        if (mLocationClient != null) {
            // A running client is restarted rather than started again, so a second call begins a
            // fresh request.
            if (mLocationClient.isStarted()) {
                mLocationClient.restart();
            } else {
                mLocationClient.start();
            }
        }
    }


    //重写定位回调
    public class MyLocationListener implements BDLocationListener {

        public MyLocationListener() {
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix ends the run at once: the client is stopped before the failure is
            // reported, so no further callbacks follow.
            if (location == null) {

                mLocationClient.stop();
                mLocationOnclikLister.locationFail();
                Logger.e("------定位失败");
                return;
            }

            Logger.e("--定位重新location" + location.toString());
            //网络定位类型为空时继续定位，超过次数后判定定位失败

            if (TextUtils.isEmpty(location.getNetworkLocationType())) {
                Logger.e("------定位重新开始" + locationnumber);
                // Fails on the 17th consecutive callback without a network location type: the
                // counter goes 0 to 16, then 16 > 15 fails. It is reset here and when a run starts.
                if (locationnumber > 15) {
                    mLocationClient.stop();
                    locationnumber = 0;
                    mLocationOnclikLister.locationFail();
                    return;
                } else {
                    locationnumber++;
                    return;
                }

            }


            if (TextUtils.isEmpty(location.getLatitude() + "") || TextUtils.isEmpty(location.getLongitude() + "")) {
                Logger.e("------定位失败");
                mLocationClient.stop();
                mLocationOnclikLister.locationFail();
                return;
            }

            //定位成功取得数据
            mLocationClient.stop();
            // Coordinates are passed as the decimal text of the doubles, e.g. 39.9 becomes "39.9",
            // so the receiver has to parse them back.
            mLocationOnclikLister.locationSuce(location.getLatitude() + "", location.getLongitude() + "");
            Logger.e("------定位成功lng---" + location.getLongitude());
            Logger.e("------定位成功lat---" + location.getLatitude());
            Logger.e("------定位成功AddrStr--" + location.getAddrStr());


        }

    }

}
