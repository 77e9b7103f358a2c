/*
 * Holds one card's number, id, rate, default marker and type as strings, plus a checked flag. The
 * class only stores values through paired accessors and adds no checks, so any string, null
 * included, is kept exactly as given.
 */
package com.obbeza.m_main.bean;

import java.io.Serializable;

public class CnpcCardsBean implements Serializable {

    private String cardno;
    private String cardid;
    private String cardrate;
    private String isdefault;
    private String cardtype;
    /**
     * Primitive, so it starts false and, unlike the string fields, can never be null.
     */
    private boolean ischecked;

    public boolean ischecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public String getCardrate() {
        return cardrate;
    }

    public void setCardrate(String cardrate) {
        this.cardrate = cardrate;
    }

    public String getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(String isdefault) {
        this.isdefault = isdefault;
    }

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }
}
