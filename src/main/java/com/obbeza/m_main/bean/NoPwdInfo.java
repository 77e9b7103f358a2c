/*
 * Holds whether password-free payment is opened, as an int flag, and its limit, kept as a String
 * so the amount text passes through unchanged.
 */
package com.obbeza.m_main.bean;

/**
 * 免密开通信息
 */
public class NoPwdInfo {
    private int isopened;//是否开通 0：否，1：是
    private String quota;//免密额度

    public int getIsopened() {
        return isopened;
    }

    public void setIsopened(int isopened) {
        this.isopened = isopened;
    }

    public String getQuota() {
        return quota;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

}
