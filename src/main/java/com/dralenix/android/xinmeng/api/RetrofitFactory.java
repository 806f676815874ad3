/*
 * Lazily builds and shares one Retrofit setup. The first getInstance call creates the OkHttpClient
 * with HttpConfig timeouts, three interceptors and an event listener. It then builds the Retrofit
 * instance and its ApiServiceNew proxy, which getAPIService hands out afterwards.
 */
package com.dralenix.android.xinmeng.api;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RetrofitFactory mInstance;

    private static OkHttpClient mOkHttpClient;
    private static ApiServiceNew mObservableAPI;
    private static Retrofit mRetrofit;

    private RetrofitFactory() {
        initRetrofit();
    }

    public static RetrofitFactory getInstance() {
        if (mInstance == null) {
            synchronized (RetrofitFactory.class) {
                if (mInstance == null) {
                    mInstance = new RetrofitFactory();
                }
            }
        }

        return mInstance;
    }

    private void initRetrofit() {
        // Must come first because the builder below takes mOkHttpClient.
        initOkHttpClient();
        // Retrofit tries converter factories in the order they were added, so
        // NullOnEmptyConverterFactory sees each body before Gson.
        mRetrofit = new Retrofit.Builder()
                .baseUrl("https://api.service.example/")
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(mOkHttpClient)
                .build();
        mObservableAPI = mRetrofit.create(ApiServiceNew.class);
    }

    private static void initOkHttpClient() {
        if (mOkHttpClient == null) {
            // Uses the same class lock as getInstance. When reached from the constructor, the
            // thread already holds that lock, which Java allows because its locks are reentrant.
            synchronized (RetrofitFactory.class) {
                if (mOkHttpClient == null) {
                    // Interceptors run in the order added. The HttpConfig values are read only
                    // here, so changing them after the first build has no effect.
                    mOkHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(HttpConfig.HTTP_TIME_CONNECT_OUT_TIME, TimeUnit.SECONDS)
                            .readTimeout(HttpConfig.HTTP_TIME_READ_OUT_TIME, TimeUnit.SECONDS)
                            .writeTimeout(HttpConfig.HTTP_TIME_WRITE_OUT_TIME, TimeUnit.SECONDS)
                            .addInterceptor(InterceptorFactory.getServerInterceptor())
                            .addInterceptor(InterceptorFactory.getHeaderInterceptor())
                            .addInterceptor(InterceptorFactory.getLogInterceptor())
                            .eventListener(new HttpEventListener())
                            .build();
                }
            }
        }
    }

    /**
     * Returns the same proxy on every call.
     */
    public ApiServiceNew getAPIService() {
        return mObservableAPI;
    }

}
