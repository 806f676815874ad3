/*
 * Fetches the app configuration from the remote API and forwards it to an HttpCallback, making the
 * request on an IO thread and delivering results on the main thread.
 */
package com.dralenix.android.xinmeng.api.service;

import com.dralenix.android.xinmeng.api.BaseObserver;
import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.RetrofitFactory;
import com.dralenix.android.xinmeng.api.entity.AppConfigEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ApiConfigService {

    public ApiConfigService(){}

    /**
     * 获取AppConfig数据
     */
    public void getAppConfig(
                             final HttpCallback<AppConfigEntity> callback){
        //配置
        RetrofitFactory.getInstance().getAPIService(

        ).getAppConfig(

        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AppConfigEntity>() {

                    // BaseObserver decides between onSuccess and onFailure and builds the message.
                    // Unlike AboutService, this request is not bound to an activity lifecycle, so
                    // the callback can run after the screen is gone.
                    @Override
                    protected void onSuccess(AppConfigEntity appConfig) {
                        callback.onSuccess(appConfig);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        callback.onError(msg);
                    }
                });

    }

}
