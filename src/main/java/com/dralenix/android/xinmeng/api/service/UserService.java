/*
 * Runs every account request through one helper that binds it to the activity lifecycle, does the
 * network work on an IO thread, unwraps the envelope, and then applies a per-request mapping on
 * the main thread before the callback. Login and profile changes write the login under user_info
 * and post it to the global login status. Password reset takes two calls: userAuth yields a
 * temporary token, which changePwd then sends in place of the login token.
 */
package com.dralenix.android.xinmeng.api.service;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dralenix.android.xinmeng.BuildConfig;
import com.dralenix.android.xinmeng.api.ApiServiceNew;
import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.ResultFilter;
import com.dralenix.android.xinmeng.api.RetrofitFactory;
import com.dralenix.android.xinmeng.api.entity.BaseEntity;
import com.dralenix.android.xinmeng.api.entity.LoginRequestEntity;
import com.dralenix.android.xinmeng.api.entity.LoginResponseEntity;
import com.dralenix.android.xinmeng.api.entity.PhoneCodeEntity;
import com.dralenix.android.xinmeng.api.entity.RegisterEntity;
import com.dralenix.android.xinmeng.api.entity.VerifyCodeEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.constant.Constants;
import com.blankj.utilcode.util.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Account requests: login, SMS code, register, password reset, profile, cancel. The addresses are built from
 * BuildConfig.basenewurl; callbacks run on the main thread and stop when the activity is destroyed.
 */
public class UserService {
    /**
     * Each endpoint is this prefix plus its name, for example USER_URL + "sendLogin", so
     * basenewurl needs its trailing slash.
     */
    private static final String USER_URL = BuildConfig.basenewurl + "api/v2/user/";
    /**
     * Used only by call, to bind requests to the activity's lifecycle when the context is an
     * RxAppCompatActivity.
     */
    private Context mContext;

    public UserService(Context context) {
        this.mContext = context;
    }

    /**
     * On success the login is marked, saved under user_info and posted to the login status.
     */
    public void sendLogin(LoginRequestEntity request, HttpCallback<LoginResponseEntity> callback) {
        call(api().sendLogin(USER_URL + "sendLogin", request), login -> {
            // The server answer carries no login flag, so it is set here before saving; without
            // it, the header interceptor would not add the token.
            login.setLogin(true);
            saveLogin(login);
            return login;
        }, callback);
    }

    /**
     * The server groups the codes by initial letter; the screen wants one flat list in the same order,
     * each row tagged with its group's letter for the index bar.
     */
    public void getPhoCode(HttpCallback<List<PhoneCodeEntity.ListData>> callback) {
        // Groups A:[x, y] and B:[z] become [x, y, z], tagged A, A, B. A group with a null list is
        // skipped, but a null group list fails into onError.
        call(api().getPhoneCode(USER_URL + "getPhoneCode"), groups -> {
            List<PhoneCodeEntity.ListData> list = new ArrayList<>();
            for (PhoneCodeEntity group : groups) {
                if (group.getList() != null) {
                    for (PhoneCodeEntity.ListData item : group.getList()) {
                        item.setBaseIndexTag(group.getLetter());
                        list.add(item);
                    }
                }
            }
            return list;
        }, callback);
    }

    public void sendRegis(RegisterEntity register, HttpCallback<String> callback) {
        // The data passes through unchanged; a null data field ends in onError, because map in
        // RxJava 2 rejects a null result.
        call(api().sendReg(USER_URL + "sendReg", register), data -> data, callback);
    }

    public void getVeriCode(VerifyCodeEntity verify, HttpCallback<VerifyCodeEntity> callback) {
        call(api().getVerify(USER_URL + "getVerify", verify), data -> data, callback);
    }

    /**
     * Checks the SMS code and hands back the temporary token that allows one password change.
     */
    public void userAuth(String postCode, String phone, String verifyCode, HttpCallback<String> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("postCode", postCode);
        body.addProperty("phone", phone);
        body.addProperty("verifyCode", verifyCode);
        // Only the temporary token reaches the callback, and the rest of the answer is dropped.
        call(api().authenticate(USER_URL + "authenticate", body), auth -> auth.getTempToken(), callback);
    }

    public void changePwd(String password, String tempToken, HttpCallback<String> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("password", password);
        // The updated user in the answer is discarded, an empty string signals success, and the
        // stored login is left unchanged.
        call(api().update(USER_URL + "update", tempToken, body), user -> "", callback);
    }

    /**
     * The uploaded picture becomes the user's avatar; the callback gets its address.
     */
    public void changeHeader(String filePath, String token, HttpCallback<String> callback) {
        File file = new File(filePath);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        call(api().upload(token, part), url -> {
            // The picture is set on the live login object first; saveUser then stores it only when
            // that login is marked as logged in.
            LoginResponseEntity login = GlobalConfig.getLoginStatus().getValue();
            if (login != null && login.getUser() != null) {
                login.getUser().setPicture(url);
                saveUser(login.getUser());
            }
            return url;
        }, callback);
    }

    public void changeName(String name, String token, HttpCallback<String> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("username", name);
        call(api().update(USER_URL + "update", token, body), user -> {
            // The whole user is replaced with the server's copy, not only the name.
            saveUser(user);
            return user.getUsername();
        }, callback);
    }

    public void cancelAccount(String token, HttpCallback<String> callback) {
        call(api().cancel(USER_URL + "cancel", token), data -> data, callback);
    }

    private ApiServiceNew api() {
        return RetrofitFactory.getInstance().getAPIService();
    }

    /**
     * Errors from the request, from ResultFilter or from onData reach callback.onError as the
     * throwable's message, which can be null.
     */
    private <T, R> void call(Observable<BaseEntity<T>> request, Function<T, R> onData, final HttpCallback<R> callback) {
        // Other contexts get no lifecycle binding, so the callback can still run after the screen
        // is gone.
        if (mContext instanceof RxAppCompatActivity) {
            request = request.compose(((RxAppCompatActivity) mContext).<BaseEntity<T>>bindUntilEvent(ActivityEvent.DESTROY));
        }
        // Order matters here: the request and ResultFilter's unwrapping run on an IO thread, while
        // the mapping after observeOn runs on the main thread, so saving and the callbacks happen
        // there too.
        request.subscribeOn(Schedulers.io())
                .map(new ResultFilter<T>())
                .observeOn(AndroidSchedulers.mainThread())
                .map(onData)
                .subscribe(callback::onSuccess, throwable -> callback.onError(throwable.getMessage()));
    }

    private void saveLogin(LoginResponseEntity login) {
        // A new Gson instance serializes the whole login, token included, as JSON under
        // Constants.USER_INFO.
        SPUtils.getInstance().put(Constants.USER_INFO, new Gson().toJson(login));
        GlobalConfig.getLoginStatus().postValue(login);
    }

    /**
     * Keeps the stored login in step with the profile the server answered.
     */
    private void saveUser(LoginResponseEntity.User user) {
        LoginResponseEntity login = GlobalConfig.getLoginStatus().getValue();
        if (login != null && login.isLogin()) {
            login.setUser(user);
            saveLogin(login);
        }
    }
}
