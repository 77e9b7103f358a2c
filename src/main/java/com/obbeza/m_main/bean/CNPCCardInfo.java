/*
 * Carries only the number, type and category name of the card shown inside a card-detail response.
 * Gson maps the lower-case keys onto camel-case fields.
 */
package com.obbeza.m_main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 中石油卡详情中的卡信息
 */
public class CNPCCardInfo implements Serializable {

    @SerializedName("cardno")
    private String cardNo; // 卡号
    @SerializedName("cardtype")
    private String cardType; // 卡类型
    @SerializedName("categoryname")
    private String categoryName; // 卡类别名称

    public String getCardNo() {
        return cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
