/*
 * Binds a news list entry that shows one small cover image, for the adapter's RIGHT_SMALL_IMG view
 * type. getLayoutId picks a layout from the global app style. The full convert fills in the title,
 * date, source, cover image, video play icons, ad tab and corner label from the NewsListEntity,
 * reading GlobalConfig's current style on each call. The payload overload lets the adapter refresh
 * only the title color when an item's read state changes, so the image is not reloaded.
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

public class SmallImgRightItemProvider extends BaseItemProvider<NewsListEntity> {
    @Override
    public int getItemViewType() {
        // Entries for which the adapter reports this view type are bound by this provider.
        return NewsListEntity.RIGHT_SMALL_IMG;
    }

    @Override
    public int getLayoutId() {
        // Style 4 has its own layout. Both layouts must contain every view id that convert looks
        // up, or the bind fails.
        if (GlobalConfig.getAppStyle().getValue().getStyle() == 4) {
            return R.layout.item_news_list_smallimgright_style4;
        } else {
            return R.layout.item_news_list_smallimgright;
        }
    }

    @Override
    public void convert(BaseViewHolder helper, NewsListEntity item) {
        // A recycled row view can keep a horizontal scroll offset from its last item. Resetting it
        // stops the new item from appearing shifted.
        if (helper.itemView.getScrollX() != 0) {
            helper.itemView.scrollTo(0, 0);
        }
        // setGone hides the source view whenever StringUtil.isEmpty reports the source as empty,
        // so items with no source leave no blank gap.
        helper.setText(R.id.tv_smallImgRight_title, item.getTitle())
                .setText(R.id.tv_smallImgRight_date, TimeUtils.getPubTime(item.getPubtime()))
                .setGone(R.id.tv_smallImgRight_source, StringUtil.isEmpty(item.getSource()))
                .setText(R.id.tv_smallImgRight_source, item.getSource());
        TintTextView textView = helper.getView(R.id.tv_smallImgRight_title);
        // Read and unread titles use different color resources. The payload overload repeats this
        // choice, so the two places must change together.
        if (item.isRead()) {
            textView.setTextColorById(R.color.d_878787_n_555555);
        } else {
            textView.setTextColorById(R.color.d_000000_n_888888);
        }
        ImageView ivIcon = helper.getView(R.id.iv_smallImgRight_icon);
        // Only the first cover image is used. An empty list gives a null url, and Glide then shows
        // the default image, because both the placeholder and the error drawable are set to it.
        String url=item.getCoverImages().size()>0?item.getCoverImages().get(0):null;
        // Style 4 loads the image unchanged, while the other styles add GlideRoundTransform(4).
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
        // For "sp" items, video style 0 shows only iv_play_style0 and video style 1 shows only
        // iv_play. Items of any other type hide both icons.
        helper.setGone(R.id.iv_play, !(item.getNewsType().equals("sp") && videoStyle != 0))
                .setGone(R.id.iv_play_style0, !(item.getNewsType().equals("sp") && videoStyle != 1));

        //主题风格
        int skinColor = Color.parseColor(GlobalConfig.getAppStyle().getValue().getSkin());
        // skinColor comes from Color.parseColor, which throws IllegalArgumentException if the
        // configured skin is not a valid color string such as "#RRGGBB".
        TextView tvTab = helper.getView(R.id.tv_tab);
        tvTab.setTextColor(skinColor);

        // Only "ad" items show the tab. The else branch hides it and clears its background so a
        // recycled view does not keep an earlier ad's tab.
        if (item.getNewsType().equals("ad")) {
            tvTab.setVisibility(View.VISIBLE);
            tvTab.setBackground(DrawableUtils.createShapeDrawable(0, 4, skinColor, Color.parseColor("#ffffffff")));
        } else {
            tvTab.setVisibility(View.GONE);
            tvTab.setBackground(null);
        }
        TextView tvType = helper.getView(R.id.tv_type);
        tvType.setTextColor(skinColor);
        // A null corner name hides the label. Otherwise the label is drawn with the skin color and
        // given a shape background.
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
        // An empty payload list means a full rebind. Otherwise every payload must be an Integer or
        // the cast throws, and only PAYLOAD_TITLE_COLOR is acted on. Other values are ignored and
        // the rest of the row stays as it is.
        if (payloads.size() == 0) {
            convert(helper, item);
        } else {
            for (Object payload : payloads) {
                int payloadInt = (int) payload;
                if (payloadInt == NewsListAdapter.PAYLOAD_TITLE_COLOR) {
                    TintTextView textView = helper.getView(R.id.tv_smallImgRight_title);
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
