/*
 * Binds one news-list entry into a two-image row of a multi-type list adapter, filling the title,
 * publish time, source, two cover images, an ad tab and a corner label. The layout and the image
 * options both depend on whether the app style is 4, and that style is read from GlobalConfig each
 * time. A full bind goes through the two-argument convert. The payload variant only recolors the
 * title when a title-color payload arrives. getItemViewType ties this provider to entries whose
 * type is TWO_IMG.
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

public class TwoImgItemProvider extends BaseItemProvider<NewsListEntity> {
    /**
     * Both option sets use the same default drawable as placeholder and error image and a corner
     * radius of 8 with margin 0. This one rounds only the left corners and the right set only the
     * right corners, so the two images side by side have rounded outer corners.
     */
    private RequestOptions mLeftRequestOptions = RequestOptions
            .placeholderOf(R.mipmap.news_list_right_img_default)
            .error(R.mipmap.news_list_right_img_default)
            .transform(new RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.LEFT));
    private RequestOptions mRightRequestOptions = RequestOptions
            .placeholderOf(R.mipmap.news_list_right_img_default)
            .error(R.mipmap.news_list_right_img_default)
            .transform(new RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.RIGHT));

    @Override
    public int getLayoutId() {
        // convert checks the same style-4 condition, so the style-4 layout gets images without
        // these rounded-corner options.
        if (GlobalConfig.getAppStyle().getValue().getStyle() == 4) {
            return R.layout.item_news_list_twoimg_style4;
        } else {
            return R.layout.item_news_list_twoimg;
        }
    }

    @Override
    public void convert(BaseViewHolder helper, NewsListEntity data) {
        // A recycled row can keep a horizontal scroll offset from its previous item, and resetting
        // it shows the new item unshifted.
        if (helper.itemView.getScrollX() != 0) helper.itemView.scrollTo(0, 0);

        helper.setText(R.id.tv_twoImg_title, data.getTitle());

        TintTextView titleView = helper.getView(R.id.tv_twoImg_title);
        // Read items get the dimmer color pair. The payload convert below repeats this choice, so
        // the two must be changed together.
        if (data.isRead()) {
            titleView.setTextColorById(R.color.d_878787_n_555555);
        } else {
            titleView.setTextColorById(R.color.d_000000_n_888888);
        }
        helper.setText(R.id.tv_twoimg_date, TimeUtils.getPubTime(data.getPubtime()));
        // An empty source hides the view instead of leaving a blank gap.
        helper.setText(R.id.tv_twoimg_source, data.getSource()).setGone(R.id.tv_twoimg_source, StringUtil.isEmpty(data.getSource()));

        ImageView ivLeft = helper.getView(R.id.iv_twoimg_left);
        ImageView ivRight = helper.getView(R.id.iv_twoimg_right);
        // With fewer than two covers the missing slot loads null rather than skipping the load.
        // Glide then clears whatever the recycled view showed, for example with one cover the left
        // view gets index 0 and the right gets null.
        int total = data.getCoverImages().size();

        // Style 4 loads the images without the rounded-corner options. Other styles apply the left
        // and right sets.
        if (GlobalConfig.getAppStyle().getValue().getStyle() == 4) {
            Glide.with(context).load(total > 0 ? data.getCoverImages().get(0) : null).into(ivLeft);
            Glide.with(context).load(total > 1 ? data.getCoverImages().get(1) : null).into(ivRight);
        } else {
            Glide.with(context).load(total > 0 ? data.getCoverImages().get(0) : null).apply(mLeftRequestOptions).into(ivLeft);
            Glide.with(context).load(total > 1 ? data.getCoverImages().get(1) : null).apply(mRightRequestOptions).into(ivRight);
        }

        // The skin string is parsed on every bind. Color.parseColor throws
        // IllegalArgumentException if it is not a valid color string.
        int themeColor = Color.parseColor(GlobalConfig.getAppStyle().getValue().getSkin());
        TextView tabView = helper.getView(R.id.tv_tab);
        tabView.setTextColor(themeColor);
        // Only "ad" entries show the tab. Other rows also clear its background so a recycled view
        // does not keep the ad drawable.
        if (data.getNewsType().equals("ad")) {
            tabView.setVisibility(View.VISIBLE);
            tabView.setBackground(DrawableUtils.createShapeDrawable(0, 4, themeColor, Color.parseColor("#ffffffff")));
        } else {
            tabView.setVisibility(View.GONE);
            tabView.setBackground(null);
        }

        TextView typeView = helper.getView(R.id.tv_type);
        typeView.setTextColor(themeColor);
        // A null corner name from ItemUtils hides the label. Any other value is shown with a
        // theme-colored drawable.
        String cornerName = ItemUtils.getCornerName(data.getLinkCornerName());
        if (cornerName == null) {
            typeView.setVisibility(View.GONE);
        } else {
            typeView.setVisibility(View.VISIBLE);
            typeView.setBackground(DrawableUtils.createShapeDrawable(2, 6, themeColor, Color.parseColor("#00000000")));
            typeView.setText(cornerName);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, NewsListEntity data, List<?> payloads) {
        // An empty payload list means a full rebind. Otherwise only known payload codes are
        // applied, which avoids reloading the images.
        if (payloads.size() == 0) {
            convert(helper, data);
        } else {
            // Every payload is taken to be an Integer code, and a payload of another type would
            // throw ClassCastException here.
            for (Integer payload : (List<Integer>) payloads) {
                if (payload == NewsListAdapter.PAYLOAD_TITLE_COLOR) {
                    TintTextView view = helper.getView(R.id.tv_twoImg_title);
                    if (data.isRead()) {
                        view.setTextColorById(R.color.d_878787_n_555555);
                    } else {
                        view.setTextColorById(R.color.d_000000_n_888888);
                    }
                }
            }
        }
    }

    @Override
    public int getItemViewType() {
        // The view type must match the type the adapter gives two-image items.
        return NewsListEntity.TWO_IMG;
    }
}
