/*
 * Wraps the list of message types in msgtypes; the getter returns that same list, null until set.
 */
package com.obbeza.m_main.bean;

import java.util.List;

public class GetAppMessageTypeInfo {
    private List<AppMessageInfo> msgtypes;

    public List<AppMessageInfo> getMsgtypes() {
        return msgtypes;
    }

    public void setMsgtypes(List<AppMessageInfo> msgtypes) {
        this.msgtypes = msgtypes;
    }
}
