/*
 * Carries one page of content: a list of news items, one advertisement and the carousel pictures
 * for the top of the page. Its accessors only store and return the given references, so the lists
 * it holds are the caller's own objects.
 */
package com.dralenix.android.xinmeng.api.entity;

import java.util.List;

public class DocPageEntity {

    /**
     * 文章列表
     */
    private List<NewsListEntity> docs;

    /**
     * 广告位
     */
    private AdEntity advertisement;

    /**
     * 顶部图片
     */
    private List<CarouselEntity> columnPics;

    public List<CarouselEntity> getColumnPics() {
        return columnPics;
    }

    public void setColumnPics(List<CarouselEntity> columnPics) {
        this.columnPics = columnPics;
    }

    public AdEntity getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(AdEntity advertisement) {
        this.advertisement = advertisement;
    }

    public List<NewsListEntity> getDocs() {
        return docs;
    }

    public void setDocs(List<NewsListEntity> docs) {
        this.docs = docs;
    }
}
