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
import com.dralenix.android.xinmeng.base.TintTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkinSwitchTest {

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

        int tints = activity.tints;
        await(manager.loadNightSkin());
        assertTrue(manager.isInNightMode());
        assertTrue(SkinPreference.getInstance().getIsNightMode());
        assertTrue(activity.tints > tints);
        assertEquals(0xFFDDDDDD, title.getCurrentTextColor());

        tints = activity.tints;
        await(manager.loadRedSkin());
        assertFalse(manager.isInNightMode());
        assertFalse(SkinPreference.getInstance().getIsNightMode());
        assertTrue(activity.tints > tints);
        assertEquals(0xFF222222, title.getCurrentTextColor());
    }
}
