/*
 * One node of a region tree: a name, an ID and, in s, child nodes of the same type, so province,
 * city and district nest inside each other.
 */
package com.obbeza.m_main.bean;

import java.util.List;

/**
 * 省市区数据(assets/areas.json)
 */
public class Areas {

    private String n; // 名称
    private String i; // ID
    private List<Areas> s; // 下级区域

    public String getN() {
        return n;
    }

    public String getI() {
        return i;
    }

    public List<Areas> getS() {
        return s;
    }
}
