/*
 * Holds one carousel slide: the image to show and the address to open on tap. Gson maps the JSON
 * keys imageurl and tourl onto the camel-case fields, and the two-argument constructor builds a
 * slide locally.
 */
package com.obbeza.m_main.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 广告轮播信息
 */
public class BannerInfo {

    @SerializedName("imageurl")
    private String imageUrl; // 图片地址
    @SerializedName("tourl")
    private String toUrl; // 跳转地址

    public BannerInfo() {
    }

    public BannerInfo(String imageUrl, String toUrl) {
        this.imageUrl = imageUrl;
        this.toUrl = toUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getToUrl() {
        return toUrl;
    }
}
