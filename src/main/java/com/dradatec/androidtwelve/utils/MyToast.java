package com.dradatec.androidtwelve.utils;

import android.content.Context;

/**
 * Short toast in the app's toast style (com.hjq.toast, set up in MyApplication). The context may be
 * null: the toast library shows through the application it was initialised with.
 */
public class MyToast {

    public static void showShortToast(Context context, String message) {
        com.hjq.toast.ToastUtils.show(message);
    }
}
