package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Audience Network SDK's banner AdView. The ad service cannot be reached: loadAd
 * answers onError with NO_FILL and the view stays empty.
 */
public class AdView extends FrameLayout implements Ad {
    /**
     * The placement id and ad size are only stored here; the real AdView requests its banner for
     * this placement and lays it out at this size.
     */
    private final String mPlacementId;
    private final AdSize mAdSize;
    private boolean mDestroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        mPlacementId = placementId;
        mAdSize = adSize;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
        NoFill.answer(this, config.mListener, new NoFill.Destroyable() {
            @Override
            public boolean isDestroyed() {
                return mDestroyed;
            }
        });
    }

    @Override
    public void destroy() {
        mDestroyed = true;
        removeAllViews();
    }

    public static final class AdViewLoadConfigBuilder {
        private AdListener mListener;

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            mListener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(mListener);
        }
    }

    public static final class AdViewLoadConfig {
        private final AdListener mListener;

        private AdViewLoadConfig(AdListener listener) {
            mListener = listener;
        }
    }
}
