/*
 * Holds the payment data returned for a recharge as five String fields with direct getters and
 * setters. The strings are stored exactly as received, so any parsing of amounts or identifiers
 * happens in the caller.
 */
package com.obbeza.m_main.bean;

/**
 * 获取充值支付信息
 */
public class PayResponseBean {
    /**
     * rpaycode:支付串
     * openappid：支付宝支付必要参数
     * tradeid：交易记录id
     * tradeno：查询交易结果入参
     */

    private String rpaycode,openappid,tradeid,tradeno,rewardamount;

    public String getRpaycode() {
        return rpaycode;
    }

    public void setRpaycode(String rpaycode) {
        this.rpaycode = rpaycode;
    }

    public String getOpenappid() {
        return openappid;
    }

    public void setOpenappid(String openappid) {
        this.openappid = openappid;
    }

    public String getTradeid() {
        return tradeid;
    }

    public void setTradeid(String tradeid) {
        this.tradeid = tradeid;
    }

    public String getTradeno() {
        return tradeno;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }

    /**
     * rewardamount is not covered by the field comment above; it is held as text like the other
     * four.
     */
    public String getRewardamount() {
        return rewardamount;
    }

    public void setRewardamount(String rewardamount) {
        this.rewardamount = rewardamount;
    }
}
