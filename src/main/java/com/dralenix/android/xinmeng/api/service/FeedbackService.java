/*
 * Posts a user feedback entity to the feedback endpoint and returns the server's reply, unwrapped
 * by ResultFilter, to an HttpCallback on the main thread.
 */
package com.dralenix.android.xinmeng.api.service;

import android.content.Context;

import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.ResultFilter;
import com.dralenix.android.xinmeng.api.RetrofitFactory;
import com.dralenix.android.xinmeng.api.entity.FeedbackEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class FeedbackService {
    private Context mContext;

    public FeedbackService(Context context) {
    }
    /**
     * The endpoint URL is set here and handed to sendAbout along with the feedback. The map runs
     * on an IO thread and the callbacks on the main thread. The request is bound to no lifecycle,
     * so the callback can run after the screen that sent it has closed.
     */
    public void sendAbout(FeedbackEntity feedback,final HttpCallback<FeedbackEntity>  callback){
        String url = "https://news.example//api/v2/opinion";
        RetrofitFactory.getInstance().getAPIService(

        ).sendAbout(url,feedback)
                .observeOn(Schedulers.io())
                .map(new ResultFilter<FeedbackEntity>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FeedbackEntity>() {
                               @Override
                               public void accept(FeedbackEntity feedbackEntity) throws Exception {
                                   callback.onSuccess(feedbackEntity);
                               }
                           }

                        , new Consumer<Throwable>() {
                            public void accept(Throwable throwable) throws Exception {
                                // getMessage() may return null, so onError can receive null.
                                callback.onError(throwable.getMessage());
                            }
                        });
    }
}
