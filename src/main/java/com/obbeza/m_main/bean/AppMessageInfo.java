/*
 * Serializable message-list entry made of seven nullable strings, each read and written only
 * through its own getter and setter with no checks or conversion.
 */
package com.obbeza.m_main.bean;

import java.io.Serializable;

/**
 * 消息列表bean
 */
public class AppMessageInfo implements Serializable {
    private String tkey;//手机品牌对应key
    private String tmethod;//功能名称 快递信息 登录信息
    private String msgtitle;//消息标题
    /**
     * The send time is kept as raw text, so any sorting or date math needs the caller to parse it
     * first.
     */
    private String msgdate;//消息发送时间
    /**
     * tid is a string even though it numbers an icon, so compare it with equals rather than
     * numerically.
     */
    private String tid; //所对应icon的编号
    private String tname;//常用icon的中文名字
    private String ticon;//icon图标

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getTicon() {
        return ticon;
    }

    public void setTicon(String ticon) {
        this.ticon = ticon;
    }

    public String getTkey() {
        return tkey;
    }

    public void setTkey(String tkey) {
        this.tkey = tkey;
    }

    public String getTmethod() {
        return tmethod;
    }

    public void setTmethod(String tmethod) {
        this.tmethod = tmethod;
    }

    public String getMsgtitle() {
        return msgtitle;
    }

    public void setMsgtitle(String msgtitle) {
        this.msgtitle = msgtitle;
    }

    public String getMsgdate() {
        return msgdate;
    }

    public void setMsgdate(String msgdate) {
        this.msgdate = msgdate;
    }
}
