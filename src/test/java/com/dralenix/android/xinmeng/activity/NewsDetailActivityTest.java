/*
 * Drives NewsDetailActivity under Robolectric against a local NewsServer that setUp starts and
 * tearDown stops, covering article loading, the error toast, likes, collections, sharing and text
 * size. startServer points the HTTP layer at the server through a system property and seeds
 * GlobalConfig with a skin, thumbnail mode, an empty login and text size 1, so each test starts
 * from known values. Replies arrive on background threads, so tests poll with await, which drains
 * the main looper until a condition holds. open builds the activity for a news id and returns once
 * the article title has been bound.
 */
package com.dralenix.android.xinmeng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.adapter.NewsListAdapter;
import com.dralenix.android.xinmeng.api.InterceptorFactory;
import com.dralenix.android.xinmeng.api.entity.AppStyleEntity;
import com.dralenix.android.xinmeng.api.entity.ImgEntity;
import com.dralenix.android.xinmeng.api.entity.LoginResponseEntity;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.api.service.CollectionService;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.dao.GreenDaoManager;
import com.dralenix.android.xinmeng.stub.NewsServer;
import com.dralenix.android.xinmeng.utils.AppConfigHelper;
import com.warkiz.tickseekbar.TickSeekBar;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** J7 detail, J11 like, J13 collection, J14 share, J15 text size, against the news server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        startServer();
    }

    /**
     * Must run before any activity is built, because requests read the server address from the
     * system property. The text size is reset to 1 because textSizeChangesZoomAndSurvivesRestart
     * changes the shared GlobalConfig value, and zoom 80 is what size 1 gives.
     */
    static void startServer() throws Exception {
        System.setProperty(InterceptorFactory.SERVER_PROPERTY, NewsServer.start(0));
        AppStyleEntity style = new AppStyleEntity();
        style.setSkin("#D81E06");
        style.setThumbnail(1);
        GlobalConfig.getAppStyle().setValue(style);
        GlobalConfig.getLoginStatus().setValue(new LoginResponseEntity());
        GlobalConfig.getTextSize().setValue(1f);
    }

    @After
    public void tearDown() {
        NewsServer.stop();
    }

    /**
     * Between checks it runs the queued main-looper tasks, so callbacks posted from network
     * threads reach the views, and Thread.yield lets those threads run. After 30000 ms the
     * assertion fails with "timed out", so a condition that never holds fails the test instead of
     * hanging it.
     */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    /**
     * Non-zero title length is the sign that the detail request finished and was bound, so callers
     * can read the other article fields at once.
     */
    static NewsDetailActivity open(String id) {
        Intent intent = new Intent().putExtra("newsId", id);
        NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        await(() -> ((TextView) a.findViewById(R.id.tv_title)).length() > 0);
        return a;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Text zoom is a percentage that the text-size setting drives, e.g. 80 at size 1.
     */
    private static int zoom(NewsDetailActivity a) {
        return ((WebView) a.findViewById(R.id.webview)).getSettings().getTextZoom();
    }

    @Test
    public void opensArticleWithCountsRecommendationsAndImagePreview() {
        NewsDetailActivity a = open("n01");
        assertEquals("城市更新计划发布：老旧小区改造全面提速", text(a.getWindow().getDecorView(), R.id.tv_title));
        // Only the prefix is checked, so text after the count is allowed.
        assertTrue(text(a.getWindow().getDecorView(), R.id.tv_read_count).startsWith("阅读 11"));
        // The body is loaded as HTML data, and an img tag in it shows the image markup reached the
        // page.
        assertTrue(shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("<img"));
        // The comment count comes from its own request, so it is awaited separately from the
        // title.
        await(() -> "2".equals(text(a.getWindow().getDecorView(), R.id.tv_comment_num)));
        NewsListAdapter recommend = (NewsListAdapter) ((RecyclerView) a.findViewById(R.id.rv_recommend)).getAdapter();
        // Recommendations also load on their own; none of them may be the open article.
        await(() -> recommend.getData().size() > 0);
        for (NewsListEntity item : recommend.getData()) {
            assertFalse("n01".equals(item.getId()));
        }

        String img = "https://image.news.example/img/n01_body.png";
        // getImgList registers the body image URLs before openImage, so the preview intent carries
        // them as ImgEntity parcelables under imagePaths, with this URL at index 0.
        a.getImgList(new String[]{img});
        a.openImage(img, 0);
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(img, ((ImgEntity) preview.getParcelableArrayListExtra("imagePaths").get(0)).getUrl());
    }

    @Test
    public void unknownNewsShowsServerMessage() {
        // An unknown id gives no title to wait on, so the test waits for any toast and expects the
        // server's error message in it.
        Robolectric.buildActivity(NewsDetailActivity.class, new Intent().putExtra("newsId", "nope")).setup();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("新闻不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likeRaisesServerCount() {
        NewsDetailActivity a = open("n02");
        View root = a.getWindow().getDecorView();
        await(() -> text(root, R.id.tv_like).startsWith("赞 "));
        // The label is a two-character prefix and the count, so substring(2) keeps the number; a
        // label with 5 gives before = 5, and the click must show 6.
        int before = Integer.parseInt(text(root, R.id.tv_like).substring(2));
        a.findViewById(R.id.tv_like).performClick();
        await(() -> ("赞 " + (before + 1)).equals(text(root, R.id.tv_like)));
        // The server's stored likes must match the label; the test reads index 1 of the news array
        // as the n02 entry.
        assertEquals(before + 1, NewsServer.data().getAsJsonArray("news").get(1).getAsJsonObject().get("likes").getAsInt());
    }

    @Test
    public void collectedNewsTopsCollectionAndDeleteRemovesIt() {
        // Used here only for selectOne, which reports whether an id is in the local collection.
        CollectionService service = new CollectionService(null);
        // n04 is collected before n03, so n03 at position 0 later shows the collection lists the
        // newest first.
        for (String id : new String[]{"n04", "n03"}) {
            NewsDetailActivity a = open(id);
            a.findViewById(R.id.iv_collection).performClick();
            // Waits until the id is stored before the next article is opened.
            await(() -> service.selectOne(id));
        }
        Intent intent = new Intent().putExtra(CollectionActivity.ARGS_TITLE, "我的收藏");
        CollectionActivity c = Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();
        RecyclerView list = c.findViewById(R.id.col_recyclerView);
        // The adapter is checked by type and size together because the list has no NewsListAdapter
        // until its data arrives.
        await(() -> list.getAdapter() instanceof NewsListAdapter && ((NewsListAdapter) list.getAdapter()).getData().size() == 2);
        NewsListAdapter adapter = (NewsListAdapter) list.getAdapter();
        assertEquals("n03", adapter.getData().get(0).getId());
        // Idling lays out the rows; without it findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting row 0 must remove n03 from the adapter, the collection and the DAO, leaving
        // only n04.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
        assertEquals(1, adapter.getData().size());
        assertFalse(service.selectOne("n03"));
        assertEquals(1, GreenDaoManager.getInstance().getNewSession().getNewsListEntityDao().count());
    }

    @Test
    public void shareListsStoredPlatformsAndCopiesLink() {
        // initAppConfig stores the share platforms as ShareInfoEntity rows; the dialog must not
        // open until all 7 are stored.
        AppConfigHelper.getInstance().initAppConfig();
        await(() -> GreenDaoManager.getInstance().getNewSession().getShareInfoEntityDao().count() == 7);
        NewsDetailActivity a = open("n01");
        a.findViewById(R.id.iv_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment share = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("ShareDialog");
        View dialog = share.requireView();
        RecyclerView platforms = dialog.findViewById(R.id.rv_share);
        assertEquals(7, platforms.getAdapter().getItemCount());
        // Positions 0 and 6 are both clicked; 6 needs a scroll and idle first, since rows off
        // screen have no view holder.
        platforms.findViewHolderForAdapterPosition(0).itemView.performClick();
        platforms.scrollToPosition(6);
        shadowOf(Looper.getMainLooper()).idle();
        platforms.findViewHolderForAdapterPosition(6).itemView.performClick();
        // The last platform starts a system chooser rather than a platform share.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        dialog.findViewById(R.id.view_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy link puts the article's H5 address for n01 on the clipboard.
        assertEquals("https://news.example/h5/news/n01.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        share.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        ShareSDK.getPlatform(Wechat.NAME).share(new Platform.ShareParams()); // WeChat answers after the dialog is gone
    }

    @Test
    public void textSizeChangesZoomAndSurvivesRestart() {
        // A controller is kept instead of calling open so the screen can be paused and stopped
        // later.
        ActivityController<NewsDetailActivity> detail = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent().putExtra("newsId", "n01")).setup();
        NewsDetailActivity a = detail.get();
        assertEquals(80, zoom(a));
        a.findViewById(R.id.iv_font).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("TextSizeDialog")).requireView();
        TickSeekBar bar = dialog.findViewById(R.id.seek_bar);
        // setProgress alone is not applied; the ACTION_UP event ends the drag, after which the top
        // position must give zoom 95.
        bar.setProgress(100);
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(95, zoom(a));

        // The settings screen changes the same shared size, so the detail screen still open shows
        // zoom 70, and 0.8 is saved under text_size.
        ChangeTextSizeActivity settings = Robolectric.buildActivity(ChangeTextSizeActivity.class).setup().get();
        settings.findViewById(R.id.tv_size_little).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(70, zoom(a));
        assertEquals(0.8f, SPUtils.getInstance().getFloat("text_size"), 0f);

        // Stopping the screen, resetting the in-memory size to 1 and rerunning initAppConfig acts
        // as a restart: zoom 70 on the new screen must come from the saved 0.8, not from the reset
        // value.
        detail.pause().stop();
        GlobalConfig.getTextSize().setValue(1f);
        AppConfigHelper.getInstance().initAppConfig();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(70, zoom(open("n02")));
    }
}
