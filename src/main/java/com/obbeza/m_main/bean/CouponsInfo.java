/*
 * One coupon offered at checkout, with its ID, name and amount as text. Both useable and using are
 * string flags, so checks compare them with "1" rather than a boolean. The amount must be parsed
 * before any arithmetic.
 */
package com.obbeza.m_main.bean;

import java.io.Serializable;

/**
 * 支付时可选的优惠券
 */
public class CouponsInfo implements Serializable {

    private String id; // 优惠券ID
    private String name; // 名称
    private String amount; // 金额
    private String useable; // 是否可用 1可用 0不可用
    private String using; // 是否选中 1是

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getUseable() {
        return useable;
    }

    public String getUsing() {
        return using;
    }
}
