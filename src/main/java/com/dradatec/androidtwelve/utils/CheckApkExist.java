/*
 * Tells whether an app is installed by asking the package manager for its package info. Each
 * public check passes one fixed package name to the shared private check.
 */
package com.dradatec.androidtwelve.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Checks whether the apps used for sharing are installed.
 */
public class CheckApkExist {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    private static boolean checkApkExist(Context context, String packageName) {
        // A null context or an empty package name counts as not installed, and the package manager
        // is never asked.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean checkwxExist(Context context) {
        return checkApkExist(context, WECHAT_PACKAGE);
    }

    public static boolean checkFacebookExist(Context context) {
        return checkApkExist(context, FACEBOOK_PACKAGE);
    }
}
