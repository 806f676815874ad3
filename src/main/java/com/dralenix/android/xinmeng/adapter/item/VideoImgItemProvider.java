/*
 * Binds a news-list entry into a video row. It sets up the list video player with the entry's
 * stream address and title on the JZMediaIjk engine and loads the first cover as the poster. The
 * video style decides whether the title appears over the player or in a separate text view.
 * Publish time, source, the ad tab, the corner label and read-state title coloring follow the same
 * rules as the image rows. The payload convert recolors only the title, and getItemViewType links
 * this provider to VIDEO entries.
 */
package com.dralenix.android.xinmeng.adapter.item;

import android.graphics.Color;
import android.view.View;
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
import com.dralenix.android.xinmeng.app.JZMediaIjk;
import com.dralenix.android.xinmeng.utils.DrawableUtils;
import com.dralenix.android.xinmeng.utils.StringUtil;
import com.dralenix.android.xinmeng.utils.TimeUtils;
import com.dralenix.android.xinmeng.view.ListVideoPlayer;

import java.util.List;

public class VideoImgItemProvider extends BaseItemProvider<NewsListEntity> {

    @Override
    public int getLayoutId() {
        // Style 4 picks a separate layout, and both layouts must contain every view id looked up
        // in convert.
        if (GlobalConfig.getAppStyle().getValue().getStyle() == 4) {
            return R.layout.item_news_list_video_style4;
        } else {
            return R.layout.item_news_list_video;
        }
    }

    @Override
    public void convert(BaseViewHolder helper, NewsListEntity data) {
        if (helper.itemView.getScrollX() != 0) helper.itemView.scrollTo(0, 0);
        // Video style 1 shows the title inside the player and hides tv_title. Any other value
        // hides the player title and shows tv_title.
        final int videoStyle = GlobalConfig.getAppStyle().getValue().getVideoStyle();

        ListVideoPlayer videoPlayer = helper.getView(R.id.videoplayer);
        // The player is set up again on every bind so a recycled player takes this item's address
        // and title.
        videoPlayer.setUp(data.getSpaddress(), data.getTitle(), 0, JZMediaIjk.class);
        videoPlayer.titleTextView.setVisibility(videoStyle == 1 ? View.VISIBLE : View.GONE);
        // The poster is the first cover image, or null when there are none, which clears a
        // recycled poster.
        Glide.with(context).load(data.getCoverImages().size() > 0 ?
                data.getCoverImages().get(0) : null).into(videoPlayer.posterImageView);

        helper.setText(R.id.tv_title, data.getTitle()).setGone(R.id.tv_title, videoStyle == 1);
        helper.setText(R.id.tv_threeimg_pubtime, TimeUtils.getPubTime(data.getPubtime()));
        helper.setText(R.id.tv_threeimg_source, data.getSource()).setGone(R.id.tv_threeimg_source, StringUtil.isEmpty(data.getSource()));

        // The color is set even when tv_title is hidden, so it is already right whichever style
        // applies.
        TintTextView titleView = helper.getView(R.id.tv_title);
        if (data.isRead()) {
            titleView.setTextColorById(R.color.d_878787_n_555555);
        } else {
            titleView.setTextColorById(R.color.d_000000_n_888888);
        }

        int themeColor = Color.parseColor(GlobalConfig.getAppStyle().getValue().getSkin());
        TextView tabView = helper.getView(R.id.tv_tab);
        tabView.setTextColor(themeColor);
        // Non-ad rows clear the tab background so a recycled view does not keep the ad drawable.
        if (data.getNewsType().equals("ad")) {
            tabView.setVisibility(View.VISIBLE);
            tabView.setBackground(DrawableUtils.createShapeDrawable(0, 4, themeColor, Color.parseColor("#ffffffff")));
        } else {
            tabView.setVisibility(View.GONE);
            tabView.setBackground(null);
        }

        TextView typeView = helper.getView(R.id.tv_type);
        typeView.setTextColor(themeColor);
        // A null corner name hides the label. This row builds the label drawable with arguments
        // different from the two-image row.
        String cornerName = ItemUtils.getCornerName(data.getLinkCornerName());
        if (cornerName == null) {
            typeView.setVisibility(View.GONE);
        } else {
            typeView.setVisibility(View.VISIBLE);
            typeView.setBackground(DrawableUtils.createShapeDrawable(1, 4, themeColor, Color.parseColor("#00000000")));
            typeView.setText(cornerName);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, NewsListEntity data, List<?> payloads) {
        // With no payload this is a full rebind. Otherwise only the title-color payload is
        // handled, leaving the player untouched, and each payload is assumed to be an Integer.
        if (payloads.size() == 0) {
            convert(helper, data);
        } else {
            for (Integer payload : (List<Integer>) payloads) {
                if (payload == NewsListAdapter.PAYLOAD_TITLE_COLOR) {
                    TintTextView view = helper.getView(R.id.tv_title);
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
        // The view type must match the type the adapter gives video items.
        return NewsListEntity.VIDEO;
    }
}
