/*
 * Pairs a PayResponseBean, stored in pay_response, with a detail link string; both are null until
 * set.
 */
package com.obbeza.m_main.bean;

public class GetNewPaySuccessInfo {
    /**
     * The underscore name is what binding by field name matches.
     */
    private PayResponseBean pay_response;
    private String detailurl;

    public PayResponseBean getPay_response() {
        return pay_response;
    }

    public void setPay_response(PayResponseBean pay_response) {
        this.pay_response = pay_response;
    }

    public String getDetailurl() {
        return detailurl;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }
}
