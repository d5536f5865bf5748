package com.dradatec.androidtwelve.utils;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Unity Ads listener for one placement: shows the placement's ad on the given activity as soon as
 * it is ready, and passes start, finish and error on to the screen's UnityAdsListener.
 */
public class MyUnityAdsListener implements IUnityAdsListener {

    /**
     * What a screen hears about its ad.
     */
    public interface UnityAdsListener {
        void adStart();

        void adFinish(UnityAds.FinishState finishState);

        void adError();
    }

    private static MyUnityAdsListener sInstance;

    private Activity mActivity;
    private String mPlacementId;
    private UnityAdsListener mUnityListener;

    private MyUnityAdsListener() {
    }

    /**
     * The one listener, now serving this activity and placement. The screen listener of an
     * earlier caller is dropped.
     */
    public static synchronized MyUnityAdsListener getInstance(Activity activity, String placementId) {
        if (sInstance == null) {
            sInstance = new MyUnityAdsListener();
        }
        sInstance.mActivity = activity;
        sInstance.mPlacementId = placementId;
        sInstance.mUnityListener = null;
        return sInstance;
    }

    public void setUnityListener(UnityAdsListener listener) {
        this.mUnityListener = listener;
    }

    /**
     * Only the placement asked for is shown.
     */
    @Override
    public void onUnityAdsReady(String placementId) {
        if (placementId != null && placementId.equals(mPlacementId) && mActivity != null && !mActivity.isFinishing()) {
            UnityAds.show(mActivity, placementId);
        }
    }

    @Override
    public void onUnityAdsStart(String placementId) {
        if (mUnityListener != null) {
            mUnityListener.adStart();
        }
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
        if (mUnityListener != null) {
            mUnityListener.adFinish(result);
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        if (mUnityListener != null) {
            mUnityListener.adError();
        }
    }
}
