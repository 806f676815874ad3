/*
 * Converts dp to pixels by delegating to SizeUtils.dp2px.
 */
package com.dralenix.android.xinmeng.utils;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 屏幕适配的尺寸换算
 */
public class AdaptScreenUtils {

    public static int dip2px(int dp) {
        return SizeUtils.dp2px(dp);
    }
}
