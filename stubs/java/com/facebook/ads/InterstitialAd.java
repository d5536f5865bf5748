package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Audience Network SDK's InterstitialAd. The ad service cannot be reached: loadAd
 * answers onError with NO_FILL, the ad is never loaded and show() shows nothing.
 */
public class InterstitialAd implements Ad {
    private final String mPlacementId;
    private boolean mDestroyed;

    public InterstitialAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public InterstitialLoadAdConfigBuilder buildLoadAdConfig() {
        return new InterstitialLoadAdConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        NoFill.answer(this, config.mListener, new NoFill.Destroyable() {
            @Override
            public boolean isDestroyed() {
                return mDestroyed;
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return mDestroyed;
    }

    /** @return false: there is no loaded ad to show */
    public boolean show() {
        return false;
    }

    @Override
    public void destroy() {
        mDestroyed = true;
    }

    public static final class InterstitialLoadAdConfigBuilder {
        private InterstitialAdListener mListener;

        public InterstitialLoadAdConfigBuilder withAdListener(InterstitialAdListener listener) {
            mListener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(mListener);
        }
    }

    public static final class InterstitialLoadAdConfig {
        private final InterstitialAdListener mListener;

        private InterstitialLoadAdConfig(InterstitialAdListener listener) {
            mListener = listener;
        }
    }
}
