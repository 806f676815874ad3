/*
 * Drives NewsListMoreActivity and NewsListFragment against the local news server. Each test opens
 * a column, waits for its first page, and checks row types, rendering, paging, the error and
 * cached fallbacks, and row taps. setUp sets thumbnail and video style to 1 and clears the ad
 * value, and tearDown restores both style numbers. This is needed because the style object is
 * shared through GlobalConfig and the item types asserted below depend on those settings.
 */
package com.dralenix.android.xinmeng.fragment;

import static com.dralenix.android.xinmeng.fragment.ListTestSupport.adapter;
import static com.dralenix.android.xinmeng.fragment.ListTestSupport.layout;
import static com.dralenix.android.xinmeng.fragment.ListTestSupport.list;
import static com.dralenix.android.xinmeng.fragment.ListTestSupport.openColumn;
import static com.dralenix.android.xinmeng.fragment.ListTestSupport.startServer;
import static com.dralenix.android.xinmeng.fragment.ListTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralenix.android.xinmeng.PhoneApp;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.activity.NewsDetailActivity;
import com.dralenix.android.xinmeng.activity.NewsListMoreActivity;
import com.dralenix.android.xinmeng.activity.WebViewActivity;
import com.dralenix.android.xinmeng.adapter.NewsListAdapter;
import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.entity.AppStyleEntity;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.api.entity.UserColumnEntity;
import com.dralenix.android.xinmeng.api.service.GetNewsListService;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.stub.NewsServer;
import com.dralenix.android.xinmeng.utils.ReadHistoryUtils;
import com.dralenix.android.xinmeng.utils.TimeUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** J4 and J10: a column's list on NewsListMoreActivity against the stand-in; J6 read rows. */
@RunWith(RobolectricTestRunner.class)
public class NewsListFragmentTest {

    /**
     * The style object held by GlobalConfig is changed in place by these tests. thumbnail and
     * videoStyle keep its values from before setUp so tearDown can put them back.
     */
    private AppStyleEntity style;
    private int thumbnail;
    private int videoStyle;

    @Before
    public void setUp() throws Exception {
        startServer();
        style = GlobalConfig.getAppStyle().getValue();
        thumbnail = style.getThumbnail();
        videoStyle = style.getVideoStyle();
        // Both are set before any screen loads, because the item types expected below assume
        // thumbnail 1 and video style 1.
        style.setThumbnail(1);
        style.setVideoStyle(1);
        // Starting with no ad value means the ad-view check in firstPage reflects this test's own
        // load, not a value left by an earlier test.
        GlobalConfig.getAdEntity().setValue(null);
    }

    @After
    public void tearDown() {
        style.setThumbnail(thumbnail);
        style.setVideoStyle(videoStyle);
        NewsServer.stop();
    }

    private RecyclerView firstPage(NewsListMoreActivity activity) {
        RecyclerView recyclerView = list(activity, R.id.fragment_container_main);
        // The first page counts as ready when the ad view is visible and the adapter holds 21
        // rows. Index 0 is the carousel and index 1 is n01.
        waitFor(() -> activity.findViewById(R.id.iv_ad).getVisibility() == View.VISIBLE
                && adapter(recyclerView).getData().size() == 21);
        return recyclerView;
    }

    private static NewsListFragment fragment(NewsListMoreActivity activity) {
        // Assumes the list fragment sits in fragment_container_main; the cast fails if another
        // fragment is there.
        return (NewsListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_main);
    }

