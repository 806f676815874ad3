/*
 * Copies a bundled database from assets into the app's databases directory, turning a false result
 * from ResourceUtils into an IOException that names both paths.
 */
package com.dralenix.android.xinmeng.utils;

import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.Utils;

import java.io.IOException;

/**
 * 文件工具：其余文件操作用 com.blankj.utilcode.util.FileUtils
 */
public class FileUtils {

    /**
     * 把 assets 中的数据库文件拷贝到应用的 databases 目录，同名文件被覆盖
     */
    public static void copyAssetsToDB(String assetName) throws IOException {
        String dbPath = Utils.getApp().getDatabasePath(assetName).getPath();
        if (!ResourceUtils.copyFileFromAssets(assetName, dbPath)) {
            throw new IOException("copy " + assetName + " to " + dbPath + " failed");
        }
    }
}
