/*
 * Converts dp values to pixels and reads the activity window's width in pixels.
 */
package com.dradatec.androidtwelve.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp to px and window size.
 */
public class Utils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28, not 27.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same as dip2px, with the system display density.
     */
    public static int dipTopx(int dpValue) {
        // The density comes from the system's resources, so the caller needs no context.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getWindowWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Fills the metrics with the default display's size, as this activity's window manager
        // reports it.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
