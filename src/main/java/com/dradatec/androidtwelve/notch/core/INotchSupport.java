package com.dradatec.androidtwelve.notch.core;

import android.app.Activity;
import android.view.Window;

/**
 * Contract for notch handling. The four full-screen modes take an Activity and deliver their
 * result through OnNotchCallBack instead of a return value. The query methods only need a Window
 * and return directly.
 */
public interface INotchSupport {

    /**
     * Full screen mode with the status bar shown
     *
     * @param activity
     * @param callBack Get a status bar callback
     */
    void fullScreenUseStatus(Activity activity, OnNotchCallBack callBack);

    /**
     * Full screen mode with the status bar hidden
     *
     * @param activity
     * @param callBack Get a status bar callback
     */
    void fullScreenDontUseStatus(Activity activity, OnNotchCallBack callBack);

    /**
     * Landscape orientation, hide status bar
     *
     * @param activity
     * @param callBack
     */
    void fullScreenDontUseStatusForLandscape(Activity activity, OnNotchCallBack callBack);

    /**
     * 竖屏，隐藏statusBar
     *
     * @param activity
     * @param callBack
     */
    void fullScreenDontUseStatusForPortrait(Activity activity, OnNotchCallBack callBack);

    /**
     * Is it a notch screen
     *
     * @param window
     * @return
     */
    boolean isNotchScreen(Window window);

    /**
     * Notch height
     *
     * @param window
     * @return
     */
    int getNotchHeight(Window window);

    /**
     * Status bar height
     *
     * @param window
     * @return
     */
    int getStatusHeight(Window window);

}
