package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Unity Ads SDK's UnityAds. The ad service cannot be reached here, so it answers
 * as the SDK does then: initialization fails (the listeners get INITIALIZE_FAILED), no placement
 * ever becomes ready, and a show request fails with NOT_INITIALIZED. Callbacks arrive on the main
 * thread, after the call that caused them has returned.
 */
public final class UnityAds {

    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED,
        INITIALIZE_FAILED,
        SHOW_ERROR
    }

    private static final Set<IUnityAdsListener> sListeners = new LinkedHashSet<>();
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static boolean sDebugMode;

    private UnityAds() {
    }

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static synchronized void addListener(IUnityAdsListener listener) {
        if (listener != null) {
            sListeners.add(listener);
        }
    }

    public static synchronized void removeListener(IUnityAdsListener listener) {
        sListeners.remove(listener);
    }

    public static boolean isInitialized() {
        return false;
    }

    public static void initialize(Activity activity, String gameId, boolean testMode) {
        sendError(UnityAdsError.INITIALIZE_FAILED, "Unity Ads service unreachable");
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {
        sendError(UnityAdsError.NOT_INITIALIZED, "Unity Ads is not initialized");
    }

    private static void sendError(final UnityAdsError error, final String message) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                List<IUnityAdsListener> listeners;
                synchronized (UnityAds.class) {
                    listeners = new ArrayList<>(sListeners);
                }
                for (IUnityAdsListener listener : listeners) {
                    listener.onUnityAdsError(error, message);
                }
            }
        });
    }
}
