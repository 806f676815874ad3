/*
 * Holds one comment with its text, its time and its author, where the author is a nested class
 * with public fields and no accessors.
 */
package com.dralenix.android.xinmeng.api.entity;

/**
 * 评论，create_time 为毫秒时间戳
 */
public class CommentEntity {
    private String content;
    private long create_time;
    private Passport passport;

    public String getContent() {
        return content;
    }

    public long getCreate_time() {
        return create_time;
    }

    public Passport getPassport() {
        return passport;
    }

    /**
     * 评论人信息
     */
    public static class Passport {
        public String nickname;
        public String img_url;
    }
}
