/*
 * Tests the launch flow and the main screen under PhoneApp: the first-start consent dialog, the
 * splash ad with its countdown and expiry, the tabs of each app style, switching tabs by hiding
 * and showing, double back to exit and the forced update prompt. start clears the first-open flag
 * and waits for PhoneApp's config, so each test is a first launch unless it sets the flag itself.
 * launch records every screen so stop can close them all and stop NewsServer. next reads the next
 * activity the application started and gives its class name, or null.
 */
package com.dralenix.android.xinmeng.activity;

import static com.dralenix.android.xinmeng.PhoneApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SPUtils;
import com.dralenix.android.xinmeng.PhoneApp;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.api.GetAppVersionService;
import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.entity.AppVersionEntity;
import com.dralenix.android.xinmeng.api.entity.SplashAdEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.dao.GreenDaoManager;
import com.dralenix.android.xinmeng.dao.SplashAdEntityDao;
import com.dralenix.android.xinmeng.fragment.DrawerLayoutFragment;
import com.dralenix.android.xinmeng.fragment.Style2Fragment;
import com.dralenix.android.xinmeng.fragment.Style4Fragment;
import com.dralenix.android.xinmeng.stub.NewsServer;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Start and main screen (J1, J2, J3, J27) against the news server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PhoneApp.class)
public class StartTest {

    @Before
    public void start() {
        // With no stored flag the splash treats the run as a first start; tests that want a later
        // start put false.
        SPUtils.getInstance().remove("app_first_open");
        PhoneApp.awaitConfig();
    }

    /** Screens left open would observe the next test's configuration. */
    @After
    public void stop() {
        // Errors are ignored because a screen may already be destroyed, as eachStyleShowsItsTabs
        // destroys its own controllers.
        for (ActivityController<?> screen : screens) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        NewsServer.stop();
    }

