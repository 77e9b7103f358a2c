/*
 * Withdrawal detail holding ids, method, amounts and timestamps, all as strings even where the
 * trailing tags name long, decimal or datetime types.
 */
package com.obbeza.m_main.bean;

/**
 * 提现详情实体类
 *
 */

public class CaseDetail {

    /**
     * The id is text, so a caller needing a long must parse it, and a null or non-numeric id makes
     * Long.parseLong throw NumberFormatException.
     */
    private String caseid;//  提现ID	@long
    private String casemethod;//  提现方式
    /**
     * Amounts are strings; sum them only after parsing, since "5" + "1.5" as strings is "51.5";
     * BigDecimal keeps decimal cents exact.
     */
    private String caseamount;//  提现金额 	@decimal
    private String retailername;//  零售商名称 	@string
    /**
     * caseno is kept separately from caseid, and no method here ties one to the other.
     */
    private String caseno;
    /**
     * Date-time is raw text; any sorting or formatting depends on parsing it, as this class does
     * no conversion.
     */
    private String casedatetime;//  订单时间	@datetime
    private String cashpay;//现金支付 @decimal
    private String rewardamount;//奖励金 @decimal
    private String rebatepay;//返利支付 @decimal

    public String getCaseid() {
        return caseid;
    }

    public void setCaseid(String caseid) {
        this.caseid = caseid;
    }

    public String getCasemethod() {
        return casemethod;
    }

    public void setCasemethod(String casemethod) {
        this.casemethod = casemethod;
    }

    public String getCaseamount() {
        return caseamount;
    }

    public void setCaseamount(String caseamount) {
        this.caseamount = caseamount;
    }

    public String getRetailername() {
        return retailername;
    }

    public void setRetailername(String retailername) {
        this.retailername = retailername;
    }

    public String getCaseno() {
        return caseno;
    }

    public void setCaseno(String caseno) {
        this.caseno = caseno;
    }

    public String getCasedatetime() {
        return casedatetime;
    }

    public void setCasedatetime(String casedatetime) {
        this.casedatetime = casedatetime;
    }

    public String getCashpay() {
        return cashpay;
    }

    public void setCashpay(String cashpay) {
        this.cashpay = cashpay;
    }

    public String getRewardamount() {
        return rewardamount;
    }

    public void setRewardamount(String rewardamount) {
        this.rewardamount = rewardamount;
    }

    public String getRebatepay() {
        return rebatepay;
    }

    public void setRebatepay(String rebatepay) {
        this.rebatepay = rebatepay;
    }
}
