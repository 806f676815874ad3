/*
 * Callback that receives which detail action was tapped, as one of the type constants 1 through 6.
 */
package com.dralenix.android.xinmeng.delegate;

public interface OnKeyClickListener {
    int CLICK_TYPE_COMMENT = 1;
    int CLICK_TYPE_MORE_COMMENT = 2;
    int CLICK_TYPE_LIKE = 3;
    int CLICK_TYPE_SAVE = 4;
    int CLICK_TYPE_SHARE = 5;
    int CLICK_TYPE_FONT = 6;

    void onClick(int type);
}
