/*
 * Converts dp to pixels by delegating to SizeUtils.dp2px.
 */
package com.dralenix.android.xinmeng.utils;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 尺寸换算
 */
public class DisplayUtils {

    public static int dp2px(int dp) {
        return SizeUtils.dp2px(dp);
    }
}
