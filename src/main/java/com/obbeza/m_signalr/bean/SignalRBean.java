package com.obbeza.m_signalr.bean;

/**
 * A hub's call of a client method, {"H":hub,"M":method,"A":[args]}, as read with Gson.
 * Only the arguments are used.
 */
public class SignalRBean {
    private String[] A;

    public String[] getA() {
        return A;
    }
}
