/*
 * Serializable pair of card number and balance, both strings, so the balance must be parsed before
 * any arithmetic and stays null until set.
 */
package com.obbeza.m_main.bean;

import java.io.Serializable;

/**
 * 中石油卡信息
 */

public class CnpcCardInfoBean implements Serializable {
    private String gascardno;  //卡号 @string
    private String balance;  //余额（可用加油金） @decimal


    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getGascardno() {
        return gascardno;
    }

    public void setGascardno(String gascardno) {
        this.gascardno = gascardno;
    }
}
