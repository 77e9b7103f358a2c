/*
 * Holds casedetail as one string, unlike the CaseDetail list in CouponDetailBean.
 */
package com.obbeza.m_main.bean;

public class GetPaySuccessInfo {
    private String casedetail;

    public String getCasedetail() {
        return casedetail;
    }

    public void setCasedetail(String casedetail) {
        this.casedetail = casedetail;
    }
}
