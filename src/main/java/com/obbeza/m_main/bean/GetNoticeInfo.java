/*
 * Wraps the notice list in an ArrayList field, so the setter accepts only ArrayList instances.
 */
package com.obbeza.m_main.bean;

import java.util.ArrayList;

public class GetNoticeInfo {

    private ArrayList<NotifyInfo> notify;

    public ArrayList<NotifyInfo> getNotify() {
        return notify;
    }

    public void setNotify(ArrayList<NotifyInfo> notify) {
        this.notify = notify;
    }
}
