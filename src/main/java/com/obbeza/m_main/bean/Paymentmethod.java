package com.obbeza.m_main.bean;

import java.io.Serializable;

/**
 * Describes one payment to be made: its amount, subject, fee and serial number, whether combined
 * payment and a password are needed, and the card, coupon and voucher ids to apply. Every value,
 * flags and money included, is held as a String, so flags are compared as text such as "1" or "0"
 * and amounts keep their two-decimal form. It implements Serializable, and since all fields are
 * Strings the object can be serialized whole.
 */
public class Paymentmethod implements Serializable {
    /**
     * iscombine	是否使用组合支付	1	是	0	否
        needpassword	是否需要输入支付密码	1	是	0	否
        amount	交易金额	2	元(统一2位小数，余额显示时1分钱以下不显示如10.46)
        casesub	交易标题		{加油站名}_{油品名称}
        casefee	自定义金额	不为0时，交易金额为自定义金额	元(统一2位小数)
        cardids	加油卡ID	多张时以半角逗号分隔	使用卡记录Id，买单模式也传
        couponids	优惠券ID	多张时以半角逗号分隔
        voucherids	秒付券ID	多张时以半角逗号分隔
        voucherpaid	秒付券金额	部分抵扣时
        casesn	交易编号		隐藏显示
     */
    private String iscombine;
    /**
     * 加油站名
     */
    private String retailername;

    /**
     * No arithmetic happens here, so a value like 10.46 must already be formatted to two decimals
     * by whoever sets it.
     */
    private String amount;
    /**
     * 油品名称
     */
    private String casesubject;
    /**
     *  <!-- 自定义金额	不为0时，交易金额为自定义金额	元(统一2位小数)-->
     */
    private String casefee;
    /**
     * <!-- 交易编号-->
     */
    private String casesn;
    /**
     * <!-- 是否需要输入支付密码	1	是	0	否 -->
     */
    private String needpassword;
    /**
     * <!--    加油卡ID	多张时以半角逗号分隔	使用卡记录Id，买单模式也传 -->
     */
    private String cardids;
    /**
     * 加油卡抵扣金额
     */
    private String payamount;
    /**
     * 优惠券ID	多张时以半角逗号分隔
     */
    private String couponids;
    /**
     * <!--    秒付券ID	多张时以半角逗号分隔 -->
     */
    private String voucherids;
    /**
     * <!--    秒付券金额	部分抵扣时 -->
     */
    private String voucherpaid;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRetailername() {
        return retailername;
    }

    public void setRetailername(String retailername) {
        this.retailername = retailername;
    }

    public String getCasesubject() {
        return casesubject;
    }

    public void setCasesubject(String casesubject) {
        this.casesubject = casesubject;
    }

    public String getCasefee() {
        return casefee;
    }

    public void setCasefee(String casefee) {
        this.casefee = casefee;
    }

    public String getCasesn() {
        return casesn;
    }

    public void setCasesn(String casesn) {
        this.casesn = casesn;
    }

    public String getIscombine() {
        return iscombine;
    }

    public void setIscombine(String iscombine) {
        this.iscombine = iscombine;
    }

    public String getNeedpassword() {
        return needpassword;
    }

    public void setNeedpassword(String needpassword) {
        this.needpassword = needpassword;
    }

    public String getVoucherids() {
        return voucherids;
    }

    public void setVoucherids(String voucherids) {
        this.voucherids = voucherids;
    }

    public String getVoucherpaid() {
        return voucherpaid;
    }

    public void setVoucherpaid(String voucherpaid) {
        this.voucherpaid = voucherpaid;
    }

    public String getCouponids() {
        return couponids;
    }

    public void setCouponids(String couponids) {
        this.couponids = couponids;
    }

    /**
     * Card ids arrive as one comma-joined String, e.g. "12,34" for two cards; to get separate ids
     * the text must be split on the half-width comma, and a single card has no comma.
     */
    public String getCardids() {
        return cardids;
    }

    public void setCardids(String cardids) {
        this.cardids = cardids;
    }

    /**
     * This accessor pair, getCaseamoun and setCaseamoun, reads and writes the payamount field, so
     * code that needs payamount must use these names.
     */
    public String getCaseamoun() {
        return payamount;
    }

    public void setCaseamoun(String caseamoun) {
        this.payamount = caseamoun;
    }

    /**
     * 实体卡余额支付
     */
    private String  isusecash;

    /**
     * isusecash and isusebalance are independent String flags; nothing in this class stops both
     * from being set.
     */
    public String getIsusecash() {
        return isusecash;
    }

    public void setIsusecash(String isusecash) {
        this.isusecash = isusecash;
    }

    public String getIsusebalance() {
        return isusebalance;
    }

    public void setIsusebalance(String isusebalance) {
        this.isusebalance = isusebalance;
    }

    /**
     * 虚拟卡余额支付
     */
    private String isusebalance;
}
