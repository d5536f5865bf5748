package com.dradatec.androidtwelve.utils.net;

import android.app.Application;

/**
 * Holds the application for helpers that have no context of their own. MyApplication sets it first
 * thing in onCreate.
 */
public class Utils {

    private static Application sApplication;

    public static void init(Application app) {
        sApplication = app;
    }

    public static Application getApp() {
        if (sApplication == null) {
            throw new NullPointerException("Utils.init(Application) has not been called");
        }
        return sApplication;
    }
}
