/*
 * Checks, against a NewsServer started for the test, that a list row's video player starts only
 * when GlobalConfig.autoPlay is on, and is released once the row leaves the visible range. The
 * test opens column c1 and waits for its 21 rows. It scrolls to row 6 and lays the list out, then
 * calls AutoPlayUtils.onScrollPlayVideo with the setting off and then on. It gives the media
 * interface a surface and finally calls onScrollReleaseAllVideos with a range that excludes that
 * row.
 */
package com.dralenix.android.xinmeng.utils;

import static com.dralenix.android.xinmeng.fragment.ListTestSupport.adapter;
import static com.dralenix.android.xinmeng.fragment.ListTestSupport.layout;
import static com.dralenix.android.xinmeng.fragment.ListTestSupport.list;
import static com.dralenix.android.xinmeng.fragment.ListTestSupport.openColumn;
import static com.dralenix.android.xinmeng.fragment.ListTestSupport.startServer;
import static com.dralenix.android.xinmeng.fragment.ListTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.app.JZMediaIjk;
import com.dralenix.android.xinmeng.stub.NewsServer;
import com.dralenix.android.xinmeng.view.ListVideoPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** J9: a video row holds a player; auto-play starts it when the setting is on, through JZMediaIjk. */
@RunWith(RobolectricTestRunner.class)
public class AutoPlayUtilsTest {

    @After
    public void tearDown() {
        // autoPlay is static, so it is reset here even when an assertion failed while it was true.
        GlobalConfig.autoPlay = false;
        // Releases any player the test started, so none is still current when the next test runs.
        Jzvd.releaseAllVideos();
        NewsServer.stop();
    }

    @Test
    public void videoRowPlaysWhenAutoPlayIsOn() throws Exception {
        startServer();
        RecyclerView recyclerView = list(openColumn("c1", "首页"), R.id.fragment_container_main);
        // The rows load asynchronously; 21 is the count this test expects from the server's seed
        // data for column c1.
        waitFor(() -> adapter(recyclerView).getData().size() == 21);
        int position = 6;
        // Precondition: position 6 must be seed item n06, the row the rest of the test treats as a
        // video row.
        assertEquals("n06", adapter(recyclerView).getData().get(position).getId());
        recyclerView.scrollToPosition(position);
        // Scrolling alone does not bind the row; it has to be laid out before its view holder can
        // be found.
        layout(recyclerView);
        ListVideoPlayer player = recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.videoplayer);
        // The bound row carries the item's spaddress as the URL the player will open.
        assertEquals(adapter(recyclerView).getData().get(position).getSpaddress(), player.jzDataSource.getCurrentUrl());
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

        GlobalConfig.autoPlay = false;
        AutoPlayUtils.onScrollPlayVideo(recyclerView, R.id.videoplayer, position, manager.findLastVisibleItemPosition());
        assertNull(Jzvd.CURRENT_JZVD);

        GlobalConfig.autoPlay = true;
        AutoPlayUtils.onScrollPlayVideo(recyclerView, R.id.videoplayer, position, manager.findLastVisibleItemPosition());
        assertSame(player, Jzvd.CURRENT_JZVD);
        assertTrue(player.mediaInterface instanceof JZMediaIjk);
        // Robolectric's shadow player needs media info for a source before it can prepare; here
        // every source gets a 5000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        player.mediaInterface.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 190);
        // prepared and started; the shadow player sends no first-frame info, so the state stays PREPARED
        waitFor(() -> player.state == Jzvd.STATE_PREPARED && player.mediaInterface.isPlaying());

        // scrolled out of the visible rows, it stops
        AutoPlayUtils.onScrollReleaseAllVideos(position + 1, position + 3, 0.2f);
        // The range 7 to 9 leaves out row 6, so its player is released and no player stays
        // current.
        assertNull(Jzvd.CURRENT_JZVD);
    }
}
