/*
 * Holds the prepay id, open app id and user id of a transfer as three plain strings, each null
 * until its setter is called.
 */
package com.obbeza.m_main.bean;

public class GettransferInfo {
    private String prepayid;
    private String openappid;
    private String userid;

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getOpenappid() {
        return openappid;
    }

    public void setOpenappid(String openappid) {
        this.openappid = openappid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
