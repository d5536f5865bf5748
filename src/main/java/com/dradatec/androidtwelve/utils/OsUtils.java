package com.dradatec.androidtwelve.utils;

import android.app.Activity;
import android.graphics.Rect;

/**
 * Window measurements.
 */
public class OsUtils {

    /**
     * Bottom of the window's visible area in screen coordinates, i.e. the height that content can
     * reach, without the navigation bar.
     */
    public static int getContentHeight(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.bottom;
    }
}
