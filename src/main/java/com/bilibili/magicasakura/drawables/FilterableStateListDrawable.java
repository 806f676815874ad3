package com.bilibili.magicasakura.drawables;

import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.SparseArray;

/**
 * A StateListDrawable whose states may each carry a colour filter, set on the state's drawable
 * when that state is shown.
 */
class FilterableStateListDrawable extends StateListDrawable {

    private final SparseArray<ColorFilter> mFilters = new SparseArray<>();
    /**
     * Counts the states added through this overload. It matches StateListDrawable's own index only
     * while every state is added here.
     */
    private int mStateCount;

    public void addState(int[] stateSet, Drawable drawable, ColorFilter colorFilter) {
        if (colorFilter != null) {
            mFilters.put(mStateCount, colorFilter);
        }
        mStateCount++;
        super.addState(stateSet, drawable);
    }

    @Override
    public boolean selectDrawable(int index) {
        boolean changed = super.selectDrawable(index);
        Drawable current = getCurrent();
        if (current != null) {
            // A state with no filter gets null, which clears a filter set on that drawable
            // earlier.
            current.setColorFilter(mFilters.get(index));
        }
        return changed;
    }
}
