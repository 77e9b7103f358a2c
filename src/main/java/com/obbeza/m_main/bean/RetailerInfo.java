/*
 * Names the merchant that a scanned payment code points to, by ID and display name.
 */
package com.obbeza.m_main.bean;

import java.io.Serializable;

/**
 * 扫码付款的商户
 */
public class RetailerInfo implements Serializable {

    private String retailerid; // 商户ID
    private String retailername; // 商户名称

    public String getRetailerid() {
        return retailerid;
    }

    public String getRetailername() {
        return retailername;
    }
}
