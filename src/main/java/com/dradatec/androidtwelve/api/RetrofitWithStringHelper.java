package com.dradatec.androidtwelve.api;

import com.dradatec.androidtwelve.utils.HttpUtils;

/**
 * Holds the one BookStringApi service (replies as plain strings),
 * created on first use from HttpUtils.getRetrofitWithStringAdapter().
 */
public class RetrofitWithStringHelper {

    private static BookStringApi service;

    public static synchronized BookStringApi getService() {
        if (service == null) {
            service = HttpUtils.getRetrofitWithStringAdapter().create(BookStringApi.class);
        }
        return service;
    }
}
