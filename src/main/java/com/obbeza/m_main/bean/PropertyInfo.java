/*
 * Holds the member's asset summary as four strings: total balance, cash, points and card count.
 * All are text and must be parsed before any arithmetic.
 */
package com.obbeza.m_main.bean;

import java.io.Serializable;

/**
 * 我的资产
 */
public class PropertyInfo implements Serializable {

    private String balance; // 总资产
    private String cash; // 现金
    private String rebate; // 积分
    private String ccount; // 易卡通卡数

    public String getBalance() {
        return balance;
    }

    public String getCash() {
        return cash;
    }

    public String getRebate() {
        return rebate;
    }

    public String getCcount() {
        return ccount;
    }
}
