/*
 * Builds the app's startup configuration and publishes it through GlobalConfig. The main chain
 * first makes sure the bundled database matches the current publish version. It reads the stored
 * style, or fetches it from the server when the local read fails. On worker threads it merges
 * saved user columns with cached network columns into the tab list the chosen style needs, and on
 * the main thread it sets the style, tab list and saved login. It then refetches the server config
 * and overwrites the cached style and column tables for the next launch, while settings/share and
 * splash-ad requests run as separate subscriptions that rewrite their own tables.
 */
package com.dralenix.android.xinmeng.utils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.dralenix.android.xinmeng.api.ResultFilter;
import com.dralenix.android.xinmeng.api.RetrofitFactory;
import com.dralenix.android.xinmeng.api.entity.AppConfigEntity;
import com.dralenix.android.xinmeng.api.entity.AppStyleEntity;
import com.dralenix.android.xinmeng.api.entity.BaseEntity;
import com.dralenix.android.xinmeng.api.entity.LoginResponseEntity;
import com.dralenix.android.xinmeng.api.entity.NetColumnEntity;
import com.dralenix.android.xinmeng.api.entity.SetAndShareEntity;
import com.dralenix.android.xinmeng.api.entity.SplashAdEntity;
import com.dralenix.android.xinmeng.api.entity.UserColumnEntity;
import com.dralenix.android.xinmeng.api.service.DownloadService;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.constant.Constants;
import com.dralenix.android.xinmeng.dao.GreenDaoManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AppConfigHelper {
    private AppConfigHelper() {
    }

    /**
     * The holder class is loaded only on the first getInstance call, so the single instance is
     * created lazily and JVM class initialization guarantees it is created once.
     */
    private static class SingletonHolder {
        private static final AppConfigHelper sInstance = new AppConfigHelper();
    }

    public static AppConfigHelper getInstance() {
        return AppConfigHelper.SingletonHolder.sInstance;
    }

    public void initAppConfig() {
        // The local step runs on the io scheduler chosen by the later subscribeOn; any error it
        // emits or throws switches the chain to the network fallback below.
        Observable.create(new ObservableOnSubscribe<AppStyleEntity>() {
            @Override
            public void subscribe(ObservableEmitter<AppStyleEntity> emitter) throws Exception {
                synchronized (GreenDaoManager.getInstance()) { // no database is opened while this checks and copies
                //检查数据库是否存在，如果不存在，拷贝新数据库，如果存在且last_pub_version不等于PUB_VERSION就删除已存在的数据库，重新拷贝
                String dbPath = Utils.getApp().getApplicationInfo().dataDir + "/databases/" + File.separator + "news61ea6644e330281e9847e258Android.db";
                boolean dbExist = FileUtils.isFileExists(dbPath);
                // The default of 0 stands for a first run with no saved value; e.g. saved 3 and
                // PUB_VERSION 4 deletes and recopies the file and stores 4, while equal values
                // keep the existing file with its saved columns.
                int lastPubVersion = SPUtils.getInstance().getInt("last_pub_version", 0);
                try {
                    if (!dbExist) {
                        com.dralenix.android.xinmeng.utils.FileUtils.copyAssetsToDB("news61ea6644e330281e9847e258Android.db");
                        // Storing the version here is what lets the next launch skip the copy.
                        SPUtils.getInstance().put("last_pub_version", GlobalConfig.PUB_VERSION);
                    } else if (lastPubVersion != GlobalConfig.PUB_VERSION) {
                        FileUtils.delete(dbPath);
                        com.dralenix.android.xinmeng.utils.FileUtils.copyAssetsToDB("news61ea6644e330281e9847e258Android.db");
                        //把这次发布的版本号保存以用于下次比对是否相等
                        SPUtils.getInstance().put("last_pub_version", GlobalConfig.PUB_VERSION);
                    }
                    //读取数据库初始化数据
                    List<AppStyleEntity> list = GreenDaoManager.getInstance().getNewSession().getAppStyleEntityDao().loadAll();
                    // An empty style table marks the file as unusable; deleting it makes the next
                    // launch copy a fresh one because dbExist will then be false.
                    if (list == null || list.size() <= 0) {
                        //错误的数据库
                        FileUtils.delete(Utils.getApp().getApplicationInfo().dataDir + "/databases/news61ea6644e330281e9847e258Android.db");
                        emitter.onError(new Exception("配置错误，请尝试退出重启"));
                    } else {
                        // Only the first style row is used.
                        emitter.onNext(list.get(0));
                    }
                } catch (IOException e) {
                    // A failed copy removes the partial file for the same reason, and the error
                    // sends the chain to the network fallback.
                    e.printStackTrace();
                    FileUtils.delete(Utils.getApp().getApplicationInfo().dataDir + "/databases/news61ea6644e330281e9847e258Android.db");
                    emitter.onError(new Exception("数据库文件拷贝失败"));
                }
                }
                //初始化已阅读数据
                ReadHistoryUtils.init();
            }
        }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends AppStyleEntity>>() {
            // Fallback: the style is taken from the server's config, with ResultFilter mapping the
            // BaseEntity response to its AppConfigEntity payload.
            @Override
            public ObservableSource<? extends AppStyleEntity> apply(Throwable throwable) throws Exception {
                //获取网络样式初始化数据
                return RetrofitFactory.getInstance().getAPIService().getAppConfig()
                        .map(new ResultFilter<AppConfigEntity>())
                        .map(new Function<AppConfigEntity, AppStyleEntity>() {
                            @Override
                            public AppStyleEntity apply(AppConfigEntity entity) throws Exception {
                                return entity.getStyle();
                            }
                        });
            }
        }).observeOn(AndroidSchedulers.mainThread()).map(new Function<AppStyleEntity, AppStyleEntity>() {
            // Switches to the main thread before setting the shared style value; videoStyle is
            // also copied to a plain static field for direct reads.
            @Override
            public AppStyleEntity apply(AppStyleEntity style) throws Exception {
                //保存到内存中，全局共享
                GlobalConfig.getAppStyle().setValue(style);
                GlobalConfig.videoStyle = style.getVideoStyle();
                return style;
            }
        }).observeOn(Schedulers.io()).map(new Function<AppStyleEntity, List<UserColumnEntity>>() {
            // Back on the io scheduler for the database reads, each DAO call opening a new
            // session. A style number outside 1 to 4 leaves the refreshed user list itself as the
            // tab list.
            @Override
            public List<UserColumnEntity> apply(AppStyleEntity style) throws Exception {
                //从数据库读取用户栏目的数据
                List<UserColumnEntity> userColumnEntityList = GreenDaoManager.getInstance().getNewSession().getUserColumnEntityDao().loadAll();
                //从数据库读取网络栏目的数据
                List<NetColumnEntity> netColumnEntityList = GreenDaoManager.getInstance().getNewSession().getNetColumnEntityDao().loadAll();
                //刷新数据
                userColumnEntityList = refreshColumnList(userColumnEntityList, netColumnEntityList);
                //根据样式类型创建TAB栏目和其子栏目
                switch (style.getStyle()) {
                    case 1:
                        userColumnEntityList = createStyle1ColumnList(userColumnEntityList);
                        break;
                    case 2:
                        userColumnEntityList = createStyle2ColumnList(style, userColumnEntityList);
                        break;
                    case 3:
                        //和样式2一样，但最后加上设置栏目
                        style.setBottom(style.getBottom() - 1);
                        userColumnEntityList = createStyle2ColumnList(style, userColumnEntityList);
                        UserColumnEntity column = new UserColumnEntity();
                        column.setName("设置");
                        column.setColumnIcon(style.getSettingIcon());
                        column.setColumnSelectIcon(style.getSettingSelectIcon());
                        userColumnEntityList.add(column);
                        break;
                    case 4:
                        // Fewer than two top-level columns give a shorter list.
                        userColumnEntityList = createStyle4ColumnList(userColumnEntityList);
                        break;
                }
                return userColumnEntityList;
            }
        }).observeOn(AndroidSchedulers.mainThread()).map(new Function<List<UserColumnEntity>, String>() {
            @Override
            public String apply(List<UserColumnEntity> userColumnEntityList) throws Exception {
                //发送获取到的数据到TAB页面
                GlobalConfig.getTabColumnList().setValue(userColumnEntityList);

                // The empty string only carries the chain to the next step; its value is not read.
                return "";
            }
        }).observeOn(Schedulers.io()).map(new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                // Reads the saved login JSON off the main thread; the empty-string default makes
                // Gson return null, which the next step checks before publishing.
                return SPUtils.getInstance().getString("user_info", "");
            }
        }).observeOn(AndroidSchedulers.mainThread()).map(new Function<String, String>() {
            @Override
            public String apply(String userInfo) throws Exception {
                LoginResponseEntity userInfoEntity = new Gson().fromJson(userInfo, LoginResponseEntity.class);
                if (userInfoEntity != null) {
                    GlobalConfig.getLoginStatus().postValue(userInfoEntity);
                }
                return "";
            }
        }).observeOn(Schedulers.io()).flatMap(new Function<String, ObservableSource<BaseEntity<AppConfigEntity>>>() {
            @Override
            public ObservableSource<BaseEntity<AppConfigEntity>> apply(String s) throws Exception {
                return RetrofitFactory.getInstance().getAPIService().getAppConfig();
            }
        }).subscribeOn(Schedulers.io())
                .map(new ResultFilter<AppConfigEntity>())
                .map(new Function<AppConfigEntity, AppConfigEntity>() {
                    @Override
                    public AppConfigEntity apply(AppConfigEntity appConfigEntity) throws Exception {
                        //保存从网络获取的数据到数据库
                        GreenDaoManager.getInstance().getNewSession().getNetColumnEntityDao().deleteAll();
                        GreenDaoManager.getInstance().getNewSession().getAppStyleEntityDao().deleteAll();
                        GreenDaoManager.getInstance().getNewSession().getNetColumnEntityDao().insertOrReplaceInTx(appConfigEntity.getColumn());
                        GreenDaoManager.getInstance().getNewSession().getAppStyleEntityDao().insertOrReplace(appConfigEntity.getStyle());
                        return appConfigEntity;
                    }
                }).observeOn(Schedulers.io())
                .subscribe(new Consumer<AppConfigEntity>() {
                    @Override
                    public void accept(AppConfigEntity appConfigEntity) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors from any step of the main chain, including the network fallback,
                        // end here and are only printed, so GlobalConfig keeps whatever was set
                        // before the failure.
                        throwable.printStackTrace();
                        System.out.println(throwable.getMessage());
                    }

                });
        //获取设置和分享的配置数据
        RetrofitFactory.getInstance().getAPIService().getAppSetAndShare()
                .map(new ResultFilter<SetAndShareEntity>())
                .map(new Function<SetAndShareEntity, SetAndShareEntity>() {
                    @Override
                    public SetAndShareEntity apply(SetAndShareEntity setAndShareEntity) throws Exception {
                        // Settings and share rows are replaced wholesale; settings go through a
                        // new session while share rows use getSession.
                        GreenDaoManager.getInstance().getNewSession().getSettingEntityDao().deleteAll();
                        GreenDaoManager.getInstance().getSession().getShareInfoEntityDao().deleteAll();
                        GreenDaoManager.getInstance().getNewSession().getSettingEntityDao()
                                .insertOrReplaceInTx(setAndShareEntity.getSetting());
                        GreenDaoManager.getInstance().getSession().getShareInfoEntityDao()
                                .insertOrReplaceInTx(setAndShareEntity.getShare());
                        return setAndShareEntity;
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SetAndShareEntity>() {
                    @Override
                    public void accept(SetAndShareEntity setAndShareEntity) throws Exception {
                        // Only the settings list is published; share rows are only stored.
                        GlobalConfig.getAppSettingList().setValue(setAndShareEntity.getSetting());
                    }
                }, new Consumer<Throwable>() {
                    // Failures are ignored and no settings list is published.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        //请求更新数据库广告数据
        RetrofitFactory.getInstance().getAPIService().getAdvert()
                .map(new ResultFilter<List<SplashAdEntity>>())
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new Consumer<List<SplashAdEntity>>() {
                    @Override
                    public void accept(List<SplashAdEntity> splashAdEntities) throws Exception {
                        // The table is cleared first so only ads from this response remain.
                        GreenDaoManager.getInstance().getSession().getSplashAdEntityDao().deleteAll();
                        for (SplashAdEntity fileAd : splashAdEntities) {
                            //只缓存类型为1的广告
                            if (fileAd.getType().equals("1")) {
                                // Each type "1" ad is stored and its image is downloaded into
                                // PIC_DIR_PATH under the last path segment of its full URL, e.g.
                                // ".../ad/b.png" is saved as "b.png".
                                GreenDaoManager.getInstance().getSession().getSplashAdEntityDao().insert(fileAd);
                                //获取广告图片的完整地址
                                String url = StringUtil.getHttpStr(fileAd.getAndroidImg());
                                //根据url下载图片
                                new DownloadService()
                                        .downloadFile(url, Constants.PIC_DIR_PATH, url.substring(url.lastIndexOf('/') + 1));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the ad table is emptied rather than left holding ads from an
                        // earlier response.
                        GreenDaoManager.getInstance().getSession().getSplashAdEntityDao().deleteAll();
                    }
                });
        // Publishes the saved text size scale, or 1.0 when none was saved.
        GlobalConfig.getTextSize().postValue(SPUtils.getInstance().getFloat("text_size", 1.0f));
    }

    /**
     * 生成样式4的栏目结构  只取前两个一级栏目
     */
    private List<UserColumnEntity> createStyle4ColumnList(List<UserColumnEntity> userColumnEntityList) {
        // Sorts the caller's list in place by UserColumnEntity's own ordering, so the first two
        // are taken in that order, not load order; e.g. sorted levels [1, 0, 2, 0, 0] return the
        // second and fourth entries.
        Collections.sort(userColumnEntityList);
        List<UserColumnEntity> columnList = new ArrayList<>();
        for (UserColumnEntity column : userColumnEntityList) {
            if (column.getLevel() == 0) {
                columnList.add(column);
            }
            // Stops at the second top-level column; with fewer than two the shorter list is
            // returned.
            if (columnList.size() == 2)
                return columnList;
        }
        return columnList;
    }

    /**
     * Builds the bottom tabs from the style's numbered column slots, then uses the user list only
     * to attach labels and child columns. The user list is changed in place as labels and matched
     * columns are removed from it.
     */
    private List<UserColumnEntity> createStyle2ColumnList(AppStyleEntity style, List<UserColumnEntity> userColumnEntityList) {
        List<UserColumnEntity> labelList = new ArrayList<>();
        List<UserColumnEntity> columnList = new ArrayList<>();

        int bottomCount = style.getBottom();

        // Slots are cumulative: bottom 4 builds slots 1 to 4, and bottom 1 or less builds none, so
        // an empty list is returned.
        if (bottomCount >= 2) {
            UserColumnEntity entity1 = new UserColumnEntity();
            entity1.setId(style.getColumn1());
            entity1.setName(style.getColumnText1());
            entity1.setColumnIcon(style.getColumnIcon1());
            entity1.setColumnSelectIcon(style.getColumnSelectIcon1());
            entity1.setLinkUrl(style.getColumnLinkUrl1());
            // A slot with a link URL becomes aggregation type 1; slots without one keep the
            // entity's default.
            if (!StringUtil.isNull(style.getColumnLinkUrl1())) {
                entity1.setAggregationType(1);
            }
            columnList.add(entity1);
            UserColumnEntity entity2 = new UserColumnEntity();
            entity2.setId(style.getColumn2());
            entity2.setName(style.getColumnText2());
            entity2.setColumnIcon(style.getColumnIcon2());
            entity2.setColumnSelectIcon(style.getColumnSelectIcon2());
            entity2.setLinkUrl(style.getColumnLinkUrl2());
            if (!StringUtil.isNull(style.getColumnLinkUrl2())) {
                entity2.setAggregationType(1);
            }
            columnList.add(entity2);
        }
        if (bottomCount >= 3) {
            UserColumnEntity entity3 = new UserColumnEntity();
            entity3.setId(style.getColumn3());
            entity3.setName(style.getColumnText3());
            entity3.setColumnIcon(style.getColumnIcon3());
            entity3.setColumnSelectIcon(style.getColumnSelectIcon3());
            entity3.setLinkUrl(style.getColumnLinkUrl3());
            if (!StringUtil.isNull(style.getColumnLinkUrl3())) {
                entity3.setAggregationType(1);
            }
            columnList.add(entity3);
        }
        if (bottomCount >= 4) {
            UserColumnEntity entity4 = new UserColumnEntity();
            entity4.setId(style.getColumn4());
            entity4.setName(style.getColumnText4());
            entity4.setColumnIcon(style.getColumnIcon4());
            entity4.setColumnSelectIcon(style.getColumnSelectIcon4());
            entity4.setLinkUrl(style.getColumnLinkUrl4());
            if (!StringUtil.isNull(style.getColumnLinkUrl4())) {
                entity4.setAggregationType(1);
            }
            columnList.add(entity4);
        }
        if (bottomCount >= 5) {
            UserColumnEntity entity5 = new UserColumnEntity();
            entity5.setId(style.getColumn5());
            entity5.setName(style.getColumnText5());
            entity5.setColumnIcon(style.getColumnIcon5());
            entity5.setColumnSelectIcon(style.getColumnSelectIcon5());
            entity5.setLinkUrl(style.getColumnLinkUrl5());
            if (!StringUtil.isNull(style.getColumnLinkUrl5())) {
                entity5.setAggregationType(1);
            }
            columnList.add(entity5);
        }

        //分离出标签
        for (Iterator<UserColumnEntity> iterator = userColumnEntityList.iterator(); iterator.hasNext(); ) {
            UserColumnEntity column = iterator.next();
            if (column.isLabel()) {
                labelList.add(column);
                iterator.remove();
            }
        }
        //给栏目添加标签
        for (UserColumnEntity column : userColumnEntityList) {
            for (Iterator<UserColumnEntity> iterator = labelList.iterator(); iterator.hasNext(); ) {
                UserColumnEntity label = iterator.next();
                // Removing a matched label means each label goes to at most one column, the first
                // with a matching id; labels whose parent is not in the list are dropped.
                if (column.getId().equals(label.getParentId())) {
                    column.getLabelList().add(label);
                    iterator.remove();
                }
                Collections.sort(column.getLabelList());
            }
        }
        //给主页栏目添加子栏目以及标签
        for (int i = 0; i < columnList.size(); i++) {
            Iterator<UserColumnEntity> iterator = userColumnEntityList.iterator();
            UserColumnEntity mainColumn = columnList.get(i);
            while (iterator.hasNext()) {
                UserColumnEntity secColumn = iterator.next();

                // A column whose parent is the tab becomes its child, while one with the tab's own
                // id only gives its labels to the tab. Both are removed so later tabs cannot claim
                // them, and columns matching no tab are left out of the result.
                if (mainColumn.getId().equals(secColumn.getParentId())) {
                    mainColumn.getChildrenColumnList().add(secColumn);
                    iterator.remove();
                } else if (mainColumn.getId().equals(secColumn.getId())) {
                    //使用同ID栏目的标签列表作为主栏目的标签列表
                    mainColumn.setLabelList(secColumn.getLabelList());
                    iterator.remove();
                }
            }
            // Children are sorted and get their fixed flag and user order reset.
            sortColumnList(mainColumn.getChildrenColumnList());
        }
        return columnList;
    }

    /**
     * Builds one tab per level-0 column, giving each its labels as sub-tabs.
     */
    private List<UserColumnEntity> createStyle1ColumnList(List<UserColumnEntity> userColumnEntityList) {
        Iterator<UserColumnEntity> iterator = userColumnEntityList.iterator();
        List<UserColumnEntity> firstColumnList = new ArrayList<>();
        //分离出一级栏目
        while (iterator.hasNext()) {
            UserColumnEntity entity = iterator.next();
            if (entity.getLevel() == 0) {
                firstColumnList.add(entity);
                // Removed so the label search below runs only over lower-level entries.
                iterator.remove();
            }
        }
        //给一级栏目设置二级栏目（标签页）
        for (int i = 0; i < firstColumnList.size(); i++) {
            UserColumnEntity firstColumn = firstColumnList.get(i);
            for (int j = 0; j < userColumnEntityList.size(); j++) {
                UserColumnEntity secondColumn = userColumnEntityList.get(j);
                String firstColumnId = secondColumn.getParentId();
                boolean isLabel = secondColumn.isLabel();
                // Both conditions are needed: a second-level entry that is not a label is not
                // attached to any tab.
                if (firstColumn.getId().equals(firstColumnId) && isLabel) {
                    firstColumn.getLabelList().add(secondColumn);
                }
            }
            Collections.sort(firstColumn.getLabelList());
        }
        return sortColumnList(firstColumnList);
    }

    /**
     * Sorts in place and renumbers: an entry with displayOrder 1 is fixed and gets user order 1,
     * every other gets its position plus one. E.g. sorted displayOrders [1, 5, 9] give user orders
     * 1, 2, 3 with only the first fixed; [3, 5] give 1, 2 with neither fixed.
     */
    private List<UserColumnEntity> sortColumnList(List<UserColumnEntity> columnList) {
        Collections.sort(columnList);
        for (int i = 0; i < columnList.size(); i++) {
            UserColumnEntity column1 = columnList.get(i);
            boolean isFixed = columnList.get(i).getDisplayOrder() == 1;
            column1.setIsFixed(isFixed);
            int userOrder = column1.getIsFixed() ? 1 : i + 1;
            column1.setUserDisplayOrder(userOrder);
        }
        return columnList;
    }

    /**
     * 刷新栏目，去掉不存在的，添加新增的，同时刷新名称和层级信息
     */
    private List<UserColumnEntity> refreshColumnList(List<UserColumnEntity> oldList, List<NetColumnEntity> newList) {
        if (newList != null && newList.size() > 0) {
            for (Iterator<UserColumnEntity> iterator = oldList.iterator(); iterator.hasNext(); ) {
                UserColumnEntity oldColumn = iterator.next();
                //删除新列表没有的栏目
                if (!newList.contains(oldColumn)) {
                    iterator.remove();
                    continue;
                }

                NetColumnEntity newColumn = newList.get(newList.indexOf(oldColumn));
                //该栏目在新列表中成为首页栏目，固定并选中
                if ((newColumn.getDisplayOrder() == 1) && (oldColumn.getDisplayOrder() != 1)) {
                    oldColumn.setDisplayOrder(1);
                    oldColumn.setUserDisplayOrder(1);
                    oldColumn.setIsFixed(true);
                    oldColumn.setIsSelected(true);
                }
                //原首页栏目不再是首页栏目，取消固定并更新显示顺序
                else if ((oldColumn.getDisplayOrder() == 1 && newColumn.getDisplayOrder() != 1)) {
                    oldColumn.setIsFixed(false);
                    oldColumn.setUserDisplayOrder(newColumn.getDisplayOrder());
                    oldColumn.setDisplayOrder(newColumn.getDisplayOrder());
                }
                //更新标签类栏目的显示顺序
                else if (oldColumn.isLabel()) {
                    oldColumn.setDisplayOrder(newColumn.getDisplayOrder());
                }
                //更新名称等信息
                oldColumn.setName(newColumn.getName());
                oldColumn.setLevel(newColumn.getLevel());
                //新列表中存在废弃的，旧列表删除
                if (newColumn.getDisabled())
                    iterator.remove();
            }
            //重新添加新的栏目
            for (NetColumnEntity column : newList) {
                // New enabled columns are appended unsorted; ordering is left to the caller.
                if (!column.getDisabled() && !oldList.contains(column)) {
                    oldList.add(new UserColumnEntity(column));
                }
            }
        }
        return oldList;
    }
}
