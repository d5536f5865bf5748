package com.dradatec.androidtwelve.thread;

import com.dradatec.androidtwelve.thread.task.GeekTask;
import com.dradatec.androidtwelve.thread.task.GeekThread;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One thread pool per ThreadType, each made on first use. Queued tasks run by priority, then in
 * submission order. Tasks given by submitCancelable get a job id, by which cancelWork can stop
 * them before they start.
 */
public class GeekThreadManager {
    private volatile static GeekThreadManager sInstance;

    private final Map<ThreadType, ThreadPoolExecutor> mPools = new EnumMap<>(ThreadType.class);
    private final Map<Integer, GeekTask> mCancelables = new ConcurrentHashMap<>();
    private final AtomicInteger mNextJobId = new AtomicInteger();

    private GeekThreadManager() {
    }

    public static GeekThreadManager getInstance() {
        if (sInstance == null) {
            synchronized (GeekThreadManager.class) {
                if (sInstance == null) {
                    sInstance = new GeekThreadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Runs the work on the pool of the given type; a null type means the normal pool.
     */
    public void execute(GeekThread thread, ThreadType type) {
        if (thread == null) return;
        getPool(type).execute(new GeekTask(thread, null, thread.getPriority()));
    }

    /**
     * Queues the task and returns its job id, which is never negative.
     */
    public int submitCancelable(GeekTask task, ThreadType type) {
        int jobId = mNextJobId.getAndUpdate(id -> id == Integer.MAX_VALUE ? 0 : id + 1);
        task.setJobId(jobId);
        mCancelables.put(jobId, task);
        getPool(type).execute(task);
        return jobId;
    }

    /**
     * Returns true when the job had not started; it is then taken off its queue. A job that is
     * running, finished or unknown gives false.
     */
    public boolean cancelWork(int jobId) {
        GeekTask task = mCancelables.remove(jobId);
        if (task == null || !task.cancel()) return false;
        synchronized (mPools) {
            for (ThreadPoolExecutor pool : mPools.values()) {
                pool.remove(task);
            }
        }
        return true;
    }

    private ThreadPoolExecutor getPool(ThreadType type) {
        if (type == null) type = ThreadType.NORMAL_THREAD;
        synchronized (mPools) {
            ThreadPoolExecutor pool = mPools.get(type);
            if (pool == null) {
                pool = createPool(type, paramsFor(type));
                mPools.put(type, pool);
            }
            return pool;
        }
    }

    private ThreadPoolExecutor createPool(ThreadType type, ThreadPoolParams params) {
        AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = r -> new Thread(r, "GeekThread-" + type.name() + "-" + count.incrementAndGet());
        // The priority queue is unbounded, so a pool never grows past corePoolSize; core threads
        // end after keepAliveTimeSec without work.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(params.corePoolSize, params.maxPoolSize,
                params.keepAliveTimeSec, TimeUnit.SECONDS,
                new PriorityBlockingQueue<>(params.poolQueueSize), factory) {
            @Override
            protected void afterExecute(Runnable r, Throwable t) {
                super.afterExecute(r, t);
                int jobId = ((GeekTask) r).getJobId();
                if (jobId >= 0) mCancelables.remove(jobId);
            }
        };
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    private static ThreadPoolParams paramsFor(ThreadType type) {
        int cpus = Math.max(2, Runtime.getRuntime().availableProcessors());
        ThreadPoolParams params = new ThreadPoolParams();
        params.poolQueueSize = 64;
        params.keepAliveTimeSec = 60;
        switch (type) {
            case SERIAL_THREAD:
                params.corePoolSize = 1;
                break;
            case REAL_TIME_THREAD:
                params.corePoolSize = cpus * 2;
                break;
            case NORMAL_THREAD:
            default:
                params.corePoolSize = cpus;
                break;
        }
        params.maxPoolSize = params.corePoolSize;
        return params;
    }
}
