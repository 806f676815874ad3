/*
 * Renders a single-picture row of the multi-type news list: cover image, title, publish time,
 * source, ad tag and corner badge. The full convert resets any sideways scroll and loads the first
 * cover image with rounded corners. It also reads the app style from GlobalConfig, where the video
 * style can hide the title and the skin colour tints both tags. The payload overload lets
 * NewsListAdapter refresh only the title colour after the read state changes, without a full
 * rebind or an image reload.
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

public class AdPicItemProvider extends BaseItemProvider<NewsListEntity> {
    @Override
    public int getItemViewType() {
        return NewsListEntity.AD_PIC;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_news_list_ad_pic;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, NewsListEntity newsListEntity) {
        // A recycled row may still be scrolled sideways from its previous item, so it is returned
        // to the origin before binding.
        if (baseViewHolder.itemView.getScrollX() != 0) {
            baseViewHolder.itemView.scrollTo(0, 0);
        }

        int videoStyle = GlobalConfig.getAppStyle().getValue().getVideoStyle();
        // With no cover images the model is null; placeholder and error are the same default
        // picture, so that picture appears either way.
        Glide.with(context)
                .load(newsListEntity.getCoverImages().size() > 0 ? newsListEntity.getCoverImages().get(0) : null)
                .placeholder(R.mipmap.news_list_right_img_default)
                .error(R.mipmap.news_list_right_img_default)
                .transform(new GlideRoundTransform(8))
                .into((ImageView) baseViewHolder.getView(R.id.iv_content));

        // Video style 1 hides the title. The source line is hidden when the source is empty, so no
        // blank gap remains.
        baseViewHolder
                .setText(R.id.tv_title, newsListEntity.getTitle())
                .setGone(R.id.tv_title, videoStyle == 1)
                .setText(R.id.tv_threeimg_pubtime, TimeUtils.getPubTime(newsListEntity.getPubtime()))
                .setText(R.id.tv_threeimg_source, newsListEntity.getSource())
                .setGone(R.id.tv_threeimg_source, StringUtil.isEmpty(newsListEntity.getSource()))
        ;

        TintTextView titleView = baseViewHolder.getView(R.id.tv_title);
        // Read items get the 878787 colour resource and unread items the 000000 one. The payload
        // path repeats this choice, so both paths give the same colour.
        if (newsListEntity.isRead()) {
            titleView.setTextColorById(R.color.d_878787_n_555555);
        } else {
            titleView.setTextColorById(R.color.d_000000_n_888888);
        }
        //广告标签
        int color = Color.parseColor(GlobalConfig.getAppStyle().getValue().getSkin());
        TextView tabView = baseViewHolder.getView(R.id.tv_tab);
        tabView.setTextColor(color);
        // Only items whose news type is "ad" show the tag. Otherwise the background is cleared, so
        // a recycled view does not keep the previous item's shape.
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
        // A null name from ItemUtils hides the badge. Otherwise the badge gets its text and a
        // shape drawn in the skin colour.
        String cornerName = ItemUtils.getCornerName(newsListEntity.getLinkCornerName());
        if (cornerName == null) {
            cornerView.setVisibility(View.GONE);
        } else {
            cornerView.setVisibility(View.VISIBLE);
            cornerView.setBackground(DrawableUtils.createShapeDrawable(1, 4, color, Color.parseColor("#00000000")));
            cornerView.setText(cornerName);
        }
    }


    /**
     * An empty payload list means a full rebind. Otherwise each payload is cast to an int code,
     * and only PAYLOAD_TITLE_COLOR is acted on, by reapplying the read-state colour.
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
