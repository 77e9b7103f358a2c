/*
 * Serializable card record whose identifiers, status, balance figures and in/out totals are
 * strings, most bound to lowercase JSON keys by Gson's @SerializedName. The fields useable, using
 * and options carry no annotation and rely on their own names for mapping. A nested
 * CardInfoOptions object supplies the per-card switches, and a local boolean selection flag sits
 * alongside the server data. Every field is null or false until a setter or deserialization fills
 * it.
 */
package com.obbeza.m_main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 卡包卡信息
 *
 */

public class CardInfo implements Serializable {

    // 卡ID
    @SerializedName("cardid")
    private String cardId;
    // 卡号
    @SerializedName("cardno")
    private String cardNo;
    // 卡类型 调用卡类型主数据接口
    @SerializedName("cardtype")
    private String cardType;
    // 卡状态(多个卡中整理) 0-初始 1-可用 2-不可用(挂失) 3-丢失 5-中止 6-卡不存在 7-冻结 8-卡不可用
    @SerializedName("status")
    private String cardStatus;
    //总余额
    @SerializedName("balance")
    private String balance;
    // 现金余额
    @SerializedName("cashbalance")
    private String cashBalance;
    // 返利余额
    @SerializedName("rebatebalance")
    private String rebatebalance;
    //加油总余额
    @SerializedName("gascashbalance")
    private String gascashbalance;
    //    加油现金余额
    @SerializedName("petrolcashbalance")
    private String petrolcashbalance;
    //    加油返利余额
    @SerializedName("gasrebatebalance")
    private String gasrebatebalance;
    //    加油返利余额
    @SerializedName("petrolrebatebalance")
    private String petrolrebatebalance;

    /**
     * No annotation, so under Gson's default naming these two bind to the keys "useable" and
     * "using".
     */
    private String useable;
    private String using;
    @SerializedName("totalinamount")
    private String totalinamount;
    @SerializedName("totaloutamount")
    private String totaloutamount;

    /**
     * Nested switches object; Java serialization of a card carries it along because
     * CardInfoOptions is Serializable, and it stays null until set, so check it before reading any
     * switch.
     */
    private CardInfoOptions options;

    private boolean ischeck;

    public CardInfoOptions getOptions() {
        return options;
    }

    public void setOptions(CardInfoOptions options) {
        this.options = options;
    }

    public String getUseable() {
        return useable;
    }

    public void setUseable(String useable) {
        this.useable = useable;
    }

    public String getUsing() {
        return using;
    }

    public void setUsing(String using) {
        this.using = using;
    }


    /**
     * The id is a string here, unlike the int cardid in ActiveCheckCardInfo, so moving between the
     * two needs a parse.
     */
    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * Returns the value mapped from the JSON key "status", not "cardstatus"; codes are text, so
     * compare with "1" rather than 1.
     */
    public String getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    /**
     * Balances are text, so arithmetic needs parsing first: "10.5" + "2" as strings gives "10.52";
     * parsing to BigDecimal keeps decimal amounts exact where double may not.
     */
    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCashBalance() {
        return cashBalance;
    }

    public void setCashBalance(String cashBalance) {
        this.cashBalance = cashBalance;
    }

    public String getGascashbalance() {
        return gascashbalance;
    }

    public void setGascashbalance(String gascashbalance) {
        this.gascashbalance = gascashbalance;
    }

    public String getGasrebatebalance() {
        return gasrebatebalance;
    }

    public void setGasrebatebalance(String gasrebatebalance) {
        this.gasrebatebalance = gasrebatebalance;
    }

    public String getPetrolcashbalance() {
        return petrolcashbalance;
    }

    public void setPetrolcashbalance(String petrolcashbalance) {
        this.petrolcashbalance = petrolcashbalance;
    }

    public String getPetrolrebatebalance() {
        return petrolrebatebalance;
    }

    public void setPetrolrebatebalance(String petrolrebatebalance) {
        this.petrolrebatebalance = petrolrebatebalance;
    }

    public String getRebatebalance() {
        return rebatebalance;
    }

    public void setRebatebalance(String rebatebalance) {
        this.rebatebalance = rebatebalance;
    }

    /**
     * Totals are also strings and are not checked against the balances; each is whatever the
     * source supplied.
     */
    public String getTotalinamount() {
        return totalinamount;
    }

    public void setTotalinamount(String totalinamount) {
        this.totalinamount = totalinamount;
    }

    public String getTotaloutamount() {
        return totaloutamount;
    }

    public void setTotaloutamount(String totaloutamount) {
        this.totaloutamount = totaloutamount;
    }

    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
