/*
 * Binds share-target entries, each shown as a name label and a logo that Glide loads from the
 * entry's picture id.
 */
package com.dralenix.android.xinmeng.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.api.entity.ShareInfoEntity;

import java.util.List;

public class ShareInfoAdapter extends BaseQuickAdapter<ShareInfoEntity, BaseViewHolder> {

    public ShareInfoAdapter(int layoutResId, List<ShareInfoEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShareInfoEntity item) {
        baseViewHolder.setText(R.id.tv_name, item.getName());
        ImageView img = baseViewHolder.getView(R.id.iv_logo);
        // The Glide request is tied to the image view, so rebinding a recycled view replaces any
        // load still pending for its earlier item.
        Glide.with(img).load(item.getPicId()).into(img);
    }

}
