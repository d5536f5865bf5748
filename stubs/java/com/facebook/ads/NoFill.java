package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Part of the Audience Network stand-in: answers a load with onError(NO_FILL) on the main thread,
 * after loadAd has returned, unless the ad was destroyed meanwhile.
 */
final class NoFill {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private NoFill() {
    }

    interface Destroyable {
        boolean isDestroyed();
    }

    static void answer(final Ad ad, final AdListener listener, final Destroyable state) {
        if (listener == null) {
            return;
        }
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!state.isDestroyed()) {
                    listener.onError(ad, AdError.NO_FILL);
                }
            }
        });
    }
}
