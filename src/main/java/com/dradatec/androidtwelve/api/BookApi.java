/*
 * Declares the Gson-parsed service that RetrofitWithGsonHelper builds once. Each call returns a
 * cold Single: no request goes out until a caller subscribes, and every new subscription sends the
 * request again. A 2xx reply is turned into the declared entity type. A reply with any other
 * status ends the Single with an error instead.
 */
package com.dradatec.androidtwelve.api;

import com.dradatec.androidtwelve.entity.Advertises;
import com.dradatec.androidtwelve.entity.AllComment;
import com.dradatec.androidtwelve.entity.AuthorOtherBook;
import com.dradatec.androidtwelve.entity.BannerBean;
import com.dradatec.androidtwelve.entity.BookComment;
import com.dradatec.androidtwelve.entity.BookEntity;
import com.dradatec.androidtwelve.entity.BookSelectBean;
import com.dradatec.androidtwelve.entity.BookShelfRecommendEntity;
import com.dradatec.androidtwelve.entity.BookStatus;
import com.dradatec.androidtwelve.entity.ClientBookInfo;
import com.dradatec.androidtwelve.entity.Comment;
import com.dradatec.androidtwelve.entity.ReplyComment;
import com.dradatec.androidtwelve.entity.DialogEntity;
import com.dradatec.androidtwelve.entity.FirstBuyDialogEntity;
import com.dradatec.androidtwelve.entity.FlowBooksEntity;
import com.dradatec.androidtwelve.entity.HotTag;
import com.dradatec.androidtwelve.entity.InviteResult;
import com.dradatec.androidtwelve.entity.InvitedStatusBean;
import com.dradatec.androidtwelve.entity.ListmodulesBean;
import com.dradatec.androidtwelve.entity.MoneyStatus;
import com.dradatec.androidtwelve.entity.NeiZhiBookEntity;
import com.dradatec.androidtwelve.entity.OtherLoginResponse;
import com.dradatec.androidtwelve.entity.RecommendBook;
import com.dradatec.androidtwelve.entity.RecommendSearchBean;
import com.dradatec.androidtwelve.entity.Search;
import com.dradatec.androidtwelve.entity.SendZanSuccess;
import com.dradatec.androidtwelve.entity.ShopDataBean;
import com.dradatec.androidtwelve.entity.UploadResult;
import com.dradatec.androidtwelve.entity.VersionNumber;
import com.dradatec.androidtwelve.newoffline.bean.CheckVersionBean;
import com.dradatec.androidtwelve.newoffline.bean.FullBackBean;
import com.dradatec.androidtwelve.offline.OfflineEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Endpoints whose replies are parsed with Gson (RetrofitWithGsonHelper). Paths are "api/" plus the
 * method name, relative to Constant.API_BASE_URL. Reads are GET with query parameters, writes are
 * form-encoded POST; every parameter goes out under its own name. The client adds the common
 * parameters (see support.LoggingInterceptor).
 */
public interface BookApi {

    /**
     * Incrementpack, fullpack, lostfiles, offlinefullpack and getofflineversion all send the same
     * ver and sign pair as query parameters. A null for either is left out of the URL rather than
     * sent as an empty value.
     */
    @GET("api/Incrementpack")
    Single<OfflineEntity> Incrementpack(@Query("ver") String ver, @Query("sign") String sign);

    /**
     * The three fields go into the form body in parameter order, e.g.
     * bid=12&chapterid=3&content=..., with content URL-encoded. A null field is dropped from the
     * body.
     */
    @FormUrlEncoded
    @POST("api/addComment")
    Single<Comment> addComment(@Field("bid") String bid, @Field("chapterid") String chapterid,
                               @Field("content") String content);

    /**
     * Gson parses the reply into whatever plain structure the JSON holds (maps, lists, strings,
     * doubles), so a caller that reads it has to cast.
     */
    @FormUrlEncoded
    @POST("api/clickhotword")
    Single<Object> clickhotword(@Field("word") String word);

    @GET("api/clientBangBook")
    Single<NeiZhiBookEntity> clientBangBook(@Query("channel") String channel);

    @GET("api/clientGetAuthorOtherBook")
    Single<AuthorOtherBook> clientGetAuthorOtherBook(@Query("bid") String bid);

    @GET("api/clientGetBookComment")
    Single<BookComment> clientGetBookComment(@Query("bid") String bid);

    @GET("api/clientGetBookInfo")
    Single<ClientBookInfo> clientGetBookInfo(@Query("bid") String bid);

    @GET("api/clientGetBookStatus")
    Single<BookStatus> clientGetBookStatus(@Query("bid") String bid);

    @GET("api/clientGetRecommendBook")
    Single<RecommendBook> clientGetRecommendBook(@Query("bid") String bid);

    @FormUrlEncoded
    @POST("api/clientSendFlower")
    Single<SendZanSuccess> clientSendFlower(@Field("bid") String bid, @Field("pid") String pid,
                                            @Field("num") String num);

