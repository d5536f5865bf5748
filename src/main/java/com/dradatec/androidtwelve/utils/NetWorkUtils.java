/*
 * Answers whether the device has a connected active network, and whether that network is Wi-Fi.
 * Both checks share one lookup that yields null for a null context or a missing connectivity
 * service.
 */
package com.dradatec.androidtwelve.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks.
 */
public class NetWorkUtils {

    /**
     * False for a null context.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Being connected is not enough here: a connected network of any type other than
        // TYPE_WIFI, such as mobile, gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null from here makes both public checks return false instead of throwing.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
