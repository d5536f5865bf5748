package com.dradatec.androidtwelve.thread.task;

import com.dradatec.androidtwelve.thread.ThreadPriority;

/**
 * A piece of background work for GeekThreadManager.execute, queued with the given priority.
 * Callers subclass it and put their work in run() after super.run().
 */
public class GeekThread implements Runnable {
    private final ThreadPriority mPriority;

    public GeekThread(ThreadPriority priority) {
        mPriority = priority == null ? ThreadPriority.NORMAL : priority;
    }

    public ThreadPriority getPriority() {
        return mPriority;
    }

    @Override
    public void run() {
    }
}
