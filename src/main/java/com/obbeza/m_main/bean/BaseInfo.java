/*
 * Plain holder of app-wide settings, all strings: version and release notes, share content,
 * several endpoint addresses, license links and a service phone number, each nullable and
 * unvalidated.
 */
package com.obbeza.m_main.bean;

/**
 * 版本更新信息
 */

public class BaseInfo {

    /**
     * Stored as text, so deciding whether an update exists needs a per-segment numeric comparison;
     * compared as plain strings, "1.10.0" sorts before "1.9.0" because '1' precedes '9'.
     */
    private String appversion;//版本号 1.1.1
    /**
     * No method here joins this root with image paths or checks its trailing slash.
     */
    private String picrooturl; // 网络图片根路径
    private String appsharecontent; // 应用推荐内容
    private String appshareicon; // 应用推荐图标
    private String appsharetitle; // 应用推荐标题
    private String appshareurl; // 分享链接地址
    /**
     * Endpoint addresses are kept exactly as received; no method here validates or parses them, so
     * a null or malformed value surfaces only where it is used.
     */
    private String signalrurl; // 推送连接地址
    private String h5url; // H5连接地址
    private String userlicense; // 营销用户服务协议地址
    /**
     * The phone number is text, so leading zeros or separators survive unchanged.
     */
    private String servicetel; // 服务电话
    private String appversiondes; // 新版本内容
    /**
     * Sits beside userlicense as a second, separately set agreement address; the two getters never
     * fall back to each other, so a null here stays null.
     */
    private String cnpcuserlicense; // 营销用户服务协议地址中石油

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getPicrooturl() {
        return picrooturl;
    }

    public void setPicrooturl(String picrooturl) {
        this.picrooturl = picrooturl;
    }

    public String getAppsharecontent() {
        return appsharecontent;
    }

    public void setAppsharecontent(String appsharecontent) {
        this.appsharecontent = appsharecontent;
    }

    public String getAppshareicon() {
        return appshareicon;
    }

    public void setAppshareicon(String appshareicon) {
        this.appshareicon = appshareicon;
    }

    public String getAppsharetitle() {
        return appsharetitle;
    }

    public void setAppsharetitle(String appsharetitle) {
        this.appsharetitle = appsharetitle;
    }

    public String getAppshareurl() {
        return appshareurl;
    }

    public void setAppshareurl(String appshareurl) {
        this.appshareurl = appshareurl;
    }

    public String getSignalrurl() {
        return signalrurl;
    }

    public void setSignalrurl(String signalrurl) {
        this.signalrurl = signalrurl;
    }

    public String getH5url() {
        return h5url;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }

    public String getUserlicense() {
        return userlicense;
    }

    public void setUserlicense(String userlicense) {
        this.userlicense = userlicense;
    }

    public String getServicetel() {
        return servicetel;
    }

    public void setServicetel(String servicetel) {
        this.servicetel = servicetel;
    }

    public String getAppversiondes() {
        return appversiondes;
    }

    public void setAppversiondes(String appversiondes) {
        this.appversiondes = appversiondes;
    }

    public String getCnpcuserlicense() {
        return cnpcuserlicense;
    }

    public void setCnpcuserlicense(String cnpcuserlicense) {
        this.cnpcuserlicense = cnpcuserlicense;
    }
}
