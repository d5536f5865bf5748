package com.dradatec.androidtwelve.utils;

/**
 * Holder of the ad shown when a screen is left with back. Screens call deleteAd when they are
 * destroyed. The app's code never loads such an ad into this holder, so there is nothing to
 * release.
 */
public class BackAdUtils {

    public static void deleteAd() {
    }
}
