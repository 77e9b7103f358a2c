/*
 * Chooses the key used to sign API requests: the key stored under SIGNKEY, or DEFAULT_SIGN_KEY
 * when none is stored.
 */
package com.obbeza.base_common.utils;

import android.text.TextUtils;

import com.obbeza.base_common.data.Constant;

/**
 * 接口签名的密钥：设备注册或登录后服务端下发的设备密钥，未下发时用公共密钥
 */
public class SignKeyUtil {

    /**
     * 公共密钥，与服务端约定
     */
    public static String DEFAULT_SIGN_KEY = "obbeza-app-public-sign-key";

    public static String getSignKey() {
        String signKey = SharedPreferencesUtils.getString(Constant.SharePreferenceKey.SIGNKEY);
        // isEmpty covers both a missing key, which getString reports as "", and a stored empty
        // value.
        return TextUtils.isEmpty(signKey) ? DEFAULT_SIGN_KEY : signKey;
    }
}
