/*
 * One top-up channel: its platform code, name, icon, discount rate and default marker. isdef is an
 * int in which 1 marks the default channel. isSelected is separate local state, false until
 * setSelected is called, so a selection does not alter the parsed fields.
 */
package com.obbeza.m_main.bean;

import java.io.Serializable;

/**
 * 充值平台
 */
public class RechargePlatform implements Serializable {

    private String platform; // 平台 10/20/30/40/50
    private String pname; // 平台名称
    private String icon; // 图标
    private String prate; // 折扣率
    private int isdef; // 1默认
    private boolean isSelected;

    public String getPlatform() {
        return platform;
    }

    public String getPname() {
        return pname;
    }

    public String getIcon() {
        return icon;
    }

    public String getPrate() {
        return prate;
    }

    public int getIsdef() {
        return isdef;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
