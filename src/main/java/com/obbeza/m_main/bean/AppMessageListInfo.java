/*
 * Message-list row holding server strings plus a local selection flag; unlike AppMessageInfo it
 * does not implement Serializable.
 */
package com.obbeza.m_main.bean;

/**
 * 消息列表数据实体类
 */

public class AppMessageListInfo {

    private String msgid;//消息编号
    private String msgtitle;//消息标题
    private String msgsummary;//消息摘要
    private String externallink;//外部链接
    /**
     * Both flags are strings, so checks must compare against the text "0" or "1"; a value that was
     * never set stays null and matches neither.
     */
    private String allowdeleted;//允许删除标志 0不允许 1 删除
    private String isread;//是否已读标志 1是 0 否

    /**
     * Starts false on every new instance and changes only through setChecked, so freshly created
     * rows are unselected.
     */
    private boolean isChecked;//是否选中 false = 未选中 true = 选中

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getMsgtitle() {
        return msgtitle;
    }

    public void setMsgtitle(String msgtitle) {
        this.msgtitle = msgtitle;
    }

    public String getMsgsummary() {
        return msgsummary;
    }

    public void setMsgsummary(String msgsummary) {
        this.msgsummary = msgsummary;
    }

    public String getExternallink() {
        return externallink;
    }

    public void setExternallink(String externallink) {
        this.externallink = externallink;
    }

    public String getAllowdeleted() {
        return allowdeleted;
    }

    public void setAllowdeleted(String allowdeleted) {
        this.allowdeleted = allowdeleted;
    }

    public String getMsgtime() {
        return msgtime;
    }

    public void setMsgtime(String msgtime) {
        this.msgtime = msgtime;
    }

    public String getIsread() {
        return isread;
    }

    public void setIsread(String isread) {
        this.isread = isread;
    }

    /**
     * Declared after its accessors, which Java allows because field order does not affect access
     * from methods.
     */
    private String msgtime;//消息时间
}
