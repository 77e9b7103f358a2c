/*
 * Holds a native place as three read-only strings for province, city and district. It is
 * Serializable, so it can travel between screens.
 */
package com.obbeza.m_main.bean;

import java.io.Serializable;

/**
 * 籍贯
 */
public class HomeTown implements Serializable {

    private String province; // 省
    private String city; // 市
    private String area; // 区

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }
}
