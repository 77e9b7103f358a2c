package com.baidu.location;

/**
 * Plain stand-in: receives what LocationClient finds.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
