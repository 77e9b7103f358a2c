/*
 * Holds one bill line for display: title, amount and time as the server sends them, a type code,
 * and the address of its detail page.
 */
package com.obbeza.m_main.bean;

/**
 * 账单记录
 */
public class BillDatas {

    private String title; // 标题
    private String amount; // 金额
    private String billdatetime; // 账单时间
    /**
     * Kept as text, so a type check compares strings such as "1" rather than ints.
     */
    private String billtype; // 账单类型 1-4
    private String detailurl; // 详情地址

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getBilldatetime() {
        return billdatetime;
    }

    public String getBilltype() {
        return billtype;
    }

    public String getDetailurl() {
        return detailurl;
    }
}
