/*
 * Tab title that keeps the superclass's color change and adds a size change: full size when
 * selected, MIN_SCALE of it otherwise.
 */
package com.dralenix.android.xinmeng.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Tab title that also shrinks when it is not the selected one.
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    private static final float MIN_SCALE = 0.85f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setScaleX(1f);
        setScaleY(1f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        // Scales about the view's pivot, so the text shrinks in place rather than shifting.
        setScaleX(MIN_SCALE);
        setScaleY(MIN_SCALE);
    }
}
