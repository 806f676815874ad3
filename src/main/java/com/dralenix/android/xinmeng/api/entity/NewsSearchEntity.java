/*
 * Holds one page of search results as a list of news items, which stays null until it is set.
 */
package com.dralenix.android.xinmeng.api.entity;

import java.util.List;

/**
 * 搜索结果的一页
 */
public class NewsSearchEntity {
    private List<NewsListEntity> docs;

    public List<NewsListEntity> getDocs() {
        return docs;
    }

    public void setDocs(List<NewsListEntity> docs) {
        this.docs = docs;
    }
}
