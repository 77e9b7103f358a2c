/*
 * One city a merchant list can be filtered by: an ID, a display name, and a checked flag that is
 * false by default and changes through setChecked.
 */
package com.obbeza.m_main.bean;

import java.io.Serializable;

/**
 * 商户网点城市
 */
public class CategoryCitys implements Serializable {

    private String id; // 城市ID
    private String name; // 城市名称
    private boolean isChecked;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
