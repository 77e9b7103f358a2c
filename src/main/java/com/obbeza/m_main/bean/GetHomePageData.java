/*
 * Collects the home page payload: notices, two banner lists, a PropertyInfo, menu entries, a mall
 * link, an unread-message count and a theme color. Apart from toString the class only stores and
 * returns these values.
 */
package com.obbeza.m_main.bean;

import java.util.List;

public class GetHomePageData {
    private List<NotifyInfo> notify;
    private List<BannerInfo> ad;
    private PropertyInfo ass;
    private List<BannerInfo> ad_ext;
    private List<MenuListInfo> menus;
    private String mallurl;
    /**
     * Kept as a string, so a count such as "3" must be parsed before any numeric use.
     */
    private String msgunreadtotal;//未读消息
    private String apptheme;//主题色

    public String getMsgunreadtotal() {
        return msgunreadtotal;
    }

    public void setMsgunreadtotal(String msgunreadtotal) {
        this.msgunreadtotal = msgunreadtotal;
    }

    public String getApptheme() {
        return apptheme;
    }

    public void setApptheme(String apptheme) {
        this.apptheme = apptheme;
    }

    public List<NotifyInfo> getNotify() {
        return notify;
    }

    public void setNotify(List<NotifyInfo> notify) {
        this.notify = notify;
    }

    public List<BannerInfo> getAd() {
        return ad;
    }

    public void setAd(List<BannerInfo> ad) {
        this.ad = ad;
    }

    public PropertyInfo getAss() {
        return ass;
    }

    public void setAss(PropertyInfo ass) {
        this.ass = ass;
    }

    public List<BannerInfo> getAd_ext() {
        return ad_ext;
    }

    public void setAd_ext(List<BannerInfo> ad_ext) {
        this.ad_ext = ad_ext;
    }

    public List<MenuListInfo> getMenus() {
        return menus;
    }

    public void setMenus(List<MenuListInfo> menus) {
        this.menus = menus;
    }

    public String getMallurl() {
        return mallurl;
    }

    public void setMallurl(String mallurl) {
        this.mallurl = mallurl;
    }

    /**
     * Prints only notify, ad and ass, using each one's own toString; the other five fields never
     * appear, and a null list prints as null.
     */
    @Override
    public String toString() {
        return "GetHomePageData{" +
                "notify=" + notify +
                ", ad=" + ad +
                ", ass=" + ass +
                '}';
    }
}
