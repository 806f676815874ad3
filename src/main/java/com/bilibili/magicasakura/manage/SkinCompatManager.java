/*
 * Singleton that holds the app's skin state (current skin id, night mode, filter flag, skin
 * version, default flag) and runs skin switches. Each load builds a SkinInfo and hands it to a
 * SkinLoadTask, which runs the registered SkinLoaderStrategy for that type on a pool thread. Loads
 * are serialised through mLock and mLoading. On success the task persists the choice in
 * SkinPreference, updates the in-memory fields and notifies observers through notifyUpdateSkin.
 * init or withoutActivity must run before getInstance returns an instance, and addStrategy must
 * register a type before loads use it.
 */
package com.bilibili.magicasakura.manage;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bilibili.magicasakura.observe.SkinActivityLifecycle;
import com.bilibili.magicasakura.observe.SkinObservable;
import com.bilibili.magicasakura.sizechange.ChangeTextSizeManager;
import com.bilibili.magicasakura.utils.SkinConfigEntity;
import com.bilibili.magicasakura.utils.SkinInfo;
import com.bilibili.magicasakura.utils.SkinPreference;

public class SkinCompatManager extends SkinObservable {

    public static final int SKIN_LOADER_STRATEGY_NONE = 0;
    public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;
    public static final int SKIN_LOADER_STRATEGY_ASSETS = 2;
    public static final int SKIN_LOADER_STRATEGY_PREFIX_BUILD_IN = 3;
    /**
     * Static flag set when loadSkin(int) sees a new version, read through needClearZip() and reset
     * by setClearZipEnd().
     */
    private static boolean needClearZip;
    /**
     * Volatile so the double-checked lock in init publishes a fully built instance.
     */
    private static volatile SkinCompatManager sInstance;

    private SkinConfigEntity mSkinConfig;
    private final Context mAppContext;
    private final Object mLock = new Object();
    /**
     * Guarded by mLock. It is true from when a task's background step claims it until that task's
     * onPostExecute ends.
     */
    private boolean mLoading = false;
    /**
     * Keyed by SkinLoaderStrategy.getType(), matching the SKIN_LOADER_STRATEGY_* constants.
     */
    private SparseArray<SkinLoaderStrategy> mStrategyMap = new SparseArray<>();
    private boolean mSkinAllActivityEnable = true;

    private boolean useFilter;
    private boolean isNightMode;
    private String curSkinId;
    /**
     * Holds 1 only until initResources replaces it with the persisted version.
     */
    private int skinVersion = 1;
    private boolean isDefault;

    private SkinCompatManager(Context context) {
        useFilter = false;
        isNightMode = false;
        isDefault = true;
        mAppContext = context.getApplicationContext();
        // SkinPreference must be initialised first because initResources reads
        // SkinPreference.getInstance().
        SkinPreference.init(context);
        initLoaderStrategy();
        initResources();
        ChangeTextSizeManager.init();
    }

    public SkinConfigEntity getSkinConfig() {
        return mSkinConfig;
    }

    public void setSkinConfig(SkinConfigEntity skinConfig) {
        mSkinConfig = skinConfig;
    }

    /**
     * Double-checked creation. Later calls ignore their context and return the existing instance.
     */
    public static SkinCompatManager init(Context context) {
        if (sInstance == null) {
            synchronized (SkinCompatManager.class) {
                if (sInstance == null) {
                    sInstance = new SkinCompatManager(context);
                }
            }
        }
        return sInstance;
    }

    public static SkinCompatManager getInstance() {
        // Returns null until init or withoutActivity has run.
        return sInstance;
    }

    public static SkinCompatManager withoutActivity(Application application) {
        init(application);
        SkinActivityLifecycle.init(application);
        return sInstance;
    }

    public Context getContext() {
        return mAppContext;
    }

    public SkinCompatManager addStrategy(SkinLoaderStrategy strategy) {
        // A strategy whose type is already registered replaces the earlier one.
        mStrategyMap.put(strategy.getType(), strategy);
        return this;
    }

