/*
 * Describes the state of a card application: its status and any rejection reason, the cards asked
 * for, the applicant's identity and plate number, and how the card is delivered. The contact
 * fields describe courier delivery and the customer fields describe a self pick-up point. Which
 * group applies follows deliverymethod: 0 for pick-up, 1 for courier. Every field has only a
 * getter.
 */
package com.obbeza.m_main.bean;

import java.io.Serializable;

/**
 * 中石油卡申领信息
 */
public class CnpcRequestInfo implements Serializable {

    /**
     * An int: 1 means under review and 3 means rejected. If the key is absent, the field keeps 0.
     */
    private int status; // 申领状态 1审核中 3被拒
    private String rejectreason; // 拒绝原因
    private String reqcards; // 申领卡种
    private String date; // 申请时间
    private String realname; // 姓名
    private String idcode; // 身份证号
    private String platenumber; // 车牌号
    private int deliverymethod; // 配送方式 0自提 1快递
    private String contactname; // 收货人
    private String contactmobile; // 联系电话
    private String address; // 收货地址
    private String customername; // 自提点名称
    private String customerphone; // 自提点电话
    private String customeraddress; // 自提点地址

    public int getStatus() {
        return status;
    }

    public String getRejectreason() {
        return rejectreason;
    }

    public String getReqcards() {
        return reqcards;
    }

    public String getDate() {
        return date;
    }

    public String getRealname() {
        return realname;
    }

    public String getIdcode() {
        return idcode;
    }

    public String getPlatenumber() {
        return platenumber;
    }

    public int getDeliverymethod() {
        return deliverymethod;
    }

    public String getContactname() {
        return contactname;
    }

    public String getContactmobile() {
        return contactmobile;
    }

    public String getAddress() {
        return address;
    }

    public String getCustomername() {
        return customername;
    }

    public String getCustomerphone() {
        return customerphone;
    }

    public String getCustomeraddress() {
        return customeraddress;
    }
}
