package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Part of the Google Mobile Ads stand-in: delivers the SDK's answers on the main thread, after the
 * call that asked for them has returned, as the SDK does.
 */
public final class Callbacks {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private Callbacks() {
    }

    public static void post(Runnable callback) {
        sMainHandler.post(callback);
    }

    /** The error of a request the ad service could not fill. */
    public static LoadAdError noFill() {
        return LoadAdError.noFill();
    }
}
