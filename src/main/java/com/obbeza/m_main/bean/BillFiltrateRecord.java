/*
 * Groups a title with three lists used as bill filter options, each list null until its setter is
 * called.
 */
package com.obbeza.m_main.bean;

import java.util.List;

/**
 * 账单筛选
 *
 */

public class BillFiltrateRecord {

    private String title;
    private List<BillDatas> billdatas;
    private List<CardDatas> carddatas;
    private List<BillTypeDatas> billtypedatas;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * record; the same holds for the other two list getters.
     */
    public List<BillDatas> getBilldatas() {
        return billdatas;
    }

    public void setBilldatas(List<BillDatas> billdatas) {
        this.billdatas = billdatas;
    }

    public List<CardDatas> getCarddatas() {
        return carddatas;
    }

    public void setCarddatas(List<CardDatas> carddatas) {
        this.carddatas = carddatas;
    }

    public List<BillTypeDatas> getBilltypedatas() {
        return billtypedatas;
    }

    public void setBilltypedatas(List<BillTypeDatas> billtypedatas) {
        this.billtypedatas = billtypedatas;
    }
}
