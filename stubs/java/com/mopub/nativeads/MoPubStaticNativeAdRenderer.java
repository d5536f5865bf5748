package com.mopub.nativeads;

/**
 * Stand-in for the MoPub SDK's MoPubStaticNativeAdRenderer: renders static native ads with a
 * ViewBinder. No native ad ever loads here, so it never renders.
 */
public final class MoPubStaticNativeAdRenderer {
    private final ViewBinder mViewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        mViewBinder = viewBinder;
    }
}
