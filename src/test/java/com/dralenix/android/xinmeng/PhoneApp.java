package com.dralenix.android.xinmeng;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralenix.android.xinmeng.api.entity.AppStyleEntity;
import com.dralenix.android.xinmeng.api.entity.SplashAdEntity;
import com.dralenix.android.xinmeng.api.entity.UserColumnEntity;
import com.dralenix.android.xinmeng.app.APPLICATION;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.constant.Constants;
import com.dralenix.android.xinmeng.dao.GreenDaoManager;
import com.dralenix.android.xinmeng.stub.NewsServer;
import com.dralenix.android.xinmeng.utils.AppConfigHelper;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The app as a phone starts it, with the news server stand-in on this machine: the server runs
 * before APPLICATION.onCreate reads its configuration. Also the waits that tests and PhoneRun share.
 */
public class PhoneApp extends APPLICATION {

    @Override
    public void onCreate() {
        try {
            // Port 0 lets the system choose a free one. The property must be set before
            // super.onCreate reads the configuration.
            System.setProperty("xinmeng.server", NewsServer.start(0));
        } catch (java.io.IOException e) {
            // onCreate cannot throw checked exceptions.
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /** Runs the main looper (its clock too) until done holds; false after the timeout. */
    public static boolean waitFor(BooleanSupplier done, int seconds) {
        // The long literal keeps this from overflowing int. For example, 20 s is 20,000,000,000
        // ns.
        long end = System.nanoTime() + seconds * 1_000_000_000L;
        while (System.nanoTime() < end) {
            // Advances Robolectric's clock so delayed messages fire. The sleep gives background
            // threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    public static int serverStyle() {
        return NewsServer.data().getAsJsonObject("style").get("style").getAsInt();
    }

    /**
     * A start after the server's configuration was stored: waits until the database holds the
     * server's style, then reads the configuration again as a new start of the app does.
     */
    public static boolean restart(int style) {
        // Changed on the server before the configuration is read again.
        NewsServer.data().getAsJsonObject("style").addProperty("style", style);
        AppConfigHelper.getInstance().initAppConfig();
        // The first read must store the new style before the second acts as a fresh start.
        if (!waitFor(() -> storedStyle() == style, 20)) {
            return false;
        }
        // Runs the looper for one second with no condition, so work queued by the first read
        // finishes before the snapshot.
        waitFor(() -> false, 1);
        // Compared by identity, so any newly published list counts as reloaded, even with equal
        // contents.
        List<UserColumnEntity> before = GlobalConfig.getTabColumnList().getValue();
        AppConfigHelper.getInstance().initAppConfig();
        return waitFor(() -> GlobalConfig.getTabColumnList().getValue() != before
                && GlobalConfig.getAppStyle().getValue().getStyle() == style, 20);
    }

    private static int storedStyle() {
        List<AppStyleEntity> list = GreenDaoManager.getInstance().getNewSession().getAppStyleEntityDao().loadAll();
        // 0 when nothing is stored. Only the first row counts.
        return list.isEmpty() ? 0 : list.get(0).getStyle();
    }

    /** Waits until the splash ad from the server is stored and its picture downloaded. */
    public static SplashAdEntity storedAd() {
        // An array, so the lambda can write to it.
        SplashAdEntity[] ad = new SplashAdEntity[1];
        waitFor(() -> {
            List<SplashAdEntity> ads = GreenDaoManager.getInstance().getNewSession().getSplashAdEntityDao().loadAll();
            ad[0] = ads.isEmpty() ? null : ads.get(0);
            // A missing file has length 0, so this also waits for the download to be written.
            return ad[0] != null && adFile(ad[0]).length() > 0;
        }, 20);
        // Null, or an ad whose file is still missing, after the timeout. Callers must check.
        return ad[0];
    }

    public static File adFile(SplashAdEntity ad) {
        String url = ad.getAndroidImg();
        // Named by the URL's last path segment. For example, "x/y/a.png" gives PIC_DIR_PATH/a.png.
        return new File(Constants.PIC_DIR_PATH, url.substring(url.lastIndexOf('/') + 1));
    }

    /** The texts a user sees on the screen below view, top to bottom. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // False when this view or any ancestor is hidden, so the whole subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        // getGlobalVisibleRect is false when the view is fully clipped or off screen.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            // Newlines are flattened, so each text is one line.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Waits for this start's configuration, so no earlier test's state is seen. */
    public static void awaitConfig() {
        // Compared by identity against the list already there before this start.
        List<UserColumnEntity> stale = GlobalConfig.getTabColumnList().getValue();
        waitFor(() -> GlobalConfig.getTabColumnList().getValue() != stale
                && GlobalConfig.getTabColumnList().getValue() != null, 20);
    }
}
