/*
 * Shows hot search words as a ranked list, each row with its 1-based rank and the word.
 */
package com.dralenix.android.xinmeng.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralenix.android.xinmeng.R;

import java.util.List;

public class HotSearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HotSearchAdapter(List<String> result) {
        super(R.layout.layout_search_page_hot_search_item, result);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        // Positions 0 to 2 take the color_D8413A rank color and all later rows the other one; the
        // number shown is position + 1, so position 0 shows "1".
        int adapterPosition = baseViewHolder.getBindingAdapterPosition();
        baseViewHolder.setTextColorRes(R.id.tv_index,
                        adapterPosition < 3 ? R.color.color_D8413A : R.color.d_000000_n_888888)
                .setText(R.id.tv_index, (String.valueOf(adapterPosition + 1)))
                .setText(R.id.tv_hot_word, s);
    }
}
