/*
 * Hosts ViewPagerFragment in a bare activity with four sub-columns and checks that only the
 * selected ones become pages. Columns with aggregation type 0 become NewsListFragment pages that
 * load from the local news server. The column with type 1 becomes an H5Fragment that loads its
 * link. The server is stopped in finally, whatever the outcome.
 */
package com.dralenix.android.xinmeng.fragment;

import static com.dralenix.android.xinmeng.fragment.ListTestSupport.adapter;
import static com.dralenix.android.xinmeng.fragment.ListTestSupport.startServer;
import static com.dralenix.android.xinmeng.fragment.ListTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.adapter.ViewPagerAdapter;
import com.dralenix.android.xinmeng.api.entity.UserColumnEntity;
import com.dralenix.android.xinmeng.stub.NewsServer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** J5: a column's selected sub-columns become pages, news lists or web pages. */
@RunWith(RobolectricTestRunner.class)
public class ViewPagerFragmentTest {

    /** A bare host screen; the list service needs an RxAppCompatActivity. */
    public static class HostActivity extends RxAppCompatActivity {
    }

    /**
     * Builds a sub-column carrying only an id, a name, an aggregation type, a link and a selection
     * flag.
     */
    private static UserColumnEntity column(String id, String name, int aggregation, String link, boolean selected) {
        UserColumnEntity column = new UserColumnEntity();
        column.setId(id);
        column.setName(name);
        column.setAggregationType(aggregation);
        column.setLinkUrl(link);
        column.setIsSelected(selected);
        return column;
    }

    @Test
    public void subColumnsBecomeListAndWebPages() throws Exception {
        startServer();
        try {
            HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
            ViewPagerFragment fragment = ViewPagerFragment.newInstance(Arrays.asList(
                    column("c11", "要闻", 0, "", true), column("c12", "科技", 0, "", true),
                    column("c13", "专题", 1, "https://news.example/h5/special.html", true), column("c14", "热点", 0, "", false)));
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            ViewPager2 pager = fragment.requireView().findViewById(R.id.viewpager);
            ViewPagerAdapter pages = (ViewPagerAdapter) pager.getAdapter();
            // The unselected fourth column is left out, which gives three pages.
            assertEquals(3, pages.getItemCount());
            assertTrue(pages.getItem(0) instanceof NewsListFragment);
            assertTrue(pages.getItem(2) instanceof H5Fragment);
            // The first page's view stays null until the pager creates it. After that, the list
            // must fill with the 9 rows its request returns.
            waitFor(() -> pages.getItem(0).getView() != null
                    && adapter((RecyclerView) pages.getItem(0).getView().findViewById(R.id.recyclerView)).getData().size() == 9);

            // Jumping to the web page without animation makes the pager create it, after which its
            // web view must have loaded the column's link.
            pager.setCurrentItem(2, false);
            waitFor(() -> pages.getItem(2).getView() != null);
            WebView web = pages.getItem(2).getView().findViewById(R.id.web_view);
            assertEquals("https://news.example/h5/special.html", shadowOf(web).getLastLoadedUrl());
        } finally {
            NewsServer.stop();
        }
    }
}
