package com.mopub.nativeads;

import android.view.View;

/**
 * Stand-in for the MoPub SDK's native NativeAd. The stand-in SDK never loads one; the app only sets
 * its event listener.
 */
public final class NativeAd {
    private MoPubNativeEventListener mEventListener;

    private NativeAd() {
    }

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        mEventListener = listener;
    }
}
