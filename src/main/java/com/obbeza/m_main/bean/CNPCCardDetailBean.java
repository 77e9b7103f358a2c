/*
 * Serializable card detail response combining card info, a transfer list and a detail page
 * address, with JSON keys mapped by Gson.
 */
package com.obbeza.m_main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CNPCCardDetailBean implements Serializable {
    @SerializedName("cardinfo")
    private CNPCCardInfo cardInfo;
    private List<CNPCCardTransfers> transfers;

    @SerializedName("detailurl")
    private String detailUrl;

    public CNPCCardInfo getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(CNPCCardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public List<CNPCCardTransfers> getTransfers() {
        return transfers;
    }

    public void setTransfers(List<CNPCCardTransfers> transfers) {
        this.transfers = transfers;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
}
