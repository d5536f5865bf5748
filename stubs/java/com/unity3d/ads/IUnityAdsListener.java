package com.unity3d.ads;

/**
 * Stand-in for the Unity Ads SDK's IUnityAdsListener: the callbacks UnityAds sends to the
 * listeners added with UnityAds.addListener.
 */
public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
