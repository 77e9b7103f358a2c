/*
 * Wraps the list of SelfPickUp entries read from the pickupdatas key.
 */
package com.obbeza.m_main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 油票
 */
public class SelfPickUpBean implements Serializable {
    /**
     * Maps the lowercase key onto the camelCase field; the list stays null if the key is missing.
     */
    @SerializedName(value = "pickupdatas")
    private List<SelfPickUp> pickUpDatas;

    public List<SelfPickUp> getPickUpDatas() {
        return pickUpDatas;
    }

    public void setPickUpDatas(List<SelfPickUp> pickUpDatas) {
        this.pickUpDatas = pickUpDatas;
    }
}
