/*
 * A data holder for the login response. Every field, including the count and the yes/no style
 * flags, is stored as a String, and the getters and setters pass values through unchanged. The
 * class doesn't parse any of the values, so callers must interpret the flag and count strings
 * themselves.
 */
package com.obbeza.m_gradeandlogin.bean;

/**
 * description：登录返回信息
 */
public class LoginInfo {

    private String memberid;// 会员id
    private String membertoken;// 会员token
    private String lasttimedevicetoken;// 上次登录设备令牌
    private String avatarurl;
    private String nickname;

    /**
     * Kept as a String, so a caller must parse it to get a number.
     */
    private String memberlogincount;

    private String devicesignkey;
    private String isquickregister;
    private String memberhaspassword;
    private String isauthentication;
    private String issetpaypwd;

    public String getIsauthentication() {
        return isauthentication;
    }

    public void setIsauthentication(String isauthentication) {
        this.isauthentication = isauthentication;
    }

    public String getMemberlogincount() {
        return memberlogincount;
    }

    public void setMemberlogincount(String memberlogincount) {
        this.memberlogincount = memberlogincount;
    }

    public String getDevicesignkey() {
        return devicesignkey;
    }

    public void setDevicesignkey(String devicesignkey) {
        this.devicesignkey = devicesignkey;
    }

    public String getIsquickregister() {
        return isquickregister;
    }

    public void setIsquickregister(String isquickregister) {
        this.isquickregister = isquickregister;
    }

    public String getIssetpaypwd() {
        return issetpaypwd;
    }

    public void setIssetpaypwd(String issetpaypwd) {
        this.issetpaypwd = issetpaypwd;
    }

    public String getMemberhaspassword() {
        return memberhaspassword;
    }

    public void setMemberhaspassword(String memberhaspassword) {
        this.memberhaspassword = memberhaspassword;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getMembertoken() {
        return membertoken;
    }

    public void setMembertoken(String membertoken) {
        this.membertoken = membertoken;
    }

    public String getLasttimedevicetoken() {
        return lasttimedevicetoken;
    }

    public void setLasttimedevicetoken(String lasttimedevicetoken) {
        this.lasttimedevicetoken = lasttimedevicetoken;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
