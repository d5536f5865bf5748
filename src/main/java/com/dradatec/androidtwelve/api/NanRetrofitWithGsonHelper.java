package com.dradatec.androidtwelve.api;

import com.dradatec.androidtwelve.utils.HttpUtils;

/**
 * Holds the one NanBookApi service (the male channel),
 * created on first use from HttpUtils.getRetrofitWithGsonNanAdapter().
 */
public class NanRetrofitWithGsonHelper {

    private static NanBookApi service;

    public static synchronized NanBookApi getService() {
        if (service == null) {
            service = HttpUtils.getRetrofitWithGsonNanAdapter().create(NanBookApi.class);
        }
        return service;
    }
}
