/*
 * Builds OkHttp clients and Retrofit instances for the API, and appends shared query parameters to
 * request URLs. The three client factories differ only in the logging interceptor class they
 * install. Each interceptor runs at BODY level and writes through a Logger that calls Log.e with
 * tag HttpMessage. The six Retrofit factories pair one of these clients with either a string or a
 * Gson converter, plus an RxJava2 call adapter on Constant.API_BASE_URL. Every factory call
 * creates new objects and nothing is cached. buildP30 and buildP30WithSex read app-wide state from
 * MyApplication, so the application object must exist before they run.
 */
package com.dradatec.androidtwelve.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dradatec.androidtwelve.api.StringConverterFactory;
import com.dradatec.androidtwelve.api.support.LoggingInterceptor;
import com.dradatec.androidtwelve.api.support.LoggingNan;
import com.dradatec.androidtwelve.api.support.LoggingNv;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.tools.Tools;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpUtils {
    /**
     * The builder keeps the last connectTimeout value, so connecting waits up to 15 s and reading
     * up to 20 s, and failed connections are retried.
     */
    public static OkHttpClient getOkhttpClick() {
        LoggingInterceptor loggingInterceptor = new LoggingInterceptor(new MyLog());
        loggingInterceptor.setLevel(LoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient
                .Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(loggingInterceptor);
        return builder.build();
    }

    /**
     * Sends each line the interceptor produces to logcat at error level.
     */
    public static class MyLog implements LoggingInterceptor.Logger {
        @Override
        public void log(String message) {
            Log.e("HttpMessage", message);
        }
    }

    /**
     * Uses the string converter with the LoggingInterceptor client, and each call builds a new
     * client and Retrofit instance.
     */
    public static Retrofit getRetrofitWithStringAdapter() {
        return new Retrofit.Builder()
                .baseUrl(Constant.API_BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(StringConverterFactory.create())
                .client(HttpUtils.getOkhttpClick())
                .build();
    }


    /**
     * Makes the URL absolute, then appends each shared parameter only when its name appears
     * nowhere in the URL string, so values the caller supplied win. The check is a plain substring
     * match, so a path such as "/P30list" also suppresses P30. For example, "book?P31=nan" gets
     * HOST prefixed if it lacks the API base, keeps P31=nan, and gains version, P27, P30, P34, P35
     * and P29.
     */
    public static String buildP30(String url) {
        if (!url.contains(Constant.API_BASE_URL)) {
            url = Constant.HOST + url;
        }
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        if(!url.contains("version")){
            builder.addQueryParameter("version", "1.4.8");
        }
        if(!url.contains("P27")){
            builder.addQueryParameter("P27", MyApplication.getMyApplication().mVersionName);
        }
        if(!url.contains("P30")){
            // P30 is the stored user code, or an empty value when no user code is set.
            builder.addQueryParameter("P30", TextUtils.isEmpty(MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode) ?
                    ""
                    : MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode);
        }
        if(!url.contains("P31")){
            // P31 comes from the sex_flag_name preferences and defaults to "nv" when the key is
            // absent.
            builder.addQueryParameter("P31", MyApplication.getMyApplication().getSharedPreferences("sex_flag_name", Context.MODE_PRIVATE)
                    .getString("sex_flag_key", "nv"));
        }

        if(!url.contains("P34")){
            // Any locale whose country differs from the simplified-Chinese one, including
            // non-Chinese locales, maps to zh-tw.
            builder.addQueryParameter("P34", Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry()) ? "zh-cn" : "zh-tw");
        }
        if(!url.contains("P35")){
            builder.addQueryParameter("P35", MyApplication.getMyApplication().mChannel);
        }
        if(!url.contains("P29")){
            builder.addQueryParameter("P29", MyApplication.mDeviceId);
        }
        Log.e("拼接后的网址", builder.build().toString());
        return builder.build().toString();
    }

    /**
     * Takes the same parameters as buildP30, but appends all of them unconditionally, without
     * checking what the URL already holds. P31 takes the caller's sex argument instead of the
     * stored preference.
     */
    public static String buildP30WithSex(String url, String sex){
        if(!url.contains(Constant.API_BASE_URL)){
            url = Constant.HOST + url;
        }
        HttpUrl targetUrl = HttpUrl.parse(url).newBuilder()
                .addQueryParameter("version", "1.4.8")
                .addQueryParameter("P27", MyApplication.getMyApplication().mVersionName)
                .addQueryParameter("P30", TextUtils.isEmpty(MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode) ?
                        "" :
                        MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode)
                .addQueryParameter("P31", sex)
                .addQueryParameter("P34", Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry()) ? "zh-cn" : "zh-tw")
                .addQueryParameter("P35", MyApplication.getMyApplication().mChannel)
                .addQueryParameter("P29", MyApplication.mDeviceId)
                .build();
        Log.e("拼接后的网址", targetUrl.toString());
        return targetUrl.toString();
    }

    /**
     * Uses Gson's converter, so service methods receive Gson-deserialized objects, and is
     * otherwise identical to getRetrofitWithStringAdapter.
     */
    public static Retrofit getRetrofitWithGsonAdapter() {
        return new Retrofit.Builder()
                .baseUrl(Constant.API_BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(HttpUtils.getOkhttpClick())
                .build();
    }

    /**
     * Has the same timeouts and retry as getOkhttpClick, and only the interceptor class changes,
     * to LoggingNan.
     */
    public static OkHttpClient getOkhttpClickNan() {
        LoggingNan loggingInterceptor = new LoggingNan(new MyLogNan());
        loggingInterceptor.setLevel(LoggingNan.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient
                .Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(loggingInterceptor);
        return builder.build();
    }

    public static class MyLogNan implements LoggingNan.Logger {
        @Override
        public void log(String message) {
            Log.e("HttpMessage", message);
        }
    }

    public static Retrofit getRetrofitWithGsonNanAdapter() {
        return new Retrofit.Builder()
                .baseUrl(Constant.API_BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(HttpUtils.getOkhttpClickNan())
                .build();
    }


    public static Retrofit getRetrofitWithStringNanAdapter() {
        return new Retrofit.Builder()
                .baseUrl(Constant.API_BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(StringConverterFactory.create())
                .client(HttpUtils.getOkhttpClickNan())
                .build();
    }

    /**
     * Same setup again, with LoggingNv as the installed interceptor.
     */
    public static OkHttpClient getOkhttpClickNv() {
        LoggingNv loggingInterceptor = new LoggingNv(new MyLogNv());
        loggingInterceptor.setLevel(LoggingNv.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient
                .Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(loggingInterceptor);
        return builder.build();
    }

    public static class MyLogNv implements LoggingNv.Logger {
        @Override
        public void log(String message) {
            Log.e("HttpMessage", message);
        }
    }

    public static Retrofit getRetrofitWithGsonNvAdapter() {
        return new Retrofit.Builder()
                .baseUrl(Constant.API_BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(HttpUtils.getOkhttpClickNv())
                .build();
    }


    /**
     * Pairs the LoggingNv client with the string converter, as getRetrofitWithStringNanAdapter
     * does for LoggingNan.
     */
    public static Retrofit getRetrofitWithStringNvAdapter() {
        return new Retrofit.Builder()
                .baseUrl(Constant.API_BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(StringConverterFactory.create())
                .client(HttpUtils.getOkhttpClickNv())
                .build();
    }
}
