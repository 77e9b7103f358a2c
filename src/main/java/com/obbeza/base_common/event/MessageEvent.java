/*
 * Plain event object posted through EventBus. Each constructor sets what and a subset of the
 * payload fields, and the rest keep their default of 0 or null.
 */
package com.obbeza.base_common.event;

/**
 * EventBus事件：what为事件码，arg1、argStr1、argStr2为附带的参数
 */
public class MessageEvent {

    public int what;
    /**
     * This is set only by the (int, int, String) constructor and is 0 otherwise.
     */
    public int arg1;
    public String argStr1;
    public String argStr2;

    public MessageEvent(int what) {
        this.what = what;
    }

    public MessageEvent(int what, String argStr1) {
        this.what = what;
        this.argStr1 = argStr1;
    }

    public MessageEvent(int what, int arg1, String argStr1) {
        this.what = what;
        this.arg1 = arg1;
        this.argStr1 = argStr1;
    }

    public MessageEvent(int what, String argStr1, String argStr2) {
        this.what = what;
        this.argStr1 = argStr1;
        this.argStr2 = argStr2;
    }
}
