package com.dradatec.androidtwelve.api;

import com.dradatec.androidtwelve.utils.HttpUtils;

/**
 * Holds the one BookApi service (replies parsed with Gson),
 * created on first use from HttpUtils.getRetrofitWithGsonAdapter().
 */
public class RetrofitWithGsonHelper {

    private static BookApi service;

    public static synchronized BookApi getService() {
        if (service == null) {
            service = HttpUtils.getRetrofitWithGsonAdapter().create(BookApi.class);
        }
        return service;
    }
}
