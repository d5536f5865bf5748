package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the Google Mobile Ads SDK's InitializationStatus, handed to
 * OnInitializationCompleteListener. The app reads nothing from it.
 */
public interface InitializationStatus {
}
