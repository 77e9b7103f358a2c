/*
 * Describes one merchant for a list or map: name, picture, phone, address, category, region, offer
 * text and distance. Gson maps imgurl and isshowrebate onto camel-case fields; the other keys
 * match by name. Latitude and longitude are strings, so they must be parsed to numbers before any
 * map or distance use.
 */
package com.obbeza.m_main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 商户信息
 */
public class MerChantInfo implements Serializable {

    private String name; // 商户名称
    @SerializedName("imgurl")
    private String imgUrl; // 商户图片
    private String phone; // 电话
    private String address; // 地址
    private String category; // 类别
    private String city; // 地区
    @SerializedName("isshowrebate")
    private String isShowRebate; // 1显示优惠
    private String discount; // 优惠信息
    private String distance; // 距离
    private String lat; // 纬度
    private String lng; // 经度

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getCategory() {
        return category;
    }

    public String getCity() {
        return city;
    }

    public String getIsShowRebate() {
        return isShowRebate;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDistance() {
        return distance;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
