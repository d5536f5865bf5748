/*
 * Hands a short toast straight to MyToast.showShortToast and adds nothing of its own.
 */
package com.dradatec.androidtwelve.utils;

import android.content.Context;

/**
 * Same toast as MyToast.
 */
public class ToastUtils {

    public static void showShortToast(Context context, String message) {
        MyToast.showShortToast(context, message);
    }
}
