/*
 * Wraps one news detail answer: the outer object holds a single doc, and Doc carries the article
 * in read-only fields, except for the cover images and the read count.
 */
package com.dralenix.android.xinmeng.api.entity;

import java.util.List;

/**
 * 新闻详情
 */
public class NewsDetailEntity {
    /**
     * Null when the answer has no doc, so callers must check it before reading the article.
     */
    private Doc doc;

    public Doc getDoc() {
        return doc;
    }

    /**
     * 新闻正文：列表条目的字段加上正文 HTML、分享地址和摘要；readCount 由客户端填入
     */
    public static class Doc {
        private String id;
        private String title;
        private String source;
        /**
         * Publication time as text; this class does no parsing or formatting of it.
         */
        private String pubtime;
        private String coverStyle;
        /**
         * May be null when no covers are sent; setCoverImages lets the client replace the list
         * after parsing.
         */
        private List<String> coverImages;
        private String newsType;
        private String spaddress;
        private String linkCornerName;
        private String linkCornerUrl;
        private String readContent;
        /**
         * Body HTML is kept exactly as received, and no cleaning happens here.
         */
        private String content;
        private String shareUrl;
        private String summary;
        /**
         * Held as a string rather than a number, so whatever count text the caller formats is
         * stored as given.
         */
        private String readCount;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSource() {
            return source;
        }

        public String getPubtime() {
            return pubtime;
        }

        public String getCoverStyle() {
            return coverStyle;
        }

        public List<String> getCoverImages() {
            return coverImages;
        }

        public void setCoverImages(List<String> coverImages) {
            this.coverImages = coverImages;
        }

        public String getNewsType() {
            return newsType;
        }

        public String getSpaddress() {
            return spaddress;
        }

        public String getLinkCornerName() {
            return linkCornerName;
        }

        public String getLinkCornerUrl() {
            return linkCornerUrl;
        }

        public String getReadContent() {
            return readContent;
        }

        public String getContent() {
            return content;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getSummary() {
            return summary;
        }

        public String getReadCount() {
            return readCount;
        }

        public void setReadCount(String readCount) {
            this.readCount = readCount;
        }
    }
}
