/*
 * Wraps the comment endpoints so each call follows the same chain. The request is bound to the
 * activity lifecycle until DESTROY, then ResultFilter maps the BaseEntity to its data. The work
 * runs on the io scheduler and the result is delivered on the main thread to an HttpCallback. The
 * stored Context is cast to RxAppCompatActivity on every call, so any other context fails with
 * ClassCastException. Errors reach the callback only as the throwable's message, which can be
 * null.
 */
package com.dralenix.android.xinmeng.api;

import android.content.Context;

import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dralenix.android.xinmeng.api.entity.BaseEntity;
import com.dralenix.android.xinmeng.api.entity.CommentEntity;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.api.entity.TopicDataEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CommentService {
    /**
     * Must be an RxAppCompatActivity for the lifecycle binding to work.
     */
    private Context mContext;

    public CommentService(Context context) {
        mContext = context;
    }

    public void getCommentCount(String newsId, String newsTitle, final HttpCallback<TopicDataEntity> callback) {
        // The comment count comes from the topic data looked up by news id and title. Binding
        // until DESTROY drops the result if the activity is destroyed first.
        RetrofitFactory.getInstance().getAPIService().getTopicData(newsId, newsTitle)
                .compose(((RxAppCompatActivity) mContext).<BaseEntity<TopicDataEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .map(new ResultFilter<TopicDataEntity>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TopicDataEntity>() {
                               @Override
                               public void accept(TopicDataEntity topicDataEntity) throws Exception {
                                   callback.onSuccess(topicDataEntity);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // getMessage can be null, so HttpCallback.onError may receive
                                   // null.
                                   callback.onError(throwable.getMessage());
                               }
                           }
                );
    }

    public void getCommentList(long topicId, int pageIndex, final HttpCallback<List<CommentEntity>> callback) {
        // The endpoint fixes the page size at 20, so pageIndex selects a block of 20 comments.
        RetrofitFactory.getInstance().getAPIService().getCommentList(topicId, pageIndex)
                .compose(((RxAppCompatActivity) mContext).<BaseEntity<List<CommentEntity>>>bindUntilEvent(ActivityEvent.DESTROY))
                .map(new ResultFilter<List<CommentEntity>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CommentEntity>>() {
                               @Override
                               public void accept(List<CommentEntity> commentEntities) throws Exception {
                                   callback.onSuccess(commentEntities);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   callback.onError(throwable.getMessage());
                               }
                           }
                );
    }

    public void submitComment(String content, long topicId, String contentId, final HttpCallback<String> callback) {
        JsonObject object = new JsonObject();
        // The topic id is sent as a string by concatenation, for example 42 becomes "42".
        object.addProperty("topic_id", topicId + "");
        object.addProperty("content", content);
        object.addProperty("content_id", contentId);
        RetrofitFactory.getInstance().getAPIService().submitComment(object)
                .compose(((RxAppCompatActivity) mContext).<BaseEntity<NewsListEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .map(new ResultFilter<NewsListEntity>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsListEntity>() {
                               @Override
                               public void accept(NewsListEntity newsListEntity) throws Exception {
                                   // Only the id of the returned entity is passed on, not the
                                   // whole entity.
                                   callback.onSuccess(newsListEntity.getId());
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   callback.onError(throwable.getMessage());
                               }
                           }
                );
    }
}
