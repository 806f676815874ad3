/*
 * Measures and empties the internal and external cache directories. getTotalCacheSize walks both
 * trees recursively, adds the file lengths and formats the sum; clearAllCache deletes everything
 * inside both directories but keeps the directories themselves.
 */
package com.dralenix.android.xinmeng.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache directories (internal and external).
 */
public class CacheDataManager {

    public static String getTotalCacheSize(Context context) {
        // The external cache directory can be null, which getFolderSize counts as zero.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    /**
     * Depth first: a folder's contents are removed before the folder itself, since File.delete
     * does not remove a non-empty directory.
     */
    private static void deleteDir(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteDir(child);
            }
            // The delete result is ignored, so files that cannot be removed stay without any
            // error.
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Below one kilobyte the size reads "0K", which the settings row shows blank.
     */
    private static String getFormatSize(double size) {
        // Example: 1536 bytes gives 1.5 and "1.50KB"; 5242880 bytes gives 5120 KB, one division
        // later 5 and "5.00MB". Units stop at TB.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int unit = 0;
        while (kiloByte >= 1024 && unit < units.length - 1) {
            kiloByte /= 1024;
            unit++;
        }
        return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
