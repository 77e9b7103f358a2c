/*
 * Describes one home-page menu entry: its title and icon, the link type and target, an optional
 * badge text, and whether it is enabled. When linkstatus is not "1", tip holds the message to show
 * instead of following the link.
 */
package com.obbeza.m_main.bean;

/**
 * 首页菜单
 */
public class MenuListInfo {

    private String title; // 名称
    private String icon; // 图标
    private String linktype; // 链接类型
    private String linkvalue; // 链接地址
    private String linktip; // 角标提示
    private String linkstatus; // 1可用
    private String tip; // 不可用时的提示

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getLinktype() {
        return linktype;
    }

    public String getLinkvalue() {
        return linkvalue;
    }

    public String getLinktip() {
        return linktip;
    }

    public String getLinkstatus() {
        return linkstatus;
    }

    public String getTip() {
        return tip;
    }
}
