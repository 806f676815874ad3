/*
 * Lists search-history strings, writing each one into the content view. Taps on the delete and
 * content child views are both registered, so the owner can tell them apart in its child-click
 * listener.
 */
package com.dralenix.android.xinmeng.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralenix.android.xinmeng.R;

public class SearchHistoryAdapter extends BaseQuickAdapter<String,BaseViewHolder> {


    public SearchHistoryAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.delete);
        addChildClickViewIds(R.id.content);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.content, s);
    }
}
