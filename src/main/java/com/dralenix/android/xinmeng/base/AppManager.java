/*
 * Keeps a singleton stack of activities guarded by the instance lock: addActivity and
 * removeActivity change it, while AppExit empties it and finishes each activity not already
 * finishing, newest first. Null activities are never added, and one added twice is held twice.
 */
package com.dralenix.android.xinmeng.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of open activities, so the app can finish them all on exit.
 */
public class AppManager {

    private static final AppManager sInstance = new AppManager();

    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return sInstance;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null) {
            activityStack.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Finishes every registered activity, newest first.
     */
    public void AppExit(Context context) {
        ArrayList<Activity> activities;
        synchronized (this) {
            // The copy lets finish() run outside the lock, so a finishing activity that calls
            // removeActivity cannot alter the list being walked.
            activities = new ArrayList<>(activityStack);
            activityStack.clear();
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                activities.get(i).finish();
            }
        }
    }
}
