/*
 * Root of a voucher-list response, holding the Vouchers entries in one list.
 */
package com.obbeza.m_main.bean;

import java.util.List;

/**
 * 秒付券列表
 */
public class VouchersBean {

    private List<Vouchers> vouchers;

    public List<Vouchers> getVouchers() {
        return vouchers;
    }
}
