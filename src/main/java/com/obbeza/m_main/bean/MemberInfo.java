/*
 * Plain data holder for the member summary on the personal page. Every field is a String except
 * one nested PropertyInfo. Each accessor reads or writes its field directly with no checks, so a
 * field stays null until a setter or a deserializer fills it.
 */
package com.obbeza.m_main.bean;

/**
 * 我的页面总数据
 */
public class MemberInfo {

    /**
     * Nested object kept whole; getAss returns the same reference, so changes made through it are
     * seen by this holder.
     */
    private PropertyInfo ass;
    private String coupontotal;
    private String authenticationstatus;
    private String avatarurl;
    /**
     * Flag-like values such as this one are kept as Strings, so callers compare text rather than
     * numbers.
     */
    private String isauthentication;
    private String mobile;
    private String issetpaypwd;
    private String nickname;

    public PropertyInfo getAss() {
        return ass;
    }

    public void setAss(PropertyInfo ass) {
        this.ass = ass;
    }

    public String getCoupontotal() {
        return coupontotal;
    }

    public void setCoupontotal(String coupontotal) {
        this.coupontotal = coupontotal;
    }

    public String getAuthenticationstatus() {
        return authenticationstatus;
    }

    public void setAuthenticationstatus(String authenticationstatus) {
        this.authenticationstatus = authenticationstatus;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public String getIsauthentication() {
        return isauthentication;
    }

    public void setIsauthentication(String isauthentication) {
        this.isauthentication = isauthentication;
    }


    public String getIssetpaypwd() {
        return issetpaypwd;
    }

    public void setIssetpaypwd(String issetpaypwd) {
        this.issetpaypwd = issetpaypwd;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
