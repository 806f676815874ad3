/*
 * Opens SettingActivity with setting rows fetched from the local news server, then checks row
 * contents, click targets and persisted switches. setUp clears the setting list, starts the server
 * and loads the configuration again, then waits until the list is filled. The helpers find rows by
 * their ident and scroll each one into view before touching it, because only bound rows have a
 * view holder.
 */
package com.dralenix.android.xinmeng.fragment;

import static com.dralenix.android.xinmeng.fragment.ListTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bilibili.magicasakura.manage.SkinCompatManager;
import com.bilibili.magicasakura.utils.SkinPreference;
import com.blankj.utilcode.util.SPUtils;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.activity.ChangeTextSizeActivity;
import com.dralenix.android.xinmeng.activity.CollectionActivity;
import com.dralenix.android.xinmeng.activity.FeedbackActivity;
import com.dralenix.android.xinmeng.activity.LocalWebViewActivity;
import com.dralenix.android.xinmeng.activity.LoginActivity;
import com.dralenix.android.xinmeng.activity.SettingActivity;
import com.dralenix.android.xinmeng.activity.UpdateActivity;
import com.dralenix.android.xinmeng.activity.UserInfoActivity;
import com.dralenix.android.xinmeng.adapter.MenuAdapter;
import com.dralenix.android.xinmeng.api.InterceptorFactory;
import com.dralenix.android.xinmeng.api.entity.LoginResponseEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.stub.NewsServer;
import com.dralenix.android.xinmeng.utils.AppConfigHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** J23, J25, J26, J27 (by hand), J29: the settings screen against the stand-in's setting rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    /**
     * Set by open(). Each call builds a new activity, and the helpers always act on the latest
     * one.
     */
    private SettingActivity activity;
    private RecyclerView menu;

    @Before
    public void setUp() throws Exception {
        // Cleared first so the wait below can only pass on a value that this setUp's load
        // delivers.
        GlobalConfig.getAppSettingList().setValue(null);
        ListTestSupport.startServer();
        AppConfigHelper.getInstance().initAppConfig();
        waitFor(() -> GlobalConfig.getAppSettingList().getValue() != null);
    }

    @After
    public void tearDown() {
        // Removes the server property so that later test classes do not keep the address of a
        // stopped server.
        System.clearProperty(InterceptorFactory.SERVER_PROPERTY);
        NewsServer.stop();
    }

    private void open() {
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        menu = activity.findViewById(R.id.rv_menu);
    }

    /**
     * Searches the adapter's items rather than the views, because rows off screen have no view
     * until scrolled to. Throws AssertionError when no row has the given ident.
     */
    private View row(String ident) {
        MenuAdapter adapter = (MenuAdapter) menu.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (ident.equals(adapter.getItem(i).getIdent())) {
                menu.scrollToPosition(i);
                ListTestSupport.layout(menu);
                return menu.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row " + ident);
    }

    /** The colour behind the screen's page. */
    private int background() {
        // Assumes the first child of the content frame has a plain colour background; the cast
        // fails for any other drawable.
        return ((ColorDrawable) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getBackground()).getColor();
    }

    private String content(String ident) {
        TextView content = row(ident).findViewById(R.id.tv_content);
        // Returns null when the content text is hidden, so callers can tell an absent value from
        // an empty one.
        return content.getVisibility() == View.VISIBLE ? content.getText().toString() : null;
    }

    private Intent click(String ident) {
        row(ident).performClick();
        // Returns the intent the click started, or null if it started none; each call takes that
        // intent off the shadow's queue.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsServerRowsWithVersionAndCacheSize_clearEmptiesCache() throws Exception {
        // Writes 300 KB into the cache directory so the cache row has a non-zero size to show
        // before clearing.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[300 * 1024]);
        }
        open();
        // The menu must hold the 11 rows the server sends, and the first row's name is checked
        // too.
        assertEquals(11, menu.getAdapter().getItemCount());
        assertEquals("我的收藏", ((MenuAdapter) menu.getAdapter()).getItem(0).getName());
        assertEquals("1.1.0", content("version"));
        // The size must be a number with two decimals and a KB or MB unit, in a form such as
        // 300.00KB. The message shows the actual text if it fails.
        assertTrue(content("clearCache"), content("clearCache").matches("\\d+\\.\\d\\d[KM]B"));

        row("clearCache").performClick();
        assertFalse(cached.exists());
        // After clearing, the content stays visible but empty, which is why content returns an
        // empty string here rather than null.
        assertEquals("", content("clearCache"));
        assertEquals(activity.getString(R.string.setting_cache_cleared), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void headerAndRowsOpenTheirScreens() throws Exception {
        // Screens from earlier tests that still observe the login LiveData would react to the
        // values set below, so they are detached first.
        ListTestSupport.detachStaleObservers(GlobalConfig.getLoginStatus());
        GlobalConfig.getLoginStatus().setValue(null);
        open();
        activity.findViewById(R.id.layout_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Setting a logged-in value must update the header name at once and switch the header's
        // target from login to user info.
        GlobalConfig.getLoginStatus().setValue(new Gson().fromJson(
                "{login:true,user:{username:'新梦读者'}}", LoginResponseEntity.class));
        assertEquals("新梦读者", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        activity.findViewById(R.id.layout_login).performClick();
        assertEquals(UserInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        assertEquals(CollectionActivity.class.getName(), click("collection").getComponent().getClassName());
        assertEquals("意见反馈", click("feedback").getStringExtra(FeedbackActivity.ARGS_TITLE));
        assertEquals(ChangeTextSizeActivity.class.getName(), click("textSize").getComponent().getClassName());
        assertEquals(LocalWebViewActivity.TYPE_ABOUT, click("about").getIntExtra(LocalWebViewActivity.ARGS_TYPE, 0));
        assertEquals(LocalWebViewActivity.TYPE_AGREEMENT, click("agreement").getIntExtra(LocalWebViewActivity.ARGS_TYPE, 0));
        assertEquals(LocalWebViewActivity.TYPE_POLICY, click("privacy").getIntExtra(LocalWebViewActivity.ARGS_TYPE, 0));
        row("shareApp").performClick();
        // Sharing starts no screen; instead a fragment tagged share must appear in the settings
        // fragment's child manager.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_main)
                .getChildFragmentManager().findFragmentByTag("share") != null);
    }

    @Test
    public void versionRowChecksForUpdateByHand() {
        open();
        // Clears earlier toasts so the wait below can only see the toast from this check.
        ShadowToast.reset();
        row("version").performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.setting_latest_version), ShadowToast.getTextOfLatestToast());

        ((JsonObject) NewsServer.data().getAsJsonArray("appVersions").get(1)).addProperty("lastVersion", "9.0.0");
        row("version").performClick();
        Intent[] started = new Intent[1];
        // The intent is read from the application's shadow, and the one-element array carries it
        // out of the lambda for the assertion.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(UpdateActivity.class.getName(), started[0].getComponent().getClassName());
    }

    @Test
    public void nightAndAutoPlaySwitchesPersist() {
        open();
        row("videoAuto").performClick();
        // The auto-play switch sets both the in-memory flag and the auto_play_video preference.
        assertTrue(GlobalConfig.autoPlay);
        assertTrue(SPUtils.getInstance().getBoolean("auto_play_video"));

        row("nightmodel").performClick();
        // Night mode must change the skin manager, its stored preference, the page background and
        // the row title colour.
        waitFor(() -> SkinCompatManager.getInstance().isInNightMode());
        assertTrue(SkinPreference.getInstance().getIsNightMode());
        assertEquals(0xFF222222, background());
        assertEquals(0xFFBBBBBB, ((TextView) row("nightmodel").findViewById(R.id.menu_title)).getCurrentTextColor());

        // A second open reads the stored state, so both switches start checked; turning night mode
        // off again restores the white background.
        open();
        assertTrue(((SwitchCompat) row("videoAuto").findViewById(R.id.switch_button)).isChecked());
        assertTrue(((SwitchCompat) row("nightmodel").findViewById(R.id.switch_button)).isChecked());
        row("nightmodel").performClick();
        waitFor(() -> !SkinCompatManager.getInstance().isInNightMode());
        assertFalse(SkinPreference.getInstance().getIsNightMode());
        assertEquals(0xFFFFFFFF, background());
    }
}
