/*
 * Holds one transaction record, with summary fields (id, time, money, station, status) and detail
 * fields (total, cash, rebate and reward amounts, case number, card number). Three constructors
 * build it empty, with only the summary fields, or with all eleven values. Setters can fill or
 * change any field afterwards. Money values are kept as Strings, so no rounding or arithmetic
 * happens here.
 */
package com.obbeza.m_main.bean;

    /*
*交易记录
*/

public class TransactionRecord {
    private String tradeId;         //交易ID
    /**
     * Stored as a long number rather than text, so any date formatting is left to the code that
     * displays it.
     */
    private long tradeDateTime;     //交易时间
    private String tradeMoney;      //交易金额
    private String tradeStation;    //所属加油站
    private String tradeStatus;     //交易状态

    /**
     * Amounts are text: comparing or summing them needs parsing first, and nothing here checks
     * that the total matches its parts.
     */
    private String totalAmount;         //总金额
    private String cashAmount;          //现金
    private String rebateAmount;        //点抵
    private String rewardAmount;        //优惠券
    private String caseNo;              //单号
    private String cardNo;              //加油卡卡号

    /**
     * Leaves every field at its default: null for each String and 0 for tradeDateTime.
     */
    public TransactionRecord() { }

    /**
     * Fills the five summary fields only; the six detail fields stay null until their setters run,
     * so code that shows them must handle null.
     */
    public TransactionRecord(String tradeId, long tradeDateTime, String tradeMoney, String tradeStation, String tradeStatus) {
        this.tradeId = tradeId;
        this.tradeDateTime = tradeDateTime;
        this.tradeMoney = tradeMoney;
        this.tradeStation = tradeStation;
        this.tradeStatus = tradeStatus;
    }

    /**
     * Argument order matters because all values except the time are Strings: swapping cashAmount
     * and rebateAmount, say, still compiles but stores each value in the wrong field.
     */
    public TransactionRecord(String tradeId, long tradeDateTime, String tradeMoney, String tradeStation, String tradeStatus, String totalAmount, String cashAmount, String rebateAmount, String rewardAmount, String caseNo, String cardNo) {
        this.tradeId = tradeId;
        this.tradeDateTime = tradeDateTime;
        this.tradeMoney = tradeMoney;
        this.tradeStation = tradeStation;
        this.tradeStatus = tradeStatus;
        this.totalAmount = totalAmount;
        this.cashAmount = cashAmount;
        this.rebateAmount = rebateAmount;
        this.rewardAmount = rewardAmount;
        this.caseNo = caseNo;
        this.cardNo = cardNo;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public long getTradeDateTime() {
        return tradeDateTime;
    }

    public void setTradeDateTime(long tradeDateTime) {
        this.tradeDateTime = tradeDateTime;
    }

    public String getTradeMoney() {
        return tradeMoney;
    }

    public void setTradeMoney(String tradeMoney) {
        this.tradeMoney = tradeMoney;
    }

    public String getTradeStation() {
        return tradeStation;
    }

    public void setTradeStation(String tradeStation) {
        this.tradeStation = tradeStation;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(String cashAmount) {
        this.cashAmount = cashAmount;
    }

    public String getRebateAmount() {
        return rebateAmount;
    }

    public void setRebateAmount(String rebateAmount) {
        this.rebateAmount = rebateAmount;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getCaseNo() {
        return caseNo;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
