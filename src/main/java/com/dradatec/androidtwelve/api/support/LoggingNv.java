package com.dradatec.androidtwelve.api.support;

/**
 * The female channel's client interceptor: the same as LoggingInterceptor, but every request goes out
 * with P31=nv whatever channel the user picked.
 */
public class LoggingNv extends LoggingInterceptor {

    public LoggingNv(Logger logger) {
        super(logger, "nv");
    }
}
