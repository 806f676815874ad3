/*
 * Builds a two-look selector drawable for bottom navigation icons from a selected and a normal
 * drawable.
 */
package com.dralenix.android.xinmeng.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 图片工具
 */
public class ImageUtils {

    /**
     * 底部导航图标：选中（checked、selected、pressed）时显示 selected，其余显示 normal
     */
    public static Drawable generatePressedSelector(Drawable selected, Drawable normal) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_checked}, selected);
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        drawable.addState(new int[]{android.R.attr.state_pressed}, selected);
        // The empty state set matches every state, and the first matching entry wins, so it must
        // stay last or it would hide the three selected entries.
        drawable.addState(new int[]{}, normal);
        return drawable;
    }
}
