/*
 * Checks that AppManager's exit call finishes every tracked activity, not just the one passed in.
 * Two screens are started, exit is requested through the second, and both must then be finishing.
 */
package com.dralenix.android.xinmeng.base;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    @Test
    public void appExitFinishesEveryOpenScreen() {
        TintTestActivity first = Robolectric.buildActivity(TintTestActivity.class).setup().get();
        TintTestActivity second = Robolectric.buildActivity(TintTestActivity.class).setup().get();
        AppManager.getInstance().AppExit(second);
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }
}
