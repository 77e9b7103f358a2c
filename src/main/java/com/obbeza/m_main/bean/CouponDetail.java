/*
 * Holds the details of one coupon, including the allowed retailer category, status, minimum spend,
 * dates, name, amount, notes and icon, all as strings. It carries no annotations, so anything
 * filling it from keyed data must use keys equal to these field names. Unlike Coupon it does not
 * implement Serializable, so it cannot be passed where Java serialization is required.
 */
package com.obbeza.m_main.bean;

public class CouponDetail {

    private String allowretailercategory;
    private String status;
    /**
     * Kept as a string; comparing it with an amount requires parsing both first, for example "50"
     * against "30.5".
     */
    private String minmoney;
    private String begindate;
    private String enddate;
    private String coupnname;
    private String money;
    private String usenotes;
    private String moneyicon;

    public String getMoneyicon() {
        return moneyicon;
    }

    public void setMoneyicon(String moneyicon) {
        this.moneyicon = moneyicon;
    }

    public String getAllowretailercategory() {
        return allowretailercategory;
    }

    public void setAllowretailercategory(String allowretailercategory) {
        this.allowretailercategory = allowretailercategory;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMinmoney() {
        return minmoney;
    }

    public void setMinmoney(String minmoney) {
        this.minmoney = minmoney;
    }

    public String getBegindate() {
        return begindate;
    }

    public void setBegindate(String begindate) {
        this.begindate = begindate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getCoupnname() {
        return coupnname;
    }

    public void setCoupnname(String coupnname) {
        this.coupnname = coupnname;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getUsenotes() {
        return usenotes;
    }

    public void setUsenotes(String usenotes) {
        this.usenotes = usenotes;
    }
}
