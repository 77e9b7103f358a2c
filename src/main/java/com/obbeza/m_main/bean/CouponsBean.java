/*
 * Root of a coupon-list response, holding the Coupon entries in one list.
 */
package com.obbeza.m_main.bean;

import java.util.List;

/**
 * 优惠券列表
 */
public class CouponsBean {

    private List<Coupon> coupons;

    public List<Coupon> getCoupons() {
        return coupons;
    }
}
