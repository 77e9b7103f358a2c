/*
 * Card type entry pairing a type code, card id and ownership flag, all strings, with a local
 * selection flag; it is not Serializable.
 */
package com.obbeza.m_main.bean;

/**
 * 卡片类型
 *
 */

public class CardtypeDetailInfo {
    private String cnpccardtype;//中石油卡类型 1中石油加油卡 2中石油超市卡
    private String cardid;//卡片ID
    /**
     * Stored as "n" or "y" text, so test with equals; a null value matches neither answer.
     */
    private String isown;//是否已经拥有该类型的卡片 n否 y是
    private boolean isChecked;//是否选中 默认为false

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public String getCnpccardtype() {
        return cnpccardtype;
    }

    public void setCnpccardtype(String cnpccardtype) {
        this.cnpccardtype = cnpccardtype;
    }

    public String getIsown() {
        return isown;
    }

    public void setIsown(String isown) {
        this.isown = isown;
    }


    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
