/*
 * Renders a large-image row of the multi-type news list: a rounded cover picture, title, publish
 * time, source, ad tag and corner badge. The full convert resets sideways scroll, loads the first
 * cover image, sets the text fields and colours both tags with the app's skin colour from
 * GlobalConfig. Unlike the single-picture row, the title is always shown. The payload overload
 * lets NewsListAdapter update only the title colour after an item is read, so the image is not
 * reloaded.
 */
package com.dralenix.android.xinmeng.adapter.item;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bilibili.magicasakura.widgets.TintTextView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.adapter.ItemUtils;
import com.dralenix.android.xinmeng.adapter.NewsListAdapter;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.utils.DrawableUtils;
import com.dralenix.android.xinmeng.utils.StringUtil;
import com.dralenix.android.xinmeng.utils.TimeUtils;
import com.dralenix.android.xinmeng.view.GlideRoundTransform;

import java.util.List;

public class LargeImgItemProvider extends BaseItemProvider<NewsListEntity> {

    @Override
    public int getItemViewType() {
        return NewsListEntity.LARGE_IMG;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_news_list_large_img;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, NewsListEntity newsListEntity) {
        // A recycled row may keep the sideways scroll of its previous item, so it is reset to zero
        // before the new item is shown.
        if (baseViewHolder.itemView.getScrollX() != 0) {
            baseViewHolder.itemView.scrollTo(0, 0);
        }

        // An empty cover list gives a null model; placeholder and error share the default picture,
        // so that picture is shown.
        Glide.with(context)
                .load(newsListEntity.getCoverImages().size() > 0 ? newsListEntity.getCoverImages().get(0) : null)
                .placeholder(R.mipmap.news_list_right_img_default)
                .error(R.mipmap.news_list_right_img_default)
                .transform(new GlideRoundTransform(8))
                .into((ImageView) baseViewHolder.getView(R.id.image));

        // The source view is hidden when the source is empty, so the publish time is not followed
        // by a blank field.
        baseViewHolder
                .setText(R.id.tv_title, newsListEntity.getTitle())
                .setText(R.id.tv_pubtime, TimeUtils.getPubTime(newsListEntity.getPubtime()))
                .setText(R.id.tv_source, newsListEntity.getSource())
                .setGone(R.id.tv_source, StringUtil.isEmpty(newsListEntity.getSource()))
        ;

        TintTextView titleView = baseViewHolder.getView(R.id.tv_title);
        // Read items use the 878787 colour resource and unread items the 000000 one. The payload
        // path below makes the same choice, so both paths give the same colour.
        if (newsListEntity.isRead()) {
            titleView.setTextColorById(R.color.d_878787_n_555555);
        } else {
            titleView.setTextColorById(R.color.d_000000_n_888888);
        }
        //广告标签
        int color = Color.parseColor(GlobalConfig.getAppStyle().getValue().getSkin());
        TextView tabView = baseViewHolder.getView(R.id.tv_tab);
        tabView.setTextColor(color);
        // Only news type "ad" shows the tag. The else branch clears the background, because the
        // view may be recycled from an ad row.
        if (newsListEntity.getNewsType().equals("ad")) {
            tabView.setVisibility(View.VISIBLE);
            //设置shape
            tabView.setBackground(DrawableUtils.createShapeDrawable(0, 4, color, Color.parseColor("#ffffffff")));
        } else {
            tabView.setVisibility(View.GONE);
            tabView.setBackground(null);
        }

        //文章角标
        TextView cornerView = baseViewHolder.getView(R.id.tv_type);
        cornerView.setTextColor(color);
        // When ItemUtils returns null the badge is hidden. Otherwise it gets its text and a shape
        // in the skin colour, built with different shape arguments from the single-picture row.
        String cornerName = ItemUtils.getCornerName(newsListEntity.getLinkCornerName());
        if (cornerName == null) {
            cornerView.setVisibility(View.GONE);
        } else {
            cornerView.setVisibility(View.VISIBLE);
            cornerView.setBackground(DrawableUtils.createShapeDrawable(2, 6, color, Color.parseColor("#00000000")));
            cornerView.setText(cornerName);
        }
    }


    /**
     * An empty payload list falls back to the full convert. Otherwise each payload is cast to an
     * int code, and only PAYLOAD_TITLE_COLOR is handled, by reapplying the title colour for the
     * current read state.
     */
    @Override
    public void convert(BaseViewHolder helper, NewsListEntity item, List<?> payloads) {
        if (payloads.size() == 0) {
            convert(helper, item);
            return;
        }
        for (Object payload : payloads) {
            int code = (int) payload;
            if (code == NewsListAdapter.PAYLOAD_TITLE_COLOR) {
                TintTextView titleView = helper.getView(R.id.tv_title);
                if (item.isRead()) {
                    titleView.setTextColorById(R.color.d_878787_n_555555);
                } else {
                    titleView.setTextColorById(R.color.d_000000_n_888888);
                }
            }

        }

    }
}
