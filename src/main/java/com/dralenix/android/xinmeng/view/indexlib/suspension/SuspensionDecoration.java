/*
 * getItemOffsets leaves titleHeight of space above each group's first row, and onDraw paints that
 * group's title in it. onDrawOver then paints the first visible row's title at the list's top.
 * When the next row starts another group and the first row's bottom gets within titleHeight of the
 * top, that title moves up with it. mDatas must follow the adapter's positions, because every step
 * looks rows up by adapter position.
 */
package com.dralenix.android.xinmeng.view.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Draws a group title above the first row of each group, and keeps the title of the group at the
 * top pinned there; the next group's title pushes it up.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private final int titleHeight;
    private final int paddingLeft;
    private List<? extends ISuspensionInterface> mDatas;
    private int colorTitleBg = Color.LTGRAY;
    private int colorTitleFont = Color.DKGRAY;

    public SuspensionDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Title bar 30 dp tall, text indented 16 dp, text 14 dp; setTitleFontSize later overrides
        // the size in pixels.
        titleHeight = (int) (30 * density);
        paddingLeft = (int) (16 * density);
        paint.setTextSize(14 * density);
    }

    public SuspensionDecoration setmDatas(List<? extends ISuspensionInterface> datas) {
        this.mDatas = datas;
        return this;
    }

    public SuspensionDecoration setColorTitleBg(int colorTitleBg) {
        this.colorTitleBg = colorTitleBg;
        return this;
    }

    public SuspensionDecoration setColorTitleFont(int colorTitleFont) {
        this.colorTitleFont = colorTitleFont;
        return this;
    }

    public SuspensionDecoration setTitleFontSize(int px) {
        paint.setTextSize(px);
        return this;
    }

    /**
     * null for missing data, positions out of range (including RecyclerView.NO_POSITION, which is
     * -1) and rows that opt out of titles.
     */
    private String tagAt(int pos) {
        if (mDatas == null || pos < 0 || pos >= mDatas.size() || !mDatas.get(pos).isShowSuspension()) {
            return null;
        }
        return mDatas.get(pos).getSuspensionTag();
    }

    private boolean startsGroup(int pos) {
        String tag = tagAt(pos);
        // A row starts a group when it has a tag and it is row 0 or its tag differs from the
        // previous row's.
        return tag != null && (pos == 0 || !tag.equals(tagAt(pos - 1)));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Only the top offset is set, so group starts are pushed down by exactly titleHeight and
        // other rows get no extra space.
        outRect.set(0, startsGroup(parent.getChildAdapterPosition(view)) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (startsGroup(pos)) {
                // The title ends where the row's top margin begins, filling the gap that
                // getItemOffsets left.
                int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
                drawTitle(c, parent, bottom - titleHeight, tagAt(pos));
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        // The first child may be partly scrolled off the top; its position decides which title is
        // pinned.
        View first = parent.getChildAt(0);
        int pos = parent.getChildAdapterPosition(first);
        String tag = tagAt(pos);
        if (tag == null) {
            return;
        }
        int top = parent.getPaddingTop();
        String next = tagAt(pos + 1);
        // Push-up: with titleHeight 90, top padding 0 and first.getBottom() 60 before a new group,
        // the title is drawn from -30 to 60, sliding off as the next title rises.
        if (next != null && !next.equals(tag) && first.getBottom() < top + titleHeight) {
            top = first.getBottom() - titleHeight;
        }
        drawTitle(c, parent, top, tag);
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String tag) {
        paint.setColor(colorTitleBg);
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + titleHeight, paint);
        paint.setColor(colorTitleFont);
        // Text bounds center the glyphs vertically in the bar rather than placing them by the font
        // baseline.
        paint.getTextBounds(tag, 0, tag.length(), bounds);
        c.drawText(tag, parent.getPaddingLeft() + paddingLeft, top + titleHeight / 2f + bounds.height() / 2f, paint);
    }
}
