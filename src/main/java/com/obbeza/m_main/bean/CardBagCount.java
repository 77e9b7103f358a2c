/*
 * Serializable trio of card-bag counts, each held as a nullable string rather than a number.
 */
package com.obbeza.m_main.bean;

import java.io.Serializable;

/**
 * 卡包总条数
 */

public class CardBagCount implements Serializable {

    /**
     * To add counts, parse them first: "3" + "2" as strings yields "32", and a null count makes
     * Integer.parseInt throw NumberFormatException.
     */
    private String couponcount;
    private String physicalcouponcount;
    private String vouchercount;

    public String getCouponcount() {
        return couponcount;
    }

    public void setCouponcount(String couponcount) {
        this.couponcount = couponcount;
    }

    public String getPhysicalcouponcount() {
        return physicalcouponcount;
    }

    public void setPhysicalcouponcount(String physicalcouponcount) {
        this.physicalcouponcount = physicalcouponcount;
    }

    public String getVouchercount() {
        return vouchercount;
    }

    public void setVouchercount(String vouchercount) {
        this.vouchercount = vouchercount;
    }
}
