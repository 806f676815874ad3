/*
 * Tests comments from the news detail page into CommentListActivity, reusing
 * NewsDetailActivityTest's server start, open and await. The first test checks the count and the
 * list for "n01", then posts a comment while logged out. The post starts LoginActivity for a
 * result, and the test signs in and plays that result back until the new comment heads the list.
 * The second test tells the "no comments" view of an empty topic apart from what an unknown topic
 * id shows.
 */
package com.dralenix.android.xinmeng.activity;

import static com.dralenix.android.xinmeng.activity.NewsDetailActivityTest.await;
import static com.dralenix.android.xinmeng.activity.NewsDetailActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.adapter.CommentListAdapter;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.stub.NewsServer;
import com.dralenix.android.xinmeng.view.InputForCommentDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J12: comment count, list, and posting through the login gate. */
@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {

    @Before
    public void setUp() throws Exception {
        NewsDetailActivityTest.startServer();
    }

    @After
    public void tearDown() {
        NewsServer.stop();
    }

    private static void send(String text) {
        // The newest dialog must be the comment input and must be showing before its field is
        // filled.
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input instanceof InputForCommentDialog && input.isShowing());
        ((TextView) input.findViewById(R.id.et_comment)).setText(text);
        // Toasts are reset, so any toast after the tap comes from this send.
        ShadowToast.reset();
        input.findViewById(R.id.tv_send_comment).performClick();
    }

    private static CommentListActivity list(Intent intent) {
        return Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
    }

    private static CommentListAdapter adapter(CommentListActivity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // The adapter is attached after the screen starts, so the test waits for it.
        await(() -> rv.getAdapter() instanceof CommentListAdapter);
        return (CommentListAdapter) rv.getAdapter();
    }

    /** Whether the list shows the "no comments" view (rather than the error view). */
    private static boolean showsEmptyComment(CommentListActivity a) {
        CommentListAdapter adapter = adapter(a);
        await(adapter::hasEmptyView);
        // Only a TextView with the detail_comment_empty text counts as the empty view. Any other
        // first child gives false.
        View v = adapter.getEmptyLayout().getChildAt(0);
        return v instanceof TextView && a.getString(R.string.detail_comment_empty).equals(((TextView) v).getText().toString());
    }

    @Test
    public void commentPostedAfterLoginAppearsInList() {
        NewsDetailActivity detail = open("n01");
        // "n01" is expected to show a comment count of 2 once its details load.
        await(() -> "2".equals(((TextView) detail.findViewById(R.id.tv_comment_num)).getText().toString()));
        detail.findViewById(R.id.view_comment).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof InputForCommentDialog);
        detail.findViewById(R.id.iv_comment).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        // The topic id 1000 that goes to CommentListActivity comes from the loaded news item.
        assertEquals(1000L, open.getLongExtra(CommentListActivity.ARGS_TOPIC_ID, 0));

        CommentListActivity a = list(open);
        CommentListAdapter adapter = adapter(a);
        await(() -> adapter.getData().size() == 2);
        a.findViewById(R.id.view_commnet).performClick();
        send(" ");
        assertEquals(a.getString(R.string.comment_input_empty), ShadowToast.getTextOfLatestToast());
        // Drains every recorded for-result start, so the next one read is the login that sending
        // triggers.
        while (shadowOf(a).getNextStartedActivityForResult() != null) {
            // drop the screens started before the comment was sent
        }
        send("写得好");
        // Sending while logged out must open LoginActivity for a result and not post.
        Intent loginIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());

        // A fresh LoginActivity stands in for the one requested, and its result code and intent
        // are played back on the request.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_userPhone)).setText("13800000000");
        ((TextView) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        await(() -> GlobalConfig.getLoginStatus().getValue().isLogin() && login.isFinishing());
        shadowOf(a).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // After login the pending comment is posted, so the list grows from 2 to 3 with the new
        // comment first.
        await(() -> adapter.getData().size() == 3);
        assertEquals("写得好", adapter.getData().get(0).getContent());
        assertEquals("新梦读者", adapter.getData().get(0).getPassport().nickname);
        assertEquals("评论发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyTopicShowsEmptyViewAndUnknownTopicTheErrorView() {
        NewsDetailActivity detail = open("n05");
        Intent[] open = new Intent[1];
        // Taps repeatedly until the started intent carries a non-zero topic id, because the id is
        // known only after the detail has loaded.
        await(() -> {
            detail.findViewById(R.id.iv_comment).performClick();
            open[0] = shadowOf(detail).getNextStartedActivity();
            return open[0].getLongExtra(CommentListActivity.ARGS_TOPIC_ID, 0) != 0;
        });
        assertTrue(showsEmptyComment(list(open[0])));
        // Copies the intent and changes only the topic id, to 99999, so the server returns no
        // topic for it.
        Intent unknown = new Intent(open[0]).putExtra(CommentListActivity.ARGS_TOPIC_ID, 99999L);
        assertFalse(showsEmptyComment(list(unknown)));
    }
}
