package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK's AdSize: the size of a banner AdView.
 */
public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);

    private final int mWidth;
    private final int mHeight;

    private AdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}
