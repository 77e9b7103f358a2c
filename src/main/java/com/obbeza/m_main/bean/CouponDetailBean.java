/*
 * Groups two lists, coupon details and case details, in fields named coupondetail and casedetail;
 * each stays null until set, so callers should check before iterating.
 */
package com.obbeza.m_main.bean;

import java.util.List;

public class CouponDetailBean {
    private List<CouponDetail> coupondetail;
    private List<CaseDetail> casedetail;

    public List<CouponDetail> getCoupondetail() {
        return coupondetail;
    }

    public void setCoupondetail(List<CouponDetail> coupondetail) {
        this.coupondetail = coupondetail;
    }

    public List<CaseDetail> getCasedetail() {
        return casedetail;
    }

    public void setCasedetail(List<CaseDetail> casedetail) {
        this.casedetail = casedetail;
    }
}
