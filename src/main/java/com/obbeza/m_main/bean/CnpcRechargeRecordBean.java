/*
 * Wraps the list of recharge records that Gson reads from the JSON key gascardrecharge; if that
 * key is absent the list stays null rather than empty.
 */
package com.obbeza.m_main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CnpcRechargeRecordBean implements Serializable {

    @SerializedName("gascardrecharge")
    private List<CnpcRechargeRecord> gasCardRecharge;

    public List<CnpcRechargeRecord> getGasCardRecharge() {
        return gasCardRecharge;
    }

    public void setGasCardRecharge(List<CnpcRechargeRecord> gasCardRecharge) {
        this.gasCardRecharge = gasCardRecharge;
    }
    
}
