/*
 * Pairs a display name with an app name for one navigation choice. Only the display name has a
 * getter.
 */
package com.obbeza.m_main.bean;

/**
 * 导航地图应用
 */
public class NavgationInfo {

    private String name; // 显示名称
    private String appname; // 应用名称

    public NavgationInfo(String name, String appname) {
        this.name = name;
        this.appname = appname;
    }

    public String getName() {
        return name;
    }
}
