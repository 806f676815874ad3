/*
 * Loads what a news detail screen needs from the API: the article with its read count, the
 * recommended list under it, its like count, and a like update. Each public method builds one
 * Retrofit call from RetrofitFactory and binds it to the hosting activity so it completes at
 * DESTROY. The network and shaping work runs on the io scheduler, and the outcome reaches an
 * HttpCallback on the main thread, either as onSuccess with shaped data or as onError with the
 * throwable's message. The only shared state is the context, which every method casts to
 * RxAppCompatActivity, and the calls need no particular order.
 */
package com.dralenix.android.xinmeng.api.service;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.ResultFilter;
import com.dralenix.android.xinmeng.api.RetrofitFactory;
import com.dralenix.android.xinmeng.api.entity.CarouselEntity;
import com.dralenix.android.xinmeng.api.entity.DocPageEntity;
import com.dralenix.android.xinmeng.api.entity.NewsDetailEntity;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.api.entity.QueryLikesEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.utils.ReadHistoryUtils;
import com.dralenix.android.xinmeng.utils.StringUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Response;

/**
 * 新闻详情接口服务
 */

public class NewsDetailService {

    /**
     * Every request casts this to RxAppCompatActivity to bind to its lifecycle, so any other
     * Context type fails with ClassCastException as soon as a method is called.
     */
    private final Context context;

    public NewsDetailService(Context context) {
        this.context = context;
    }

