/*
 * Serializable transfer record where every field, including the amount and all code fields, is a
 * string bound by @SerializedName to a lowercase JSON key.
 */
package com.obbeza.m_main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CNPCCardTransfers implements Serializable {

    //        卡号
    @SerializedName("cardno")
    private String cardNo;
    //                转入金额
    @SerializedName("transferamount")
    private String transferAmount;
    //         交易时间
    @SerializedName("transferdatetime")
    private String transferDateTime;
    //        0：待转让；1：转让入（正常显示）；2：转让出（正常显示）-2：已取消（不显示）-3：转让入（失败不显示）
    @SerializedName("status")
    private String status;
    //        主键
    @SerializedName("id")
    private String id;
    //        0待转让
    //        1转让入
    //        10	已接收
    //        8	待接收
    //        -1	已退回
    //        -2	已取消
    @SerializedName("orderstatus")
    private String orderStatus;
//        1转让出
//        2转让入
    @SerializedName("consumptiontype")
    private String consumptionType;
    //        转账详情页，status = 0时
    @SerializedName("detailurl")
    private String detailUrl;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * The amount is text, so totals need parsing first; joining "10" and "5" as strings gives
     * "105", not 15.
     */
    public String getTransferAmount() {
        return transferAmount;
    }

    public void setTransferAmount(String transferAmount) {
        this.transferAmount = transferAmount;
    }

    public String getTransferDateTime() {
        return transferDateTime;
    }

    public void setTransferDateTime(String transferDateTime) {
        this.transferDateTime = transferDateTime;
    }

    /**
     * Returns the raw status text; a filter that hides cancelled or failed rows has to compare it
     * with "-2" and "-3" as strings, and a null status matches neither.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * orderStatus uses its own code set separate from status, and nothing here keeps the two
     * consistent.
     */
    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getConsumptionType() {
        return consumptionType;
    }

    public void setConsumptionType(String consumptionType) {
        this.consumptionType = consumptionType;
    }

    /**
     * Returns the address as received; the class does not look at status, so a caller wanting it
     * only for status "0" must test that itself.
     */
    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
}
