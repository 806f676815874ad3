/*
 * Drives SlideDeleteItemTouchCallback by hand, with no RecyclerView or canvas, and reads the row's
 * scrollX after each gesture: a short left swipe springs back to 0, a long one stops at the 100
 * given to the constructor, and a right swipe closes the row.
 */
package com.dralenix.android.xinmeng.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlideDeleteItemTouchCallbackTest {

    /**
     * Replays one gesture: selected for swiping, drawn once at dX while the finger is down, then
     * drawn at half of dX once it is no longer active.
     */
    private void swipe(SlideDeleteItemTouchCallback cb, RecyclerView.ViewHolder vh, float dX) {
        cb.onSelectedChanged(vh, ItemTouchHelper.ACTION_STATE_SWIPE);
        cb.onChildDraw(null, null, vh, dX, 0, ItemTouchHelper.ACTION_STATE_SWIPE, true);
        cb.onChildDraw(null, null, vh, dX / 2, 0, ItemTouchHelper.ACTION_STATE_SWIPE, false);
    }

    @Test
    public void leftSwipeOpensAtMostMaxAndRightSwipeCloses() {
        SlideDeleteItemTouchCallback cb = new SlideDeleteItemTouchCallback(100);
        RecyclerView.ViewHolder vh = new RecyclerView.ViewHolder(new View(RuntimeEnvironment.getApplication())) { };

        swipe(cb, vh, -40);
        assertEquals(0, vh.itemView.getScrollX());   // under half: closes again
        swipe(cb, vh, -300);
        assertEquals(100, vh.itemView.getScrollX()); // stays open, capped at max
        swipe(cb, vh, 80);
        assertEquals(0, vh.itemView.getScrollX());   // swiped back right: closed
    }
}
