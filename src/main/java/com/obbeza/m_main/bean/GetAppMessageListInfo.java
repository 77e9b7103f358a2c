/*
 * Wraps the member message list held in membermsgs, returned as is by the getter and null until
 * set.
 */
package com.obbeza.m_main.bean;

import java.util.List;

public class GetAppMessageListInfo {

    private List<AppMessageListInfo> membermsgs;

    public List<AppMessageListInfo> getMembermsgs() {
        return membermsgs;
    }

    public void setMembermsgs(List<AppMessageListInfo> membermsgs) {
        this.membermsgs = membermsgs;
    }
}
