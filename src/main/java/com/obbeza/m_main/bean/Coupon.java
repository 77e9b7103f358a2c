/*
 * Describes one coupon: name, validity dates, id, amount, status, usage notes, tips and a detail
 * link, all held as strings. Most fields are bound by Gson to the JSON keys given in
 * @SerializedName, while the rest are matched by their own field names. Accessors do no parsing,
 * so amounts and dates stay as received and callers must convert them.
 */
package com.obbeza.m_main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Coupon implements Serializable {
    @SerializedName("begindate")
    private String beginDate;
    /**
     * The annotation value coupnname equals the field name, so the JSON key must be spelled
     * exactly this way.
     */
    @SerializedName("coupnname")
    private String coupnname;
    @SerializedName("enddate")
    private String enddate;
    @SerializedName("id")
    private String id;
    @SerializedName("money")
    private String money;
    @SerializedName("status")
    private String status;
    @SerializedName("usenotes")
    private String usenotes;
    /**
     * No annotation here or on the next two fields, so Gson matches them by the field names
     * moneyicon, minmoney and industrycode themselves.
     */
    private String moneyicon;
    private String minmoney;
    private String industrycode;
    @SerializedName("tips")
    private String tips;
    @SerializedName("detailurl")
    private String detailurl;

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

    public String getIndustrycode() {
        return industrycode;
    }

    public void setIndustrycode(String industrycode) {
        this.industrycode = industrycode;
    }

    public String getMinmoney() {
        return minmoney;
    }

    public void setMinmoney(String minmoney) {
        this.minmoney = minmoney;
    }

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

    /**
     * Returns the raw string, so a value such as "10.00" must be parsed by the caller before any
     * arithmetic.
     */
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

    public String getUsenotes() {
        return usenotes;
    }

    public void setUsenotes(String usenotes) {
        this.usenotes = usenotes;
    }
}
