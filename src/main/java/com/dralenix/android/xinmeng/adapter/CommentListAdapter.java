/*
 * Binds each CommentEntity to an item_comment_list row. The author's avatar is loaded with Glide
 * and cropped to a circle, and the name, the content and a formatted creation time fill the text
 * views. LoadMoreModule lets the base adapter page in more comments.
 */
package com.dralenix.android.xinmeng.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.api.entity.CommentEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommentListAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> implements LoadMoreModule {

    /**
     * Built once per adapter; the pattern shows the year down to the minute in the device's
     * default time zone.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public CommentListAdapter() {
        super(R.layout.item_comment_list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommentEntity commentEntity) {

        Glide.with(baseViewHolder.itemView).
                load(commentEntity.getPassport().img_url).
                apply(RequestOptions.circleCropTransform()).
                placeholder(R.mipmap.icon_comment_header).
                into((ImageView) baseViewHolder.getView(R.id.iv_header));

        baseViewHolder.setText(R.id.tv_name, commentEntity.getPassport().nickname).
                setText(R.id.tv_content, commentEntity.getContent()).
                setText(R.id.tv_time, sdf.format(new Date(commentEntity.getCreate_time())));
    }
}
