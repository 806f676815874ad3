/*
 * Keeps saved news items as NewsListEntity rows in the local greenDAO database and reads them back
 * for display. Inserts and paged reads go through greenDAO async sessions, whose listener reports
 * to an HttpCallback on the main thread. The existence check and the deletes run synchronously on
 * the caller's thread. insertData stamps each row with the current time through initCollectData,
 * and selectData sorts by that time, newest first, before giving each row a list item type from
 * its news type and cover style.
 */
package com.dralenix.android.xinmeng.api.service;

import android.content.Context;

import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.entity.NewsDetailEntity;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.dao.GreenDaoManager;
import com.dralenix.android.xinmeng.dao.NewsListEntityDao;
import com.dralenix.android.xinmeng.utils.ReadHistoryUtils;
import com.dralenix.android.xinmeng.utils.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

public class CollectionService {
    private Context mContext;

    public CollectionService(Context context) {
        this.mContext = context;
    }

    /**
     * 判断对象是否存在
     * @param id
     */
    public boolean selectOne(String id){
        // Runs on the calling thread and returns true when at least one row has this id; a null or
        // empty result counts as absent.
        List<NewsListEntity> list = GreenDaoManager.getInstance().getSession().getNewsListEntityDao().queryBuilder()
                .where(NewsListEntityDao.Properties.Id.eq(id))
                .build()
                .list();
        if (list!=null&&list.size()>0){
            return true;
        }else {
            return false;
        }
    }
    /**
     * 加载更多数据
     */
    public void selectData(int pageNum,  final HttpCallback<List<NewsListEntity>> callback){

        // The listener is registered before queryList is issued, so it is in place when that query
        // completes. setListenerMainThread makes it run on the main thread, where the callback may
        // touch UI.
        AsyncSession session = GreenDaoManager.getInstance().getSession().startAsyncSession();
        session.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if (operation.isCompletedSucessfully()) {
                    List<NewsListEntity> data = new ArrayList<>();
                    List<NewsListEntity> list = (List<NewsListEntity>) operation.getResult();
                    // Item type, cleaned cover list and read flag are set here on every load, not
                    // taken from storage.
                    for (int i=0;i<list.size();i++){

                        NewsListEntity bean = list.get(i);
                        //解析加入
                        if ("zw".equals(bean.getNewsType())) {
                            // For zw, m0 follows the global thumbnail switch (1 gives
                            // RIGHT_SMALL_IMG, anything else LEFT_SMALL_IMG), m1 to m3 give the
                            // large, two- and three-image layouts, and any other style gives TEXT.
                            // This differs from GetNewsListService: here zw m1 never becomes
                            // VIDEO, and sp and ad m0 ignore the thumbnail switch. The same item
                            // can therefore take a different layout in the saved list. A news type
                            // other than zw, sp or ad keeps its stored item type.
                            switch (bean.getCoverStyle()) {
                                case "m0":
                                    //如果是大图，判断是否显示缩略图开关
                                    if(GlobalConfig.getAppStyle().getValue().getThumbnail()==1){
                                        bean.setItemType(NewsListEntity.RIGHT_SMALL_IMG);
                                    }else {
                                        bean.setItemType(NewsListEntity.LEFT_SMALL_IMG);
                                    }
                                    break;
                                case "m1":
                                    bean.setItemType(NewsListEntity.LARGE_IMG);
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

                        }else if ("sp".equals(bean.getNewsType())) {

                            switch (bean.getCoverStyle()) {
                                case "m0":
                                    bean.setItemType(NewsListEntity.RIGHT_SMALL_IMG);
                                    break;
                                case "m1":
                                    bean.setItemType(NewsListEntity.VIDEO);
                                    break;
                                default:
                                    bean.setItemType(NewsListEntity.TEXT);
                                    break;
                            }

                        }else if ("ad".equals(bean.getNewsType())) {
                            switch (bean.getCoverStyle()) {
                                case "m0":
                                    bean.setItemType(NewsListEntity.RIGHT_SMALL_IMG);
                                    break;
                                case "m1":
                                    bean.setItemType(NewsListEntity.LARGE_IMG);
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
                            // Builds a new cover list without the entries that StringUtil.isNull
                            // flags after trimming. Kept entries go to StringUtil.getHttpStr
                            // untrimmed; the trim only serves the emptiness test.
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

                        //是否已读
                        if(ReadHistoryUtils.isRead(bean.getId())){
                            bean.setRead(true);
                        }else {
                            bean.setRead(false);
                        }

                        data.add(bean);

                    }
                    callback.onSuccess(data);
                } else if (operation.isFailed()) {
                    callback.onError(operation.getThrowable().getMessage());
                }
            }
        });
        // Pages hold 20 rows and pageNum starts at 1, so pageNum 3 gives offset (3-1)*20 = 40 and
        // returns rows 41 to 60, newest collection time first. The query is built from a fresh
        // session, but the async session above runs it and its listener handles the result.
        session.queryList(
                GreenDaoManager.getInstance().getNewSession().queryBuilder(NewsListEntity.class)
                        .offset((pageNum-1)*20)
                        .limit(20)
                        .orderDesc(NewsListEntityDao.Properties.CollectionTime)
                        .build());
    }

    /**
     * 插入收藏数据
     * @param data
     */
    public void insertData(NewsDetailEntity.Doc data,final HttpCallback<List<NewsListEntity>> callback){

        // Building the row happens on the caller's thread. Only the insert is queued on the async
        // session, and its completion reaches the callback on the main thread.
        NewsListEntity entity = initCollectData(data);
        AsyncSession session = GreenDaoManager.getInstance().getSession().startAsyncSession();
        session.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if (operation.isCompletedSucessfully()) {
                    List<NewsListEntity> list = (List<NewsListEntity>) operation.getResult();
                    callback.onSuccess(list);
                } else if (operation.isFailed()) {
                    callback.onError(operation.getThrowable().getMessage());
                }
            }
        });
        session.insert(entity);
    }
    /**
     * 删除收藏数据
     * @param id
     */
    public void deleteData(String id){

        // Deletes synchronously on the calling thread, using id as the key, with no callback.
        GreenDaoManager.getInstance().getNewSession().getNewsListEntityDao().deleteByKey(id);
    }
    /**
     * 删除全部收藏数据
     */
    public void deleteAllCollect(){

        // Removes every saved row synchronously, with no callback.
        GreenDaoManager.getInstance().getNewSession().getNewsListEntityDao().deleteAll();
    }

    /**
     * Copies the displayable fields of a detail document into a list row and sets collectionTime
     * to System.currentTimeMillis(), the value selectData orders by. Item type and read flag are
     * left unset, because selectData derives them on load.
     */
    private NewsListEntity initCollectData(NewsDetailEntity.Doc data){

        NewsListEntity entity = new NewsListEntity();

        entity.setId(data.getId());
        entity.setCoverImages(data.getCoverImages());
        entity.setPubtime(data.getPubtime());
        entity.setCoverStyle(data.getCoverStyle());
        entity.setLinkCornerName(data.getLinkCornerName());
        entity.setLinkCornerUrl(data.getLinkCornerUrl());
        entity.setNewsType(data.getNewsType());
        entity.setReadContent(data.getReadContent());
        entity.setSource(data.getSource());
        entity.setSpaddress(data.getSpaddress());
        entity.setTitle(data.getTitle());
        entity.setCollectionTime(System.currentTimeMillis());
        return entity;
    }
}
