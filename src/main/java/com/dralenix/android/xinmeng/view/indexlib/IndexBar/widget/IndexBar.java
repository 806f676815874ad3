/*
 * setmSourceDatas sorts the rows and, when needRealIndex is set, builds the letter list from their
 * distinct tags. A touch maps its Y to a slot, highlights that letter, shows it in the optional
 * pressed text view and scrolls the layout manager to the group's first row. The scroll listener
 * maps the first visible row back to a letter. selectedIndex is the state both paths share, and
 * onDraw only reads it. setNeedRealIndex must come before setmSourceDatas to take effect, and
 * without setmLayoutManager neither scrolling direction does anything.
 */
package com.dralenix.android.xinmeng.view.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralenix.android.xinmeng.view.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Vertical letter bar beside a grouped list. Touching a letter scrolls the list to the first row
 * of that group; scrolling the list highlights the group of its first visible row. The source
 * rows are sorted by their index tag in place ("#" last), so the same list object must back the
 * adapter.
 */
public class IndexBar extends View {
    /**
     * Twenty-seven labels, A to Z then "#", the same set of tags BaseIndexPinyinBean can derive by
     * itself.
     */
    private static final List<String> DEFAULT_INDEX = Arrays.asList("A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> indexDatas = new ArrayList<>(DEFAULT_INDEX);
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private boolean needRealIndex;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    /**
     * -1 means no letter is highlighted.
     */
    private int selectedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 sp, so the labels follow the user's font scale.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public IndexBar setmPressedShowTextView(TextView pressedShowTextView) {
        this.mPressedShowTextView = pressedShowTextView;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
        return this;
    }

    /**
     * Each call adds another listener; it reads mLayoutManager and mSourceDatas when it runs, not
     * when it is added.
     */
    public IndexBar setRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (mLayoutManager == null || mSourceDatas == null) {
                    return;
                }
                int first = mLayoutManager.findFirstVisibleItemPosition();
                if (first >= 0 && first < mSourceDatas.size()) {
                    // indexOf gives -1 for a tag missing from the letter list, which clears the
                    // highlight.
                    select(indexDatas.indexOf(mSourceDatas.get(first).getBaseIndexTag()));
                }
            }
        });
        return this;
    }

    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        this.mSourceDatas = sourceDatas;
        if (sourceDatas != null) {
            // Equal tags compare as 0 and "#" sorts after every other tag; the rest use String
            // order. Collections.sort is stable, so rows keep their order within a group.
            Collections.sort(sourceDatas, (a, b) -> {
                String ta = a.getBaseIndexTag();
                String tb = b.getBaseIndexTag();
                if (ta.equals(tb)) {
                    return 0;
                }
                return "#".equals(ta) ? 1 : "#".equals(tb) ? -1 : ta.compareTo(tb);
            });
            if (needRealIndex) {
                // The rows are sorted by now, so the distinct tags come out in bar order with "#"
                // last.
                indexDatas = new ArrayList<>();
                for (BaseIndexPinyinBean bean : sourceDatas) {
                    if (!indexDatas.contains(bean.getBaseIndexTag())) {
                        indexDatas.add(bean.getBaseIndexTag());
                    }
                }
            }
        }
        // Old highlight positions may not match the new letter list.
        selectedIndex = -1;
        return this;
    }

    /**
     * The list is sorted, so the first match is the group's first row; -1 when no row has the tag.
     */
    private int getPosByTag(String tag) {
        if (mSourceDatas != null) {
            for (int i = 0; i < mSourceDatas.size(); i++) {
                if (mSourceDatas.get(i).getBaseIndexTag().equals(tag)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Redraws only when the highlight changes, since scrolling calls this on every frame.
     */
    private void select(int index) {
        if (index != selectedIndex) {
            selectedIndex = index;
            invalidate();
        }
    }

    private float slotHeight() {
        // The height inside the padding is split evenly, e.g. 540 px for 27 labels gives 20 px a
        // slot; with no labels it returns 0 and touches are ignored.
        return indexDatas.isEmpty() ? 0 : (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / indexDatas.size();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float slot = slotHeight();
        if (slot <= 0) {
            return false;
        }
        // With paddingTop 5 and slot 20, y = 215 gives (215 - 5) / 20 = 10.5, truncated to 10,
        // which is "K" in the default list.
        int index = (int) ((event.getY() - getPaddingTop()) / slot);
        // Touches above or below the labels clamp to the first or last one, so a drag past the
        // ends keeps the edge letter.
        index = Math.max(0, Math.min(indexDatas.size() - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                String tag = indexDatas.get(index);
                select(index);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(VISIBLE);
                    mPressedShowTextView.setText(tag);
                }
                int pos = getPosByTag(tag);
                if (pos >= 0 && mLayoutManager != null) {
                    mLayoutManager.scrollToPositionWithOffset(pos, 0);
                }
                return true;
            // Up, cancel and any other action hide the pressed letter, but the event is still
            // consumed.
            default:
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(GONE);
                }
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = slotHeight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < indexDatas.size(); i++) {
            paint.setColor(i == selectedIndex ? Color.parseColor("#0076FF") : Color.parseColor("#666666"));
            // Puts the text's vertical center at the slot's middle: ascent is negative, so
            // subtracting the half-sum of ascent and descent moves the baseline down.
            float baseline = getPaddingTop() + slot * i + slot / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(indexDatas.get(i), getWidth() / 2f, baseline, paint);
        }
    }
}
