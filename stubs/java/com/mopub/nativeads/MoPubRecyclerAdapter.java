package com.mopub.nativeads;

/**
 * Stand-in for the MoPub SDK's MoPubRecyclerAdapter. The app only declares a field of this type
 * and never makes one.
 */
public final class MoPubRecyclerAdapter {
    private MoPubRecyclerAdapter() {
    }
}
