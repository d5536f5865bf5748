package com.dradatec.androidtwelve.guide;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Base of the guide popups. BaseGuide sets its content, size, background, focus, clipping and
 * animation through the PopupWindow setters inherited here.
 */
public class CustomPopupWindow extends PopupWindow {

    public CustomPopupWindow(Context context) {
        super(context);
    }
}
