/*
 * Pairs an amount string with a checked flag. The two-argument constructor sets both at once; the
 * empty one leaves amount null and isCheck false.
 */
package com.obbeza.m_main.bean;

public class FreeAmountInfo {
    private String amount;
    private boolean isCheck;

    public FreeAmountInfo(String amount, boolean isCheck) {
        this.amount = amount;
        this.isCheck = isCheck;
    }

    public FreeAmountInfo() {
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
