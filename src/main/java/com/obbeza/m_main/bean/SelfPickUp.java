/*
 * One self pick-up point where a card can be collected: ID, name, address and phone. Gson maps
 * agentid and agentname onto camel-case fields; address and phone match by name.
 */
package com.obbeza.m_main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 自提点
 */
public class SelfPickUp implements Serializable {

    @SerializedName("agentid")
    private String agentId; // 自提点ID
    @SerializedName("agentname")
    private String agentName; // 自提点名称
    private String address; // 地址
    private String phone; // 电话

    public String getAgentId() {
        return agentId;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }
}
