package com.dralenix.android.xinmeng.view;

/**
 * Drag and swipe callbacks in adapter positions; added and deleted default to doing nothing.
 */
public interface IDragSwipe {
    void onItemSwapped(int fromAdapterPosition, int toAdapterPosition);

    default void onItemAdded(int adapterPosition) {
    }

    default void onItemDeleted(int adapterPosition) {
    }

    /**
     * 判断 position 的 item 是否可滑动
     *
     * @param position 当前滑动的位置
     * @return 是否可滑动
     */
    boolean canMove(int position);
}
