package com.youth.banner;

/**
 * Stand-in for banner 1.x's BannerConfig: the values Banner.setBannerStyle takes.
 */
public final class BannerConfig {
    /** No indicator. */
    public static final int NOT_INDICATOR = 0;
    /** A row of dots, the current page's dot highlighted. */
    public static final int CIRCLE_INDICATOR = 1;

    private BannerConfig() {
    }
}
