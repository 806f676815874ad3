package com.dralenix.android.xinmeng.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.dralenix.android.xinmeng.app.GlobalConfig;

/**
 * Starts and stops list videos as the list scrolls. Auto-play follows GlobalConfig.autoPlay.
 */
public class AutoPlayUtils {

    /**
     * Releases the playing list video once it is outside first..last or less than percent visible.
     */
    public static void onScrollReleaseAllVideos(int first, int last, float percent) {
        Jzvd jzvd = Jzvd.CURRENT_JZVD;
        // A fullscreen player is left alone while the list scrolls beneath it.
        if (jzvd == null || jzvd.screen == Jzvd.SCREEN_FULLSCREEN) {
            return;
        }
        int position = jzvd.positionInList;
        // A negative positionInList means the player is not tied to a row, so only its visibility
        // counts. Example: rows 3..8 are shown and the player is at 10, so it is released.
        if ((position >= 0 && (position < first || position > last)) || getVisiblePercent(jzvd) < percent) {
            Jzvd.releaseAllVideos();
        }
    }

    /**
     * Plays the first fully visible player with the id jzvdId among the rows first..last.
     */
    public static void onScrollPlayVideo(RecyclerView recyclerView, int jzvdId, int first, int last) {
        if (!GlobalConfig.autoPlay || recyclerView.getLayoutManager() == null) {
            return;
        }
        // The i >= 0 check stops the loop when first is negative, as when nothing is laid out.
        for (int i = first; i <= last && i >= 0; i++) {
            View row = recyclerView.getLayoutManager().findViewByPosition(i);
            Jzvd player = row == null ? null : (Jzvd) row.findViewById(jzvdId);
            if (player == null || getVisiblePercent(player) < 1f) {
                continue;
            }
            // A new start happens only for a different player, or for this one when it is idle or
            // finished. A player that is already playing keeps going.
            if (player != Jzvd.CURRENT_JZVD || player.state == Jzvd.STATE_NORMAL || player.state == Jzvd.STATE_AUTO_COMPLETE) {
                Jzvd.releaseAllVideos();
                player.positionInList = i;
                player.startVideo();
            }
            // Only the first fully visible player is considered, even if it was left as it was.
            return;
        }
    }

    /**
     * Returns the share of the view's height on screen. An unmeasured or fully clipped view gives
     * 0. Example: 150 of 300 pixels visible gives 0.5.
     */
    private static float getVisiblePercent(View view) {
        Rect rect = new Rect();
        if (view.getHeight() == 0 || !view.getLocalVisibleRect(rect)) {
            return 0f;
        }
        return rect.height() / (float) view.getHeight();
    }
}
