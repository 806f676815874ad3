/*
 * Result contract for requests: onSuccess gets the value, onError a message string.
 */
package com.dralenix.android.xinmeng.api;

public interface HttpCallback<T> {
    void onSuccess(T t);
    void onError(String msg);
}