    SparseArray<SkinLoaderStrategy> getStrategies() {
        return mStrategyMap;
    }

    /**
     * Resets the skin config and reloads the persisted skin, reporting to the listener. If the
     * stored name is empty or the strategy is NONE, name and id fall back to "red" while the
     * stored strategy value is still used. The local isDefault shadows the field.
     */
    public void restoreDefaultTheme(SkinLoaderListener listener) {
        String skinName = SkinPreference.getInstance().getSkinName();
        int strategy = SkinPreference.getInstance().getSkinStrategy();
        String skinId = SkinPreference.getInstance().getSkinId();
        boolean isDefault = SkinPreference.getInstance().getIsDefault();
        SkinConfigEntity skinConfigEntity = new SkinConfigEntity();
        skinConfigEntity.setNeedScale(false);
        skinConfigEntity.setTabHeight(0);
        setSkinConfig(skinConfigEntity);
        if (TextUtils.isEmpty(skinName) || strategy == SKIN_LOADER_STRATEGY_NONE) {
            skinName = "red";
            skinId = "red";
        }
        SkinInfo skinInfo = new SkinInfo();
        skinInfo.setDefault(isDefault);
        skinInfo.setSkinId(skinId);
        skinInfo.setSkinName(skinName);
        skinInfo.setStrategy(strategy);
        new SkinLoadTask(listener,
                mStrategyMap.get(strategy)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, skinInfo);
    }

    public SkinCompatManager setSkinAllActivityEnable(boolean skinAllActivityEnable) {
        mSkinAllActivityEnable = skinAllActivityEnable;
        return this;
    }

    public boolean isSkinAllActivityEnable() {
        return mSkinAllActivityEnable;
    }

    /**
     * Example: the stored version is 1 and loadSkin(2) is called. It persists 2, sets
     * needClearZip, then loads night if the persisted night flag is set, otherwise red. With an
     * unchanged version it loads night if in-memory night mode is on, otherwise the persisted
     * skin, as restoreDefaultTheme does but without a listener.
     */
    public AsyncTask loadSkin(int version) {
        if (skinVersion != version) {
            SkinPreference.getInstance().setSkinVersion(version).commitEditor();
            skinVersion = version;
            needClearZip = true;
            if (SkinPreference.getInstance().getIsNightMode()) {
                return loadNightSkin();
            }
            return loadRedSkin();
        } else {
            if (isNightMode) {
                return loadNightSkin();
            }
            String skinName = SkinPreference.getInstance().getSkinName();
            int strategy = SkinPreference.getInstance().getSkinStrategy();
            String skinId = SkinPreference.getInstance().getSkinId();
            boolean isDefault = SkinPreference.getInstance().getIsDefault();
            if (TextUtils.isEmpty(skinName) || strategy == SKIN_LOADER_STRATEGY_NONE) {
                skinName = "red";
                skinId = "red";
            }
            SkinInfo skinInfo = new SkinInfo();
            skinInfo.setDefault(isDefault);
            skinInfo.setSkinId(skinId);
            skinInfo.setSkinName(skinName);
            skinInfo.setStrategy(strategy);
            return new SkinLoadTask(null,
                    mStrategyMap.get(strategy)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, skinInfo);
        }
    }

    /**
     * Loads the built-in default ("red", strategy NONE, default true) with a fresh config.
     */
    public AsyncTask loadRedSkin() {
        SkinConfigEntity skinConfigEntity = new SkinConfigEntity();
        skinConfigEntity.setNeedScale(false);
        skinConfigEntity.setTabHeight(0);
        setSkinConfig(skinConfigEntity);
        SkinInfo skinInfo = new SkinInfo();
        skinInfo.setSkinName("red");
        skinInfo.setSkinId("red");
        skinInfo.setDefault(true);
        skinInfo.setStrategy(SKIN_LOADER_STRATEGY_NONE);
        return new SkinLoadTask(null,
                    mStrategyMap.get(SKIN_LOADER_STRATEGY_NONE)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, skinInfo);
    }

