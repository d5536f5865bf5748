package com.hjq.toast;

/**
 * Stand-in for the style interface of the com.hjq.toast library: how ToastUtils draws its toast.
 * Sizes are in dp, the text size in sp, colours are ARGB ints.
 */
public interface IToastStyle {
    /** Gravity of the toast on the screen, e.g. Gravity.BOTTOM. */
    int getGravity();

    /** Horizontal offset in pixels. */
    int getXOffset();

    /** Vertical offset in pixels. */
    int getYOffset();

    int getCornerRadius();

    int getBackgroundColor();

    int getTextColor();

    float getTextSize();

    /** Most lines the text may take; 0 for no limit. */
    int getMaxLines();

    int getPaddingLeft();

    int getPaddingTop();

    int getPaddingRight();

    int getPaddingBottom();
}
