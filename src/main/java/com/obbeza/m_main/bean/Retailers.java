/*
 * Wraps a list of Retailer items; getRetailers and setRetailers read and write the retilers field
 * directly.
 */
package com.obbeza.m_main.bean;

import java.util.List;

/**
 * 获取加油站列表信息
 */
public class Retailers {


    private List<Retailer> retilers;

    public List<Retailer> getRetailers() {
        return retilers;
    }

    public void setRetailers(List<Retailer> retailers) {
        retilers = retailers;
    }
}
