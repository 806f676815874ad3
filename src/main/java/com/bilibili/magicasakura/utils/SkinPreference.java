/*
 * Wraps one private SharedPreferences file for the saved skin state. init must run before
 * getInstance, which returns null until then. Getters read the applied file. Most setters stage
 * values on one shared editor, made lazily, that getters cannot see until commitEditor applies it.
 * setUseFilter writes on its own and applies at once.
 */
package com.bilibili.magicasakura.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bilibili.magicasakura.manage.SkinCompatManager;

/**
 * The saved skin state. Setters chain on one editor that commitEditor writes.
 */
public class SkinPreference {

    private static final String FILE_NAME = "meta-data";
    private static final String KEY_SKIN_NAME = "skin-name";
    private static final String KEY_SKIN_ID = "skin-id";
    private static final String KEY_SKIN_STRATEGY = "skin-strategy";
    private static final String KEY_SKIN_DEFAULT = "skin-default";
    private static final String KEY_NIGHT_MODE = "skin-night";
    private static final String KEY_USE_FILTER = "skin-filter";
    private static final String KEY_SKIN_VERSION = "skin-version";

    private static SkinPreference sInstance;

    private final SharedPreferences mPref;
    private SharedPreferences.Editor mEditor;

    /**
     * The application context is used, so the singleton does not hold the caller's Activity.
     */
    private SkinPreference(Context context) {
        mPref = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call creates the instance. Later calls with another context are ignored.
     */
    public static void init(Context context) {
        if (sInstance == null) {
            synchronized (SkinPreference.class) {
                if (sInstance == null) {
                    sInstance = new SkinPreference(context);
                }
            }
        }
    }

    public static SkinPreference getInstance() {
        return sInstance;
    }

    /**
     * One editor is reused across setters, so a chain such as setSkinName(..).setSkinId(..) lands
     * in a single apply. It lives until commitEditor clears it.
     */
    private SharedPreferences.Editor editor() {
        if (mEditor == null) {
            mEditor = mPref.edit();
        }
        return mEditor;
    }

    public String getSkinName() {
        return mPref.getString(KEY_SKIN_NAME, "");
    }

    public SkinPreference setSkinName(String skinName) {
        editor().putString(KEY_SKIN_NAME, skinName);
        return this;
    }

    public String getSkinId() {
        return mPref.getString(KEY_SKIN_ID, "");
    }

    public SkinPreference setSkinId(String skinId) {
        editor().putString(KEY_SKIN_ID, skinId);
        return this;
    }

    public int getSkinStrategy() {
        // With no stored strategy, the none loader's type comes back, so resources fall back to
        // the app's own.
        return mPref.getInt(KEY_SKIN_STRATEGY, SkinCompatManager.SKIN_LOADER_STRATEGY_NONE);
    }

    public SkinPreference setSkinStrategy(int strategy) {
        editor().putInt(KEY_SKIN_STRATEGY, strategy);
        return this;
    }

    public boolean getIsDefault() {
        // Defaults to true: before anything is saved, the default skin counts as in use.
        return mPref.getBoolean(KEY_SKIN_DEFAULT, true);
    }

    public SkinPreference setUseDefault(boolean isDefault) {
        editor().putBoolean(KEY_SKIN_DEFAULT, isDefault);
        return this;
    }

    public boolean getIsNightMode() {
        return mPref.getBoolean(KEY_NIGHT_MODE, false);
    }

    public SkinPreference setNightMode(boolean nightMode) {
        editor().putBoolean(KEY_NIGHT_MODE, nightMode);
        return this;
    }

    public int getSkinVersion() {
        return mPref.getInt(KEY_SKIN_VERSION, 0);
    }

    public SkinPreference setSkinVersion(int version) {
        editor().putInt(KEY_SKIN_VERSION, version);
        return this;
    }

    public boolean getUseFilter() {
        return mPref.getBoolean(KEY_USE_FILTER, false);
    }

    public void setUseFilter(boolean useFilter) {
        // Skips the shared editor and applies at once. It does not wait for commitEditor, and
        // anything staged stays staged.
        mPref.edit().putBoolean(KEY_USE_FILTER, useFilter).apply();
    }

    public void commitEditor() {
        // apply writes asynchronously. Clearing the field makes the next setter start a fresh
        // batch; with nothing staged, the call does nothing.
        if (mEditor != null) {
            mEditor.apply();
            mEditor = null;
        }
    }
}
