/*
 * Serializable card-status record: status codes and switches are ints, contact and identity
 * details are strings, and @SerializedName binds the camel-case fields to lowercase JSON keys.
 */
package com.obbeza.m_main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 中石油卡状态信息
 */

public class CnpcCardStatus implements Serializable {
    /**
     * A new instance holds 0 here, which is the same code as having no gas card, so an unset value
     * cannot be told apart from that state.
     */
    @SerializedName("gascarstatus")
    private int gasCardStatus; // 加油卡状态 0 没有加油卡 / 已退货  1 申请已提交  2  审核未通过  3 已生成信息到零内  4 制卡中（没有加油卡） / 已退货  5  已接收制卡终端  6  制卡完成  7  已配送  8 待收货  9  返回信息给集团  10  已收货
    private String idcode; // 身份证号
    private String contact; // 联系人
    private String address;    // 地址
    private String mobile;// 联系电话

    //0	未开通,认证失败
    //1	申请已提交
    //2	认证失败已解绑
    //3	解绑失败已绑定
    @SerializedName("authenticationstatus")
    private int authenticationStatus;
    /**
     * Defaults to 0, the off value, when never set, so applying stays closed unless the source
     * sends 1.
     */
    @SerializedName("isallowapplycard")
    private int isAllowApplyCard; // 加油卡申请开关 0 关 1 开
    /**
     * Maps from the key "rejectreason"; it is plain text and null until set.
     */
    @SerializedName("rejectreason")
    private String rejectReason;

    public int getGasCardStatus() {
        return gasCardStatus;
    }

    public void setGasCardStatus(int gasCardStatus) {
        this.gasCardStatus = gasCardStatus;
    }

    public String getIdcode() {
        return idcode;
    }

    public void setIdcode(String idcode) {
        this.idcode = idcode;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Held as int here while AuthenticationInfo keeps the same kind of code as a string, so
     * compare with 1 here but with "1" there.
     */
    public int getAuthenticationStatus() {
        return authenticationStatus;
    }

    public void setAuthenticationStatus(int authenticationStatus) {
        this.authenticationStatus = authenticationStatus;
    }

    public int getIsAllowApplyCard() {
        return isAllowApplyCard;
    }

    public void setIsAllowApplyCard(int isAllowApplyCard) {
        this.isAllowApplyCard = isAllowApplyCard;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

}
