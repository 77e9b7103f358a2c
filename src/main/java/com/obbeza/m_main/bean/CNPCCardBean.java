/*
 * Serializable wrapper whose single list is filled from the JSON key "basecards" through Gson's
 * @SerializedName mapping; it stays null until set.
 */
package com.obbeza.m_main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CNPCCardBean implements Serializable {
    @SerializedName("basecards")
    private List<CNPCCard> baseCards;

    public List<CNPCCard> getBaseCards() {
        return baseCards;
    }

    public void setBaseCards(List<CNPCCard> baseCards) {
        this.baseCards = baseCards;
    }
}
