/*
 * Holds one recharge entry: recharge number, gas card number, amount, platform and confirmation
 * time, all as strings. Gson fills the camelCase fields from the lower-case JSON keys named in
 * each @SerializedName, and the accessors only read and write those fields.
 */
package com.obbeza.m_main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CnpcRechargeRecord implements Serializable {

    /**
     * Gson matches the key in the annotation, not the Java field name, so renaming a field is
     * harmless but changing an annotation value breaks the mapping for that field.
     */
    @SerializedName("rechargeno")
    private String rechargeNo;
    @SerializedName("gascardno")
    private String gasCardNo;
    @SerializedName("rechargeamount")
    private String rechargeAmount;
    @SerializedName("rechargeplatform")
    private String rechargePlatform;
    @SerializedName("platformconfirmedtime")
    private String platformConfirmedTime;

    public String getRechargeNo() {
        return rechargeNo;
    }

    public void setRechargeNo(String rechargeNo) {
        this.rechargeNo = rechargeNo;
    }

    public String getGasCardNo() {
        return gasCardNo;
    }

    public void setGasCardNo(String gasCardNo) {
        this.gasCardNo = gasCardNo;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public String getRechargePlatform() {
        return rechargePlatform;
    }

    public void setRechargePlatform(String rechargePlatform) {
        this.rechargePlatform = rechargePlatform;
    }

    public String getPlatformConfirmedTime() {
        return platformConfirmedTime;
    }

    public void setPlatformConfirmedTime(String platformConfirmedTime) {
        this.platformConfirmedTime = platformConfirmedTime;
    }
    
}
