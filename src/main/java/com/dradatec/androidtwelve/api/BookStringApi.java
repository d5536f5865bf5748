/*
 * Declares the service that RetrofitWithStringHelper builds, for calls whose replies come back
 * unparsed. Most methods return Single<String>, which StringConverterFactory fills from the whole
 * reply body. getChapterInfo wraps that String in a Response so callers also see the status and
 * headers. getBookInfo and getdownloadurl return a Call that the caller runs itself and whose
 * ResponseBody it must close. Overloads are mapped one by one, so both versions of getChapterInfo
 * and of taskjudge reach the same path with different parameters.
 */
package com.dradatec.androidtwelve.api;

import io.reactivex.Single;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Endpoints whose replies the callers parse themselves (RetrofitWithStringHelper): the body comes
 * back as a String, or as the raw ResponseBody for the synchronous download calls. Same path and
 * parameter rules as BookApi; a method declared in both goes to the same endpoint.
 */
public interface BookStringApi {

    @FormUrlEncoded
    @POST("api/addbookbshelf")
    Single<String> addbookbshelf(@Field("bid") String bid);

    @POST("api/autoRegister")
    Single<String> autoRegister();

    @FormUrlEncoded
    @POST("api/bookPushSwitch")
    Single<String> bookPushSwitch(@Field("open") String open, @Field("id") String id,
                                  @Field("bid") String bid);

    /**
     * bookids is a single query value, so several ids must already be joined into one string by
     * the caller.
     */
    @GET("api/checkAllBookUpdate")
    Single<String> checkAllBookUpdate(@Query("bookids") String bookids,
                                      @Query("clientid") String clientid);

    @GET("api/checkUserCode")
    Single<String> checkUserCode();

    /**
     * This call and clientSendRedTicket send the id as bookid, while most other calls use bid. The
     * names go on the wire exactly as written, so they must not be unified.
     */
    @FormUrlEncoded
    @POST("api/clientDaShang")
    Single<String> clientDaShang(@Field("bookid") String bookid, @Field("prizeid") String prizeid,
                                 @Field("gift") String gift);

    @FormUrlEncoded
    @POST("api/clientDownloadDeuctMoney")
    Single<String> clientDownloadDeuctMoney(@Field("bid") String bid);

    /**
     * Paging values are strings and go out exactly as the caller formats them, e.g. page "2" and
     * pagesize "20" give ...&page=2&pagesize=20.
     */
    @GET("api/clientGetAuthorInfoAndOtherBook")
    Single<String> clientGetAuthorInfoAndOtherBook(@Query("bids") String bids,
                                                   @Query("page") String page,
                                                   @Query("pagesize") String pagesize);

    @GET("api/clientGetBookDaShang")
    Single<String> clientGetBookDaShang(@Query("bid") String bid, @Query("type") String type);

    @GET("api/clientGetDaShangPrize")
    Single<String> clientGetDaShangPrize(@Query("bid") String bid);

    /**
     * Same endpoint and parameter as BookApi.clientGetRecommendBook, but the JSON comes back as
     * text for the caller to parse.
     */
    @GET("api/clientGetRecommendBook")
    Single<String> clientGetRecommendBook(@Query("bid") String bid);

    @GET("api/clientGetRedTicketInfo")
    Single<String> clientGetRedTicketInfo(@Query("bid") String bid, @Query("type") String type);

    @FormUrlEncoded
    @POST("api/clientSendRedTicket")
    Single<String> clientSendRedTicket(@Field("bookid") String bookid,
                                       @Field("callbackurl") String callbackurl,
                                       @Field("ticket") String ticket);

    @FormUrlEncoded
    @POST("api/clientShareBookCallBack")
    Single<String> clientShareBookCallBack(@Field("id") String id, @Field("type") String type);

    /**
     * clientloginout, commitChannel, renewalVip, taskdouble, vipRecharge and autoRegister all POST
     * an empty body. Only the common parameters the interceptor appends to the URL reach the
     * server with them.
     */
    @POST("api/clientloginout")
    Single<String> clientloginout();

    @POST("api/commitChannel")
    Single<String> commitChannel();

