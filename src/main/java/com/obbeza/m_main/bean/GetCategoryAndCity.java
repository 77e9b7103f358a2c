/*
 * Holds categories, cities, two banner lists and a city id. Accessors named RetailerCategorys and
 * Citys read and write the fields categories and cities, so binding by field name uses those names
 * while callers use the accessor names.
 */
package com.obbeza.m_main.bean;

import java.util.List;

public class GetCategoryAndCity {

    private List<ClassifyInfo> categories;
    private List<CategoryCitys> cities;
    private List<BannerInfo> firstad;
    private List<BannerInfo> secondad;
    /**
     * A single id string kept apart from the cities list; nothing here checks that it matches any
     * entry there.
     */
    private String cityid;

    public List<ClassifyInfo> getRetailerCategorys() {
        return categories;
    }

    public void setRetailerCategorys(List<ClassifyInfo> retailerCategorys) {
        this.categories = retailerCategorys;
    }

    public List<CategoryCitys> getCitys() {
        return cities;
    }

    public void setCitys(List<CategoryCitys> citys) {
        this.cities = citys;
    }

    public List<BannerInfo> getFirstad() {
        return firstad;
    }

    public void setFirstad(List<BannerInfo> firstad) {
        this.firstad = firstad;
    }

    public List<BannerInfo> getSecondad() {
        return secondad;
    }

    public void setSecondad(List<BannerInfo> secondad) {
        this.secondad = secondad;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }
}
