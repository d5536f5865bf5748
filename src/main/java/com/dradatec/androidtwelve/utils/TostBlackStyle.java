/*
 * Supplies fixed values for the toast library's IToastStyle. The toast is centred with no offset
 * and a corner radius of 6. It shows at most three lines of size-14 text, with padding of 24 left
 * and right and 12 top and bottom.
 */
package com.dradatec.androidtwelve.utils;

import android.view.Gravity;

import com.hjq.toast.IToastStyle;

/**
 * Toast style: white text on a rounded, translucent black box.
 */
public class TostBlackStyle implements IToastStyle {

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    @Override
    public int getCornerRadius() {
        return 6;
    }

    @Override
    public int getBackgroundColor() {
        // ARGB value: alpha 0xCC (204 of 255, about 80% opaque) over black.
        return 0xCC000000;
    }

    @Override
    public int getTextColor() {
        // Alpha 0xEE over white, so the text is nearly opaque.
        return 0xEEFFFFFF;
    }

    @Override
    public float getTextSize() {
        return 14;
    }

    @Override
    public int getMaxLines() {
        return 3;
    }

    @Override
    public int getPaddingLeft() {
        return 24;
    }

    @Override
    public int getPaddingTop() {
        return 12;
    }

    @Override
    public int getPaddingRight() {
        return 24;
    }

    @Override
    public int getPaddingBottom() {
        return 12;
    }
}
