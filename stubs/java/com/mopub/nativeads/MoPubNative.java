package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MoPub SDK's MoPubNative. The ad service cannot be reached: makeRequest answers
 * the network listener with onNativeFail and NETWORK_NO_FILL, on the main thread, unless destroyed
 * meanwhile.
 */
public final class MoPubNative {
    private final String mAdUnitId;
    private final List<MoPubStaticNativeAdRenderer> mRenderers = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private MoPubNativeNetworkListener mListener;

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        mAdUnitId = adUnitId;
        mListener = listener;
    }

    public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) {
        mRenderers.add(renderer);
    }

    public void makeRequest() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
                }
            }
        });
    }

    public void destroy() {
        mListener = null;
        mMainHandler.removeCallbacksAndMessages(null);
    }
}
