/*
 * Declares the Gson service of the female channel's client; each method mirrors one of BookApi's
 * store calls with the same parameters.
 */
package com.dradatec.androidtwelve.api;

import com.dradatec.androidtwelve.entity.BannerBean;
import com.dradatec.androidtwelve.entity.FlowBooksEntity;
import com.dradatec.androidtwelve.entity.ListmodulesBean;
import com.dradatec.androidtwelve.entity.ShopDataBean;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The female channel's book-store endpoints (NvRetrofitWithGsonHelper). Same paths as BookApi; the
 * client behind it sends P31=nv (support.LoggingNv).
 */
public interface NvBookApi {

    /**
     * Takes no juheid, unlike the NanBookApi version, so the query carries only pageconfig, init
     * and classid before the common parameters.
     */
    @GET("api/getFlowInformation")
    Single<FlowBooksEntity> getFlowInformation(@Query("pageconfig") String pageconfig,
                                               @Query("init") String init,
                                               @Query("classid") String classid);

    @GET("api/getHomeBanner")
    Single<BannerBean> getHomeBanner();

    @GET("api/getListmodules")
    Single<ListmodulesBean> getListmodules(@Query("type") String type);

    @GET("api/getShopData")
    Single<ShopDataBean> getShopData();

    @GET("api/getlistmodulesWithNew")
    Single<ListmodulesBean> getlistmodulesWithNew(@Query("type") String type);
}
