/*
 * Holds one list of retailers and an int total; getPageCount and setPageCount read and write
 * total, which is 0 when unset.
 */
package com.obbeza.m_main.bean;

import java.util.List;

public class GetRetailers {

    private List<MerChantInfo> retailers;
    private int total;

    public int getPageCount() {
        return total;
    }

    public void setPageCount(int pageCount) {
        this.total = pageCount;
    }

    public List<MerChantInfo> getRetailers() {
        return retailers;
    }

    public void setRetailers(List<MerChantInfo> retailers) {
        this.retailers = retailers;
    }
}
