/*
 * One fuel station in a nearby list: its ID, name, address, distance, photo address and
 * coordinates. Every value is a read-only string, so latitude and longitude must be parsed to
 * numbers before they are used with a map.
 */
package com.obbeza.m_main.bean;

import java.io.Serializable;

/**
 * 加油站
 */
public class Retailer implements Serializable {

    private String id; // 加油站ID
    private String name; // 名称
    private String address; // 地址
    private String distance; // 距离
    private String retialerphotourl; // 图片
    private String lat; // 纬度
    private String lng; // 经度

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String getRetialerphotourl() {
        return retialerphotourl;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
