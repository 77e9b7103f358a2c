/*
 * Wraps the physical coupon list that Gson reads from the physicalcoupons key.
 */
package com.obbeza.m_main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 实体券
 */
public class PhysicalCouponBean implements Serializable {

    /**
     * The JSON key is all lowercase while the field is camelCase; without this annotation Gson
     * would look for physicalCoupons and leave the list null.
     */
    @SerializedName(value = "physicalcoupons")
    private List<PhysicalCoupon> physicalCoupons;

    public List<PhysicalCoupon> getPhysicalCoupons() {
        return physicalCoupons;
    }

    public void setPhysicalCoupons(List<PhysicalCoupon> physicalCoupons) {
        this.physicalCoupons = physicalCoupons;
    }
}
