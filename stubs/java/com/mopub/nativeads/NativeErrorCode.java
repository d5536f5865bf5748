package com.mopub.nativeads;

/**
 * Stand-in for the MoPub SDK's NativeErrorCode: why a native ad request failed.
 */
public enum NativeErrorCode {
    NETWORK_NO_FILL
}
