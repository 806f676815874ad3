/*
 * Runs SearchActivity's keyword search against NewsServer: paging to the end, refusing a blank
 * query, the empty view, hot words and the saved search history. setUp starts the server through
 * ListTestSupport and builds the activity; tearDown clears the server property and stops the
 * server. search submits a word through the SearchView and waits until the results list holds a
 * NewsListAdapter, then keeps it in adapter for the assertions. Polling uses
 * ListTestSupport.waitFor.
 */
package com.dralenix.android.xinmeng.activity;

import static com.dralenix.android.xinmeng.fragment.ListTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.adapter.NewsListAdapter;
import com.dralenix.android.xinmeng.api.InterceptorFactory;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.fragment.ListTestSupport;
import com.dralenix.android.xinmeng.stub.NewsServer;
import com.google.android.flexbox.FlexboxLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J16: search by keyword with paging, empty view, history and hot words. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private SearchActivity activity;
    private RecyclerView news;
    /**
     * Set by search; null until a search has completed.
     */
    private NewsListAdapter adapter;

    @Before
    public void setUp() throws Exception {
        ListTestSupport.startServer();
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        news = activity.findViewById(R.id.recyclerView_news);
    }

    @After
    public void tearDown() {
        // Clearing the property keeps this server's address out of later tests.
        System.clearProperty(InterceptorFactory.SERVER_PROPERTY);
        NewsServer.stop();
    }

    /**
     * Submitting through setQuery with true runs the same path as pressing search.
     */
    private void search(String word) {
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery(word, true);
        waitFor(() -> news.getAdapter() instanceof NewsListAdapter);
        // Read again after each search, since the list has no NewsListAdapter before the first
        // search completes.
        adapter = (NewsListAdapter) news.getAdapter();
    }

    @Test
    public void keywordFindsTitlesAndPagesToTheEnd() {
        search("发布");
        assertEquals(View.GONE, activity.findViewById(R.id.ll_default).getVisibility());
        // The first page holds 10 results, and each title must contain the word.
        assertEquals(10, adapter.getData().size());
        for (NewsListEntity item : adapter.getData()) {
            assertTrue(item.getTitle(), item.getTitle().contains("发布"));
        }
        adapter.getLoadMoreModule().loadMoreToLoading();
        // A second page adds one item, giving 11. Waiting for loading to end lets the next request
        // start from a finished state.
        waitFor(() -> adapter.getData().size() == 11 && !adapter.getLoadMoreModule().isLoading());
        adapter.getLoadMoreModule().loadMoreToLoading();
        // A third request finds nothing more, so the status becomes End and the count stays at 11.
        waitFor(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        assertEquals(11, adapter.getData().size());
    }

    @Test
    public void emptyWordIsRefused_unknownWordShowsEmptyView() {
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("  ", true);
        // A blank query is refused: results stay hidden and nothing is written to search_history.
        assertEquals(View.GONE, activity.findViewById(R.id.refreshLayout).getVisibility());
        assertEquals("", SPUtils.getInstance().getString("search_history"));

        // A word with no matches gives 0 items and the adapter's empty view.
        search("火星移民");
        assertEquals(0, adapter.getData().size());
        assertTrue(adapter.hasEmptyView());
    }

    @Test
    public void hotWordSearches_historyKeepsSevenNewestFirst() {
        RecyclerView hot = activity.findViewById(R.id.rv_item);
        // Hot words load on their own; 8 are expected.
        waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() == 8);
        // Laying out the list creates the view holders read below.
        ListTestSupport.layout(hot);
        TextView third = hot.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_index);
        TextView fourth = hot.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_index);
        // The rank at position 2 must use the marked color and the one at position 3 must not, so
        // marking stops after the first three.
        int marked = ContextCompat.getColor(activity, R.color.color_D8413A);
        assertEquals(marked, third.getCurrentTextColor());
        assertNotEquals(marked, fourth.getCurrentTextColor());

        // Clicking the first hot word runs a search whose first result is n01.
        hot.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> news.getAdapter() instanceof NewsListAdapter);
        adapter = (NewsListAdapter) news.getAdapter();
        assertEquals("n01", adapter.getData().get(0).getId());

        // Eight searches run in this test but history keeps seven, newest first: 城市 leads, and 高铁,
        // the oldest of the loop, is the last chip.
        for (String word : new String[]{"高铁", "地铁", "医保", "视频", "科技", "图集", "城市"}) {
            search(word);
        }
        FlexboxLayout chips = activity.findViewById(R.id.flexbox);
        assertEquals(7, chips.getChildCount());
        assertEquals("城市", ((TextView) chips.getChildAt(0).findViewById(R.id.tv_hot_word)).getText().toString());
        // History is saved as a JSON array string under search_history.
        assertTrue(SPUtils.getInstance().getString("search_history").startsWith("[\"城市\",\"图集\""));
        assertTrue(!SPUtils.getInstance().getString("search_history").contains("城市更新"));

        // Clicking a chip puts its word back into the SearchView.
        chips.getChildAt(6).performClick();
        assertEquals("高铁", ((SearchView) activity.findViewById(R.id.search_view)).getQuery().toString());
        // Deleting history hides the history panel and empties the saved string.
        activity.findViewById(R.id.icon_del).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.history_view).getVisibility());
        assertEquals("", SPUtils.getInstance().getString("search_history"));
    }
}
