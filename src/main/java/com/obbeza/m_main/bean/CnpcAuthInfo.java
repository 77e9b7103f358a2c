/*
 * Carries the real name and ID number already on file for a card application. Both fields are
 * read-only.
 */
package com.obbeza.m_main.bean;

import java.io.Serializable;

/**
 * 中石油申领卡实名信息
 */
public class CnpcAuthInfo implements Serializable {

    private String realname; // 姓名
    private String idcode; // 身份证号

    public String getRealname() {
        return realname;
    }

    public String getIdcode() {
        return idcode;
    }
}