    @GET("api/fullpack")
    Single<OfflineEntity> fullpack(@Query("ver") String ver, @Query("sign") String sign);

    @GET("api/getBookInfo")
    Single<BookEntity> getBookInfo(@Query("bid") String bid);

    @GET("api/getBookShelfRecommend")
    Single<BookShelfRecommendEntity> getBookShelfRecommend();

    @GET("api/getFirstBuyDialog")
    Single<FirstBuyDialogEntity> getFirstBuyDialog();

    /**
     * Unlike the NanBookApi version, this one sends no juheid.
     */
    @GET("api/getFlowInformation")
    Single<FlowBooksEntity> getFlowInformation(@Query("pageconfig") String pageconfig,
                                               @Query("init") String init,
                                               @Query("classid") String classid);

    @GET("api/getHomeBanner")
    Single<BannerBean> getHomeBanner();

    @GET("api/getListmodules")
    Single<ListmodulesBean> getListmodules(@Query("type") String type);

    @GET("api/getMoneyStatus")
    Single<MoneyStatus> getMoneyStatus();

    @GET("api/getRecommendSearch")
    Single<RecommendSearchBean> getRecommendSearch();

    @GET("api/getShopData")
    Single<ShopDataBean> getShopData();

    @GET("api/getadvertises")
    Single<Advertises> getadvertises();

    @GET("api/getreplycomment")
    Single<ReplyComment> getreplycomment(@Query("bid") String bid, @Query("comment_id") String comment_id);

    /**
     * Sends the same bid and comment_id pair that getreplycomment reads, plus content in the form
     * body. The reply parses as Comment, the same type addComment returns.
     */
    @FormUrlEncoded
    @POST("api/addreplycomment")
    Single<Comment> addreplycomment(@Field("bid") String bid, @Field("comment_id") String comment_id,
                                    @Field("content") String content);

    /**
     * All six values are strings, and any left null is dropped from the query. For example,
     * getcomment("12","3","1",null,null,null) requests api/getcomment?bid=12&chapterid=3&page=1
     * before the common parameters are appended.
     */
    @GET("api/getcomment")
    Single<AllComment> getcomment(@Query("bid") String bid, @Query("chapterid") String chapterid,
                                  @Query("page") String page,
                                  @Query("chaptertype") String chaptertype,
                                  @Query("sort") String sort, @Query("isvip") String isvip);

    /**
     * This call and gethotwordsnewlist differ only in path; both parse into HotTag.
     */
    @GET("api/gethotwordslist")
    Single<HotTag> gethotwordslist(@Query("num") String num);

    @GET("api/gethotwordsnewlist")
    Single<HotTag> gethotwordsnewlist(@Query("num") String num);

    @GET("api/getlistmodulesWithNew")
    Single<ListmodulesBean> getlistmodulesWithNew(@Query("type") String type);

    @GET("api/getofflineversion")
    Single<CheckVersionBean> getofflineversion(@Query("ver") String ver, @Query("sign") String sign);

    @GET("api/getusercentertanchuang")
    Single<DialogEntity> getusercentertanchuang();

    @GET("api/invitedstatus")
    Single<InvitedStatusBean> invitedstatus();

    @FormUrlEncoded
    @POST("api/loginByFaceBook")
    Single<OtherLoginResponse> loginByFaceBook(@Field("userid") String userid);

    /**
     * Each map entry becomes one more query parameter after ver and sign, in the map's iteration
     * order, so {"a":"1","b":"2"} gives ...&a=1&b=2. An empty map adds nothing. Retrofit rejects a
     * null map, a null key or a null value with an IllegalArgumentException when it builds the
     * request.
     */
    @GET("api/lostfiles")
    Single<OfflineEntity> lostfiles(@Query("ver") String ver, @Query("sign") String sign,
                                    @QueryMap Map<String, String> files);

    @GET("api/offlinefullpack")
    Single<FullBackBean> offlinefullpack(@Query("ver") String ver, @Query("sign") String sign);

    /**
     * The reply must be a top-level JSON array; Gson turns each element into one BookSelectBean.
     */
    @GET("api/queryCategoryDataInNetNew")
    Single<List<BookSelectBean>> queryCategoryDataInNetNew();

    /**
     * word travels in the URL query, so Retrofit percent-encodes it there as a single value.
     */
    @GET("api/searchapi")
    Single<Search> searchapi(@Query("sex") String sex, @Query("word") String word);

    @FormUrlEncoded
    @POST("api/submitinviteCode")
    Single<InviteResult> submitinviteCode(@Field("code") String code, @Field("type") String type);

    /**
     * img goes in the form body rather than the URL, so its length is not bound by URL limits.
     */
    @FormUrlEncoded
    @POST("api/uploadUrl")
    Single<UploadResult> uploadUrl(@Field("img") String img);

    /**
     * Adds url as a third query value next to ver and sign; the whole URL string is sent as one
     * value.
     */
    @GET("api/versionNumber")
    Single<VersionNumber> versionNumber(@Query("ver") String ver, @Query("sign") String sign,
                                        @Query("url") String url);
}