    /**
     * Filled by launch and by tests that build controllers directly; stop closes each entry.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    private <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /**
     * Takes from the application's queue of started activities, so each call consumes one intent.
     */
    private static String next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstStartAsksConsentAndAgreeingGoesOn() {
        SplashActivity splash = launch(SplashActivity.class, null);
        DialogFragment[] tip = new DialogFragment[1];
        // The array lets the lambda hand back the fragment it found under the tag DialogTest.
        assertTrue(waitFor(() -> (tip[0] = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("DialogTest")) != null, 10));
        Dialog dialog = tip[0].getDialog();
        TextView content = dialog.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // split with limit -1 keeps trailing empty parts, so the number of parts minus one counts
        // the app name: it must appear exactly four times.
        assertEquals(4, text.toString().split(splash.getString(R.string.app_name), -1).length - 1);
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Two clickable spans; the second opens LocalWebViewActivity with args_type 3.
        assertEquals(2, links.length);
        links[1].onClick(content);
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(LocalWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(3, page.getIntExtra("args_type", 0));

        // Cancel must end the process through System.exit.
        assertExits(() -> dialog.findViewById(R.id.privacy_cancel).performClick());

        // Confirm saves app_first_open as false and starts MainActivity.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(SPUtils.getInstance().getBoolean("app_first_open", true));
        assertEquals(MainActivity.class.getName(), next());
    }

    /** Refusing ends the process (the pom's argLine allows the security manager that catches System.exit). */
    private static void assertExits(Runnable action) {
        // checkPermission is left empty so installing and removing the manager and all other
        // operations go through; only checkExit throws, turning System.exit into a
        // SecurityException that the catch absorbs.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        try {
            action.run();
            // fail throws an AssertionError, which the SecurityException catch does not take, so a
            // missing exit fails the test.
            fail("refusing did not exit");
        } catch (SecurityException expected) {
        } finally {
            // Removed in finally so later tests run without the manager.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void laterStartShowsTheAdWithCountdownThenMain() {
        SPUtils.getInstance().put("app_first_open", false);
        // A later start needs an ad stored by the config load.
        SplashAdEntity ad = PhoneApp.storedAd();
        assertNotNull(ad);
        SplashActivity splash = launch(SplashActivity.class, null);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.image).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tv_red_skip).getVisibility());
        // Still open after 3 seconds but finishing after 6, so the countdown ends between the two;
        // then MainActivity is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), next());

        SplashActivity again = launch(SplashActivity.class, null);
        // Clicking the ad opens WebViewActivity with the ad's URL and also starts MainActivity, so
        // both intents are checked in that order.
        again.findViewById(R.id.image).performClick();
        Intent web = shadowOf(again).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(ad.getAdvertisementUrl(), web.getStringExtra("args_url"));
        assertEquals(MainActivity.class.getName(), next());
    }

    @Test
    public void expiredAdIsDeletedAndTheAppGoesOn() {
        SPUtils.getInstance().put("app_first_open", false);
        SplashAdEntity ad = PhoneApp.storedAd();
        // An end time in the past, written over the stored row, must make the splash delete the
        // ad, hide the image and go straight to main.
        ad.setEndTime("2020-01-01 00:00:00");
        SplashAdEntityDao dao = GreenDaoManager.getInstance().getSession().getSplashAdEntityDao();
        dao.insertOrReplace(ad);
        SplashActivity splash = launch(SplashActivity.class, null);
        assertTrue(dao.loadAll().isEmpty());
        assertEquals(View.GONE, splash.findViewById(R.id.image).getVisibility());
        assertEquals(MainActivity.class.getName(), next());
    }

    @Test
    public void eachStyleShowsItsTabs() {
        // Each pair is a style number and the fragment class that style must place in the main
        // container.
        Object[][] styles = {{1, DrawerLayoutFragment.class}, {3, Style2Fragment.class}, {4, Style4Fragment.class}};
        for (Object[] style : styles) {
            assertTrue(PhoneApp.restart((Integer) style[0]));
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            screens.add(main);
            View root = main.get().getWindow().getDecorView();
            assertTrue(waitFor(() -> PhoneApp.texts(root).contains("视频"), 10));
            Fragment screen = main.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container_main);
            assertEquals(style[1], screen.getClass());
            List<String> texts = PhoneApp.texts(root);
            assertTrue(texts.toString(), texts.contains("首页"));
            // The local tab appears in every style except 4.
            assertEquals(texts.toString(), (Integer) style[0] != 4, texts.contains("本地"));
            if (screen instanceof DrawerLayoutFragment) {
                main.get().findViewById(R.id.iv_search).performClick();
                assertEquals(SearchActivity.class.getName(), next());
                main.get().findViewById(R.id.iv_setting).performClick();
                assertEquals(SettingActivity.class.getName(), next());
            }
            if (screen instanceof Style4Fragment) {
                // Posting the same column list again must leave the style 4 pager with 2 pages.
                GlobalConfig.getTabColumnList().setValue(GlobalConfig.getTabColumnList().getValue());
                assertEquals(2, ((ViewPager2) screen.requireView().findViewById(R.id.viewpager)).getAdapter().getItemCount());
            }
            // Posting the same style again must not stack a second fragment: exactly one fragment
            // may sit in the main container.
            GlobalConfig.getAppStyle().setValue(GlobalConfig.getAppStyle().getValue());
            shadowOf(Looper.getMainLooper()).idle();
            int shown = 0;
            for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
                shown += fragment.getId() == R.id.fragment_container_main ? 1 : 0;
            }
            assertEquals(1, shown);
            main.pause().stop().destroy();
        }

        // Disables every top-level column except c1, so after a restart with style 4 only one tab
        // column remains.
        for (JsonElement column : NewsServer.data().getAsJsonArray("columns")) {
            JsonObject top = column.getAsJsonObject();
            if (top.get("level").getAsInt() == 0 && !top.get("id").getAsString().equals("c1")) {
                top.addProperty("disabled", true);
            }
        }
        assertTrue(PhoneApp.restart(4));
        assertEquals(1, GlobalConfig.getTabColumnList().getValue().size());
    }

    @Test
    public void bottomTabsAreShownAndHiddenNotReplaced() {
        MainActivity main = launch(MainActivity.class, null);
        assertTrue(waitFor(() -> PhoneApp.texts(main.getWindow().getDecorView()).contains("首页"), 10));
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation_view);
        // The pages manager is two child managers deep: main container fragment, then its
        // fragment_container_view; its primary navigation fragment is the visible tab.
        FragmentManager pages = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container_main)
                .getChildFragmentManager().findFragmentById(R.id.fragment_container_view).getChildFragmentManager();
        Fragment home = pages.getPrimaryNavigationFragment();
        tabs.setSelectedItemId(2);
        // Called only for its wait; the condition is already true.
        waitFor(() -> true, 1);
        Fragment video = pages.getPrimaryNavigationFragment();
        // The tab fragment's tag holds the tab title.
        assertTrue(video.getTag().contains("视频"));
        // Switching hides the previous tab rather than removing it, so switching back shows the
        // same home instance again.
        assertTrue(home.isHidden());
        tabs.setSelectedItemId(1);
        waitFor(() -> true, 1);
        assertEquals(home, pages.getPrimaryNavigationFragment());
        assertFalse(home.isHidden());
        assertTrue(video.isHidden());
    }

    @Test
    public void twoBackPressesWithinTwoSecondsExit() {
        MainActivity main = launch(MainActivity.class, null);
        assertTrue(waitFor(() -> PhoneApp.texts(main.getWindow().getDecorView()).contains("首页"), 10));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and shows a toast without finishing; the second
        // finishes the activity.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void forcedUpdateIsPromptedAtStart() {
        // The test reads appVersions index 1 as the entry the service uses. With lowestVersion
        // 1.1.0 the service reports no forced update.
        JsonObject android = NewsServer.data().getAsJsonArray("appVersions").get(1).getAsJsonObject();
        android.addProperty("lowestVersion", "1.1.0");
        AppVersionEntity[] supported = new AppVersionEntity[1];
        new GetAppVersionService(RuntimeEnvironment.getApplication()).getAppVersion(new HttpCallback<AppVersionEntity>() {
            @Override
            public void onSuccess(AppVersionEntity version) {
                supported[0] = version;
            }

            @Override
            public void onError(String msg) {
            }
        });
        assertTrue(waitFor(() -> supported[0] != null, 10));
        assertFalse(supported[0].isForceUpdate());

        // Raising lowestVersion to 1.5.0 with lastVersion 2.0.0 must make the start-up check open
        // UpdateActivity for a forced update.
        android.addProperty("lastVersion", "2.0.0");
        android.addProperty("lowestVersion", "1.5.0");
        launch(MainActivity.class, null);
        Intent[] prompt = new Intent[1];
        assertTrue(waitFor(() -> (prompt[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10));
        assertEquals(UpdateActivity.class.getName(), prompt[0].getComponent().getClassName());
        // The version is passed to the prompt as JSON under ARGS_DATA.
        AppVersionEntity version = new Gson().fromJson(prompt[0].getStringExtra(UpdateActivity.ARGS_DATA), AppVersionEntity.class);
        assertTrue(version.isForceUpdate());
        assertEquals("立即更新", version.getButtonTwoClick());
    }
}
