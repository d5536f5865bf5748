package com.dradatec.androidtwelve.utils;

import android.content.res.Resources;

import java.util.Locale;

/**
 * The language the user chose for the device.
 */
public class SupportLanguageUtil {

    /**
     * First locale of the system settings, not touched by the app's own language choice.
     */
    public static Locale getSystemPreferredLanguage() {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }
}
