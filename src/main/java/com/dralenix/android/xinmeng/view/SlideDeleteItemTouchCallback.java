package com.dralenix.android.xinmeng.view;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swiping a row left scrolls its content by at most maxSlide to reveal the delete button behind
 * it. On release the row stays open if it was past half of maxSlide, else it closes; swiping an
 * open row right closes it. The row itself is never swiped away.
 */
public class SlideDeleteItemTouchCallback extends ItemTouchHelper.Callback {
    private final int maxSlide;
    private int startScroll;

    public SlideDeleteItemTouchCallback(int maxSlide) {
        this.maxSlide = maxSlide;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Swipe only, no drag, so onMove is never asked to reorder.
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        // An unreachable threshold means ItemTouchHelper never finishes a swipe. onSwiped stays
        // empty and the row is never removed.
        return Float.MAX_VALUE;
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        // A fling at any speed cannot complete the swipe either.
        return Float.MAX_VALUE;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // dX counts from touch-down, so the drag is measured from the scroll the row had then.
            // An open row starts from maxSlide.
            startScroll = viewHolder.itemView.getScrollX();
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Idle and drag states keep the default translation handling.
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            return;
        }
        // During a swipe the row's content is scrolled, never translated.
        if (isCurrentlyActive) {
            // Clamped to [0, maxSlide]. For example, with maxSlide 200 and startScroll 200, dX +80
            // gives 120, and dX -50 gives 200.
            int scroll = Math.max(0, Math.min(maxSlide, startScroll - (int) dX));
            viewHolder.itemView.scrollTo(scroll, 0);
        } else {
            // Released: snap open or shut, whatever the recovery animation's dX says.
            viewHolder.itemView.scrollTo(viewHolder.itemView.getScrollX() * 2 >= maxSlide ? maxSlide : 0, 0);
        }
    }
}
