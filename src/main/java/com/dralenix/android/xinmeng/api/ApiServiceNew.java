/*
 * Declares the app's HTTP endpoints for Retrofit, each returning an RxJava Observable. Every
 * method except updateLikes and downloadImg returns a BaseEntity wrapper whose code, message and
 * data are unwrapped by BaseObserver or ResultFilter. Endpoints marked with @Url take the full
 * address from the caller. Fixed paths with a leading slash resolve against the host root, while
 * those without are relative to the base URL's path. Calls tied to a signed-in user pass the token
 * in the apptoken header.
 */
package com.dralenix.android.xinmeng.api;

import com.google.gson.JsonObject;
import com.dralenix.android.xinmeng.api.entity.AboutEntity;
import com.dralenix.android.xinmeng.api.entity.AppConfigEntity;
import com.dralenix.android.xinmeng.api.entity.AppVersionEntity;
import com.dralenix.android.xinmeng.api.entity.AuthEntity;
import com.dralenix.android.xinmeng.api.entity.BaseEntity;
import com.dralenix.android.xinmeng.api.entity.CommentEntity;
import com.dralenix.android.xinmeng.api.entity.DocPageEntity;
import com.dralenix.android.xinmeng.api.entity.FeedbackEntity;
import com.dralenix.android.xinmeng.api.entity.LoginRequestEntity;
import com.dralenix.android.xinmeng.api.entity.LoginResponseEntity;
import com.dralenix.android.xinmeng.api.entity.NewsDetailEntity;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.api.entity.NewsSearchEntity;
import com.dralenix.android.xinmeng.api.entity.PhoneCodeEntity;
import com.dralenix.android.xinmeng.api.entity.QueryLikesEntity;
import com.dralenix.android.xinmeng.api.entity.RegisterEntity;
import com.dralenix.android.xinmeng.api.entity.SetAndShareEntity;
import com.dralenix.android.xinmeng.api.entity.SplashAdEntity;
import com.dralenix.android.xinmeng.api.entity.TopicDataEntity;
import com.dralenix.android.xinmeng.api.entity.VerifyCodeEntity;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiServiceNew {
    /**
     * A form-encoded POST to a caller-given URL, with postCode and phone as form fields.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseEntity<String>> getVerifyCode(@Url String url, @Field("postCode") String postCode, @Field("phone") String phone);//验证码

    /**
     * The leading slash makes this resolve against the host root and ignore any path in the base
     * URL.
     */
    @GET("/api/v3/appHotSearch")
    Observable<BaseEntity<List<String>>> appHotSearch();//热门搜索


    /**
     * The JsonObject is serialized as the request body by the Retrofit converter, and the address
     * comes from the caller.
     */
    @POST
    Observable<BaseEntity<AuthEntity>> authenticate(@Url String url, @Body JsonObject body);//认证

    /**
     * The token goes only in the apptoken header, and the request has no body.
     */
    @POST
    Observable<BaseEntity<String>> cancel(@Url String url, @Header("apptoken") String token);//注销

    /**
     * An absolute URL here overrides the base URL entirely. The request is multipart with a single
     * part plus the token header.
     */
    @Multipart
    @POST("https://news.example/api/v2/user/upload")
    Observable<BaseEntity<String>> upload(@Header("apptoken") String token, @Part MultipartBody.Part part);//上传文件

    /**
     * Pages are chosen by pageNum, and the keyword is URL-encoded by Retrofit.
     */
    @GET("/api/v2/docSearch")
    Observable<BaseEntity<NewsSearchEntity>> docSearch(@Query("keyword") String word, @Query("pageNum") int pageNum);//搜索新闻

    @POST("/api/v2/app")
    Observable<BaseEntity<AppConfigEntity>> getAppConfig();//app配置

    /**
     * With no leading slash this path is appended to the base URL's path.
     */
    @POST("api/v3/comment/submit")
    Observable<BaseEntity<NewsListEntity>> submitComment(@Body JsonObject body);//提交评论

    @GET("api/v3/topic/load")
    Observable<BaseEntity<TopicDataEntity>> getTopicData(@Query("topic_source_id") String topicSourceId,
                                                         @Query("topic_title") String topicTitle);//获取评论话题

    @GET("api/v3/topic/comments?page_size=20")
    Observable<BaseEntity<List<CommentEntity>>> getCommentList(@Query("topic_id") long topicId,
                                                               @Query("page_no") int pageNo);//获取评论列表

@GET("/api/v2/docDetail")
    Observable<BaseEntity<NewsDetailEntity>> getDocDetail(@Query("newsId") String newsId);//获取新闻详情

    @GET("api/v3/queryReadings")
    Observable<BaseEntity<String>> getReadCount(@Query("docId") String docId);//阅读数

    /**
     * The method string is substituted into the path, so "x" requests /api/v2/x.
     */
    @GET("/api/v2/{method}")
    Observable<BaseEntity<AboutEntity>> getAbout(@Path("method") String method);//关于

    /**
     * The caller gives the URL, and the VerifyCodeEntity is sent as the body and returned as data.
     */
    @POST
    Observable<BaseEntity<VerifyCodeEntity>> getVerify(@Url String url, @Body VerifyCodeEntity codeEntity); //注册获取认证功能


    @POST
    Observable<BaseEntity<String>> sendReg(@Url String url, @Body RegisterEntity registerEntity); //注册

    @POST
    Observable<BaseEntity<LoginResponseEntity>> sendLogin(@Url String url, @Body LoginRequestEntity loginRequestEntity);//登录
    @GET("api/v3/appSetAndShare")
    Observable<BaseEntity<SetAndShareEntity>> getAppSetAndShare();//设置与分享
    /**
     * This returns the raw Response with a Void body, so callers see only the HTTP status and no
     * BaseEntity to unwrap.
     */
    @POST("api/v3/updateLikes")
    Observable<Response<Void>> updateLikes(@Body JsonObject body);//点赞

    /**
     * Sends a JSON body with the apptoken header to a caller-given URL and gets back a
     * LoginResponseEntity.User.
     */
    @POST
    Observable<BaseEntity<LoginResponseEntity.User>> update(@Url String url, @Header("apptoken") String token, @Body JsonObject body);

    @POST("api/v3/queryLikes")
    Observable<BaseEntity<List<QueryLikesEntity>>> queryLikes(@Body JsonObject body);//点赞状态

    @POST
    Observable<BaseEntity<FeedbackEntity>> sendAbout(@Url String url, @Body FeedbackEntity feedbackEntity);//反馈


    /**
     * The page size is fixed at 20, and callers choose the column and page.
     */
    @GET("/api/v2/docPage?pageSize=20")
    Observable<BaseEntity<DocPageEntity>> getDocPage(@Query("columnId") String columnId, @Query("pageNum") int pageNum);//列表



    /**
     * Recommendations use a fixed page size of 10 and page through with pageNum.
     */
    @GET("/api/v2/docRecommends?pageSize=10")
    Observable<BaseEntity<DocPageEntity>> getDocRecommends(@Query("newsId") String newsId, @Query("pageNum") int pageNum);//新闻推荐

    @GET
    @Streaming
    Observable<ResponseBody> downloadImg(@Url String url);//下载图片

    /**
     * Both the area-code list and its address come from the caller.
     */
    @GET
    Observable<BaseEntity<List<PhoneCodeEntity>>> getPhoneCode(@Url String url);//电话区号

    @GET("/api/v2/appVersion")
    Observable<BaseEntity<List<AppVersionEntity>>> getAppVersion();//版本

    @GET("api/v3/advert")
    Observable<BaseEntity<List<SplashAdEntity>>> getAdvert(); //广告
}
