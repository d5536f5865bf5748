package com.youth.banner.listener;

/**
 * Stand-in for banner 1.x's OnBannerListener: told which image (0-based) of a Banner was tapped.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
