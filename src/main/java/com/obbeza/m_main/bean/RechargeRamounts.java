/*
 * One preset recharge amount with its pay price, reward and per-channel usability flags. amount,
 * pay and reward stay Strings so decimal text is kept as given, while each usable field is an int
 * flag, 1 in the sample above and 0 when the key is missing.
 */
package com.obbeza.m_main.bean;

import java.io.Serializable;

/**
 * 通用平台ramounts
 */
public class RechargeRamounts implements Serializable {


    /**
     * aliusable : 1
     * amount : 2
     * elusable : 1
     * pay : 2
     * reward : 9
     * unionpayusable : 1
     * wxusable : 1
     * ywtusable : 1
     */

    private int aliusable;
    /**
     * In the sample, amount 2 has pay 2 and reward 9; the three are separate values, and none is
     * computed from another here.
     */
    private String amount;
    private int elusable;
    private String pay;
    private String reward;
    /**
     * The channel flags are read independently, so a check for one channel must use its own
     * getter.
     */
    private int unionpayusable;
    private int wxusable;
    private int ywtusable;

    public int getAliusable() {
        return aliusable;
    }

    public void setAliusable(int aliusable) {
        this.aliusable = aliusable;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getElusable() {
        return elusable;
    }

    public void setElusable(int elusable) {
        this.elusable = elusable;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public int getUnionpayusable() {
        return unionpayusable;
    }

    public void setUnionpayusable(int unionpayusable) {
        this.unionpayusable = unionpayusable;
    }

    public int getWxusable() {
        return wxusable;
    }

    public void setWxusable(int wxusable) {
        this.wxusable = wxusable;
    }

    public int getYwtusable() {
        return ywtusable;
    }

    public void setYwtusable(int ywtusable) {
        this.ywtusable = ywtusable;
    }

}
