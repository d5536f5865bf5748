package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the MoPub SDK's MoPub. Initialization has nothing to fetch without the ad service;
 * it finishes at once and the listener is told so on the main thread. Ad requests made after it
 * fail with no fill (see MoPubView and MoPubNative).
 */
public final class MoPub {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private MoPub() {
    }

    public static void initializeSdk(Context context, SdkConfiguration configuration,
                                     final SdkInitializationListener listener) {
        if (listener == null) {
            return;
        }
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationFinished();
            }
        });
    }
}
