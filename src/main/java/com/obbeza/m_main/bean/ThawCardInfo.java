/*
 * Describes one frozen card and its unfreeze request: the card's ID, number, type and category,
 * whether a request was already submitted, a tip text, and a nested ApplyInfo with that request's
 * state. Gson maps the lower-case card keys onto camel-case fields. The card fields and the submit
 * flag have setters, so they can be filled in code. tips and applyinfo are read-only.
 */
package com.obbeza.m_main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 中石油卡解冻信息
 */
public class ThawCardInfo implements Serializable {

    @SerializedName("cardid")
    private String cardId; // 卡ID
    @SerializedName("cardno")
    private String cardNo; // 卡号
    @SerializedName("cardtype")
    private String cardType; // 卡类型
    @SerializedName("categoryname")
    private String categoryName; // 卡类别名称
    /**
     * An int: 0 means nothing has been submitted yet and 1 means a request exists. If the key is
     * absent, the field stays 0.
     */
    private int isalreadysubmit; // 0未提交 1已提交
    private String tips; // 提示
    private ApplyInfo applyinfo; // 解冻申请信息

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getIsalreadysubmit() {
        return isalreadysubmit;
    }

    public void setIsalreadysubmit(int isalreadysubmit) {
        this.isalreadysubmit = isalreadysubmit;
    }

    public String getTips() {
        return tips;
    }

    public ApplyInfo getApplyinfo() {
        return applyinfo;
    }

    /**
     * 解冻申请信息
     */
    public static class ApplyInfo implements Serializable {

        /**
         * An int: 1 means under review and -2 means rejected, in which case rejectreason gives the
         * cause. If the key is missing, the field keeps 0.
         */
        private int status; // 申请状态 1审核中 -2被拒
        private String receiptimgurl; // 凭证图片
        private String rejectreason; // 拒绝原因

        public int getStatus() {
            return status;
        }

        public String getReceiptimgurl() {
            return receiptimgurl;
        }

        public String getRejectreason() {
            return rejectreason;
        }
    }
}
