package com.mopub.common;

/**
 * Stand-in for the MoPub SDK's SdkInitializationListener.
 */
public interface SdkInitializationListener {
    void onInitializationFinished();
}
