package com.dralenix.android.xinmeng.view.tdialog.base;

import android.view.View;

/**
 * Looks views up in a TDialog's inflated layout.
 */
public class BindViewHolder {
    private final View bindView;

    public BindViewHolder(View bindView) {
        this.bindView = bindView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return (T) bindView.findViewById(viewId);
    }
}
