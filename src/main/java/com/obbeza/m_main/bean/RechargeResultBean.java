/*
 * Holds the result of placing a top-up order: payment info, an encrypted merchant ID and key, and
 * a third-party payment address. WXPay.sendPayReq takes the ID and key only in decrypted form.
 */
package com.obbeza.m_main.bean;

/**
 * 第三方充值下单结果
 */
public class RechargeResultBean {

    private String pinfo; // 支付信息
    private String mchid; // 商户号(加密)
    private String mchkey; // 商户密钥(加密)
    private String thpayurl; // 第三方支付地址

    public String getPinfo() {
        return pinfo;
    }

    public String getMchid() {
        return mchid;
    }

    public String getMchkey() {
        return mchkey;
    }

    public String getThpayurl() {
        return thpayurl;
    }
}
