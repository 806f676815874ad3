/*
 * Sets up app-wide libraries as the process starts and offers two entry points for later calls:
 * starting the push and Mob SDKs, and opening the update screen. onCreate initialises the utility
 * library before anything reads preferences, then the skin manager, the app config, the default
 * refresh header and the saved auto-play flag.
 */
package com.dralenix.android.xinmeng.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.bilibili.magicasakura.load.SkinNoneLoader;
import com.bilibili.magicasakura.load.SkinPrefixBuildInLoader;
import com.bilibili.magicasakura.manage.SkinCompatManager;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.dralenix.android.xinmeng.BuildConfig;
import com.dralenix.android.xinmeng.activity.UpdateActivity;
import com.dralenix.android.xinmeng.api.entity.AppVersionEntity;
import com.dralenix.android.xinmeng.constant.Constants;
import com.dralenix.android.xinmeng.utils.AppConfigHelper;
import com.dralenix.android.xinmeng.view.CustomRefreshHeader;
import com.google.gson.Gson;
import com.mob.MobSDK;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

import cn.jpush.android.api.JPushInterface;

public class APPLICATION extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before the SPUtils read below, because those utilities take their application
        // context from here.
        Utils.init(this);
        // "red" is the app's own resources, "night" their X_night variants; the saved skin loads.
        SkinCompatManager.withoutActivity(this)
                .addStrategy(new SkinNoneLoader())
                .addStrategy(new SkinPrefixBuildInLoader())
                .loadSkin(BuildConfig.VERSION_CODE);
        AppConfigHelper.getInstance().initAppConfig();
        // Applies to each SmartRefreshLayout that sets no header of its own, so it has to be in
        // place before any such layout is created.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new CustomRefreshHeader(context);
            }
        });
        // With no saved preference the field keeps its current value, which is false unless
        // something assigned it earlier.
        GlobalConfig.autoPlay = SPUtils.getInstance().getBoolean(Constants.AUTO_PLAY_VIDEO, GlobalConfig.autoPlay);
    }

    /**
     * The SDKs that may start only after the user agreed to the privacy policy.
     */
    public void initSdk() {
        JPushInterface.setDebugMode(BuildConfig.DEBUG);
        JPushInterface.init(this);
        MobSDK.init(this);
    }

    /**
     * Opens the update prompt when the server has a newer version.
     */
    public void showUpdateDialog(AppVersionEntity entity) {
        // Either flag alone is enough to open the screen; a null entity, or both flags false, does
        // nothing.
        if (entity == null || !(entity.isNeedUpdate() || entity.isForceUpdate())) {
            return;
        }
        Intent intent = new Intent(this, UpdateActivity.class);
        intent.putExtra(UpdateActivity.ARGS_DATA, new Gson().toJson(entity));
        // Required because this Intent starts from the Application context, which has no task of
        // its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
