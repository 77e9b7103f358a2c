/*
 * Holds the data for a transfer page: confirmation and general tips, the transfer amount, the
 * petrol cash value, and the cards to choose from as CnpcCardsBean entries. Amounts are strings,
 * so a value such as "200.00" must be parsed before any arithmetic.
 */
package com.obbeza.m_main.bean;

import java.util.List;

public class GettransferpagedataInfo {

    private String confirmtips;
    private String transferamount;
    private String petrolcash;
    private String tips;
    private List<CnpcCardsBean> cards;

    public String getConfirmtips() {
        return confirmtips;
    }

    public void setConfirmtips(String confirmtips) {
        this.confirmtips = confirmtips;
    }

    public String getTransferamount() {
        return transferamount;
    }

    public void setTransferamount(String transferamount) {
        this.transferamount = transferamount;
    }

    public String getPetrolcash() {
        return petrolcash;
    }

    public void setPetrolcash(String petrolcash) {
        this.petrolcash = petrolcash;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public List<CnpcCardsBean> getCards() {
        return cards;
    }

    public void setCards(List<CnpcCardsBean> cards) {
        this.cards = cards;
    }

}
