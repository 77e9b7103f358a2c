/*
 * Holds one card of the kind the class name refers to: its ID, number, type, category, a readable
 * status text and a numeric status key. Gson maps the lower-case JSON keys onto camel-case fields;
 * cardStatus comes from the key status. The class is Serializable, so a card can be handed to
 * another screen.
 */
package com.obbeza.m_main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 中石油卡
 */
public class CNPCCard implements Serializable {

    @SerializedName("cardid")
    private String cardId; // 卡ID
    @SerializedName("cardno")
    private String cardNo; // 卡号
    @SerializedName("cardtype")
    private String cardType; // 卡类型
    @SerializedName("categoryname")
    private String categoryName; // 卡类别名称
    @SerializedName("status")
    private String cardStatus; // 卡状态描述
    @SerializedName("statuskey")
    private int statusKey; // 卡状态 1冻结 2、3不可用

    public String getCardId() {
        return cardId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public int getStatusKey() {
        return statusKey;
    }
}
