package com.dralenix.android.xinmeng.api;

import com.dralenix.android.xinmeng.BuildConfig;
import com.dralenix.android.xinmeng.api.entity.LoginResponseEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * OkHttp interceptors of the app's client.
 */
public class InterceptorFactory {
    /**
     * System property naming a server (e.g. "http://127.0.0.1:8089") that then receives every
     * request, whatever address the code gives; unset, the code's own addresses stand.
     */
    public static final String SERVER_PROPERTY = "xinmeng.server";

    /**
     * Sends the request to the server of SERVER_PROPERTY, keeping its query and its path with
     * doubled slashes made single.
     */
    public static Interceptor getServerInterceptor() {
        return chain -> {
            Request request = chain.request();
            // Read on every request, so setting or clearing the property takes effect without
            // rebuilding the client.
            String server = System.getProperty(SERVER_PROPERTY);
            // An unparsable value gives null and, like an unset one, leaves the request untouched.
            HttpUrl target = server == null ? null : HttpUrl.parse(server);
            if (target == null) {
                return chain.proceed(request);
            }
            // Only scheme, host and port are replaced; a port the property omits becomes the
            // scheme's default, 80 for http. The path "/api//v2///user" becomes "/api/v2/user".
            HttpUrl url = request.url().newBuilder()
                    .scheme(target.scheme()).host(target.host()).port(target.port())
                    .encodedPath(request.url().encodedPath().replaceAll("/{2,}", "/")).build();
            return chain.proceed(request.newBuilder().url(url).build());
        };
    }

    /**
     * Adds the tenant of this app build to every request, and the logged-in user's apptoken to a
     * request that has none.
     */
    public static Interceptor getHeaderInterceptor() {
        return chain -> {
            // header() replaces any tenantId the caller set, so every request carries this build's
            // tenant.
            Request.Builder builder = chain.request().newBuilder().header("tenantId", BuildConfig.tenantId);
            LoginResponseEntity login = GlobalConfig.getLoginStatus().getValue();
            // A token the caller put on the request is kept; the login token is not written over
            // it.
            if (login != null && login.isLogin() && login.getToken() != null
                    && chain.request().header("apptoken") == null) {
                builder.header("apptoken", login.getToken());
            }
            return chain.proceed(builder.build());
        };
    }

    /**
     * Logs full bodies only in debug builds; release builds log nothing.
     */
    public static Interceptor getLogInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }
}
