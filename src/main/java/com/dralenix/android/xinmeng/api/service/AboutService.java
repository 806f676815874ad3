/*
 * Requests the about content for a given method string from the remote API and hands the result,
 * or an error message, to an HttpCallback on the main thread. The request is tied to the hosting
 * activity's lifecycle, so the context passed to the constructor must be an RxAppCompatActivity.
 */
package com.dralenix.android.xinmeng.api.service;

import android.content.Context;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.ResultFilter;
import com.dralenix.android.xinmeng.api.RetrofitFactory;
import com.dralenix.android.xinmeng.api.entity.AboutEntity;
import com.dralenix.android.xinmeng.api.entity.BaseEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AboutService {
    private Context mContext;

    public AboutService(Context context) {
        this.mContext = context;
    }
    /**
     * ResultFilter turns each BaseEntity<AboutEntity> into its AboutEntity on an IO thread, and
     * the callbacks run on the main thread. bindUntilEvent(DESTROY) ends the stream when the
     * activity is destroyed; after that, neither callback runs. Casting mContext throws
     * ClassCastException for a non-activity context.
     */
    public void getAbout(String method, final HttpCallback<AboutEntity> callback){
        RetrofitFactory.getInstance().getAPIService(

        ).getAbout(method)
                .compose(((RxAppCompatActivity)mContext).<BaseEntity<AboutEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(Schedulers.io())
                .map(new ResultFilter<AboutEntity>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AboutEntity>() {
                               @Override
                               public void accept(AboutEntity aboutEntity) throws Exception {
                                   callback.onSuccess(aboutEntity);
                               }
                           }

                        , new Consumer<Throwable>() {
                            public void accept(Throwable throwable) throws Exception {
                                // Every failure, including one thrown inside ResultFilter, arrives
                                // here, and getMessage() may return null.
                                callback.onError(throwable.getMessage());
                            }
                        });
    }
}
