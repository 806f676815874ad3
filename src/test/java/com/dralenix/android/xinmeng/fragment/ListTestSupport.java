/*
 * Collects the helpers that the list and settings tests share. These start the local news server
 * and point the app at it, poll a condition while draining the main looper, open a column's list
 * screen, and reach a fragment's RecyclerView and adapter. Others force a re-layout after
 * scrolling and detach LiveData observers left behind by earlier tests.
 */
package com.dralenix.android.xinmeng.fragment;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.activity.NewsListMoreActivity;
import com.dralenix.android.xinmeng.adapter.NewsListAdapter;
import com.dralenix.android.xinmeng.api.InterceptorFactory;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.stub.NewsServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Shared steps of the list tests: the stand-in server, waiting, and a column's list screen. */
public class ListTestSupport {

    /** Starts a fresh stand-in, points the app at it and waits for the style. */
    public static void startServer() throws Exception {
        // Port 0 lets the server take any free port; the base URL it returns is stored under the
        // property named by InterceptorFactory.SERVER_PROPERTY.
        System.setProperty(InterceptorFactory.SERVER_PROPERTY, NewsServer.start(0));
        // Returns once the app style LiveData holds a value; if an earlier test left one there,
        // this returns at once.
        waitFor(() -> GlobalConfig.getAppStyle().getValue() != null);
    }

    public static void waitFor(BooleanSupplier condition) {
        // 500 rounds with a 20 ms sleep give the 10 s limit named in the failure message. Each
        // round first runs queued main-thread tasks, so results posted back from requests are
        // delivered before the condition is checked.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is rethrown unchecked so callers need not declare
                // InterruptedException.
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in 10 s");
    }

    public static NewsListMoreActivity openColumn(String id, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsListMoreActivity.class)
                .putExtra("id", id).putExtra("title", title);
        return Robolectric.buildActivity(NewsListMoreActivity.class, intent).setup().get();
    }

    public static RecyclerView list(FragmentActivity activity, int containerId) {
        // Assumes a fragment is attached in containerId and has created its view; otherwise
        // findFragmentById returns null or requireView throws.
        return activity.getSupportFragmentManager().findFragmentById(containerId).requireView().findViewById(R.id.recyclerView);
    }

    public static NewsListAdapter adapter(RecyclerView recyclerView) {
        return (NewsListAdapter) recyclerView.getAdapter();
    }

    /** Lays the list out again, e.g. after a scroll. */
    public static void layout(RecyclerView recyclerView) {
        // Measures and lays the list out again at its current width and height, so a pending
        // scrollToPosition takes effect and the rows at the new position are bound.
        int exactly = View.MeasureSpec.EXACTLY;
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), exactly),
                View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), exactly));
        recyclerView.layout(0, 0, recyclerView.getWidth(), recyclerView.getHeight());
        // Draining the looper then runs anything posted during layout, such as a load-more
        // request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Screens of earlier tests stay resumed and keep observing GlobalConfig's LiveData; detach them. */
    public static void detachStaleObservers(androidx.lifecycle.LiveData<?>... liveData) throws Exception {
        // Reads the private mObservers map of androidx LiveData by reflection, so this depends on
        // that field name in the lifecycle library.
        java.lang.reflect.Field field = androidx.lifecycle.LiveData.class.getDeclaredField("mObservers");
        field.setAccessible(true);
        for (androidx.lifecycle.LiveData<?> data : liveData) {
            // The observers are copied into a list first because removeObserver changes the very
            // map being iterated.
            java.util.List<androidx.lifecycle.Observer> observers = new java.util.ArrayList<>();
            for (java.util.Map.Entry<?, ?> entry : (Iterable<java.util.Map.Entry<?, ?>>) field.get(data)) {
                observers.add((androidx.lifecycle.Observer) entry.getKey());
            }
            for (androidx.lifecycle.Observer observer : observers) {
                data.removeObserver(observer);
            }
        }
    }
}
