package com.dradatec.androidtwelve.api;

import com.dradatec.androidtwelve.utils.HttpUtils;

/**
 * Holds the one NvBookApi service (the female channel),
 * created on first use from HttpUtils.getRetrofitWithGsonNvAdapter().
 */
public class NvRetrofitWithGsonHelper {

    private static NvBookApi service;

    public static synchronized NvBookApi getService() {
        if (service == null) {
            service = HttpUtils.getRetrofitWithGsonNvAdapter().create(NvBookApi.class);
        }
        return service;
    }
}
