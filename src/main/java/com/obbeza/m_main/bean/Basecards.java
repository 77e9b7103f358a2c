/*
 * Describes one card a user may pay with after scanning a code: its ID, number, type, category
 * name and status. isCheck is local selection state that starts false and changes only through
 * setCheck. The class is Serializable, so a list of cards can pass between screens.
 */
package com.obbeza.m_main.bean;

import java.io.Serializable;

/**
 * 扫码付款可用卡
 */
public class Basecards implements Serializable {

    private String cardid; // 卡ID
    private String cardno; // 卡号
    private String cardtype; // 卡类型
    private String categoryname; // 卡类别名称
    /**
     * Kept as a string, so a frozen check compares against the text "1".
     */
    private String statuskey; // 卡状态 1冻结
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

    public String getCategoryname() {
        return categoryname;
    }

    public String getStatuskey() {
        return statuskey;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
