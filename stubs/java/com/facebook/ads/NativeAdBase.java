package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Audience Network SDK's NativeAdBase. The ad service cannot be reached: loadAd
 * answers onError with NO_FILL and the ad never has content, so its texts are null and it has no
 * call to action.
 */
public abstract class NativeAdBase implements Ad {
    public enum MediaCacheFlag {
        NONE,
        ALL
    }

    private final String mPlacementId;
    private boolean mDestroyed;

    protected NativeAdBase(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public NativeLoadAdConfigBuilder buildLoadAdConfig() {
        return new NativeLoadAdConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        NoFill.answer(this, config.mListener, new NoFill.Destroyable() {
            @Override
            public boolean isDestroyed() {
                return mDestroyed;
            }
        });
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    public void unregisterView() {
    }

    @Override
    public void destroy() {
        mDestroyed = true;
    }

    public static final class NativeLoadAdConfigBuilder {
        private NativeAdListener mListener;
        private MediaCacheFlag mMediaCacheFlag = MediaCacheFlag.ALL;

        public NativeLoadAdConfigBuilder withAdListener(NativeAdListener listener) {
            mListener = listener;
            return this;
        }

        public NativeLoadAdConfigBuilder withMediaCacheFlag(MediaCacheFlag flag) {
            mMediaCacheFlag = flag;
            return this;
        }

        /**
         * The media cache flag is dropped and has no effect in this stub, whereas the real SDK
         * uses it to decide which of the ad's media to cache while loading.
         */
        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(mListener);
        }
    }

    public static final class NativeLoadAdConfig {
        private final NativeAdListener mListener;

        private NativeLoadAdConfig(NativeAdListener listener) {
            mListener = listener;
        }
    }
}
