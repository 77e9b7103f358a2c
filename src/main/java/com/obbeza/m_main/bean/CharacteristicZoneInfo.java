/*
 * Holds a title, image address and description for a promoted activity; it can be built empty and
 * filled by setters, or filled at once by the three-argument constructor.
 */
package com.obbeza.m_main.bean;

/**
 * 爆款活动实体类
 */

public class CharacteristicZoneInfo {
    private String activeTitle;
    private String activeImgUrl;
    private String activeDescribe;

    public CharacteristicZoneInfo() {
    }

    /**
     * Arguments are stored in the order title, image address, description, all strings, so
     * swapping two at a call site still compiles.
     */
    public CharacteristicZoneInfo(String activeTitle, String activeImgUrl, String activeDescribe) {
        this.activeTitle = activeTitle;
        this.activeImgUrl = activeImgUrl;
        this.activeDescribe = activeDescribe;
    }

    public String getActiveTitle() {
        return activeTitle;
    }

    public void setActiveTitle(String activeTitle) {
        this.activeTitle = activeTitle;
    }

    public String getActiveImgUrl() {
        return activeImgUrl;
    }

    public void setActiveImgUrl(String activeImgUrl) {
        this.activeImgUrl = activeImgUrl;
    }

    public String getActiveDescribe() {
        return activeDescribe;
    }

    public void setActiveDescribe(String activeDescribe) {
        this.activeDescribe = activeDescribe;
    }
}
