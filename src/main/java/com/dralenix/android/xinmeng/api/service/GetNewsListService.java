/*
 * Loads one page of a column's news feed from the remote API, turns it into list rows for display,
 * and returns them through an HttpCallback on the main thread. The network pipeline unwraps the
 * response and publishes any advertisement to GlobalConfig. It then puts the column's carousel
 * pictures first as a single row, drops docs already shown, and gives each doc an item type along
 * with cleaned covers, title and source. The processed first page is also stored as JSON in a
 * NetCacheEntity, and getCacheData reads that row back for a column.
 */
package com.dralenix.android.xinmeng.api.service;

import android.content.Context;
import android.text.Html;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.ResultFilter;
import com.dralenix.android.xinmeng.api.RetrofitFactory;
import com.dralenix.android.xinmeng.api.entity.AdEntity;
import com.dralenix.android.xinmeng.api.entity.BaseEntity;
import com.dralenix.android.xinmeng.api.entity.CarouselEntity;
import com.dralenix.android.xinmeng.api.entity.DocPageEntity;
import com.dralenix.android.xinmeng.api.entity.NetCacheEntity;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.dao.GreenDaoManager;
import com.dralenix.android.xinmeng.dao.NetCacheEntityDao;
import com.dralenix.android.xinmeng.utils.ReadHistoryUtils;
import com.dralenix.android.xinmeng.utils.StringUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GetNewsListService {
    private Context mContext;
    /**
     * 缓存接口使用
     */
    private final String cacheKey = "https://app.news.example//api/v2/docPage&columnId=%s";

    public GetNewsListService(Context context) {
        this.mContext = context;
    }
    /**
     * 加载更多数据
     */
    public void getNewsList( final int pageIndex, final String columnId, final List<NewsListEntity> historyData, final HttpCallback<List<NewsListEntity>> callback){
        // pageIndex starts at 1, and only page 1 refreshes the cache. historyData holds rows
        // already shown; any doc equal to one of them is left out, so rows that overlap between
        // pages appear once. The stream is tied to the hosting activity, which must be an
        // RxAppCompatActivity, and ends on DESTROY without a callback.
        RetrofitFactory.getInstance().getAPIService(

        ).getDocPage(columnId,pageIndex)
                .compose(((RxAppCompatActivity)mContext).<BaseEntity<DocPageEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(Schedulers.io())
                .map(new ResultFilter<DocPageEntity>())
                .map(new Function <DocPageEntity,DocPageEntity>() {
                    @Override
                    public DocPageEntity apply(DocPageEntity data) throws Exception {
                        // A page without an advertisement leaves the last posted one in
                        // GlobalConfig as it was.
                        AdEntity advertisement = data.getAdvertisement();
                        if(advertisement!=null){
                            GlobalConfig.getAdEntity().postValue(advertisement);
                        }
                        return data;
                    }
                })
                .map(new Function <DocPageEntity,List<NewsListEntity>>() {
                    @Override
                    public List<NewsListEntity> apply(DocPageEntity data) throws Exception {
                        //处理数据
                        List<CarouselEntity> columnPics = data.getColumnPics();
                        List<NewsListEntity> news = new ArrayList<>();

                        // The carousel row is added only when the page has column pictures, and
                        // then it is the first row, ahead of every doc.
                        if (columnPics!=null&&columnPics.size()>0) {
                            for (CarouselEntity c : columnPics) {
                                //处理图片地址和标题
                                c.setImgUrl(StringUtil.getHttpStr(c.getImgUrl()));
                                // Html.fromHtml strips markup and decodes entities, so the
                                // carousel shows plain title text.
                                c.setTitle(Html.fromHtml(c.getTitle()).toString());
                            }
                            //轮播图作为一个条目加入列表
                            NewsListEntity entity = new NewsListEntity();
                            entity.setItemType(NewsListEntity.CAROUSE);
                            entity.setCarouselList(columnPics);
                            news.add(entity);
                        }

                        // A page must carry a docs list; an empty one yields only the carousel
                        // row, if there is one.
                        List<NewsListEntity> newsList = data.getDocs();
                        for (int i=0;i<newsList.size();i++){
                            NewsListEntity bean = newsList.get(i);
                            // contains uses NewsListEntity.equals. A skipped doc gets no type,
                            // cleanup or read flag and is not returned.
                            if(historyData!=null&&historyData.contains(bean)) {
                                //加载下一页时去除前一页的数据
                            }else {

                                //解析加入
                                if ("zw".equals(bean.getNewsType())) {
                                    //判断显示的样式
                                    switch (bean.getCoverStyle()) {
                                        // For zw, m0 reads the current thumbnail value of
                                        // GlobalConfig's app style: 1 gives RIGHT_SMALL_IMG,
                                        // anything else LEFT_SMALL_IMG. The style must already be
                                        // loaded when a page arrives.
                                        case "m0":
                                            //如果是大图，判断是否显示缩略图开关
                                            if(GlobalConfig.getAppStyle().getValue().getThumbnail()==1){
                                                bean.setItemType(NewsListEntity.RIGHT_SMALL_IMG);
                                            }else {
                                                bean.setItemType(NewsListEntity.LEFT_SMALL_IMG);
                                            }
                                            break;
                                        case "m1":
                                            //spaddress为空时显示常规，否则显示类型5
                                            if(StringUtil.isNull(bean.getSpaddress())){
                                                bean.setItemType(NewsListEntity.LARGE_IMG);
                                            }else {
                                                bean.setItemType(NewsListEntity.VIDEO);
                                            }
                                            break;
                                        case "m2":
                                            bean.setItemType(NewsListEntity.TWO_IMG);
                                            break;
                                        case "m3":
                                            bean.setItemType(NewsListEntity.THREE_IMG);
                                            break;
                                        default:
                                            bean.setItemType(NewsListEntity.TEXT);
                                            break;
                                    }

                                } else if ("sp".equals(bean.getNewsType())) {

                                    // Unlike the saved list in CollectionService, sp m0 here
                                    // follows the thumbnail switch.
                                    switch (bean.getCoverStyle()) {
                                        case "m0":
                                            //判断是否需要显示缩略图
                                            if(GlobalConfig.getAppStyle().getValue().getThumbnail()==1){
                                                bean.setItemType(NewsListEntity.RIGHT_SMALL_IMG);
                                            }else {
                                                bean.setItemType(NewsListEntity.LEFT_SMALL_IMG);
                                            }
                                            break;
                                        case "m1":
                                            bean.setItemType(NewsListEntity.VIDEO);
                                            break;
                                        default:
                                            bean.setItemType(NewsListEntity.TEXT);
                                            break;
                                    }

                                } else if ("ad".equals(bean.getNewsType())) {
                                    // Ad rows use the same m0 and m1 rules as zw docs. A news type
                                    // other than zw, sp or ad keeps whatever item type it arrived
                                    // with.
                                    switch (bean.getCoverStyle()) {
                                        case "m0":
                                            //判断是否需要显示缩略图
                                            if(GlobalConfig.getAppStyle().getValue().getThumbnail()==1){
                                                bean.setItemType(NewsListEntity.RIGHT_SMALL_IMG);
                                            }else {
                                                bean.setItemType(NewsListEntity.LEFT_SMALL_IMG);
                                            }
                                            break;
                                        case "m1":
                                            //spaddress为空时显示常规，否则显示类型5
                                            if(StringUtil.isNull(bean.getSpaddress())){
                                                bean.setItemType(NewsListEntity.LARGE_IMG);
                                            }else {
                                                bean.setItemType(NewsListEntity.VIDEO);
                                            }
                                            break;
                                        case "m4":
                                            bean.setItemType(NewsListEntity.AD_PIC);
                                            bean.setItemType(NewsListEntity.TEXT);//广告不显示视频图标
                                            break;
                                        default:
                                            bean.setItemType(NewsListEntity.TEXT);
                                            break;
                                    }

                                }
                                //去掉空格
                                if (bean.getCoverImages() != null) {
                                    // Keeps only the entries that StringUtil.isNull does not flag
                                    // after trimming, and passes each kept entry untrimmed to
                                    // StringUtil.getHttpStr.
                                    Iterator<String> iterator = bean.getCoverImages().iterator();
                                    List<String> covers = new ArrayList<>();
                                    while (iterator.hasNext()) {
                                        String cover = iterator.next();
                                        //判断图片，如果为空就去掉
                                        if (!StringUtil.isNull(cover.trim())) {
                                            covers.add(StringUtil.getHttpStr(cover));
                                        }
                                    }
                                    bean.setCoverImages(covers);
                                }

                                //处理特殊字符
                                bean.setTitle(StringUtil.transferHtml(bean.getTitle()));
                                bean.setSource(StringUtil.transferHtml(bean.getSource()));

                                //是否已读
                                if(ReadHistoryUtils.isRead(bean.getId())){
                                    bean.setRead(true);
                                }else {
                                    bean.setRead(false);
                                }

                                news.add(bean);

                            }
                        }
                        return news;
                    }
                })
                .map(new Function <List<NewsListEntity>,List<NewsListEntity>>() {
                    @Override
                    public List<NewsListEntity> apply(List<NewsListEntity> news) throws Exception {
                        //第一页的数据保存形成缓存
                        if (pageIndex == 1) {
                            NetCacheEntity netCacheEntity = new NetCacheEntity();
                            netCacheEntity.setUrl(String.format(cacheKey,columnId));
                            netCacheEntity.setTime(System.currentTimeMillis());
                            netCacheEntity.setJson(new Gson().toJson(news));
                            GreenDaoManager.getInstance().getSession().getNetCacheEntityDao().insertOrReplace(netCacheEntity);
                        }
                        return news;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<NewsListEntity>>() {
            @Override
            public void accept(List<NewsListEntity> data) throws Exception {
                callback.onSuccess(data);
            }
        }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Logs the failure under a fixed tag before forwarding its message, which
                        // may be null.
                        Log.w("测试","列表接口---------: "+throwable.getMessage());
                        callback.onError(throwable.getMessage());

                    }
                });
    }


    /**
     * Reads the cached first page for a column on an IO thread and returns it on the main thread,
     * without any lifecycle binding. uniqueOrThrow throws when no row matches, so a column that
     * has never loaded page 1 reaches onError instead of getting an empty list. Rows come back as
     * stored; item types and read flags are not recomputed.
     */
    public void getCacheData(final String columnId, final HttpCallback<List<NewsListEntity>> callback){
        Observable.just(columnId)
                .map(new Function <String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        //根据URL取出缓存的列表数据
                        NetCacheEntity netCacheEntity = GreenDaoManager.getInstance().getSession().getNetCacheEntityDao()
                                .queryBuilder()
                                .where(NetCacheEntityDao.Properties.Url.eq(String.format(cacheKey,columnId)))
                                .uniqueOrThrow();

                        // The function uses the captured columnId, not its argument s; both hold
                        // the same value because the stream starts from Observable.just(columnId).
                        return netCacheEntity.getJson();
                    }
                })
                .map(new Function <String, List<NewsListEntity>>() {

                    @Override
                    public List<NewsListEntity> apply(String s) throws Exception {
                        // The TypeToken keeps the List<NewsListEntity> element type, which plain
                        // List.class would lose to erasure, so Gson builds NewsListEntity objects
                        // rather than generic maps.
                        return new Gson().fromJson(s,new TypeToken<List<NewsListEntity>>(){}.getType());
                    }
                })
                .subscribeOn(Schedulers.io())//在IO线程读取缓存
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<NewsListEntity>>() {
                    @Override
                    public void accept(List<NewsListEntity> newsListEntities) throws Exception {
                        callback.onSuccess(newsListEntities);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onError(throwable.getMessage());
                    }
                });

    }
}
