/*
 * Holds what a pay-code check returns: the pay code, retailer name and image, amount, payment
 * method, and lists of pay cards, coupons and vouchers. It implements Serializable, so Java
 * serialization writes each of these fields, and every referenced object must itself be
 * serializable for that to succeed.
 */
package com.obbeza.m_main.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetCheckCodeInfo implements Serializable {

    private String paycode;
    private String retailername;
    private String retailerimage;
    private String amount;
    /**
     * The field is spelled paymenthod while its accessors are getPaymentmethod and
     * setPaymentmethod, so binding by field name uses paymenthod.
     */
    private Paymentmethod paymenthod;
    /**
     * Declared as ArrayList rather than List, here and in the next two fields, so the setters
     * accept only ArrayList instances.
     */
    private ArrayList<CardInfo> paycards;
    private ArrayList<CouponsInfo> coupons;
    private ArrayList<VoucherInfo> vouchers;

    public Paymentmethod getPaymentmethod() {
        return paymenthod;
    }

    public void setPaymentmethod(Paymentmethod paymentmethod) {
        this.paymenthod = paymentmethod;
    }

    public String getPaycode() {
        return paycode;
    }

    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }

    public String getRetailername() {
        return retailername;
    }

    public void setRetailername(String retailername) {
        this.retailername = retailername;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRetailerimage() {
        return retailerimage;
    }

    public void setRetailerimage(String retailerimage) {
        this.retailerimage = retailerimage;
    }

    public ArrayList<CardInfo> getPaycards() {
        return paycards;
    }

    public void setPaycards(ArrayList<CardInfo> paycards) {
        this.paycards = paycards;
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
