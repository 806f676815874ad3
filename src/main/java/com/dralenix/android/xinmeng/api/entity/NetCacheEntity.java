/*
 * Cache row with a no-argument constructor for an empty row, plus a full constructor and a setter
 * for every field.
 */
package com.dralenix.android.xinmeng.api.entity;

/**
 * 接口缓存：以请求地址为键保存处理后的 JSON 和保存时间
 */
public class NetCacheEntity {
    private String url;
    private String json;
    /**
     * Saved-at stamp whose unit is set by whoever builds the row, since this class never reads a
     * clock.
     */
    private long time;

    public NetCacheEntity() {
    }

    public NetCacheEntity(String url, String json, long time) {
        this.url = url;
        this.json = json;
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
