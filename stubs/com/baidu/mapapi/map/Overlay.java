package com.baidu.mapapi.map;

import android.os.Bundle;

/**
 * Plain stand-in for a thing added to the map: carries the caller's extra data.
 */
public class Overlay {

    private Bundle extraInfo;

    Overlay() {
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
