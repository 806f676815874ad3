package com.dralenix.android.xinmeng.delegate;

/**
 * Callbacks a detail screen's toolbar uses to show like, comment and collect state.
 */
public interface DetailToolInterface {
    /**
     * 设置当前的点赞数
     * @param likeNum
     */
    void setLikeNum(int likeNum);

    /**
     * 设置当前的评论数
     * @param commentNum
     */
    void setCommentNum(int commentNum);

    /**
     * 设置收藏
     * @param isCollected
     */
    void setCollectStatus(boolean isCollected);

    /**
     * Clicks are reported with one of the OnKeyClickListener CLICK_TYPE codes.
     */
    void setOnClickListener(OnKeyClickListener clickListener);
}
