/*
 * Holds one ad slot with getters only, so its name, image and link stay null unless a parser fills
 * the fields.
 */
package com.dralenix.android.xinmeng.api.entity;

/**
 * 栏目列表页的广告位
 */
public class AdEntity {
    private String name;
    private String androidImg;
    private String advertisementUrl;

    public String getName() {
        return name;
    }

    public String getAndroidImg() {
        return androidImg;
    }

    public String getAdvertisementUrl() {
        return advertisementUrl;
    }
}
