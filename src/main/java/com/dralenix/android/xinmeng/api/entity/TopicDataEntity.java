/*
 * Holds a read-only topic id and comment count, both of which stay 0 until a parser fills them.
 */
package com.dralenix.android.xinmeng.api.entity;

/**
 * 新闻对应的评论话题：话题 ID 与评论数
 */
public class TopicDataEntity {
    private long topic_id;
    private int cmt_sum;

    public long getTopic_id() {
        return topic_id;
    }

    public int getCmt_sum() {
        return cmt_sum;
    }
}
