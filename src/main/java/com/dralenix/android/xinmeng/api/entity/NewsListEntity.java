/*
 * Holds one row of a news list: the article fields plus local state, such as whether it was read,
 * when it was collected and which layout code it uses. Rows are matched by id, so list lookups
 * find the same article again across separate lists. A row with no id matches only itself.
 */
package com.dralenix.android.xinmeng.api.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表实体类
 */
public class NewsListEntity {

    /**
     * These are the layout codes for itemType, numbered 0 through 8. Nothing here checks that
     * itemType holds one of them, and a freshly made item has 0, which is TEXT.
     */
    public static final int TEXT = 0;
    public static final int RIGHT_SMALL_IMG = 1;
    public static final int LARGE_IMG = 2;
    public static final int TWO_IMG = 3;
    public static final int THREE_IMG = 4;
    public static final int VIDEO = 5;
    public static final int CAROUSE = 6;
    public static final int AD_PIC = 7;
    public static final int LEFT_SMALL_IMG = 8;


    private String pubtime;
    private String linkCornerUrl;
    private String readContent;
    private String coverStyle;
    private String id;
    private String source;
    private String title;
    private String linkCornerName;
    private String newsType;
    private String spaddress;
    /**
     * No default list is created here, unlike carouselList, so this stays null until it is set.
     */
    private List<String> coverImages;

    private SplashAdEntity advertisement;

    private int itemType;

    // 轮播列表
    private List<CarouselEntity> carouselList = new ArrayList<>();

    private boolean isRead;

    // 收藏时间
    private long collectionTime;

    public NewsListEntity() {
    }

    /**
     * Fills only the article fields. itemType stays 0 (TEXT), isRead stays false, advertisement
     * stays null and carouselList stays an empty list.
     */
    public NewsListEntity(String pubtime, long collectionTime, String linkCornerUrl, String readContent,
                          String coverStyle, String id, String source, String title,
                          String linkCornerName, String newsType, String spaddress, List<String> coverImages) {
        this.pubtime = pubtime;
        this.collectionTime = collectionTime;
        this.linkCornerUrl = linkCornerUrl;
        this.readContent = readContent;
        this.coverStyle = coverStyle;
        this.id = id;
        this.source = source;
        this.title = title;
        this.linkCornerName = linkCornerName;
        this.newsType = newsType;
        this.spaddress = spaddress;
        this.coverImages = coverImages;
    }

    public String getPubtime() {
        return pubtime;
    }

    public void setPubtime(String pubtime) {
        this.pubtime = pubtime;
    }

    public String getLinkCornerUrl() {
        return linkCornerUrl;
    }

    public void setLinkCornerUrl(String linkCornerUrl) {
        this.linkCornerUrl = linkCornerUrl;
    }

    public String getReadContent() {
        return readContent;
    }

    public void setReadContent(String readContent) {
        this.readContent = readContent;
    }

    public String getCoverStyle() {
        return coverStyle;
    }

    public void setCoverStyle(String coverStyle) {
        this.coverStyle = coverStyle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLinkCornerName() {
        return linkCornerName;
    }

    public void setLinkCornerName(String linkCornerName) {
        this.linkCornerName = linkCornerName;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public String getSpaddress() {
        return spaddress;
    }

    public void setSpaddress(String spaddress) {
        this.spaddress = spaddress;
    }

    public List<String> getCoverImages() {
        return coverImages;
    }

    public void setCoverImages(List<String> coverImages) {
        this.coverImages = coverImages;
    }

    public SplashAdEntity getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(SplashAdEntity advertisement) {
        this.advertisement = advertisement;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public List<CarouselEntity> getCarouselList() {
        return carouselList;
    }

    public void setCarouselList(List<CarouselEntity> carouselList) {
        this.carouselList = carouselList;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public long getCollectionTime() {
        return collectionTime;
    }

    public void setCollectionTime(long collectionTime) {
        this.collectionTime = collectionTime;
    }

    /**
     * Items are equal by id, so a list's contains finds an item shown before. Rows without an id,
     * such as the carousel row, equal only themselves.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A null id never equals another object, even one whose id is also null. Example: two rows
        // with id "42" are equal, so list.contains or indexOf finds the earlier copy.
        return o instanceof NewsListEntity && id != null && id.equals(((NewsListEntity) o).id);
    }

    @Override
    public int hashCode() {
        // A null id falls back to the identity hash, which matches equals, where such a row equals
        // only itself. Since id can be changed, changing it while the row is in a HashSet, or is a
        // HashMap key, leaves the row filed under its old hash.
        return id != null ? id.hashCode() : System.identityHashCode(this);
    }
}
