/*
 * Pairs a news id with its like count.
 */
package com.dralenix.android.xinmeng.api.entity;

public class QueryLikesEntity {

    /**
     * hmNewsId	String	规划新闻ID
     * likesNum	Integer	点赞次数
     */

    private String hmNewsId;

    /**
     * This is boxed, so it is null when the count was never set, and unboxing it to an int would
     * then throw.
     */
    private Integer likesNum;

    public String getHmNewsId() {
        return hmNewsId;
    }

    public void setHmNewsId(String hmNewsId) {
        this.hmNewsId = hmNewsId;
    }

    public Integer getLikesNum() {
        return likesNum;
    }

    public void setLikesNum(Integer likesNum) {
        this.likesNum = likesNum;
    }
}
