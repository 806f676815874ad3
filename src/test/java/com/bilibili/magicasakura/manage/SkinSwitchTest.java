/*
 * Switches an open activity's skin to night and back to red, and checks that the manager state,
 * the stored preference, the activity's tint count and a title's text color follow each switch.
 * Each load is an AsyncTask that await drives until it finishes.
 */
package com.bilibili.magicasakura.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import com.bilibili.magicasakura.utils.SkinPreference;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.app.APPLICATION;
import com.dralenix.android.xinmeng.base.TintTestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SkinSwitchTest {

    @Before
    public void freshSkinManager() throws Exception {
        // Robolectric keeps statics across tests but drops their pending main-looper work, which can
        // leave an earlier test's skin load holding the manager's lock: start this app's manager anew.
        Field instance = SkinCompatManager.class.getDeclaredField("sInstance");
        // Reflection clears the static singleton so the next getInstance call builds a new one.
        instance.setAccessible(true);
        instance.set(null, null);
        ((APPLICATION) RuntimeEnvironment.getApplication()).onCreate();
    }

    /**
     * Up to 1000 rounds of running the main looper and sleeping 5 ms, so the task's background
     * work and its main-thread callbacks both get to run; it fails if the task has not finished.
     */
    private static void await(AsyncTask<?, ?, ?> task) throws InterruptedException {
        for (int i = 0; i < 1000 && task.getStatus() != AsyncTask.Status.FINISHED; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(AsyncTask.Status.FINISHED, task.getStatus());
    }

    @Test
    public void nightAndBackReachTheOpenScreen() throws Exception {
        TintTestActivity activity = Robolectric.buildActivity(TintTestActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.tv_update_title);
        SkinCompatManager manager = SkinCompatManager.getInstance();

        // The tint count is read before each switch, so the later check proves that this switch
        // retinted the activity.
        int tints = activity.tints;
        await(manager.loadNightSkin());
        assertTrue(manager.isInNightMode());
        assertTrue(SkinPreference.getInstance().getIsNightMode());
        assertTrue(activity.tints > tints);
        // The title's color after the night skin must match this value exactly, and after the red
        // skin it must match the value in the last line.
        assertEquals(0xFFDDDDDD, title.getCurrentTextColor());

        tints = activity.tints;
        await(manager.loadRedSkin());
        assertFalse(manager.isInNightMode());
        assertFalse(SkinPreference.getInstance().getIsNightMode());
        assertTrue(activity.tints > tints);
        assertEquals(0xFF222222, title.getCurrentTextColor());
    }
}
