// Stand-in for skin-support's androidx.appcompat.app.SkinAppCompatDelegateImpl (not served): one
// AppCompat delegate per activity. It sits in this package to reach AppCompatDelegateImpl's
// package-private constructor; the skinned views come from the layouts' Tint* widgets.
package androidx.appcompat.app;

import android.app.Activity;
import android.view.Window;

import java.util.Map;
import java.util.WeakHashMap;

public class SkinAppCompatDelegateImpl extends AppCompatDelegateImpl {

    private static final Map<Activity, AppCompatDelegate> sDelegates = new WeakHashMap<>();

    private SkinAppCompatDelegateImpl(Activity activity, AppCompatCallback callback) {
        // The window does not exist yet when attachBaseContext asks; it is taken from the activity later.
        super(activity, (Window) null, callback);
    }

    public static AppCompatDelegate get(Activity activity, AppCompatCallback callback) {
        synchronized (sDelegates) {
            AppCompatDelegate delegate = sDelegates.get(activity);
            if (delegate == null) {
                delegate = new SkinAppCompatDelegateImpl(activity, callback);
                sDelegates.put(activity, delegate);
            }
            return delegate;
        }
    }
}
