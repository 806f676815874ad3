/*
 * One read-history row holding the id, title, publication time and source, with an empty
 * constructor, a full one and a setter for each field.
 */
package com.dralenix.android.xinmeng.api.entity;

/**
 * 已阅读的新闻记录，保存在表 READ_HISTORY_ENTITY
 */
public class ReadHistoryEntity {
    /**
     * The news id that identifies which article was read.
     */
    private String id;
    private String title;
    /**
     * Stored as text exactly as given, because nothing here parses or checks its format.
     */
    private String pubTime;
    private String source;

    public ReadHistoryEntity() {
    }

    public ReadHistoryEntity(String id, String title, String pubTime, String source) {
        this.id = id;
        this.title = title;
        this.pubTime = pubTime;
        this.source = source;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
