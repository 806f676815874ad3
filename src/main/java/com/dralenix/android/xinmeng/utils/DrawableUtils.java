/*
 * Builds rounded, stroked background drawables and two-color selected/normal color lists in code.
 */
package com.dralenix.android.xinmeng.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableUtils {
    public static Drawable createShapeDrawable(int strokeWidth, int radius, int strokeColor, int fillColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(fillColor);
        shape.setCornerRadius(radius);
        shape.setStroke(strokeWidth, strokeColor);
        return shape;
    }

    public static ColorStateList createColorStateList(int selectColor, int normalColor) {
        int[] colors = new int[]{selectColor, normalColor};
        // ColorStateList uses the first state set that matches, so the selected entry must come
        // before the plain enabled one.
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_selected, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled};
        return new ColorStateList(states, colors);
    }
}
