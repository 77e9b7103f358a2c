/*
 * Holds a member's pay code, the list of cards that can pay, and a card id; nothing here checks
 * that cardid matches any entry in paycards.
 */
package com.obbeza.m_main.bean;

import java.util.List;

public class GetMemberPaycodeData {
    private String paycode;
    private List<CardInfo> paycards;
    private String cardid;

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public String getPaycode() {
        return paycode;
    }

    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }

    public List<CardInfo> getPaycards() {
        return paycards;
    }

    public void setPaycards(List<CardInfo> paycards) {
        this.paycards = paycards;
    }
}
