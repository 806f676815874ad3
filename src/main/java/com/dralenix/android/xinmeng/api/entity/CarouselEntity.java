/*
 * Holds one carousel slide. Here id, type and h5 are read-only, while callers can also change
 * title and imgUrl through their setters.
 */
package com.dralenix.android.xinmeng.api.entity;

/**
 * 轮播图条目，type 为"广告"时打开 h5，否则按 id 打开新闻详情
 */
public class CarouselEntity {
    private String id;
    private String title;
    private String imgUrl;
    private String type;
    private String h5;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getType() {
        return type;
    }

    public String getH5() {
        return h5;
    }
}
