/*
 * Carries one page's text in a single field that the getter and setter read and write.
 */
package com.dralenix.android.xinmeng.api.entity;

/**
 * 关于我们、用户协议、隐私政策页面，comment 为 HTML 内容
 */
public class AboutEntity {
    private String comment;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
