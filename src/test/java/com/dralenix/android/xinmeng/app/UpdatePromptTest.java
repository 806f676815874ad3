/*
 * Checks how the application's showUpdateDialog turns an AppVersionEntity into an UpdateActivity
 * prompt, and how that prompt acts for optional and forced updates. version builds an entity with
 * a fixed title, both buttons shown and a download link without a scheme. prompt passes it to
 * showUpdateDialog, takes the intent that call started and builds UpdateActivity from it, so the
 * activity sees exactly what the application sent.
 */
package com.dralenix.android.xinmeng.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.activity.UpdateActivity;
import com.dralenix.android.xinmeng.api.entity.AppVersionEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {

    /**
     * Cast to APPLICATION to reach showUpdateDialog.
     */
    private final APPLICATION app = (APPLICATION) RuntimeEnvironment.getApplication();

    private AppVersionEntity version(boolean needUpdate, boolean force) {
        AppVersionEntity entity = new AppVersionEntity();
        entity.setNeedUpdate(needUpdate);
        entity.setForceUpdate(force);
        entity.setUpdateTitle("发现新版本 V1.2.0");
        entity.setButtonOneShow("1");
        entity.setButtonOneClick("以后再说");
        entity.setButtonTwoShow("1");
        entity.setButtonTwoClick("立即更新");
        // The link has no scheme; the forced test expects the prompt to open it with https added.
        entity.setButtonTwolink("//news.example/app.apk");
        return entity;
    }

    private UpdateActivity prompt(boolean force) {
        app.showUpdateDialog(version(true, force));
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
    }

    @Test
    public void normalUpdateCanBeLeftForLater() {
        // An entity that needs no update starts nothing.
        app.showUpdateDialog(version(false, false));
        assertNull(shadowOf(app).getNextStartedActivity());

        UpdateActivity activity = prompt(false);
        assertEquals("发现新版本 V1.2.0", ((TextView) activity.findViewById(R.id.tv_update_title)).getText().toString());
        TextView later = activity.findViewById(R.id.tv_update_one);
        assertEquals("以后再说", later.getText().toString());
        // The later button closes the optional prompt.
        later.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forcedUpdateStaysAndOpensItsLink() {
        UpdateActivity activity = prompt(true);
        // A forced prompt hides the later button and ignores back.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_update_one).getVisibility());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // The update button opens the link in an ACTION_VIEW intent and the prompt stays open.
        activity.findViewById(R.id.tv_update_two).performClick();
        assertFalse(activity.isFinishing());
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://news.example/app.apk", link.getDataString());
    }
}
