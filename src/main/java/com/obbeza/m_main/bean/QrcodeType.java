/*
 * Result of classifying a scanned QR code. type selects among the kinds listed below, url carries
 * a jump address, and paycode carries either a pay string or a user id depending on that type. The
 * int fields are flags and limits that default to 0 when absent; for gastotal and dieseltotal, 0
 * means no restriction.
 */
package com.obbeza.m_main.bean;

import java.io.Serializable;

/**
 * 类型动态码：用户出示到加油站，加油站扫描后发起支付，不需要调用支付接口，正常调用后动态码返回“跳转”
 * 类型跳转码：二维码内容是跳转地址，扫描后直接跳转，如：跳转到活动页、身份验证页等地址
 * 类型用户ID码：二维码内容是用户ID，扫描后区别是自己还是他人，跳转群创建界面或添加好友
 * 类型支付串：二维码内容是跳转地址，扫描后直接跳转，后面带有支付串，打开后支付页面自动跳转支付页面直接进入拉起支付的待输入支付密码或等待结果。
 * 类型转账支付串：二维码内容是跳转地址，扫描后直接跳转，后面带有支付串，打开后转账页面自动填充，待输入信息后拉起支付待输入支付密码或等待结果。
 */
public class QrcodeType implements Serializable {

    private String type;
    private String url;
    private String paycode;//支付串，或者用户ID
    /**
     * Because 0 is also the Java default, a response without this key is read as unrestricted.
     */
    private int gastotal;//油品总类，0：不限制，1:汽
    private int dieseltotal;//0：不限制 ，1柴油
    private int iscnpc;//是否是石油油票申领码 0：不是 1：是
    private int jumpchoose;//是否是加油跳转有无 选择
    /**
     * Free text with a plain accessor; it stays null when the source has no tips value.
     */
    private String tips;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getJumpchoose() {
        return jumpchoose;
    }

    public void setJumpchoose(int jumpchoose) {
        this.jumpchoose = jumpchoose;
    }

    public int getIscnpc() {
        return iscnpc;
    }

    public void setIscnpc(int iscnpc) {
        this.iscnpc = iscnpc;
    }

    public int getDieseltotal() {
        return dieseltotal;
    }

    public void setDieseltotal(int dieseltotal) {
        this.dieseltotal = dieseltotal;
    }

    public int getGastotal() {
        return gastotal;
    }

    public void setGastotal(int gastotal) {
        this.gastotal = gastotal;
    }

    public String getPaycode() {
        return paycode;
    }

    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
