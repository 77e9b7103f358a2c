/*
 * Holds the default delivery address offered when applying for a card: its ID, contact name, phone
 * and a single combined address string. Every field is read-only.
 */
package com.obbeza.m_main.bean;

import java.io.Serializable;

/**
 * 中石油申领卡默认收货地址
 */
public class CnpcAddressInfo implements Serializable {

    private String addressid; // 收货地址ID
    private String name; // 联系人
    private String phone; // 联系电话
    private String address; // 地址

    public String getAddressid() {
        return addressid;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }
}
