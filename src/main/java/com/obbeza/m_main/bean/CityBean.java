/*
 * Root of the province-city JSON, holding all CityAreas rows in one flat list.
 */
package com.obbeza.m_main.bean;

import java.util.List;

/**
 * 省市数据(assets/city.json)
 */
public class CityBean {

    private List<CityAreas> areas;

    public List<CityAreas> getAreas() {
        return areas;
    }
}
