/*
 * Wraps the single status string returned when a gift card is activated.
 */
package com.obbeza.m_main.bean;

/**
 * 礼品卡激活结果
 */
public class CardBind {

    private String status; // 激活结果

    public String getStatus() {
        return status;
    }
}
