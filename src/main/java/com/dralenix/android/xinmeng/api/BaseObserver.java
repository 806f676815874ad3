/*
 * Adapts an RxJava Observer to requests that return a BaseEntity. A code of 0 calls onSuccess with
 * the unwrapped data. Any other code calls onFailure with the server message, or with a default
 * text when that message is empty. Transport errors also end in onFailure. onRequestStart runs at
 * subscription and onRequestEnd on each onNext or onError, and both call progress hooks that are
 * empty here for subclasses to override. Exceptions thrown by the subclass callbacks are caught
 * and printed.
 */
package com.dralenix.android.xinmeng.api;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.text.TextUtils;

import com.dralenix.android.xinmeng.api.entity.BaseEntity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

/**
 * 类描述：网络请求回调基础类，对网络请求的基础操作进行封装
 *
 */
public abstract class BaseObserver<T> implements Observer<BaseEntity<T>> {
    /**
     * Stored only for subclasses, since nothing in this class reads it.
     */
    protected Context mContext;

    public BaseObserver() {
    }

    public BaseObserver(Context cxt) {
        mContext = cxt;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // 开启进度条
        onRequestStart();
    }

    @Override
    public void onNext(BaseEntity<T> tBaseEntity) {
        // 取消进度条
        onRequestEnd();
        // 判断接口访问是否成功，然后返回结果
        if (tBaseEntity.getCode() == 0) {
            // Catches exceptions from onSuccess so a failure in the subclass callback is only
            // printed and is not reported through onFailure.
            try {
                // 接口访问成功，回调onSuccess()
                onSuccess(tBaseEntity.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // 接口访问失败，回调onFailure()
                if (!TextUtils.isEmpty(tBaseEntity.getMessage())) {
                    // A null or empty server message falls back to the default text.
                    onFailure(tBaseEntity.getMessage());
                } else {
                    onFailure("网络错误，请重试");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // 取消进度条
        onRequestEnd();
        // 接口请求失败，抛出错误信息
        try {
            // Both branches pass the same text, so callers cannot tell network errors from other
            // errors by the message.
            if (e instanceof ConnectException || e instanceof TimeoutException
                    || e instanceof NetworkErrorException || e instanceof UnknownHostException) {
                // 网络错误
                onFailure("网络错误，请重试");
            } else {
                // 其它错误
                onFailure("网络错误，请重试");
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Nothing is done here because onRequestEnd already ran in onNext or onError.
     */
    @Override
    public void onComplete() {

    }

    // 开启进度条
    public void showProgressDialog() {

    }

    // 取消进度条
    public void closeProgressDialog() {

    }

    // 网络请求开始，开启进度条
    protected void onRequestStart() {
        showProgressDialog();
    }

    // 网络请求结束，取消进度条
    protected void onRequestEnd() {
        closeProgressDialog();
    }

    /**
     * Called only when the response code is 0, with the data field of the wrapper.
     */
    protected abstract void onSuccess(T t);

    /**
     * Receives either the server's message or the fixed retry text.
     */
    protected abstract void onFailure(String error);
}
