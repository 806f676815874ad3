/*
 * Starts the local news server and opens WebViewActivity on one of its pages, then checks the left
 * title-bar button. While the web view reports history, the button calls goBack and the screen
 * stays open; once history is empty, the same button finishes the activity. The server is stopped
 * in finally, so a failed assertion does not leave it running for later tests.
 */
package com.dralenix.android.xinmeng.fragment;

import static com.dralenix.android.xinmeng.fragment.ListTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.activity.WebViewActivity;
import com.dralenix.android.xinmeng.stub.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J8: WebViewActivity shows a link in H5Fragment; the back key steps back in the page first. */
@RunWith(RobolectricTestRunner.class)
public class H5FragmentTest {

    @Test
    public void webViewActivityLoadsPageAndBackStepsHistoryFirst() throws Exception {
        startServer();
        try {
            String page = NewsServer.url() + "h5/promo.html";
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                    .putExtra(WebViewActivity.ARGS_URL, page);
            WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            WebView web = activity.findViewById(R.id.web_view);
            assertEquals(page, shadowOf(web).getLastLoadedUrl());
            // The shadow web view has no real page history, so canGoBack is forced here to choose
            // which branch the back button takes.
            shadowOf(web).setCanGoBack(true);
            activity.findViewById(R.id.iv_left).performClick();
            assertEquals(1, shadowOf(web).getGoBackInvocations());
            assertFalse(activity.isFinishing());
            // The goBack count stays at one from here on, and this time the activity itself must
            // finish.
            shadowOf(web).setCanGoBack(false);
            activity.findViewById(R.id.iv_left).performClick();
            assertTrue(activity.isFinishing());
        } finally {
            NewsServer.stop();
        }
    }
}
