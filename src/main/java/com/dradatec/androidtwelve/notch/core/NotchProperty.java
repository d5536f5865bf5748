package com.dradatec.androidtwelve.notch.core;

/**
 * Result of an INotchSupport full-screen mode, handed to OnNotchCallBack: whether the screen has a
 * notch, the notch height and the status bar height, the same values the query methods return.
 */
public class NotchProperty {

    private boolean notch;
    private int notchHeight;
    private int statusBarHeight;

    public boolean isNotch() {
        return notch;
    }

    public void setNotch(boolean notch) {
        this.notch = notch;
    }

    public int getNotchHeight() {
        return notchHeight;
    }

    public void setNotchHeight(int notchHeight) {
        this.notchHeight = notchHeight;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }
}
