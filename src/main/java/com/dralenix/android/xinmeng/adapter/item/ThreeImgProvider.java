/*
 * Binds a news list entry showing three cover images side by side, for the THREE_IMG view type.
 * Two Glide request options, built once in the constructor, round the outer corners of the left
 * and right images in non-style-4 layouts. convert then fills in the text fields, the three
 * images, the ad tab and the corner label. The payload overload only recolors the title after a
 * read-state change.
 */
package com.dralenix.android.xinmeng.adapter.item;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bilibili.magicasakura.widgets.TintTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ThreeImgProvider extends BaseItemProvider<NewsListEntity> {
    /**
     * Reused for every left image, so the rounded-corner transformation is not rebuilt on each
     * bind.
     */
    private RequestOptions mLeftRequestOptions;
    /**
     * Same as the left options, but it rounds only the right-hand corners.
     */
    private RequestOptions mRightRequestOptions;

    /**
     * Both options use an 8 radius with 0 margin and the default image as placeholder and error.
     * LEFT and RIGHT corner types together make the row of three look like one rounded strip.
     */
    public ThreeImgProvider() {
        mLeftRequestOptions = RequestOptions.placeholderOf(R.mipmap.news_list_right_img_default)
                .error(R.mipmap.news_list_right_img_default)
                .transform(new RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.LEFT));
        mRightRequestOptions = RequestOptions.placeholderOf(R.mipmap.news_list_right_img_default)
                .error(R.mipmap.news_list_right_img_default)
                .transform(new RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.RIGHT));
    }

    @Override
    public int getItemViewType() {
        return NewsListEntity.THREE_IMG;
    }

    @Override
    public int getLayoutId() {
        // Style 4 uses its own layout, which must contain the same view ids as the default one.
        if (GlobalConfig.getAppStyle().getValue().getStyle() == 4) {
            return R.layout.item_news_list_three_img_style4;
        } else {
            return R.layout.item_news_list_three_img;
        }

    }

    @Override
    public void convert(BaseViewHolder helper, NewsListEntity item) {
        // The scroll offset is reset before the null check, so even a null item leaves the
        // recycled view unscrolled.
        if (helper.itemView.getScrollX() != 0) {
            helper.itemView.scrollTo(0, 0);
        }
        // A null item returns early and leaves the other views showing whatever they held before.
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_threeimg_title, item.getTitle());
        TintTextView textView = helper.getView(R.id.tv_threeimg_title);
        if (item.isRead()) {
            textView.setTextColorById(R.color.d_878787_n_555555);
        } else {
            textView.setTextColorById(R.color.d_000000_n_888888);
        }
        // The source view is set and then hidden when the source is empty.
        helper.setText(R.id.tv_threeimg_pubtime, TimeUtils.getPubTime(item.getPubtime()));
        helper.setText(R.id.tv_threeimg_source, item.getSource())
                .setGone(R.id.tv_threeimg_source, StringUtil.isEmpty(item.getSource()));
        ImageView ivLeft = helper.getView(R.id.iv_threeimg_left);
        ImageView ivRight = helper.getView(R.id.iv_threeimg_right);
        ImageView ivCenter = helper.getView(R.id.iv_threeimg_center);
        // Each slot takes the cover at its own index or null. Example: with two covers, left shows
        // cover 0, center shows cover 1, and right gets null.
        int coverSize = item.getCoverImages().size();
        // In style 4 the left and right loads set no placeholder, error image or rounding. Only
        // the center load uses the default image.
        if (GlobalConfig.getAppStyle().getValue().getStyle() == 4) {
            Glide.with(context)
                    .load(coverSize > 0 ? item.getCoverImages().get(0) : null)
                    .into(ivLeft);
            Glide.with(context)
                    .load(coverSize > 1 ? item.getCoverImages().get(1) : null)
                    .placeholder(R.mipmap.news_list_right_img_default)
                    .error(R.mipmap.news_list_right_img_default)
                    .into(ivCenter);
            Glide.with(context)
                    .load(coverSize > 2 ? item.getCoverImages().get(2) : null)
                    .into(ivRight);
        } else {
            // In other styles the shared options round the outer corners and show the default
            // image for a missing url. The center image stays square.
            Glide.with(context)
                    .load(coverSize > 0 ? item.getCoverImages().get(0) : null)
                    .apply(mLeftRequestOptions)
                    .into(ivLeft);
            Glide.with(context)
                    .load(coverSize > 1 ? item.getCoverImages().get(1) : null)
                    .placeholder(R.mipmap.news_list_right_img_default)
                    .error(R.mipmap.news_list_right_img_default)
                    .into(ivCenter);

            Glide.with(context)
                    .load(coverSize > 2 ? item.getCoverImages().get(2) : null)
                    .apply(mRightRequestOptions)
                    .into(ivRight);
        }

        //主题风格
        int skinColor = Color.parseColor(GlobalConfig.getAppStyle().getValue().getSkin());
        // skinColor comes from Color.parseColor on the configured skin, which throws if the string
        // is not a valid color.
        TextView tvTab = helper.getView(R.id.tv_tab);
        tvTab.setTextColor(skinColor);

        // "ad" items show the tab with a shape background. Other items hide it and clear the
        // background so a recycled view does not keep an ad tab.
        if (item.getNewsType().equals("ad")) {
            tvTab.setVisibility(View.VISIBLE);
            tvTab.setBackground(DrawableUtils.createShapeDrawable(0, 4, skinColor, Color.parseColor("#ffffffff")));
        } else {
            tvTab.setVisibility(View.GONE);
            tvTab.setBackground(null);
        }

        TextView tvType = helper.getView(R.id.tv_type);
        tvType.setTextColor(skinColor);
        String cornerName = ItemUtils.getCornerName(item.getLinkCornerName());
        // A null corner name hides the type label. Otherwise it shows the name in the skin color.
        if (cornerName == null) {
            tvType.setVisibility(View.GONE);
        } else {
            tvType.setVisibility(View.VISIBLE);
            tvType.setBackground(DrawableUtils.createShapeDrawable(2, 6, skinColor, Color.parseColor("#00000000")));
            tvType.setText(cornerName);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, NewsListEntity item, List<?> payloads) {
        // An empty payload list means a full rebind. Otherwise each payload is cast to int, so a
        // non-Integer payload throws, and only PAYLOAD_TITLE_COLOR changes the title color while
        // the images are not reloaded.
        if (payloads.size() == 0) {
            convert(helper, item);
        } else {
            for (Object payload : payloads) {
                int payloadInt = (int) payload;
                if (payloadInt == NewsListAdapter.PAYLOAD_TITLE_COLOR) {
                    TintTextView textView = helper.getView(R.id.tv_threeimg_title);
                    if (item.isRead()) {
                        textView.setTextColorById(R.color.d_878787_n_555555);
                    } else {
                        textView.setTextColorById(R.color.d_000000_n_888888);
                    }
                }
            }
        }
    }
}
