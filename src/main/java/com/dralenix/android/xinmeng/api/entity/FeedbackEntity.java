/*
 * Feedback form body with a getter and a setter for each of its two fields.
 */
package com.dralenix.android.xinmeng.api.entity;

/**
 * 意见反馈：内容与联系电话
 */
public class FeedbackEntity {
    private String content;
    private String telephone;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    @Override
    public String toString() {
        // Prints both fields as they are, so an unset field shows as null, for example
        // content='ok', telephone='null'.
        return "FeedbackEntity{content='" + content + "', telephone='" + telephone + "'}";
    }
}
