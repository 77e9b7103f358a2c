/*
 * Carries one unread message count as an int, which reads as 0 when the source supplies no value.
 */
package com.obbeza.m_main.bean;

/**
 *未读消息总数
 */
public class MsgunreadtotalInfo {

    private int msgunreadtotal;

    public int getMsgunreadtotal() {
        return msgunreadtotal;
    }

    public void setMsgunreadtotal(int msgunreadtotal) {
        this.msgunreadtotal = msgunreadtotal;
    }
}