    /**
     * Fetches the article and its read count at the same time and gives the callback the Doc with
     * the count filled in and its cover list cleaned. A failure of the detail request, or an
     * exception from ResultFilter on it, ends in onError; the read count request cannot fail the
     * whole call.
     */
    public void getNewsDetail(String newsId,
                              final HttpCallback<NewsDetailEntity.Doc> httpCallback) {

        // Binding to DESTROY completes the stream when the activity is destroyed, so no callback
        // runs after the screen is gone; subscribeOn(io) lets zip start this request and the count
        // request on io threads together.
        Observable<NewsDetailEntity> detailObservable = RetrofitFactory
                .getInstance()
                .getAPIService()
                .getDocDetail(newsId)
                .compose(((RxAppCompatActivity) context)
                        .bindUntilEvent(ActivityEvent.DESTROY))
                .map(new ResultFilter<NewsDetailEntity>()).subscribeOn(Schedulers.io());

        // a failed read count request falls back to "0"
        Observable<String> readCountObservable = RetrofitFactory
                .getInstance()
                .getAPIService()
                .getReadCount(newsId)
                .compose(((RxAppCompatActivity) context)
                        .bindUntilEvent(ActivityEvent.DESTROY))
                .map(new ResultFilter<String>())
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    // Any throwable from the count request, including one raised by ResultFilter,
                    // is swallowed here and replaced by a single "0".
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable)
                            throws Exception {
                        return Observable.just("0");
                    }
                }).subscribeOn(Schedulers.io());

        // zip pairs the first item from each source, so the consumer runs only once both requests
        // have answered; an error from the detail source skips the pair and goes straight to the
        // error consumer.
        Observable.zip(detailObservable, readCountObservable,
                new BiFunction<NewsDetailEntity, String, NewsDetailEntity>() {
                    @Override
                    public NewsDetailEntity apply(NewsDetailEntity newsDetailEntity, String readCount)
                            throws Exception {
                        // Writes the count string into the Doc in place, for example "0" when the
                        // count request failed, before the entity moves to the main thread.
                        newsDetailEntity.getDoc().setReadCount(readCount);
                        return newsDetailEntity;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsDetailEntity>() {
                    @Override
                    public void accept(NewsDetailEntity newsDetailEntity) throws Exception {
                        // Rebuilds the cover list without blank entries and with each URL passed
                        // through StringUtil.getHttpStr; for example [" ", "a.jpg"] becomes a
                        // single entry, getHttpStr("a.jpg"). A null cover list is left null.
                        if (newsDetailEntity.getDoc().getCoverImages() != null) {
                            Iterator<String> iterator = newsDetailEntity.getDoc().getCoverImages().iterator();
                            List<String> covers = new ArrayList<>();
                            while (iterator.hasNext()) {
                                String image = iterator.next();
                                // trim() makes whitespace-only entries count as empty, but it is
                                // the untrimmed string that gets passed to getHttpStr.
                                if (!StringUtil.isNull(image.trim())) {
                                    covers.add(StringUtil.getHttpStr(image));
                                }
                            }
                            newsDetailEntity.getDoc().setCoverImages(covers);
                        }

                        // Only the Doc is handed on; the wrapping entity is dropped once its count
                        // and covers are set.
                        httpCallback.onSuccess(newsDetailEntity.getDoc());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only the message is passed on, and for some throwables getMessage()
                        // returns null.
                        httpCallback.onError(throwable.getMessage());
                    }
                });
    }

    /**
     * Builds the list shown under an article: either a single carousel item when the page has
     * column pictures, or the page's docs filtered and typed for the list adapter. Docs already in
     * historyData, and the open article newsId itself, are dropped so the caller's earlier items
     * and the current article do not repeat. All shaping runs inside map on the io thread, and the
     * callback gets the finished list on the main thread.
     */
    public void getRecommendData(String newsId, int pageNum, final List<NewsListEntity> historyData,
                                 final HttpCallback<List<NewsListEntity>> httpCallback) {
        RetrofitFactory.getInstance()
                .getAPIService()
                .getDocRecommends(newsId, pageNum)
                .compose(((RxAppCompatActivity) context)
                        .bindUntilEvent(ActivityEvent.DESTROY))
                .map(new ResultFilter<DocPageEntity>())
                .map(new Function<DocPageEntity, List<NewsListEntity>>() {
                    @Override
                    public List<NewsListEntity> apply(DocPageEntity result)
                            throws Exception {
                        List<CarouselEntity> carouselEntityList = result.getColumnPics();
                        List<NewsListEntity> newsList = new ArrayList<>();
                        // A non-empty carousel wins: the result is exactly one CAROUSE item and
                        // the page's docs are ignored; a null or empty carousel falls through to
                        // the docs.
                        if (carouselEntityList != null && carouselEntityList.size() > 0) {
                            NewsListEntity entity = new NewsListEntity();
                            entity.setItemType(NewsListEntity.CAROUSE);
                            entity.setCarouselList(carouselEntityList);
                            newsList.add(entity);
                        } else {
                            List<NewsListEntity> data = result.getDocs();
                            for (int i = 0; i < data.size(); i++) {
                                NewsListEntity entity = data.get(i);
                                // Skips an entry that historyData contains, judged by the entity's
                                // equals, or whose id equals newsId; with a null historyData only
                                // the id check applies.
                                if (!((historyData != null && historyData.contains(entity)) ||
                                        entity.getId().equals(newsId))){
                                    // item type follows news type and cover style
                                    if ("zw".equals(entity.getNewsType())) {
                                        // For zw, m1 is one large image, m2 two images, m3 three,
                                        // and any unlisted style plain text; for example zw with
                                        // m2 gives TWO_IMG while sp with m2 gives TEXT. A newsType
                                        // other than zw, sp or ad keeps whatever item type it
                                        // arrived with.
                                        switch (entity.getCoverStyle()) {
                                            case "m0":
                                                // A thumbnail setting of 1 in the app style puts the
                                                // small image on the right; any other value puts it
                                                // on the left. The same test repeats for sp and ad
                                                // below.
                                                if (GlobalConfig.getAppStyle().getValue().getThumbnail() == 1) {
                                                    entity.setItemType(NewsListEntity.RIGHT_SMALL_IMG);
                                                } else {
                                                    entity.setItemType(NewsListEntity.LEFT_SMALL_IMG);
                                                }
                                                break;
                                            case "m1":
                                                entity.setItemType(NewsListEntity.LARGE_IMG);
                                                break;
                                            case "m2":
                                                entity.setItemType(NewsListEntity.TWO_IMG);
                                                break;
                                            case "m3":
                                                entity.setItemType(NewsListEntity.THREE_IMG);
                                                break;
                                            default:
                                                entity.setItemType(NewsListEntity.TEXT);
                                                break;
                                        }
                                    } else if ("sp".equals(entity.getNewsType())) {
                                        // Video items take the VIDEO layout only for cover style
                                        // m1; m2 and m3 are not listed for this type and end up as
                                        // TEXT.
                                        switch (entity.getCoverStyle()) {
                                            case "m0":
                                                if (GlobalConfig.getAppStyle().getValue().getThumbnail() == 1) {
                                                    entity.setItemType(NewsListEntity.RIGHT_SMALL_IMG);
                                                } else {
                                                    entity.setItemType(NewsListEntity.LEFT_SMALL_IMG);
                                                }
                                                break;
                                            case "m1":
                                                entity.setItemType(NewsListEntity.VIDEO);
                                                break;
                                            default:
                                                entity.setItemType(NewsListEntity.TEXT);
                                                break;
                                        }
                                    } else if ("ad".equals(entity.getNewsType())) {
                                        // Ads map m0 and m1 the same way zw does, while m2 and m3
                                        // fall through to TEXT.
                                        switch (entity.getCoverStyle()) {
                                            case "m0":
                                                if (GlobalConfig.getAppStyle().getValue().getThumbnail() == 1) {
                                                    entity.setItemType(NewsListEntity.RIGHT_SMALL_IMG);
                                                } else {
                                                    entity.setItemType(NewsListEntity.LEFT_SMALL_IMG);
                                                }
                                                break;
                                            case "m1":
                                                entity.setItemType(NewsListEntity.LARGE_IMG);
                                                break;
                                            case "m4":
                                                entity.setItemType(NewsListEntity.AD_PIC);
                                                entity.setItemType(NewsListEntity.TEXT);
                                                break;
                                            default:
                                                entity.setItemType(NewsListEntity.TEXT);
                                                break;
                                        }
                                    }

                                    // Same cover cleanup as in getNewsDetail: blank URLs are
                                    // dropped and the rest pass through getHttpStr, and a null
                                    // list stays null.
                                    if (entity.getCoverImages() != null) {
                                        Iterator<String> iterator = entity.getCoverImages().iterator();
                                        List<String> covers = new ArrayList<>();
                                        while (iterator.hasNext()) {
                                            String image = iterator.next();
                                            if (!StringUtil.isNull(image.trim())) {
                                                covers.add(StringUtil.getHttpStr(image));
                                            }
                                        }
                                        entity.setCoverImages(covers);
                                    }
                                    // Title and source are converted by StringUtil.transferHtml
                                    // before display, and the read flag is looked up in
                                    // ReadHistoryUtils by id, so it reflects the history at the
                                    // moment the page loads.
                                    entity.setTitle(StringUtil.transferHtml(entity.getTitle()));
                                    entity.setSource(StringUtil.transferHtml(entity.getSource()));
                                    entity.setRead(ReadHistoryUtils.isRead(entity.getId()));
                                    // Only entries that passed the filter are added to the new
                                    // list; they are the page's own entity objects, changed in
                                    // place.
                                    newsList.add(entity);
                                }

                            }
                        }
                        return newsList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<NewsListEntity>>() {
                    @Override
                    public void accept(List<NewsListEntity> newsListEntities) throws Exception {
                        httpCallback.onSuccess(newsListEntities);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        httpCallback.onError(throwable.getMessage());
                    }
                });
    }

    /**
     * Sends a body of the form {"hmNewsId": [newsId]} and reports the likes number of the first
     * returned entry, or 0 when the server returns an empty list.
     */
    public void queryLikes(String newsId, final HttpCallback<Integer> callback) {
        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(newsId);
        jsonObject.add("hmNewsId", jsonArray);
        RetrofitFactory.getInstance()
                .getAPIService()
                .queryLikes(jsonObject)
                .compose(((RxAppCompatActivity) context)
                        .bindUntilEvent(ActivityEvent.DESTROY))
                .map(new ResultFilter<List<QueryLikesEntity>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<QueryLikesEntity>>() {
                    @Override
                    public void accept(List<QueryLikesEntity> queryLikesEntities) throws Exception {
                        // Only index 0 is read, since exactly one id was sent; for example
                        // [{likesNum 12}] gives 12 and [] gives 0.
                        callback.onSuccess(queryLikesEntities.size() > 0?queryLikesEntities.get(0).getLikesNum():0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onError(throwable.getMessage());
                    }
                });
    }

    /**
     * A successful status reports 1, whatever the body holds; the body is not passed through
     * ResultFilter. An error status reports its message.
     */
    public void updateLikesNum(String newsId, final HttpCallback<Integer> callback) {
        // Unlike queryLikes, hmNewsId is sent here as a single string property rather than as an
        // array.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("hmNewsId", newsId);
        // The stream carries the raw Retrofit Response<Void>, so bindUntilEvent is typed to match
        // and the outcome is judged by HTTP status in the consumer.
        RetrofitFactory.getInstance()
                .getAPIService()
                .updateLikes(jsonObject)
                .compose(((RxAppCompatActivity) context)
                        .<Response<Void>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<Void>>() {
                    @Override
                    public void accept(Response<Void> response) throws Exception {
                        if (response.isSuccessful()) {
                            callback.onSuccess(1);
                        } else {
                            // response.message() is the HTTP status message of the failed
                            // response, not any text from the body.
                            callback.onError(response.message());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onError(throwable.getMessage());
                    }
                });
    }
}
