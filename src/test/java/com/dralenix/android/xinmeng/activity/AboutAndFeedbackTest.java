/*
 * Tests the about page and the feedback screen against the NewsServer that
 * ListTestSupport.startServer brings up. The about test reads the HTML handed to the WebView, then
 * taps the title bar five times and expects a developer-mode toast and a push tag. feedback fills
 * both fields, taps send and waits for any toast, and the two feedback tests then check which
 * toast it was and what the server received.
 */
package com.dralenix.android.xinmeng.activity;

import static com.dralenix.android.xinmeng.fragment.ListTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.api.InterceptorFactory;
import com.dralenix.android.xinmeng.fragment.ListTestSupport;
import com.dralenix.android.xinmeng.stub.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

/** J24 about page and developer mode, J28 feedback. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndFeedbackTest {

    @Before
    public void setUp() throws Exception {
        ListTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // System properties outlive a single test, so the server property is cleared alongside
        // stopping the server.
        System.clearProperty(InterceptorFactory.SERVER_PROPERTY);
        NewsServer.stop();
    }

    @Test
    public void aboutPageShowsServerText_fiveTitleTapsTagDevice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalWebViewActivity.class)
                .putExtra(LocalWebViewActivity.ARGS_TITLE, "关于我们")
                .putExtra(LocalWebViewActivity.ARGS_TYPE, LocalWebViewActivity.TYPE_ABOUT);
        LocalWebViewActivity activity = Robolectric.buildActivity(LocalWebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        // The shadow records loadDataWithBaseURL, and this stays null until the page content has
        // been loaded, so the wait ends only when the server's text is in the WebView.
        waitFor(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("新梦资讯是一款"));

        // Five taps in a row are expected to switch on developer mode. The toast is checked only
        // after the fifth.
        for (int i = 0; i < 5; i++) {
            activity.findViewById(R.id.title_bar).performClick();
        }
        assertEquals("您已进入开发模式", ShadowToast.getTextOfLatestToast());
        assertTrue(JPushInterface.getAllTags(activity, 0).contains("develop_mode"));
    }

    private FeedbackActivity feedback(String content, String phone) {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent().putExtra(FeedbackActivity.ARGS_TITLE, "意见反馈")).setup().get();
        ((TextView) activity.findViewById(R.id.et_feedbackcontent)).setText(content);
        ((TextView) activity.findViewById(R.id.et_feedbackphone)).setText(phone);
        // Clearing toasts first keeps a toast from an earlier step from ending the wait.
        ShadowToast.reset();
        activity.findViewById(R.id.btn_feedback).performClick();
        // Any toast ends the wait, whether success or error, so each test decides what it expects.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return activity;
    }

    @Test
    public void feedbackReachesServerAndSaysSo() {
        FeedbackActivity activity = feedback("希望增加本地新闻", "13800000000");
        assertEquals(activity.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        // NewsServer.feedback lists what the server received, and the first entry's content field
        // must match the text that was typed.
        assertEquals("希望增加本地新闻", NewsServer.feedback().get(0).get("content").getAsString());
    }

    @Test
    public void feedbackWithoutContentOrFailingSaysWhy() {
        // A content of only a space is expected to count as empty and give the feedback_kong
        // toast.
        FeedbackActivity activity = feedback(" ", "13800000000");
        assertEquals(activity.getString(R.string.feedback_kong), ShadowToast.getTextOfLatestToast());

        // With the server stopped, the request fails. Only "not success" is asserted, because the
        // error wording depends on how the request fails.
        NewsServer.stop();
        activity = feedback("内容", "13800000000");
        assertNotEquals(activity.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
    }
}
