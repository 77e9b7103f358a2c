/*
 * Describes one physical coupon: its ID, name, notes, validity dates, usage status and redemption
 * code. Gson maps couponname, begindate and enddate onto camel-case fields. Dates and status stay
 * as server text, so status is compared as a string.
 */
package com.obbeza.m_main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 实体券
 */
public class PhysicalCoupon implements Serializable {

    private String id; // 券ID
    @SerializedName("couponname")
    private String couponName; // 名称
    private String notes; // 说明
    @SerializedName("begindate")
    private String beginDate; // 开始日期
    @SerializedName("enddate")
    private String endDate; // 结束日期
    private String status; // 状态 未使用/已使用
    private String qrcode; // 兑换码

    public String getId() {
        return id;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getNotes() {
        return notes;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStatus() {
        return status;
    }

    public String getQrcode() {
        return qrcode;
    }
}
