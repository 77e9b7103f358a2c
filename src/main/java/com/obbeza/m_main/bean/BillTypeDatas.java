/*
 * One entry of the bill-type filter: an int type ID, a display name and a checked flag. Every
 * field has a setter, so entries can be built in code as well as parsed.
 */
package com.obbeza.m_main.bean;

import java.io.Serializable;

/**
 * 账单类型
 */
public class BillTypeDatas implements Serializable {

    private int typeid; // 类型ID
    private String typename; // 类型名称
    private boolean isCheck;

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
