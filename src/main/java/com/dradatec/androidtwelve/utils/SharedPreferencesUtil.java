package com.dradatec.androidtwelve.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's default preferences (the file named after the package), plus the flags that the
 * screens keep there.
 */
public class SharedPreferencesUtil {

    private static final String KEY_SELECTED_CHANNAL = "selectedChannal";
    private static final String KEY_SHOW_VIP_DATE = "show_vip_date";
    private static final String KEY_SHARE_TIME_SPACE = "share_time_space";

    private static volatile SharedPreferencesUtil sInstance;
    private final SharedPreferences mPrefs;

    private SharedPreferencesUtil(Context context) {
        mPrefs = defaultPreferences(context);
    }

    public static SharedPreferencesUtil getInstance() {
        if (sInstance == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (sInstance == null) {
                    sInstance = new SharedPreferencesUtil(com.dradatec.androidtwelve.utils.net.Utils.getApp());
                }
            }
        }
        return sInstance;
    }

    private static SharedPreferences defaultPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * null when the key is not set.
     */
    public String getString(String key) {
        return mPrefs.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    /**
     * 0 when the key is not set.
     */
    public int getInt(String key) {
        return mPrefs.getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    public void remove(String key) {
        mPrefs.edit().remove(key).apply();
    }

    /**
     * True while the guide stored under key is pending; false until setGuide stores true.
     */
    public static boolean getGuide(String key, Context context) {
        return defaultPreferences(context).getBoolean(key, false);
    }

    public static void setGuide(String key, Context context, boolean show) {
        defaultPreferences(context).edit().putBoolean(key, show).apply();
    }

    /**
     * The store channel last shown, "nan" or "nv"; "nv" before any is set.
     */
    public static String getSelectedchannal(Context context) {
        return defaultPreferences(context).getString(KEY_SELECTED_CHANNAL, "nv");
    }

    public static void setSelectedchannal(String channal) {
        getInstance().putString(KEY_SELECTED_CHANNAL, channal);
    }

    /**
     * False on the day setShowVipDate was called, true otherwise.
     */
    public static boolean canShowVipDate() {
        return !today().equals(getInstance().getString(KEY_SHOW_VIP_DATE, ""));
    }

    /**
     * Hides what canShowVipDate guards for the rest of today.
     */
    public static void setShowVipDate() {
        getInstance().putString(KEY_SHOW_VIP_DATE, today());
    }

    /**
     * Whether the VIP book buttons may show. Nothing in the app hides them (there is no setter), so
     * they always may.
     */
    public static boolean canShowVipBook() {
        return true;
    }

    /**
     * Stores the time of the user's latest share, in milliseconds.
     */
    public static void putShareTimeSpace(Context context) {
        defaultPreferences(context).edit().putLong(KEY_SHARE_TIME_SPACE, System.currentTimeMillis()).apply();
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