    /**
     * Collects the text of every visible TextView in the subtree, depth first. A hidden TextView
     * is skipped, but a ViewGroup is walked whatever its own visibility.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void columnScreenShowsCarouselAdAndEveryRowType() {
        NewsListMoreActivity activity = openColumn("c1", "首页");
        assertEquals("首页", ((TextView) activity.findViewById(R.id.tv_center)).getText().toString());
        RecyclerView recyclerView = firstPage(activity);
        NewsListAdapter adapter = adapter(recyclerView);
        List<NewsListEntity> data = adapter.getData();
        // video style 0: titles beside the pictures and players, not inside
        GlobalConfig.getAppStyle().getValue().setVideoStyle(0);
        assertEquals(NewsListEntity.CAROUSE, data.get(0).getItemType());
        assertEquals(3, data.get(0).getCarouselList().size());
        // the two providers no page maps to (ad picture, left image) get a row too
        Gson gson = new Gson();
        for (int type : new int[]{NewsListEntity.AD_PIC, NewsListEntity.LEFT_SMALL_IMG}) {
            // Each added row is a deep copy of the first news row made by a JSON round trip, so
            // changing its item type leaves the original row untouched.
            NewsListEntity copy = gson.fromJson(gson.toJson(data.get(1)), NewsListEntity.class);
            copy.setItemType(type);
            adapter.addData(copy);
        }
        for (int i = 0; i < adapter.getData().size(); i++) {
            // Every row, including the two added ones, gets a holder for its view type and is
            // bound directly without scrolling, so each layout is checked even when it would be
            // off screen.
            BaseViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            NewsListEntity row = adapter.getData().get(i);
            if (row.getItemType() == NewsListEntity.CAROUSE) {
                // Carousel rows are only checked for their banner view.
                assertTrue(holder.itemView.findViewById(R.id.banner) != null);
                continue;
            }
            List<String> shown = texts(holder.itemView, new ArrayList<>());
            // Each message starts with the row id and the texts actually collected, so a failure
            // shows which row was wrong and what it displayed.
            assertTrue(row.getId() + " " + shown, shown.contains(row.getTitle()));
            assertTrue(row.getId() + " " + shown, shown.contains(row.getSource()));
            assertTrue(row.getId() + " " + shown, shown.contains(TimeUtils.getPubTime(row.getPubtime())));
        }
    }

    @Test
    public void labelRowOpensTheLabelsOwnList() {
        // The restart must report success before the first tab column is read from GlobalConfig.
        assertTrue(PhoneApp.restart(1));
        UserColumnEntity home = GlobalConfig.getTabColumnList().getValue().get(0);
        assertEquals("首页", home.getName());
        ViewPagerFragmentTest.HostActivity host = Robolectric.buildActivity(ViewPagerFragmentTest.HostActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view and list header exist on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, NewsListFragment.newInstance(home)).commitNow();
        // The path assumes the header's first child holds the label row, whose first child is the
        // label TextView.
        TextView label = (TextView) ((ViewGroup) adapter(list(host, android.R.id.content)).getHeaderLayout().getChildAt(0)).getChildAt(0);
        assertEquals("热点", label.getText().toString());
        label.performClick();
        // The intent started by tapping the label is reused below to build the label's own screen,
        // and it must carry column id c14.
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals("c14", open.getStringExtra("id"));

        NewsListMoreActivity labelScreen = Robolectric.buildActivity(NewsListMoreActivity.class, open).setup().get();
        assertEquals("热点", ((TextView) labelScreen.findViewById(R.id.tv_center)).getText().toString());
        NewsListAdapter adapter = adapter(list(labelScreen, R.id.fragment_container_main));
        // The label's own list has three rows with n28 last, and it has no header of labels.
        waitFor(() -> adapter.getData().size() == 3);
        assertEquals("n28", adapter.getData().get(2).getId());
        assertFalse(adapter.hasHeaderLayout());
    }

    @Test
    public void itemTypeFollowsNewsTypeCoverAndThumbnail() {
        NewsListMoreActivity activity = openColumn("c1", "首页");
        RecyclerView recyclerView = firstPage(activity);
        Map<String, Integer> types = new HashMap<>();
        for (NewsListEntity row : adapter(recyclerView).getData()) {
            types.put(row.getId(), row.getItemType());
        }
        // Item types are compared as raw numbers. n05 and n12 both fall back to type 0, and n06
        // and n08 share type 5, so different server fields can map to the same row layout.
        assertEquals(Integer.valueOf(1), types.get("n01"));   // zw m0, thumbnail on
        assertEquals(Integer.valueOf(2), types.get("n02"));   // zw m1
        assertEquals(Integer.valueOf(3), types.get("n03"));   // zw m2
        assertEquals(Integer.valueOf(4), types.get("n04"));   // zw m3
        assertEquals(Integer.valueOf(0), types.get("n05"));   // zw, no cover
        assertEquals(Integer.valueOf(5), types.get("n06"));   // sp m1
        assertEquals(Integer.valueOf(5), types.get("n08"));   // zw m1 with a video
        assertEquals(Integer.valueOf(2), types.get("n11"));   // ad m1
        assertEquals(Integer.valueOf(0), types.get("n12"));   // ad m4

        // After switching thumbnail to 0 and reloading, row 1 (n01, type 1 above) must become
        // LEFT_SMALL_IMG. This shows the type is recomputed from the current style on each load.
        GlobalConfig.getAppStyle().getValue().setThumbnail(0);
        fragment(activity).refreshData();
        waitFor(() -> adapter(recyclerView).getData().get(1).getItemType() == NewsListEntity.LEFT_SMALL_IMG);
    }

    @Test
    public void scrollingLoadsNextPageUntilNoMoreAndPullReloads() {
        NewsListMoreActivity activity = openColumn("c1", "首页");
        RecyclerView recyclerView = firstPage(activity);
        NewsListAdapter adapter = adapter(recyclerView);
        // Scrolling to the last item and laying out triggers load-more; the second page adds 5
        // rows, taking the count from 21 to 26.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        layout(recyclerView);
        waitFor(() -> adapter.getData().size() == 26);
        // A second scroll to the end finds no further page, so the load-more module must reach
        // End.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        layout(recyclerView);
        waitFor(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);

        // the rows already shown are skipped by id: page 1 again brings only its carousel
        List<List<NewsListEntity>> again = new ArrayList<>();
        // A copy of the adapter's rows is passed as the list of rows already shown, and the
        // callback collects whatever the service returns for page 1.
        new GetNewsListService(activity).getNewsList(1, "c1", new ArrayList<>(adapter.getData()),
                new HttpCallback<List<NewsListEntity>>() {
                    public void onSuccess(List<NewsListEntity> rows) {
                        again.add(rows);
                    }

                    public void onError(String msg) {
                    }
                });
        waitFor(() -> !again.isEmpty());
        assertEquals(1, again.get(0).size());

        // A refresh goes back to page 1 and leaves 21 rows instead of 26, so refreshing replaces
        // the list rather than appending to it.
        fragment(activity).refreshData();
        waitFor(() -> adapter.getData().size() == 21);
    }

    @Test
    public void failedRequestShowsErrorViewOrCachedPage() {
        // A column id the server does not know makes the load fail. The adapter's empty layout
        // must then show the lists_error text as its first child.
        NewsListMoreActivity unknown = openColumn("nope", "无");
        NewsListAdapter empty = adapter(list(unknown, R.id.fragment_container_main));
        waitFor(() -> empty.getEmptyLayout() != null && empty.getEmptyLayout().getChildCount() > 0);
        assertEquals(unknown.getString(R.string.lists_error), ((TextView) empty.getEmptyLayout().getChildAt(0)).getText().toString());

        // Loading c1 once while the server runs leaves its first page behind. After the server
        // stops, a new screen for the same column must still show those 21 rows, with n01 right
        // after the carousel.
        firstPage(openColumn("c1", "首页"));
        NewsServer.stop();
        NewsListAdapter cached = adapter(list(openColumn("c1", "首页"), R.id.fragment_container_main));
        waitFor(() -> cached.getData().size() == 21);
        assertEquals("n01", cached.getData().get(1).getId());
    }

    @Test
    public void tappedRowTurnsGreyAndOpensDetailOrLink() {
        NewsListMoreActivity activity = openColumn("c1", "首页");
        RecyclerView recyclerView = firstPage(activity);
        NewsListAdapter adapter = adapter(recyclerView);
        // Position 2 is scrolled into view and laid out so that its view holder exists before it
        // is clicked.
        recyclerView.scrollToPosition(2);
        layout(recyclerView);
        View row = recyclerView.findViewHolderForAdapterPosition(2).itemView;
        row.performClick();
        // Laying out again rebinds the row, so the title colour checked next reflects its new read
        // state.
        layout(recyclerView);
        assertTrue(ReadHistoryUtils.isRead("n02"));
        TextView title = recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_title);
        assertEquals(activity.getColor(R.color.d_878787_n_555555), title.getCurrentTextColor());
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("n02", detail.getStringExtra("newsId"));

        // n07 carries a link: the web page opens instead
        adapter.getOnItemClickListener().onItemClick(adapter, row, 7);
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://news.example/h5/ad_n07.html", link.getStringExtra(WebViewActivity.ARGS_URL));
    }
}
