/*
 * Serializable record of a user's real-name verification: text fields for identity and review
 * results plus two nested objects for hometown and photo, all null until set.
 */
package com.obbeza.m_main.bean;

import java.io.Serializable;

/**
 * 实名认证实体类
 *
 */

public class AuthenticationInfo implements Serializable {
    private String address;      //  地址，isauthentication = 1 显示	@string
    /**
     * Status codes arrive as strings, so a check must compare with "1" rather than 1; a null
     * status matches none of the listed codes.
     */
    private String authenticationstatus;      //  身份认证审核状态,如下: ------------ 0	未开通,认证失败 1	申请已提交 2	认证失败已解绑 3	解绑失败已绑定
    private String gender;      //  性别: f 女 m 男	@string
    /**
     * When hometown or photo is non-null, Java serialization of this object requires that value's
     * class to be Serializable as well, or writeObject throws NotSerializableException.
     */
    private HomeTown hometown;
    private String idcode;      //  身份证号
    /**
     * Held as text, so test it against the exact expected string; a null here means the flag was
     * never supplied.
     */
    private String isauthentication;      //  实名认证标志,如下: ------------ n 未认证 y 已认证
    private String name;      //  用户名
    private String rejectreason;      //  拒绝提交原因，authenticationstatus = 2 显示
    private Photo photo; // 头像地址，isauthentication = 1 显示	@string

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAuthenticationstatus() {
        return authenticationstatus;
    }

    public void setAuthenticationstatus(String authenticationstatus) {
        this.authenticationstatus = authenticationstatus;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIdcode() {
        return idcode;
    }

    public void setIdcode(String idcode) {
        this.idcode = idcode;
    }

    public String getIsauthentication() {
        return isauthentication;
    }

    public void setIsauthentication(String isauthentication) {
        this.isauthentication = isauthentication;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRejectreason() {
        return rejectreason;
    }

    public void setRejectreason(String rejectreason) {
        this.rejectreason = rejectreason;
    }

    public HomeTown getHometown() {
        return hometown;
    }

    public void setHometown(HomeTown hometown) {
        this.hometown = hometown;
    }

    public Photo getPhoto() {
        return photo;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }
}
