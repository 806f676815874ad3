package com.dralenix.android.xinmeng.utils;

/**
 * The sharing method is an empty body, so calling it has no effect.
 */
public class ShareUtils {

    /**
     * 分享到
     * @param shareTitle
     * @param imgUrl
     * @param shareContent
     */
    public static void shareToSys(String shareTitle,String imgUrl,String shareContent) {
    }
}
