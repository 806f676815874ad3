/*
 * Backs the search screen with two requests: a paged keyword search whose results are typed and
 * cleaned for the news list, and a list of hot search terms. Both follow the same pipeline: a
 * Retrofit call from RetrofitFactory, bound to the activity's DESTROY event, passed through
 * ResultFilter, run on the io scheduler, and delivered on the main thread to an HttpCallback as
 * onSuccess or as onError with the throwable's message. The context given to the constructor must
 * be an RxAppCompatActivity, since each request casts it.
 */
package com.dralenix.android.xinmeng.api.service;

import android.content.Context;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.ResultFilter;
import com.dralenix.android.xinmeng.api.RetrofitFactory;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.api.entity.NewsSearchEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.utils.ReadHistoryUtils;
import com.dralenix.android.xinmeng.utils.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchNewsService {

    /**
     * Cast to RxAppCompatActivity on every request for lifecycle binding, so a Context of any
     * other type makes the call throw ClassCastException.
     */
    private Context context;

    private PublishSubject<String> mPublishSubject = PublishSubject.create();

    public SearchNewsService(Context context) {
        this.context = context;
    }

    /**
     * Searches one page for key and returns the search entity's own docs list, shaped in place.
     * Entries that history contains, judged by equals, skip the shaping below and keep the fields
     * the server sent; every other entry gets an item type, cleaned covers, converted title and
     * source, and a read flag. A null history shapes every entry. Unlike the detail
     * recommendations, nothing is removed and there is no carousel item.
     */
    public void getSearchList(String key, int pageNum, final List<NewsListEntity> history,
                              final HttpCallback<List<NewsListEntity>> httpCallback) {
        RetrofitFactory.getInstance()
                .getAPIService()
                .docSearch(key, pageNum)
                .compose(((RxAppCompatActivity) context)
                        .bindUntilEvent(ActivityEvent.DESTROY))
                .map(new ResultFilter<NewsSearchEntity>())
                .map(new Function<NewsSearchEntity, List<NewsListEntity>>() {
                    @Override
                    public List<NewsListEntity> apply(NewsSearchEntity newsSearchEntity)
                            throws Exception {

                        // No copy is made, so the returned list keeps the count and order of the
                        // page as received.
                        List<NewsListEntity> newsList = newsSearchEntity.getDocs();
                        for (int i = 0; i < newsList.size(); i++) {
                            NewsListEntity entity = newsList.get(i);
                            if(history == null || !history.contains(entity)){
                                // item type follows news type and cover style
                                if ("zw".equals(entity.getNewsType())) {
                                    // For zw, m2 and m3 give two and three images and any unlisted
                                    // style gives TEXT; a newsType other than zw, sp or ad leaves
                                    // the item type unchanged.
                                    switch (entity.getCoverStyle()) {
                                        case "m0":
                                            // A thumbnail setting of 1 in the app style places the
                                            // small image on the right, any other value on the
                                            // left; the sp and ad branches repeat this test.
                                            if (GlobalConfig.getAppStyle().getValue().getThumbnail()==1) {
                                                entity.setItemType(NewsListEntity.RIGHT_SMALL_IMG);
                                            }else{
                                                entity.setItemType(NewsListEntity.LEFT_SMALL_IMG);
                                            }
                                            break;
                                        case "m1":
                                            // m1 depends on spaddress: empty by StringUtil.isNull
                                            // means a large picture, anything else a video. For
                                            // example, a zw item with m1 and a set spaddress
                                            // becomes VIDEO here, where the detail recommendation
                                            // list would make it LARGE_IMG.
                                            if (StringUtil.isNull(entity.getSpaddress()))
                                                entity.setItemType(NewsListEntity.LARGE_IMG);
                                            else
                                                entity.setItemType(NewsListEntity.VIDEO);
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
                                    switch (entity.getCoverStyle()) {
                                        case "m0":
                                            if (GlobalConfig.getAppStyle().getValue().getThumbnail()==1) {
                                                entity.setItemType(NewsListEntity.RIGHT_SMALL_IMG);
                                            }else{
                                                entity.setItemType(NewsListEntity.LEFT_SMALL_IMG);
                                            }
                                            break;
                                        case "m1":
                                            // sp items with m1 always become VIDEO, whatever
                                            // spaddress holds.
                                            entity.setItemType(NewsListEntity.VIDEO);
                                            break;
                                        default:
                                            entity.setItemType(NewsListEntity.TEXT);
                                            break;
                                    }
                                } else if ("ad".equals(entity.getNewsType())) {
                                    switch (entity.getCoverStyle()) {
                                        case "m0":
                                            if (GlobalConfig.getAppStyle().getValue().getThumbnail()==1) {
                                                entity.setItemType(NewsListEntity.RIGHT_SMALL_IMG);
                                            }else{
                                                entity.setItemType(NewsListEntity.LEFT_SMALL_IMG);
                                            }
                                            break;
                                        case "m1":
                                            // Ads apply the same spaddress test for m1 as zw, so
                                            // an ad with a video address is shown as VIDEO.
                                            if (StringUtil.isNull(entity.getSpaddress()))
                                                entity.setItemType(NewsListEntity.LARGE_IMG);
                                            else
                                                entity.setItemType(NewsListEntity.VIDEO);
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

                                // Blank cover URLs, including whitespace-only ones, are dropped
                                // and the rest pass through getHttpStr; a null cover list stays
                                // null.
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
                                // HTML in title and source is converted by transferHtml, and the
                                // read flag comes from ReadHistoryUtils for the entry's id at load
                                // time.
                                entity.setTitle(StringUtil.transferHtml(entity.getTitle()));
                                entity.setSource(StringUtil.transferHtml(entity.getSource()));
                                entity.setRead(ReadHistoryUtils.isRead(entity.getId()));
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
                        // Runs on the main thread because of observeOn, so the callback can update
                        // views directly.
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
     * Fetches the hot search terms and hands the callback the list that ResultFilter produced,
     * with no filtering or reordering.
     */
    public void getHotSearch(final HttpCallback<List<String>> callback){
        RetrofitFactory.getInstance()
                .getAPIService()
                .appHotSearch()
                .compose(((RxAppCompatActivity) context)
                        .bindUntilEvent(ActivityEvent.DESTROY))
                .map(new ResultFilter<List<String>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> stringList) throws Exception {
                        callback.onSuccess(stringList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request failures and ResultFilter exceptions both arrive here, and only
                        // the message, which can be null, is passed on.
                        callback.onError(throwable.getMessage());
                    }
                });
    }
}
