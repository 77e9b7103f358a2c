/*
 * One flat row of the province-city data. Rows link to their parent through parentId, so the tree
 * is rebuilt by matching one row's parentId to another row's id.
 */
package com.obbeza.m_main.bean;

/**
 * 省市数据(assets/city.json)
 */
public class CityAreas {

    private String id; // ID
    private String areaName; // 名称
    private String parentId; // 上级ID

    public String getId() {
        return id;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getParentId() {
        return parentId;
    }
}
