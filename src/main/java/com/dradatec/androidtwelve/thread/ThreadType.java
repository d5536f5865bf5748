package com.dradatec.androidtwelve.thread;

/**
 * 线程类型
 */
public enum  ThreadType {
    /**
     * Used by GeekThreadPools when the caller passes a null type.
     */
    NORMAL_THREAD, // 正常线程池
    SERIAL_THREAD, // 串行
    REAL_TIME_THREAD // 即时任务线程池
}
