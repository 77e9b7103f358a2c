/*
 * Holds a list of card types and a tips string. The accessors named mCardtypeInfos read and write
 * the field cards, which is the name any binding by field name sees.
 */
package com.obbeza.m_main.bean;

import java.util.List;

public class GetCardtypeInfos {
    private List<CardtypeInfo> cards;
    private String tips;

    public List<CardtypeInfo> getmCardtypeInfos() {
        return cards;
    }

    public void setmCardtypeInfos(List<CardtypeInfo> mCardtypeInfos) {
        this.cards = mCardtypeInfos;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
