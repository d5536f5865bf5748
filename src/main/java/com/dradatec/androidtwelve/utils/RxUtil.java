package com.dradatec.androidtwelve.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx transformers for .compose(RxUtil::toSimpleSingle): the work runs off the main thread and the
 * result arrives on the main thread.
 */
public class RxUtil {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs tasks by posting them to the main looper.
     */
    private static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            sMainHandler.post(command);
        }
    });

    /**
     * Work on the IO pool, result on the main thread.
     */
    public static <T> SingleSource<T> toSimpleSingle(Single<T> upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(MAIN_THREAD);
    }

    /**
     * Work on a new thread of its own, result on the main thread.
     */
    public static <T> SingleSource<T> toNewThreadSingle(Single<T> upstream) {
        return upstream.subscribeOn(Schedulers.newThread())
                .observeOn(MAIN_THREAD);
    }
}
