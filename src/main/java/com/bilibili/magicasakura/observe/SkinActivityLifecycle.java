/*
 * Registered once on the Application, this gives each created activity its own SkinObserver on the
 * skin manager, and deletes that observer when the activity is destroyed. mObservers maps each
 * activity to its observer so the same instance can be found again. On a skin change the observer
 * walks the decor view tree.
 */
package com.bilibili.magicasakura.observe;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bilibili.magicasakura.manage.SkinCompatManager;
import com.bilibili.magicasakura.widgets.Tintable;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Observes the skin for every open activity: on a change the activity's Tintable views are
 * tinted again, then the activity itself when it is Tintable.
 */
public class SkinActivityLifecycle implements Application.ActivityLifecycleCallbacks {

    private final Map<Activity, SkinObserver> mObservers = new WeakHashMap<>();

    public static SkinActivityLifecycle init(Application application) {
        SkinActivityLifecycle lifecycle = new SkinActivityLifecycle();
        application.registerActivityLifecycleCallbacks(lifecycle);
        return lifecycle;
    }

    @Override
    public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
        SkinCompatManager manager = SkinCompatManager.getInstance();
        // Activities created while the manager is missing or the flag is off get no observer. They
        // are never re-tinted, and destroy finds nothing to remove.
        if (manager == null || !manager.isSkinAllActivityEnable()) {
            return;
        }
        SkinObserver observer = new SkinObserver() {
            @Override
            public void updateSkin(SkinObservable observable) {
                // An activity without a window skips the view walk. The activity itself is tinted
                // after its views.
                if (activity.getWindow() != null) {
                    tintViews(activity.getWindow().getDecorView());
                }
                if (activity instanceof Tintable) {
                    ((Tintable) activity).tint();
                }
            }
        };
        mObservers.put(activity, observer);
        manager.addObserver(observer);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The entry leaves the map even when the manager is gone, so the map never keeps a
        // destroyed activity.
        SkinObserver observer = mObservers.remove(activity);
        if (observer != null && SkinCompatManager.getInstance() != null) {
            SkinCompatManager.getInstance().deleteObserver(observer);
        }
    }

    /**
     * A depth-first recursion. A Tintable group is tinted before its children, and children of
     * groups that are not Tintable are still visited.
     */
    private static void tintViews(View view) {
        if (view instanceof Tintable) {
            ((Tintable) view).tint();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tintViews(group.getChildAt(i));
            }
        }
    }

    /**
     * The remaining callbacks are required by the interface and do nothing.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
