/*
 * Reads the app's own package details and checks whether its process is running. When the package
 * lookup fails, the getters fall back to null for the version name, 0 for the version code and an
 * empty string for metadata.
 */
package com.dralenix.android.xinmeng.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.List;

public class DeviceInfoUtils {
    public static String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        String name = null;
        try {
            name = manager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    public static int packageCode(Context context) {
        PackageManager manager = context.getPackageManager();
        int code = 0;
        try {
            code = manager.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    //判断应用是否在运行
    public static boolean isAppRunning(Context context) {
        // Only an entry with this process's pid and a process name equal to the package name
        // counts, so a call from a secondary process returns false; a missing ActivityManager also
        // gives false.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            String packageName = context.getPackageName();
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : list) {
                Log.d("isAppRunning:", info.processName);
                if (info.pid == myPid && packageName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取清单文件中的配置数据
     */
    public static String getMetaData(Context context, String key) {
        ApplicationInfo info = null;
        String value = "";
        try {
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The empty-string default applies only when there is no metadata bundle; a missing
            // key returns what Bundle.getString gives, which is null.
            if (info.metaData != null) {
                value = info.metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }
}
