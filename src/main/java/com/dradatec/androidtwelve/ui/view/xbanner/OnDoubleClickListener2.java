package com.dradatec.androidtwelve.ui.view.xbanner;

import android.view.View;

/**
 * Click guard shared by all its instances: a click reaches onNoDoubleClick only when at least
 * MIN_CLICK_DELAY_TIME ms have passed since the last click that got through on any
 * OnDoubleClickListener2, so quick taps on sibling views (e.g. tab titles) count as one.
 */
public abstract class OnDoubleClickListener2 implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
