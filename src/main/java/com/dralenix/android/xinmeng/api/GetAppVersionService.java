/*
 * Fetches the server's app version records and flags whether the installed version should or must
 * update. getAppVersion sends the request through the RetrofitFactory service and unwraps it with
 * ResultFilter on an IO thread. Then, on the main thread, it takes the first record of type "2"
 * and compares the local version name against it using compareVersion. Results and failures reach
 * the caller only through the HttpCallback.
 */
package com.dralenix.android.xinmeng.api;

import android.content.Context;

import com.dralenix.android.xinmeng.api.entity.AppVersionEntity;
import com.dralenix.android.xinmeng.utils.DeviceInfoUtils;
import com.blankj.utilcode.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GetAppVersionService {

    public GetAppVersionService(Context context) {

    }

    public void getAppVersion(final HttpCallback<AppVersionEntity> callback) {
        // A nonzero response code makes ResultFilter throw, and a null data list makes map fail,
        // so both cases end in the error consumer. Both consumers run on the main thread because
        // of observeOn.
        RetrofitFactory.getInstance().getAPIService()
                .getAppVersion()
                .map(new ResultFilter<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AppVersionEntity>>() {
                    @Override
                    public void accept(List<AppVersionEntity> appVersionEntities) throws Exception {
                        String localVersion = DeviceInfoUtils.getVersionName(Utils.getApp());
                        for(AppVersionEntity entity : appVersionEntities){
                            // Only type "2" records count, and the first one wins. A null type
                            // throws here and, like a non-numeric version segment, is routed to
                            // the error consumer.
                            if(entity.getType().equals("2")){
                                String lowestVersion = entity.getLowestVersion();
                                String lastVersion = entity.getLastVersion();
                                //有最新版本
                                if(compareVersion(localVersion, lastVersion) == -1){
                                    entity.setNeedUpdate(true);
                                }
                                //需要强制更新
                                if(compareVersion(localVersion, lowestVersion) == -1){
                                    entity.setForceUpdate(true);
                                    // A forced update overwrites the button-two fields with the
                                    // button-three ones on this same entity.
                                    entity.setButtonTwoClick(entity.getButtonThreeClick());
                                    entity.setButtonTwolink(entity.getButtonThreelink());
                                    entity.setButtonTwoShow(entity.getButtonThreeShow());
                                }
                                callback.onSuccess(entity);
                                return;
                            }
                        }
                        // Reached for an empty list or one with no type "2" record; the message
                        // means already up to date.
                        callback.onError("已是最新");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onError(throwable.getMessage());
                    }
                });
    }

    /**
     * Compares dotted numeric versions and returns 1, 0 or -1. Missing trailing segments count as
     * zero, so "1.0" equals "1" and "1.0.1" is greater than "1". A null argument or an empty or
     * non-numeric segment throws.
     */
    public int compareVersion(String version1, String version2) {
        if  (version1.equals(version2)){
            return 0;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int  index = 0 ;
        // 获取最小长度值
        int  minLen = Math.min(version1Array.length, version2Array.length);
        int  diff = 0 ;
        // 循环判断每位的大小
        while  (index < minLen
                && (diff = Integer.parseInt(version1Array[index])
                - Integer.parseInt(version2Array[index])) == 0 ) {
            index++;
        }
        if  (diff == 0 ){
            // 如果位数不一致，比较多余位数
            for  (int  i = index; i < version1Array.length; i++) {
                if  (Integer.parseInt(version1Array[i]) > 0 ){
                    return  1 ;
                }
            }
            for  (int  i = index; i < version2Array.length; i++) {
                if  (Integer.parseInt(version2Array[i]) > 0 ){
                    return - 1 ;
                }
            }
            return  0 ;
        } else {
            // Segments compare as numbers, so "1.10" is greater than "1.9".
            return  diff > 0 ? 1 : - 1 ;
        }
    }

}
