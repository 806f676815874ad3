// Stand-in for JPush (cn.jpush.android.api): init/setDebugMode start it; it keeps the tags it is given, nothing leaves the machine.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
    private static boolean started;

    /**
     * Empty here; in the real SDK this switches its debug logging.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        started = true;
    }

    public static boolean isPushStopped(Context context) {
        return !started;
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        Set<String> all = getAllTags(context, sequence);
        all.addAll(tags);
        prefs(context).edit().putStringSet("tags", all).apply();
    }

    /** The tags kept so far (the real SDK answers through its receiver). */
    public static Set<String> getAllTags(Context context, int sequence) {
        return new HashSet<>(prefs(context).getStringSet("tags", new HashSet<>()));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
    }
}
