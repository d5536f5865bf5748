package com.mopub.mobileads;

/**
 * Stand-in for the MoPub SDK's MoPubErrorCode: why a banner failed.
 */
public enum MoPubErrorCode {
    NO_FILL
}
