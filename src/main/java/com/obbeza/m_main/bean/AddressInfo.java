/*
 * Carries one delivery address record: the contact's name and phone, the province, city, district
 * and road, the street detail, a default flag and a tag. It is Serializable, so a whole record can
 * travel between screens in an Intent or Bundle extra. Every field is a String, including the
 * default flag. Code that checks it therefore compares text such as "1" or "0", not a boolean.
 */
package com.obbeza.m_main.bean;

import java.io.Serializable;

/**
 * 收货地址信息
 */
public class AddressInfo implements Serializable {

    private String id; // 收货地址ID
    private String contact; // 联系人
    private String contactmobile; // 联系电话
    private String province; // 省
    private String city; // 市
    private String district; // 区
    private String road; // 街道
    private String address; // 详细地址
    /**
     * Kept as text rather than a boolean: "1" marks the default address and "0" any other. It
     * stays null until it is parsed in or set.
     */
    private String isdefault; // 是否默认地址 1是 0否
    private String tag; // 标签

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContactmobile() {
        return contactmobile;
    }

    public void setContactmobile(String contactmobile) {
        this.contactmobile = contactmobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getRoad() {
        return road;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(String isdefault) {
        this.isdefault = isdefault;
    }

    public String getTag() {
        return tag;
    }
}
