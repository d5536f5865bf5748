package com.dradatec.androidtwelve.ui.view.xbanner;

import android.view.View;

/**
 * Click guard: a click reaches onNoDoubleClick only when at least MIN_CLICK_DELAY_TIME ms have
 * passed since the last click that got through on this listener. Faster repeats are dropped.
 */
public abstract class OnDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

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
