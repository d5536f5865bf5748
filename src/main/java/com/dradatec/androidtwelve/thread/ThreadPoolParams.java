/*
 * Plain holder for a thread pool's queue size, core and max sizes, and keep-alive seconds.
 */
package com.dradatec.androidtwelve.thread;

public class ThreadPoolParams {
    public int poolQueueSize;
    public int corePoolSize;
    public int maxPoolSize;
    public int keepAliveTimeSec;
}
