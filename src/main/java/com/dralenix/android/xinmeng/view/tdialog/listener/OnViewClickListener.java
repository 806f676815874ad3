package com.dralenix.android.xinmeng.view.tdialog.listener;

import android.view.View;

import com.dralenix.android.xinmeng.view.tdialog.TDialog;
import com.dralenix.android.xinmeng.view.tdialog.base.BindViewHolder;

/**
 * Receives clicks on the ids given to TDialog.Builder.addOnClickListener.
 */
public interface OnViewClickListener {
    /**
     * Clicks never dismiss by themselves. tDialog is passed so the callback can.
     */
    void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog);
}
