/*
 * Binds a news list entry whose single small cover image sits on the left, for the LEFT_SMALL_IMG
 * view type. Apart from its view ids, it follows the same steps as the right-image provider. The
 * layout and image rounding depend on whether GlobalConfig's app style is 4, and video icons, the
 * ad tab and the corner label are toggled per item. A payload-aware convert lets a read-state
 * change recolor only the title.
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

public class SmallLeftImgItemProvider extends BaseItemProvider<NewsListEntity> {
    @Override
    public int getItemViewType() {
        // Entries for which the adapter reports this view type are routed to this provider.
        return NewsListEntity.LEFT_SMALL_IMG;
    }

    @Override
    public int getLayoutId() {
        // Both layouts must declare every tv_smallImgleft, iv_play, tv_tab and tv_type id used
        // below, or the lookups in convert fail.
        if (GlobalConfig.getAppStyle().getValue().getStyle() == 4) {
            return R.layout.item_news_list_smallimgleft_style4;
        } else {
            return R.layout.item_news_list_smallimgleft;
        }
    }

    @Override
    public void convert(BaseViewHolder helper, NewsListEntity item) {
        // The scroll offset is reset because a recycled view can still be scrolled from the item
        // it showed before.
        if (helper.itemView.getScrollX() != 0) {
            helper.itemView.scrollTo(0, 0);
        }
        helper.setText(R.id.tv_smallImgleft_title, item.getTitle());
        TintTextView textView = helper.getView(R.id.tv_smallImgleft_title);
        // The title color depends on the read flag, and the payload overload applies the same
        // rule. Keep both in step when the colors change.
        if (item.isRead()) {
            textView.setTextColorById(R.color.d_878787_n_555555);
        } else {
            textView.setTextColorById(R.color.d_000000_n_888888);
        }
        helper.setText(R.id.tv_smallImgleft_date, TimeUtils.getPubTime(item.getPubtime()));
        // The text is set even when empty, but setGone then hides the view, so an empty source
        // takes no space.
        helper.setText(R.id.tv_smallImgleft_source, item.getSource())
                .setGone(R.id.tv_smallImgleft_source, StringUtil.isEmpty(item.getSource()));
        ImageView ivIcon = helper.getView(R.id.iv_smallImgleft_icon);
        // A null url from an empty cover list makes Glide show the default image, because both the
        // placeholder and the error drawable point to it.
        String url=item.getCoverImages().size()>0?item.getCoverImages().get(0):null;
        System.out.println("newsListEntitysize" + item.getCoverImages().size());
        // Only non-style-4 layouts round the image with GlideRoundTransform(4).
        if (GlobalConfig.getAppStyle().getValue().getStyle() == 4) {
            Glide.with(context)
                    .load(url)
                    .placeholder(R.mipmap.news_list_right_img_default)
                    .error(R.mipmap.news_list_right_img_default)
                    .into(ivIcon);
        } else {
            Glide.with(context)
                    .load(url)
                    .placeholder(R.mipmap.news_list_right_img_default)
                    .error(R.mipmap.news_list_right_img_default)
                    .transform(new GlideRoundTransform(4))
                    .into(ivIcon);
        }
        int videoStyle = GlobalConfig.getAppStyle().getValue().getVideoStyle();
        // Example: with video style 0, an "sp" item hides iv_play and shows iv_play_style0. With
        // style 1 it does the reverse. Items that are not "sp" hide both icons.
        helper.setGone(R.id.iv_play, !(item.getNewsType().equals("sp") && videoStyle != 0))
                .setGone(R.id.iv_play_style0, !(item.getNewsType().equals("sp") && videoStyle != 1));
        //主题风格
        int skinColor = Color.parseColor(GlobalConfig.getAppStyle().getValue().getSkin());
        // The tab and type label both use skinColor, parsed from the skin string. Color.parseColor
        // throws on a malformed value.
        TextView tvTab = helper.getView(R.id.tv_tab);
        tvTab.setTextColor(skinColor);

        // The tab is shown and given a background only for "ad" items. Other items hide it and
        // drop the background so a reused view cannot still show it.
        if (item.getNewsType().equals("ad")) {
            tvTab.setVisibility(View.VISIBLE);
            tvTab.setBackground(DrawableUtils.createShapeDrawable(0, 4, skinColor, Color.parseColor("#ffffffff")));
        } else {
            tvTab.setVisibility(View.GONE);
            tvTab.setBackground(null);
        }
        TextView tvType = helper.getView(R.id.tv_type);
        tvType.setTextColor(skinColor);
        // When getCornerName returns null, the corner label is hidden. Otherwise it shows that
        // text in the skin color.
        String cornerName = ItemUtils.getCornerName(item.getLinkCornerName());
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
        // No payloads triggers the full bind. Each payload is cast to int, so any non-Integer
        // payload throws. Only PAYLOAD_TITLE_COLOR recolors the title, and the image and other
        // views are left unchanged.
        if (payloads.size() == 0) {
            convert(helper, item);
        } else {
            for (Object payload : payloads) {
                int payloadInt = (int) payload;
                if (payloadInt == NewsListAdapter.PAYLOAD_TITLE_COLOR) {
                    TintTextView textView = helper.getView(R.id.tv_smallImgleft_title);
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
