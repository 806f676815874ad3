package com.dralenix.android.xinmeng.fragment;

import static com.dralenix.android.xinmeng.fragment.ListTestSupport.adapter;
import static com.dralenix.android.xinmeng.fragment.ListTestSupport.startServer;
import static com.dralenix.android.xinmeng.fragment.ListTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.activity.WebViewActivity;
import com.dralenix.android.xinmeng.adapter.ViewPagerAdapter;
import com.dralenix.android.xinmeng.api.entity.UserColumnEntity;
import com.dralenix.android.xinmeng.stub.NewsServer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** J8 the web page screen, J5 the sub-columns of a column in a pager. */
@RunWith(RobolectricTestRunner.class)
public class H5FragmentTest {

    /** A bare host screen; the list service needs an RxAppCompatActivity. */
    public static class HostActivity extends RxAppCompatActivity {
    }

    @Test
    public void webViewActivityLoadsPageAndBackStepsHistoryFirst() throws Exception {
        startServer();
        NewsServer.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.ARGS_URL, "//news.example/h5/promo.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals("https://news.example/h5/promo.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).setCanGoBack(true);
        activity.findViewById(R.id.iv_left).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(web).setCanGoBack(false);
        activity.findViewById(R.id.iv_left).performClick();
        assertTrue(activity.isFinishing());
    }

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
            assertEquals(3, pages.getItemCount());
            assertTrue(pages.getItem(0) instanceof NewsListFragment);
            assertTrue(pages.getItem(2) instanceof H5Fragment);
            waitFor(() -> pages.getItem(0).getView() != null
                    && adapter((RecyclerView) pages.getItem(0).getView().findViewById(R.id.recyclerView)).getData().size() == 9);

            pager.setCurrentItem(2, false);
            waitFor(() -> pages.getItem(2).getView() != null);
            WebView web = pages.getItem(2).getView().findViewById(R.id.web_view);
            assertEquals("https://news.example/h5/special.html", shadowOf(web).getLastLoadedUrl());
        } finally {
            NewsServer.stop();
        }
    }
}
