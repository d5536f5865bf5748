/*
 * Static helpers that wrap a Runnable in a GeekTask and submit it to the GeekThreadManager
 * singleton, returning an int job id that cancelWork can pass back to cancel the job.
 */
package com.dradatec.androidtwelve.thread;

import com.dradatec.androidtwelve.thread.task.GeekTask;

public class GeekThreadPools {
    /**
     * 正常线程池：执行无返回值任务
     */
    public static int executeWithGeekThreadPool(final Runnable r, ThreadType type,
                                                ThreadPriority proprity) {
        // A null runnable gets -1, which cancelWork rejects.
        if (r == null) return -1;

        if (type == null) type = ThreadType.NORMAL_THREAD;
        if (proprity == null) proprity = ThreadPriority.NORMAL;

        GeekTask task = new GeekTask(r, null, proprity);
        return GeekThreadManager.getInstance().submitCancelable(task, type);
    }

    public static int executeWithGeekThreadPool(final Runnable r) {
        return executeWithGeekThreadPool(r,
                ThreadType.NORMAL_THREAD,
                ThreadPriority.NORMAL);
    }

    /**
     * 取消
     */
    public static boolean cancelWork(int jobId) {
        if (jobId < 0) return false;
        return GeekThreadManager.getInstance().cancelWork(jobId);
    }
}
