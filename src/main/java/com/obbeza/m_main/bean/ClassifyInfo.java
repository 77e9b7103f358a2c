/*
 * One merchant category for a filter list: a name, an icon and a checked flag that defaults to
 * false and changes only through setChecked.
 */
package com.obbeza.m_main.bean;

import java.io.Serializable;

/**
 * 商户分类
 */
public class ClassifyInfo implements Serializable {

    private String name; // 分类名称
    private String icon; // 分类图标
    private boolean isChecked;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
