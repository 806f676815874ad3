/*
 * Controls drag for a column management list. The owner turns editing on with setEditState, which
 * enables long-press drag and non-zero movement flags. An item can move only if it has the
 * user-column view type and dragSwipe.canMove allows its position; the same check blocks fixed
 * items as drop targets. onMove hands each swap to dragSwipe, and swiping is never enabled.
 */
package com.dralenix.android.xinmeng.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dralenix.android.xinmeng.adapter.ColumnManageStyleAdapter;

/**
 * Long-press drag of the user's own columns, only in edit state; fixed columns neither move nor
 * give way. Channel style "0" is a list (up and down), any other a grid (all four directions).
 */
public class DragCallback extends ItemTouchHelper.Callback {
    private final IDragSwipe dragSwipe;
    private final String channelStyle;
    /**
     * False by default, so nothing can be dragged until setEditState(true).
     */
    private boolean editState;

    public DragCallback(IDragSwipe dragSwipe, String channelStyle) {
        this.dragSwipe = dragSwipe;
        this.channelStyle = channelStyle;
    }

    public void setEditState(boolean editState) {
        this.editState = editState;
    }

    private boolean movable(RecyclerView.ViewHolder holder) {
        // Both the view type and the position check must pass.
        return holder.getItemViewType() == ColumnManageStyleAdapter.TYPE_MY
                && dragSwipe.canMove(holder.getAdapterPosition());
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Zero flags means ItemTouchHelper will not drag this item.
        if (!editState || !movable(viewHolder)) {
            return 0;
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        if (!"0".equals(channelStyle)) {
            dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        // Swipe flags are 0, so only dragging is allowed.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return editState;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current,
                               @NonNull RecyclerView.ViewHolder target) {
        // A fixed item is never offered as a drop target, so fixed columns keep their place.
        return movable(target);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // Checked again here because positions change while dragging.
        if (!movable(viewHolder) || !movable(target)) {
            return false;
        }
        // dragSwipe performs the swap in the data; returning true tells ItemTouchHelper the move
        // happened.
        dragSwipe.onItemSwapped(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    /**
     * Left empty because swiping is disabled.
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
