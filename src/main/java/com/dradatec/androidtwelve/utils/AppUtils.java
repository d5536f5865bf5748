package com.dradatec.androidtwelve.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread.
 */
public class AppUtils {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * Always posted, also when called on the main thread: the runnable runs after the caller's
     * current work.
     */
    public static void runOnUI(Runnable r) {
        sHandler.post(r);
    }

    public static void runOnUIDelayed(Runnable r, long delayMillis) {
        sHandler.postDelayed(r, delayMillis);
    }
}
