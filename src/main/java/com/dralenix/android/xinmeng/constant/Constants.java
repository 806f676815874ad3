/*
 * Shared string keys, a pictures directory path and request codes for the app. PIC_DIR_PATH is
 * computed once, when the class loads, from the files directory of Utils.getApp. Utils must
 * therefore be initialised before Constants is first touched.
 */
package com.dralenix.android.xinmeng.constant;

import com.blankj.utilcode.util.Utils;

import java.io.File;

public class Constants {

    /********************************************************* 自定义常量区域 ***********************************************************/
    public static final String APP_FIRST_OPEN = "app_first_open";
    public static final String TEXT_SIZE = "text_size";
    public static final String LAST_PUB_VERSION = "last_pub_version";

    /**
     * 用户信息
     */
    public static final String USER_INFO = "user_info";

    /*
     * 应用内部存储中的图片目录
     */
    public static final String PIC_DIR_PATH = Utils.getApp().getFilesDir() + File.separator + "PIC";

    /**
     * 全局的请求code
     */
    public static final int GLOBAL_JPUSH_TAG = 101;
    /**
     * The request codes 101 and 105 are distinct, so callers can tell their results apart.
     */
    public static final int GET_ALL_JPUSH_TAGS = 105;


    /**
     * 是否自动播放视频，false-不自动播放，true-自动播放
     */
    public static final String AUTO_PLAY_VIDEO = "auto_play_video";

    public static final String SEARCH_HISTORY = "search_history";

}
