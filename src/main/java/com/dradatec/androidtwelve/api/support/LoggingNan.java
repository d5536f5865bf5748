package com.dradatec.androidtwelve.api.support;

/**
 * The male channel's client interceptor: the same as LoggingInterceptor, but every request goes out
 * with P31=nan whatever channel the user picked.
 */
public class LoggingNan extends LoggingInterceptor {

    public LoggingNan(Logger logger) {
        super(logger, "nan");
    }
}
