/*
 * Binds a text-only news list entry, for the TEXT view type. It uses one fixed layout regardless
 * of app style. convert sets the title, publish time, source, read-state title color and optional
 * corner label. The payload overload recolors only the title when the adapter signals
 * PAYLOAD_TITLE_COLOR.
 */
package com.dralenix.android.xinmeng.adapter.item;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bilibili.magicasakura.widgets.TintTextView;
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

public class TextItemProvider extends BaseItemProvider<NewsListEntity> {
    @Override
    public int getItemViewType() {
        return NewsListEntity.TEXT;
    }

    @Override
    public int getLayoutId() {
        // Unlike the image providers, the layout does not change with the app style.
        return R.layout.item_news_list_text_item;
    }

    @Override
    public void convert(BaseViewHolder helper, NewsListEntity item) {
        // A reused row may still be scrolled sideways from its previous item. Resetting it keeps
        // the text aligned.
        if (helper.itemView.getScrollX() != 0) {
            helper.itemView.scrollTo(0, 0);
        }
        helper.setText(R.id.tv_text_title, item.getTitle());
        helper.setText(R.id.tv_text_pubtime, TimeUtils.getPubTime(item.getPubtime()));
        // The source view is hidden whenever StringUtil.isEmpty reports the source as empty.
        helper.setText(R.id.tv_text_source, item.getSource())
                .setGone(R.id.tv_text_source, StringUtil.isEmpty(item.getSource()));
        //title字体颜色
        TintTextView textView = helper.getView(R.id.tv_text_title);
        // The read flag selects the title color resource. The payload overload must use the same
        // pair.
        if (item.isRead()) {
            textView.setTextColorById(R.color.d_878787_n_555555);
        } else {
            textView.setTextColorById(R.color.d_000000_n_888888);
        }
        // Color.parseColor throws IllegalArgumentException if the configured skin string is not a
        // valid color.
        int skinColor = Color.parseColor(GlobalConfig.getAppStyle().getValue().getSkin());
        TextView tvType = helper.getView(R.id.tv_type);
        tvType.setTextColor(skinColor);
        String cornerName = ItemUtils.getCornerName(item.getLinkCornerName());
        // A null corner name hides the type label. Any other value is shown in the skin color with
        // a shape background.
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
        // An empty payload list falls back to a full bind. Otherwise each payload must be an
        // Integer, and values other than PAYLOAD_TITLE_COLOR are ignored.
        if (payloads.size() == 0) {
            convert(helper, item);
        } else {
            for (Object payload : payloads) {
                int payloadInt = (int) payload;
                if (payloadInt == NewsListAdapter.PAYLOAD_TITLE_COLOR) {
                    TintTextView textView = helper.getView(R.id.tv_text_title);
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