    @FormUrlEncoded
    @POST("api/counttanchuang")
    Single<String> counttanchuang(@Field("action") String action, @Field("type") String type);

    @FormUrlEncoded
    @POST("api/counttip")
    Single<String> counttip(@Field("bid") String bid, @Field("cid") String cid,
                            @Field("type") String type);

    /**
     * The five fields go into the body in parameter order. time is a String here, while taskjudge
     * sends it as a long.
     */
    @FormUrlEncoded
    @POST("api/drawtaskjudge")
    Single<String> drawtaskjudge(@Field("code") String code, @Field("time") String time,
                                 @Field("task_id") String task_id, @Field("sign") String sign,
                                 @Field("option") String option);

    @FormUrlEncoded
    @POST("api/facebookbind")
    Single<String> facebookbind(@Field("userid") String userid);

    @FormUrlEncoded
    @POST("api/gdtAdActivate")
    Single<String> gdtAdActivate(@Field("muid") String muid, @Field("at") String at,
                                 @Field("ts") String ts, @Field("channel") String channel,
                                 @Field("sign") String sign);

    @GET("api/getBookInfo")
    Call<ResponseBody> getBookInfo(@Query("bid") String bid);

    /**
     * A non-2xx status does not fail the Single: it arrives as a Response whose body() is null and
     * whose errorBody() holds the text. The Single errors only when the request itself fails. bid
     * and cid are ints sent as decimal text, e.g. bid=12&cid=345.
     */
    @GET("api/getChapterInfo")
    Single<Response<String>> getChapterInfo(@Query("bid") int bid, @Query("cid") int cid);

    /**
     * Passing null for preload sends exactly the same query as the two-argument version.
     */
    @GET("api/getChapterInfo")
    Single<Response<String>> getChapterInfo(@Query("bid") int bid, @Query("cid") int cid,
                                            @Query("preload") String preload);

    @GET("api/getChapterList")
    Single<String> getChapterList(@Query("bid") String bid);

    @GET("api/getListOrderInfo")
    Single<String> getListOrderInfo(@Query("bids") String bids);

    @GET("api/getOrderInfo")
    Single<String> getOrderInfo(@Query("bid") String bid);

    @GET("api/getReadTime")
    Single<String> getReadTime();

    @GET("api/getRechargeInfo")
    Single<String> getRechargeInfo(@Query("type") String type);

    @GET("api/getUserMsgNum")
    Single<String> getUserMsgNum();

    @GET("api/getWechatUserinfo")
    Single<String> getWechatUserinfo(@Query("code") String code,
                                     @Query("shareToken") String shareToken);

    @GET("api/getdownloadurl")
    Call<ResponseBody> getdownloadurl(@Query("bid") String bid, @Query("type") String type);

    @GET("api/getfenxiang")
    Single<String> getfenxiang(@Query("bid") String bid, @Query("sharetype") String sharetype);

    @GET("api/gethotwordslistWithString")
    Single<String> gethotwordslistWithString(@Query("num") String num);

    @GET("api/getmenuconfig")
    Single<String> getmenuconfig(@Query("site") String site);

    @GET("api/getpopup")
    Single<String> getpopup(@Query("types") String types, @Query("pagename") String pagename);

    @GET("api/getpopupconfig")
    Single<String> getpopupconfig();

    @GET("api/getrouter")
    Single<String> getrouter(@Query("ver") String ver, @Query("sign") String sign);

    /**
     * Each null value is left out. For example, getsearch("abc","1","20",null,null,null,null)
     * requests api/getsearch?keyword=abc&page=1&pagesize=20 before the common parameters.
     */
    @GET("api/getsearch")
    Single<String> getsearch(@Query("keyword") String keyword, @Query("page") String page,
                             @Query("pagesize") String pagesize, @Query("classid") String classid,
                             @Query("sex") String sex, @Query("wanjie") String wanjie,
                             @Query("zishu") String zishu);

    @GET("api/getversion")
    Single<String> getversion(@Query("action") String action, @Query("deviceid") String deviceid,
                              @Query("model") String model, @Query("pkname") String pkname,
                              @Query("siteid") String siteid,
                              @Query("versioncode") String versioncode);

