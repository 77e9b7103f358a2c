/*
 * Lists, for one province, the card name and type plus the detail entries of the cards that can be
 * applied for there. Each detail entry is a CardtypeDetailInfo.
 */
package com.obbeza.m_main.bean;

import java.util.List;

/**
 * 中石油卡类型(按省)
 */
public class CardtypeInfo {

    private String province; // 省份
    private String cardname; // 卡名称
    private String cardtype; // 卡类型
    private List<CardtypeDetailInfo> detail; // 该省可办卡片

    public String getProvince() {
        return province;
    }

    public String getCardname() {
        return cardname;
    }

    public String getCardtype() {
        return cardtype;
    }

    public List<CardtypeDetailInfo> getDetail() {
        return detail;
    }
}
