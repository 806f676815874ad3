package com.dralenix.android.xinmeng.dao;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.dralenix.android.xinmeng.BuildConfig;

/**
 * Opens the database BuildConfig.dbname on first use, that is after AppConfigHelper has copied the
 * bundled file, and hands out its sessions.
 */
public class GreenDaoManager {
    /**
     * volatile so the double-checked lock below never publishes a partly built instance.
     */
    private static volatile GreenDaoManager sInstance;

    private Application mApp;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    private GreenDaoManager() {
    }

    public static GreenDaoManager getInstance() {
        if (sInstance == null) {
            synchronized (GreenDaoManager.class) {
                if (sInstance == null) {
                    sInstance = new GreenDaoManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The database belongs to the running Application: a new one (a new process under tests) opens
     * its own.
     */
    private synchronized DaoMaster getDaoMaster() {
        Application app = Utils.getApp();
        // Utils.getApp() must already be initialised by APPLICATION.onCreate. The master is
        // rebuilt whenever the Application instance changes.
        if (mDaoMaster == null || mApp != app) {
            mApp = app;
            // getWritableDb creates the file if absent and calls OpenHelper.onCreate for it.
            mDaoMaster = new DaoMaster(new DaoMaster.OpenHelper(app, BuildConfig.dbname).getWritableDb());
            mDaoSession = mDaoMaster.newSession();
        }
        return mDaoMaster;
    }

    /**
     * The shared session; its identity scope keeps the entities it loaded.
     */
    public synchronized DaoSession getSession() {
        // Same monitor as getDaoMaster, so the session returned always belongs to the current
        // master.
        getDaoMaster();
        return mDaoSession;
    }

    /**
     * A fresh session that reads the rows as they are now.
     */
    public DaoSession getNewSession() {
        // Not cached: each call gets an empty identity scope.
        return getDaoMaster().newSession();
    }
}
