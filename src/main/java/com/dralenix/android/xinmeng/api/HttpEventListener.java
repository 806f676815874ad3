/*
 * Measures each OkHttp call from callStart to callEnd or callFailed by keeping its start time per
 * Call in a concurrent map and removing that entry when the duration is logged.
 */
package com.dralenix.android.xinmeng.api;

import android.util.Log;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * Logs how long each call took, and why a call failed.
 */
public class HttpEventListener extends EventListener {
    private static final String TAG = "HttpEventListener";
    private final Map<Call, Long> startTimes = new ConcurrentHashMap<>();

    @Override
    public void callStart(Call call) {
        startTimes.put(call, System.nanoTime());
    }

    @Override
    public void callEnd(Call call) {
        Log.d(TAG, call.request().url() + " " + elapsedMillis(call) + " ms");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        Log.w(TAG, call.request().url() + " failed after " + elapsedMillis(call) + " ms: " + ioe);
    }

    /**
     * Removing the entry frees it, and a later lookup for the same call then gives -1. For
     * example, a start of 1,000,000,000 ns and an end of 1,250,500,000 ns give 250 ms, because the
     * division truncates.
     */
    private long elapsedMillis(Call call) {
        Long start = startTimes.remove(call);
        return start == null ? -1 : (System.nanoTime() - start) / 1_000_000;
    }
}