    @FormUrlEncoded
    @POST("api/insertfav")
    Single<String> insertfav(@Field("bid") String bid);

    @FormUrlEncoded
    @POST("api/inviteregister")
    Single<String> inviteregister(@Field("code") String code);

    /**
     * read_type, bid, chapterid and read_time are primitives, so they are always sent, as decimal
     * text. The String fields are dropped when null. This call differs from jifenreadrewardWith
     * only by its path and the divisor field.
     */
    @FormUrlEncoded
    @POST("api/jifenreadreward")
    Single<String> jifenreadreward(@Field("read_type") int read_type, @Field("bid") int bid,
                                   @Field("chapterid") int chapterid,
                                   @Field("read_time") long read_time,
                                   @Field("is_auto") String is_auto,
                                   @Field("divisor") String divisor,
                                   @Field("channelname") String channelname,
                                   @Field("sign") String sign, @Field("pagenum") String pagenum);

    @FormUrlEncoded
    @POST("api/jifenreadrewardWith")
    Single<String> jifenreadrewardWith(@Field("read_type") int read_type, @Field("bid") int bid,
                                       @Field("chapterid") int chapterid,
                                       @Field("read_time") long read_time,
                                       @Field("is_auto") String is_auto,
                                       @Field("channelname") String channelname,
                                       @Field("sign") String sign,
                                       @Field("pagenum") String pagenum);

    @GET("api/newandroidrequest")
    Single<String> newandroidrequest(@Query("deviceid") String deviceid);

    @GET("api/offlineversionnum")
    Single<String> offlineversionnum(@Query("ver") String ver, @Query("sign") String sign);

    @FormUrlEncoded
    @POST("api/paytype")
    Single<String> paytype(@Field("third") String third, @Field("channel") String channel,
                           @Field("money") String money);

    @FormUrlEncoded
    @POST("api/pushBindDevice")
    Single<String> pushBindDevice(@Field("cid") String cid, @Field("pushtype") String pushtype,
                                  @Field("devname") String devname,
                                  @Field("channelname") String channelname);

    @FormUrlEncoded
    @POST("api/pushSubmitUserBehavior")
    Single<String> pushSubmitUserBehavior(@Field("bid") String bid, @Field("type") String type,
                                          @Field("client_id") String client_id);

    @POST("api/renewalVip")
    Single<String> renewalVip();

    @FormUrlEncoded
    @POST("api/sendZan")
    Single<String> sendZan(@Field("bid") String bid, @Field("comment_id") String comment_id);

    @FormUrlEncoded
    @POST("api/submitVideoGoldADResult")
    Single<String> submitVideoGoldADResult(@Field("bid") String bid);

    @FormUrlEncoded
    @POST("api/submitVideoResult")
    Single<String> submitVideoResult(@Field("bid") String bid);

    @GET("api/taskclientgetall")
    Single<String> taskclientgetall();

    @POST("api/taskdouble")
    Single<String> taskdouble();

    @GET("api/taskgetbook")
    Single<String> taskgetbook(@Query("taskcode") String taskcode, @Query("page") String page,
                               @Query("pagesize") String pagesize);

    @FormUrlEncoded
    @POST("api/taskgetreward")
    Single<String> taskgetreward(@Field("id") String id);

    @GET("api/taskgo")
    Single<String> taskgo(@Query("taskid") String taskid);

    /**
     * Both taskjudge overloads hit one path. This one sends code, time and sign; the other puts
     * option first in the body, as option=...&code=...&time=...&sign=....
     */
    @FormUrlEncoded
    @POST("api/taskjudge")
    Single<String> taskjudge(@Field("code") String code, @Field("time") long time,
                             @Field("sign") String sign);

    @FormUrlEncoded
    @POST("api/taskjudge")
    Single<String> taskjudge(@Field("option") String option, @Field("code") String code,
                             @Field("time") long time, @Field("sign") String sign);

    @GET("api/topnums")
    Single<String> topnums(@Query("bid") String bid, @Query("cid") String cid);

    @POST("api/vipRecharge")
    Single<String> vipRecharge();

    @FormUrlEncoded
    @POST("api/wechatbind")
    Single<String> wechatbind(@Field("code") String code);
}
