/*
 * Supplies ECApplication with the WeChat open-platform app ID by overriding getWxAppId to return a
 * fixed constant.
 */
package com.obbeza.m_main;

/**
 * 应用的Application：清单中注册的ECApplication实现
 */
public class MainApplication extends ECApplication {

    /**
     * 微信开放平台的AppID
     */
    public static final String WX_APP_ID = "wxd930ea5d5a258f4f";

    @Override
    public String getWxAppId() {
        return WX_APP_ID;
    }
}
