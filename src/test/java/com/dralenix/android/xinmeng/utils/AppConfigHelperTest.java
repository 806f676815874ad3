/*
 * Runs AppConfigHelper.initAppConfig under a plain Application, first against the local news
 * server and then against a server that answers code 1. It checks what ends up in GlobalConfig,
 * the database and the picture folder. setUp detaches observers left by other classes and clears
 * three config values, so each wait can only pass on values loaded here. The local waitFor polls
 * every 25 ms for about 5 s and then asserts.
 */
package com.dralenix.android.xinmeng.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.dralenix.android.xinmeng.PhoneApp;
import com.dralenix.android.xinmeng.api.InterceptorFactory;
import com.dralenix.android.xinmeng.api.entity.ReadHistoryEntity;
import com.dralenix.android.xinmeng.api.entity.SplashAdEntity;
import com.dralenix.android.xinmeng.api.entity.UserColumnEntity;
import com.dralenix.android.xinmeng.api.service.DownloadService;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.constant.Constants;
import com.dralenix.android.xinmeng.dao.DaoSession;
import com.dralenix.android.xinmeng.dao.GreenDaoManager;
import com.dralenix.android.xinmeng.dao.SplashAdEntityDao;
import com.dralenix.android.xinmeng.stub.NewsServer;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * J0: initAppConfig against the news server stand-in, and against a server that answers code 1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppConfigHelperTest {
    /**
     * The code-1 server, created only by the second test; it is null otherwise, which is why
     * tearDown checks it first.
     */
    private HttpServer failing;

    @Before
    public void setUp() throws Exception {
        // The test runs with a plain Application, so the utility library is initialised here by
        // hand.
        Utils.init(RuntimeEnvironment.getApplication());
        com.dralenix.android.xinmeng.fragment.ListTestSupport.detachStaleObservers(GlobalConfig.getAppStyle(),
                GlobalConfig.getTabColumnList(), GlobalConfig.getAppSettingList());
        GlobalConfig.getAppStyle().setValue(null);
        GlobalConfig.getTabColumnList().setValue(null);
        GlobalConfig.getAppSettingList().setValue(null);
    }

    @After
    public void tearDown() {
        System.clearProperty(InterceptorFactory.SERVER_PROPERTY);
        NewsServer.stop();
        if (failing != null) {
            failing.stop(0);
        }
    }

    @Test
    public void fillsConfigStoresSplashAdAndKeepsUserRows() throws Exception {
        System.setProperty(InterceptorFactory.SERVER_PROPERTY, NewsServer.start(0));
        AppConfigHelper.getInstance().initAppConfig();
        File pic = new File(Constants.PIC_DIR_PATH, "splash_ad.png");
        // Waits for the tabs, the settings, exactly one type-1 splash ad row and a non-empty
        // downloaded picture together, because each is filled in at a different time.
        waitFor(() -> GlobalConfig.getTabColumnList().getValue() != null
                && GlobalConfig.getAppSettingList().getValue() != null && splashAds().size() == 1 && pic.length() > 0);

        assertEquals("#D81E06", GlobalConfig.getAppStyle().getValue().getSkin());
        List<String> tabs = new ArrayList<>();
        for (UserColumnEntity column : GlobalConfig.getTabColumnList().getValue()) {
            tabs.add(column.getName());
        }
        assertEquals("[首页, 视频, 本地, 服务, 设置]", tabs.toString());
        // Expects 11 setting rows and a splash ad with id 101 from the server's data.
        assertEquals(11, GlobalConfig.getAppSettingList().getValue().size());
        assertEquals("101", splashAds().get(0).getId());

        DaoSession session = GreenDaoManager.getInstance().getSession();
        // A read-history row inserted before the second init must still exist afterwards, so
        // reloading the config keeps user rows in the same database.
        session.getReadHistoryEntityDao().insertOrReplace(new ReadHistoryEntity("n01", "标题", "2025-01-01", "来源"));
        GlobalConfig.getAppStyle().setValue(null);
        AppConfigHelper.getInstance().initAppConfig();
        waitFor(() -> GlobalConfig.getAppStyle().getValue() != null);
        assertNotNull(GreenDaoManager.getInstance().getNewSession().getReadHistoryEntityDao().load("n01"));
    }

    @Test
    public void codeOtherThanZeroKeepsLocalConfigAndClearsAds() throws Exception {
        // Port 0 picks a free port. Every path then answers HTTP 200 with code 1 and null data.
        failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            byte[] body = "{\"code\":1,\"message\":\"维护中\",\"data\":null}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        failing.start();
        System.setProperty(InterceptorFactory.SERVER_PROPERTY, "http://127.0.0.1:" + failing.getAddress().getPort());

        AppConfigHelper.getInstance().initAppConfig();
        waitFor(() -> GlobalConfig.getTabColumnList().getValue() != null);
        // Even though the server rejects the request, style 3 and five tabs must be set from the
        // configuration the app keeps locally.
        assertEquals(3, GlobalConfig.getAppStyle().getValue().getStyle());
        assertEquals(5, GlobalConfig.getTabColumnList().getValue().size());

        // A type-1 splash ad is inserted by hand. The next init against the same server must
        // delete it, while the setting list stays unset.
        GreenDaoManager.getInstance().getSession().getSplashAdEntityDao()
                .insert(new SplashAdEntity("9", "1", "//img/a.png", "", "2024-01-01 00:00:00", "2099-01-01 00:00:00"));
        AppConfigHelper.getInstance().initAppConfig();
        waitFor(() -> splashAds().isEmpty());
        assertNull(GlobalConfig.getAppSettingList().getValue());
    }

    @Test
    public void failedPictureDownloadIsOnlyLogged() throws Exception {
        List<Throwable> unhandled = new ArrayList<>();
        // Errors that reach RxJava's global handler are collected. The handler is reset in finally
        // so other tests keep the default behaviour.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            new DownloadService().downloadFile(NewsServer.start(0) + "img-missing/splash_ad.png", Constants.PIC_DIR_PATH, "missing.png");
            // A download of a missing picture must not push an error to the global handler during
            // the wait, and it must leave no file behind.
            assertFalse("a failed download reached the global error handler", PhoneApp.waitFor(() -> !unhandled.isEmpty(), 2));
            assertFalse(new File(Constants.PIC_DIR_PATH, "missing.png").exists());
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    /**
     * Reads the type-1 splash ad rows from the database; the waits above poll this.
     */
    private static List<SplashAdEntity> splashAds() {
        return GreenDaoManager.getInstance().getNewSession().getSplashAdEntityDao().queryBuilder()
                .where(SplashAdEntityDao.Properties.Type.eq("1")).list();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round and once more at the end. A condition already
        // true returns without draining the looper; after 200 rounds of 25 ms the assertion fails
        // with timed out.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
