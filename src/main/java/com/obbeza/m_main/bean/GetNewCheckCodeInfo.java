/*
 * Holds payment info, cards, coupons and vouchers under the field names paidinfo and cards, yet
 * exposes them through getPaymentmethod and getPaycards, the same accessor names GetCheckCodeInfo
 * uses. Code written against those getters can therefore read either class, while binding by field
 * name sees paidinfo and cards.
 */
package com.obbeza.m_main.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetNewCheckCodeInfo implements Serializable {

    private Paymentmethod paidinfo;
    private ArrayList<CardInfo> cards;
    private ArrayList<CouponsInfo> coupons;
    private ArrayList<VoucherInfo> vouchers;

    public Paymentmethod getPaymentmethod() {
        return paidinfo;
    }

    public void setPaymentmethod(Paymentmethod paymentmethod) {
        this.paidinfo = paymentmethod;
    }

    public ArrayList<CardInfo> getPaycards() {
        return cards;
    }

    public void setPaycards(ArrayList<CardInfo> paycards) {
        this.cards = paycards;
    }

    public ArrayList<CouponsInfo> getCoupons() {
        return coupons;
    }

    public void setCoupons(ArrayList<CouponsInfo> coupons) {
        this.coupons = coupons;
    }

    public ArrayList<VoucherInfo> getVouchers() {
        return vouchers;
    }

    public void setVouchers(ArrayList<VoucherInfo> vouchers) {
        this.vouchers = vouchers;
    }
}
