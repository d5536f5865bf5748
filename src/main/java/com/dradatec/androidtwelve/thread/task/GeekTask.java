package com.dradatec.androidtwelve.thread.task;

import com.dradatec.androidtwelve.thread.ThreadPriority;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One queued job of GeekThreadManager: a Runnable, or else a Callable whose result is dropped, with
 * its priority. Tasks sort by priority, highest first, then by creation order. A task runs at most
 * once and can be cancelled only before it starts.
 */
public class GeekTask implements Runnable, Comparable<GeekTask> {
    private static final AtomicLong SEQUENCE = new AtomicLong();

    private static final int NEW = 0;
    private static final int RUNNING = 1;
    private static final int CANCELLED = 2;

    private final Runnable mRunnable;
    private final Callable<?> mCallable;
    private final ThreadPriority mPriority;
    private final long mSequence;
    private final AtomicInteger mState = new AtomicInteger(NEW);
    private volatile int mJobId = -1;

    public GeekTask(Runnable runnable, Callable<?> callable, ThreadPriority priority) {
        mRunnable = runnable;
        mCallable = callable;
        mPriority = priority == null ? ThreadPriority.NORMAL : priority;
        mSequence = SEQUENCE.getAndIncrement();
    }

    @Override
    public void run() {
        if (!mState.compareAndSet(NEW, RUNNING)) {
            return;
        }
        if (mRunnable != null) {
            mRunnable.run();
        } else if (mCallable != null) {
            try {
                mCallable.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Returns true when the task had not started yet; it will then never run.
     */
    public boolean cancel() {
        return mState.compareAndSet(NEW, CANCELLED);
    }

    public ThreadPriority getPriority() {
        return mPriority;
    }

    /**
     * The id given by GeekThreadManager.submitCancelable, or -1 for a task submitted without one.
     */
    public int getJobId() {
        return mJobId;
    }

    public void setJobId(int jobId) {
        mJobId = jobId;
    }

    @Override
    public int compareTo(GeekTask other) {
        int byPriority = Integer.compare(other.mPriority.ordinal(), mPriority.ordinal());
        return byPriority != 0 ? byPriority : Long.compare(mSequence, other.mSequence);
    }
}
