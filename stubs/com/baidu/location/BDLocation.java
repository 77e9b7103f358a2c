/*
 * Getters read the wrapped host Location, city and address from its extras bundle.
 */
package com.baidu.location;

import android.location.Location;

/**
 * Plain stand-in for the vendor's location fix, made from the host's Location.
 */
public class BDLocation {

    private final Location location;

    BDLocation(Location location) {
        this.location = location;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public String getNetworkLocationType() {
        return location.getProvider();
    }

    public String getCity() {
        return location.getExtras() == null ? null : location.getExtras().getString("city");
    }

    public String getAddrStr() {
        return location.getExtras() == null ? null : location.getExtras().getString("address");
    }

    @Override
    public String toString() {
        return location.toString();
    }
}
