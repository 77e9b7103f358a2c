/*
 * Holds one home-page notice: the title text and the link opened for it.
 */
package com.obbeza.m_main.bean;

/**
 * 首页公告
 */
public class NotifyInfo {

    private String title; // 标题
    private String link; // 链接

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
