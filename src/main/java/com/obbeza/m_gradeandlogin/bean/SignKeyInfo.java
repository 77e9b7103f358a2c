/*
 * Holds a device sign key. The getter returns it lower-cased when it is non-empty, for example
 * "AbC1" becomes "abc1", and returns null or an empty string unchanged.
 */
package com.obbeza.m_gradeandlogin.bean;

import android.text.TextUtils;

/**
 * description：key
 */
public class SignKeyInfo {
    private String devicesignkey;

    public String getDevicesignkey() {
        if(!TextUtils.isEmpty(devicesignkey)){
            return devicesignkey.toLowerCase();
        }else{
            return devicesignkey;
        }
    }

    public void setDevicesignkey(String devicesignkey) {
        this.devicesignkey = devicesignkey;
    }
}