    /**
     * Only the name and the PREFIX_BUILD_IN strategy are set. The "night" branch of onPostExecute
     * stores just the night flag, so the persisted skin name and id survive for a later switch
     * back.
     */
    public AsyncTask loadNightSkin() {
        SkinConfigEntity skinConfigEntity = new SkinConfigEntity();
        skinConfigEntity.setNeedScale(false);
        skinConfigEntity.setTabHeight(0);
        setSkinConfig(skinConfigEntity);
        SkinInfo skinInfo = new SkinInfo();
        skinInfo.setSkinName("night");
        skinInfo.setStrategy(SKIN_LOADER_STRATEGY_PREFIX_BUILD_IN);
        return new SkinLoadTask(null,
                mStrategyMap.get(SKIN_LOADER_STRATEGY_PREFIX_BUILD_IN)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, skinInfo);
    }

    /**
     * Returns null without loading when no strategy is registered for the type.
     */
    public AsyncTask loadSkin(String skinName, String skinId, boolean isDefault, SkinLoaderListener listener, int strategy) {
        SkinLoaderStrategy skinLoaderStrategy = mStrategyMap.get(strategy);
        if (null == skinLoaderStrategy) {
            return null;
        }
        // In night mode the choice is only recorded: preferences take the new skin with the night
        // flag cleared and success is reported. No task runs and observers are not notified.
        if (isInNightMode()) {
            SkinPreference.getInstance().setSkinName(skinName).setSkinId(skinId).setUseDefault(isDefault).setSkinStrategy(strategy).setNightMode(false).commitEditor();
            setCurSkinId(skinId).setUseDefault(isDefault);
            if (listener != null) {
                listener.onSuccess();
            }
            return null;
        }
        SkinInfo skinInfo = new SkinInfo();
        skinInfo.setDefault(isDefault);
        skinInfo.setSkinId(skinId);
        skinInfo.setSkinName(skinName);
        skinInfo.setStrategy(strategy);
        return new SkinLoadTask(listener, skinLoaderStrategy).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, skinInfo);
    }

    public String getSkinPackageName(String path) {
        // Returns null when the archive cannot be parsed.
        PackageInfo mInfo = mAppContext.getPackageManager().
                getPackageArchiveInfo(path,
                        PackageManager.GET_ACTIVITIES);
        return mInfo == null ? null : mInfo.packageName;
    }

    public Resources getSkinResources(String skinPkgPath) {
        try {
            PackageInfo mInfo = mAppContext.getPackageManager().
                    getPackageArchiveInfo(skinPkgPath, 0);
            // The archive is not installed, so its source paths are pointed at the file so
            // getResourcesForApplication can open it. Its assets are then wrapped with the host's
            // display metrics and configuration. Any exception yields null.
            mInfo.applicationInfo.sourceDir = skinPkgPath;
            mInfo.applicationInfo.publicSourceDir = skinPkgPath;
            Resources superRes = mAppContext.getResources();
            Resources mResources = mAppContext.getPackageManager().getResourcesForApplication(mInfo.applicationInfo);
            return new Resources(mResources.getAssets(), superRes.getDisplayMetrics(), superRes.getConfiguration());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void initLoaderStrategy() {
    }

    private void initResources() {
        // Restores all in-memory state from the persisted preferences.
        useFilter = SkinPreference.getInstance().getUseFilter();
        isNightMode = SkinPreference.getInstance().getIsNightMode();
        skinVersion = SkinPreference.getInstance().getSkinVersion();
        curSkinId = SkinPreference.getInstance().getSkinId();
    }

    private SkinCompatManager setCurSkinId(String curSkinId) {
        this.curSkinId = curSkinId;
        return this;
    }

    public String getCurSkinId() {
        return curSkinId;
    }

    public boolean isInNightMode() {
        return isNightMode;
    }

    private SkinCompatManager setIsNightMode(boolean isNightMode) {
        this.isNightMode = isNightMode;
        return this;
    }

    public boolean isUseDefault() {
        return isDefault;
    }

    public SkinCompatManager setUseDefault(boolean isDefault) {
        this.isDefault = isDefault;
        return this;
    }

    public void useFilter(boolean useFilter) {
        // The in-memory flag changes first, then SkinCompatResources is cleared, then the value is
        // persisted.
        this.useFilter = useFilter;
        SkinCompatResources.getInstance().clear();
        SkinPreference.getInstance().setUseFilter(useFilter);
    }

    public boolean isUseFilter() {
        return useFilter;
    }

    public int getSkinVersion() {
        return skinVersion;
    }

    public SkinCompatManager setSkinVersion(int version) {
        this.skinVersion = version;
        return this;
    }
    public boolean needClearZip(){
        return needClearZip;
    }
    public void setClearZipEnd(){
        needClearZip = false;
    }
    /**
     * Runs one skin load. onStart fires before the background step, and the result and callbacks
     * are delivered in onPostExecute.
     */
    private class SkinLoadTask extends AsyncTask<SkinInfo, Void, SkinInfo> {
        private final SkinLoaderListener mListener;
        private final SkinLoaderStrategy mStrategy;

        SkinLoadTask(SkinLoaderListener listener, SkinLoaderStrategy strategy) {
            mListener = listener;
            mStrategy = strategy;
        }

        @Override
        protected void onPreExecute() {
            if (mListener != null) {
                mListener.onStart();
            }
        }

        @Override
        protected SkinInfo doInBackground(SkinInfo... skins) {
            // Only one skin load runs at a time
            synchronized (mLock) {
                // The loop re-checks the flag after each wake-up and waits until the running
                // task's onPostExecute clears it. An interrupt is printed and the wait continues.
                while (mLoading) {
                    try {
                        mLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                mLoading = true;
            }
            try {
                // Only a single SkinInfo is handled. An empty path, any other argument count or
                // any exception returns null, which onPostExecute reports as failure.
                if (skins.length == 1) {
                    String skinPkgPath = mStrategy.loadSkinInBackground(mAppContext, skins[0].getSkinName());
                    if (TextUtils.isEmpty(skinPkgPath)) {
                        return null;
                    }
                    return skins[0];
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(SkinInfo skin) {
            // The night load only sets the night flag. Any other skin persists name, id, default
            // flag and the strategy's type, and clears night mode.
            synchronized (mLock) {
                if (skin != null && skin.getSkinName() != null) {
                    if (skin.getSkinName().equals("night")) {
                        SkinPreference.getInstance().setNightMode(true).commitEditor();
                        setIsNightMode(true);
                    } else {
                        SkinPreference.getInstance().setSkinName(skin.getSkinName()).setSkinId(skin.getSkinId()).setUseDefault(skin.isDefault()).setSkinStrategy(mStrategy.getType()).setNightMode(false).commitEditor();
                        setCurSkinId(skin.getSkinId()).setIsNightMode(false).setUseDefault(skin.isDefault());
                    }
                    // Observers are notified before the listener's onSuccess.
                    notifyUpdateSkin();
                    if (mListener != null) {
                        mListener.onSuccess();
                    }
                } else {
                    if (mListener != null) {
                        mListener.onFailed("皮肤资源获取失败");
                    }
                }
                // Reached on success and on failure, so the next waiting task always gets woken.
                mLoading = false;
                mLock.notifyAll();
            }
        }
    }

    /**
     * getType supplies the map key. loadSkinInBackground runs on a worker thread and must return
     * an empty or null path on failure.
     */
    public interface SkinLoaderStrategy {

        ColorStateList getColor(Context context, String skinName, int resourceId);

        ColorStateList getColorStateList(Context context, String skinName, int resourceId);

        Drawable getDrawable(Context context, String skinName, int resourceId);

        String loadSkinInBackground(Context context, String skinName);

        int getType();

        String getTargetResourceEntryName(Context context, String skinName, int resourceId);
    }

    /**
     * Callbacks from a SkinLoadTask: onStart before loading, then onSuccess or onFailed with a
     * message.
     */
    public interface SkinLoaderListener {

        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }

}
