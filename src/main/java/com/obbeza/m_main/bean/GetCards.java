/*
 * Root of the gift-card list response, holding every CardInfo in one list.
 */
package com.obbeza.m_main.bean;

import java.util.List;

/**
 * 礼品卡列表
 */
public class GetCards {

    private List<CardInfo> cards;

    public List<CardInfo> getCards() {
        return cards;
    }
}
