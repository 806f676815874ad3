package com.dralenix.android.xinmeng.view.tdialog.listener;

import com.dralenix.android.xinmeng.view.tdialog.base.BindViewHolder;

/**
 * Called once the dialog's layout is inflated, to fill its views.
 */
public interface OnBindViewListener {
    /**
     * Runs each time the view is created, after click listeners are set.
     */
    void bindView(BindViewHolder viewHolder);
}
