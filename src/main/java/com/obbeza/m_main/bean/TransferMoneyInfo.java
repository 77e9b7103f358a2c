/*
 * One amount choice for a transfer: the face value, the selling price and a checked flag. Every
 * field has a setter, so the options can be built in code. Both amounts stay as text.
 */
package com.obbeza.m_main.bean;

/**
 * 转账金额选项
 */
public class TransferMoneyInfo {

    private String oldmoney; // 面额
    private String newmoney; // 售价
    private boolean isChecked;

    public String getOldmoney() {
        return oldmoney;
    }

    public void setOldmoney(String oldmoney) {
        this.oldmoney = oldmoney;
    }

    public String getNewmoney() {
        return newmoney;
    }

    public void setNewmoney(String newmoney) {
        this.newmoney = newmoney;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
