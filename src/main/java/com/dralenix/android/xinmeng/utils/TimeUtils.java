/*
 * Formats publish times for lists and returns the current time in milliseconds.
 */
package com.dralenix.android.xinmeng.utils;

/**
 * 时间工具：日期字符串的解析用 com.blankj.utilcode.util.TimeUtils
 */
public class TimeUtils {

    /**
     * 列表中的发布时间：刚刚、N分钟前、今天/昨天 HH:mm，更早为 yyyy-MM-dd；发布时间格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getPubTime(String pubtime) {
        // Null or empty input yields an empty string.
        if (StringUtil.isNull(pubtime)) {
            return "";
        }
        long millis = com.blankj.utilcode.util.TimeUtils.string2Millis(pubtime);
        // A negative millisecond value is treated as a failed parse, and the raw text is shown
        // unchanged.
        return millis < 0 ? pubtime : com.blankj.utilcode.util.TimeUtils.getFriendlyTimeSpanByNow(millis);
    }

    /**
     * 当前时间的毫秒数（与时区无关），用于判断启动页广告是否在投放期内
     */
    public static long getBeijingTimeMillion() {
        return System.currentTimeMillis();
    }
}
