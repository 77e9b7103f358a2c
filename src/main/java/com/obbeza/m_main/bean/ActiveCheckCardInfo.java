/*
 * Serializable holder pairing a card id with a bind method, both plain ints that start at zero.
 */
package com.obbeza.m_main.bean;

import java.io.Serializable;

/**
 * 激活校验的卡片信息
 */

public class ActiveCheckCardInfo implements Serializable {
    private int bindmethod; // 绑定方式
    private int cardid; // 卡片id

    /**
     * With this no-argument constructor both fields stay zero until their setters run.
     */
    public ActiveCheckCardInfo() {
    }

    public ActiveCheckCardInfo(int bindmethod, int cardid) {
        this.bindmethod = bindmethod;
        this.cardid = cardid;
    }

    public int getBindmethod() {
        return bindmethod;
    }

    public void setBindmethod(int bindmethod) {
        this.bindmethod = bindmethod;
    }

    public int getCardid() {
        return cardid;
    }

    public void setCardid(int cardid) {
        this.cardid = cardid;
    }
}
