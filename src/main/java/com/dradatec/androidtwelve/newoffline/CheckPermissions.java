/*
 * Answers whether every requested runtime permission is already granted, checking against the
 * application context so no Activity is needed.
 */
package com.dradatec.androidtwelve.newoffline;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.dradatec.androidtwelve.application.MyApplication;

public class CheckPermissions {

    /**
     * Returns true on releases below Android 6.0, where permissions are granted at install time,
     * and also when no permission is passed; otherwise it stops at the first permission not
     * granted.
     */
    public static boolean checkPremission(String... permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        boolean flag = true;
        for (String p : permission) {
            if (ContextCompat.checkSelfPermission(MyApplication.getMyApplication(), p) != PackageManager.PERMISSION_GRANTED) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    public static void hasPremission(String openCamera, final Activity context, final String... permission) {
        openCamera.equalsIgnoreCase("openPhoto");
        openCamera.equalsIgnoreCase("openAlbum");
    }
}
