/*
 * Data shown after a scan: the base card list, the retailer info and three text fields for
 * placeholder, tips and popup tips. Accessors only store and return references, so the list and
 * the RetailerInfo are shared with whoever set them.
 */
package com.obbeza.m_main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 扫一扫列出加油卡信息
 */
public class ScanCardList implements Serializable {

    private String placeholdertips;
    /**
     * Null, not empty, when nothing was set, so check it before iterating.
     */
    private List<Basecards> basecards;
    private RetailerInfo retailerinfo;
    private String tips;
    private String popuptips;

    public String getPopuptips() {
        return popuptips;
    }

    public void setPopuptips(String popuptips) {
        this.popuptips = popuptips;
    }

    public String getPlaceholdertips() {
        return placeholdertips;
    }

    public void setPlaceholdertips(String placeholdertips) {
        this.placeholdertips = placeholdertips;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setRetailerinfo(RetailerInfo retailerinfo) {
        this.retailerinfo = retailerinfo;
    }

    public List<Basecards> getBasecards() {
        return basecards;
    }

    public void setBasecards(List<Basecards> basecards) {
        this.basecards = basecards;
    }

    public RetailerInfo getRetailerinfo() {
        return retailerinfo;
    }

}
