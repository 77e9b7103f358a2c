/*
 * Holds the verifykey string returned by the verification code request.
 */
package com.obbeza.m_gradeandlogin.bean;

/**
 * description：验证码信息
 */

public class VerfyCodeInfo {
    private String verifykey;

    public String getVerifykey() {
        return verifykey;
    }

    public void setVerifykey(String verifykey) {
        this.verifykey = verifykey;
    }
}
