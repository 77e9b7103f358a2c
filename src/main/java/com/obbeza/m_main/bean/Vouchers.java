/*
 * One instant-pay voucher as read by Gson. Each annotated field takes the lowercase key named in
 * its @SerializedName, and moneyicon, which has no annotation, is matched by its own field name.
 * All values, including type, status and money, are kept as Strings, so codes are compared as text
 * such as "3" rather than as numbers. Since every field is a String, the Serializable object can
 * be serialized whole.
 */
package com.obbeza.m_main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 秒付券
 */
public class Vouchers implements Serializable {
    /**
     * id :
     * vouchertype   int[优惠券类型(0:通用,1:柴油,2:汽油)]
     * begindate
     * enddate
     * coupnname
     * status
     * money
     * moneyicon	图标符：元/折
     * usenotes:使用须知   格式：使用说明1|使用说明2|使用说明3（需要分割并换行）
     */

    @SerializedName("id")
    private String id;
    /**
     * Held as a String although the notes above describe an int code, so a check for diesel
     * compares against "1", not 1.
     */
    @SerializedName("vouchertype")
    private String vouchertype;
    /**
     * This is the only field whose name differs from its key in case; the annotation maps
     * begindate in the JSON onto beginDate.
     */
    @SerializedName("begindate")
    private String beginDate;
    @SerializedName("enddate")
    private String enddate;
    @SerializedName("coupnname")
    private String coupnname;
    /**
     * Several codes share digits, for example 2, 21 and 42, so compare the whole string with
     * equals rather than by prefix.
     */
    @SerializedName("status")
    private String status;//status	状态	0：未转赠，3：未使用，1：待提交，11：已提交待到账，2.未到账，21：已到账，43：已核销，5：已撤销，42：已失败
    @SerializedName("money")
    private String money;//money	金额
    @SerializedName("detailurl")
    private String detailurl;//我的秒付券H5根据此参数判断是否显示详情图标（列表跳转未使用的icon）
    @SerializedName("tips")
    private String tips;
    /**
     * Notes come as one string separated by '|', so "a|b|c" gives three lines. String.split takes
     * a regex, so the separator must be escaped as "\\|"; otherwise each character becomes its own
     * piece.
     */
    @SerializedName("usenotes")
    private String usenotes;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getDetailurl() {
        return detailurl;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }

    public String getMoneyicon() {
        return moneyicon;
    }

    public void setMoneyicon(String moneyicon) {
        this.moneyicon = moneyicon;
    }

    private String moneyicon;

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getCoupnname() {
        return coupnname;
    }

    public void setCoupnname(String coupnname) {
        this.coupnname = coupnname;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVouchertype() {
        return vouchertype;
    }

    public void setVouchertype(String vouchertype) {
        this.vouchertype = vouchertype;
    }

    public String getUsenotes() {
        return usenotes;
    }

    public void setUsenotes(String usenotes) {
        this.usenotes = usenotes;
    }
}
