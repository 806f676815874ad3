/*
 * Static holders for settings and state shared across the app: two mutable plain fields that
 * callers read and write directly, and six LiveData streams that screens observe. Each getter
 * returns the same MutableLiveData instance every time, so any caller can both post new values and
 * observe them.
 */
package com.dralenix.android.xinmeng.app;

import androidx.lifecycle.MutableLiveData;

import com.dralenix.android.xinmeng.api.entity.AdEntity;
import com.dralenix.android.xinmeng.api.entity.AppStyleEntity;
import com.dralenix.android.xinmeng.api.entity.LoginResponseEntity;
import com.dralenix.android.xinmeng.api.entity.SettingEntity;
import com.dralenix.android.xinmeng.api.entity.UserColumnEntity;

import java.util.List;

/**
 * 全局共享的配置与状态
 */
public class GlobalConfig {
    /**
     * 内置数据库的版本，与 SP 中的 last_pub_version 不同时重新拷贝内置数据库
     */
    public static final int PUB_VERSION = 1;

    /**
     * 视频样式，来自 AppStyleEntity.videoStyle
     */
    public static int videoStyle;

    /**
     * 列表视频是否自动播放
     */
    public static boolean autoPlay;

    /**
     * Built without a value, it holds null and calls no observer until the first set or post.
     */
    private static final MutableLiveData<AppStyleEntity> appStyle = new MutableLiveData<>();
    private static final MutableLiveData<List<UserColumnEntity>> tabColumnList = new MutableLiveData<>();
    private static final MutableLiveData<LoginResponseEntity> loginStatus = new MutableLiveData<>();
    /**
     * Starts at 1.0f, so an observer of the text size gets a value at once instead of waiting for
     * the first post.
     */
    private static final MutableLiveData<Float> textSize = new MutableLiveData<>(1.0f);
    private static final MutableLiveData<List<SettingEntity>> appSettingList = new MutableLiveData<>();
    private static final MutableLiveData<AdEntity> adEntity = new MutableLiveData<>();

    public static MutableLiveData<AppStyleEntity> getAppStyle() {
        return appStyle;
    }

    public static MutableLiveData<List<UserColumnEntity>> getTabColumnList() {
        return tabColumnList;
    }

    public static MutableLiveData<LoginResponseEntity> getLoginStatus() {
        return loginStatus;
    }

    public static MutableLiveData<Float> getTextSize() {
        return textSize;
    }

    public static MutableLiveData<List<SettingEntity>> getAppSettingList() {
        return appSettingList;
    }

    public static MutableLiveData<AdEntity> getAdEntity() {
        return adEntity;
    }
}
