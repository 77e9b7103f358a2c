/*
 * Wraps the single verify key string returned for a payment verification code, with a direct
 * getter and setter.
 */
package com.obbeza.m_main.bean;

/**
 * 支付验证码
 */
public class PayVerCode {
    private String verifykey;

    public String getVerifykey() {
        return verifykey;
    }

    public void setVerifykey(String verifykey) {
        this.verifykey = verifykey;
    }

}
