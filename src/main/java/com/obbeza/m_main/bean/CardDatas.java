/*
 * One card offered as a filter in the bill list: its ID, number and type, a flag that tells bound
 * cards from earlier ones, and a local checked state that starts false.
 */
package com.obbeza.m_main.bean;

import java.io.Serializable;

/**
 * 账单筛选的卡
 */
public class CardDatas implements Serializable {

    private String cardid; // 卡ID
    private String cardno; // 卡号
    private String cardtype; // 卡类型
    /**
     * Text, not a boolean: "0" is a currently bound card and "1" a card that was unbound earlier.
     */
    private String isunbind; // 0绑定卡 1历史卡
    private boolean isCheck;

    public String getCardid() {
        return cardid;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getCardtype() {
        return cardtype;
    }

    public String getIsunbind() {
        return isunbind;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
