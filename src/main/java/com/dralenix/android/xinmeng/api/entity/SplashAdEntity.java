/*
 * One ad row with an id, a type, an image, a link, and a start and end time. It is built empty or
 * with all six values and changed through setters.
 */
package com.dralenix.android.xinmeng.api.entity;

/**
 * 广告：type 为 "1" 的是启动页广告，起止时间格式 yyyy-MM-dd HH:mm:ss
 */
public class SplashAdEntity {
    private String id;
    /**
     * The type is a string, so compare it with "1" and not with the number 1.
     */
    private String type;
    private String androidImg;
    private String advertisementUrl;
    /**
     * Kept as text; this class neither parses nor compares the start and end, so checking whether
     * an ad is current is left to callers.
     */
    private String startTime;
    private String endTime;

    public SplashAdEntity() {
    }

    /**
     * The parameter order matches the fields, so swapping startTime and endTime still compiles but
     * stores the two times reversed.
     */
    public SplashAdEntity(String id, String type, String androidImg, String advertisementUrl,
                          String startTime, String endTime) {
        this.id = id;
        this.type = type;
        this.androidImg = androidImg;
        this.advertisementUrl = advertisementUrl;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAndroidImg() {
        return androidImg;
    }

    public void setAndroidImg(String androidImg) {
        this.androidImg = androidImg;
    }

    public String getAdvertisementUrl() {
        return advertisementUrl;
    }

    public void setAdvertisementUrl(String advertisementUrl) {
        this.advertisementUrl = advertisementUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
