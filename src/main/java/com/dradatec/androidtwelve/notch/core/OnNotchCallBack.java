package com.dradatec.androidtwelve.notch.core;

/**
 * Receives the NotchProperty produced by the INotchSupport full-screen modes.
 */
public interface OnNotchCallBack {

    /**
     * Get notch property callback
     *
     * @param notchProperty
     */
    void onNotchPropertyCallback(NotchProperty notchProperty);

}
