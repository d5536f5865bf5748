package com.dradatec.androidtwelve.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dradatec.androidtwelve.ui.widght.page.PageMode;
import com.dradatec.androidtwelve.ui.widght.page.PageStyle;

/**
 * The reader's settings, kept in the "read_setting" preferences: page style and mode, text size
 * and spacing, brightness, night mode, auto-read interval, speech speed, timer and voice, how many
 * chapters to preload, how often to check books for updates, and the volume-key (QUANYI) and
 * shelf-icon (SHUJIA) switches.
 */
public class ReadSettingManager {
    public static final int DEFAULT_TEXT_SIZE = 18;

    private static final String SHARED_READ_SETTING = "read_setting";
    private static final String SHARED_READ_BG = "shared_read_bg";
    private static final String SHARED_READ_BRIGHTNESS = "shared_read_brightness";
    private static final String SHARED_READ_IS_BRIGHTNESS_AUTO = "shared_read_is_brightness_auto";
    private static final String SHARED_READ_TEXT_SIZE = "shared_read_text_size";
    private static final String SHARED_READ_PAGE_MODE = "shared_read_mode";
    private static final String SHARED_READ_NIGHT_MODE = "shared_night_mode";
    private static final String SHARED_READ_TEXT_JIANJU = "shared_read_text_jianju";
    private static final String SHARED_READ_AUTO_PLAY_TIME = "shared_read_auto_play_time";
    private static final String SHARED_READ_AUTO_DOWNLOAD_COUNT = "shared_read_auto_download_count";
    private static final String SHARED_READ_AUTO_CHECK_UPDATE = "shared_read_auto_check_update";
    private static final String SHARED_READ_SPEECH_SPEED = "shared_read_speech_speed";
    private static final String SHARED_READ_SPEECH_TIME = "shared_read_speech_time";
    private static final String SHARED_READ_SPEECH_VOICE = "shared_read_speech_voice";
    private static final String SHARED_READ_QUANYI = "shared_read_quanyi";
    private static final String SHARED_READ_SHUJIA = "shared_read_shujia";

    private static volatile ReadSettingManager sInstance;

    private SharedPreferences sharedPreferencesUtil;

    public static ReadSettingManager getInstance() {
        if (sInstance == null) {
            synchronized (ReadSettingManager.class) {
                if (sInstance == null) {
                    sInstance = new ReadSettingManager();
                }
            }
        }
        return sInstance;
    }

    private ReadSettingManager() {
        sharedPreferencesUtil = com.dradatec.androidtwelve.utils.net.Utils.getApp()
                .getSharedPreferences(SHARED_READ_SETTING, Context.MODE_PRIVATE);
    }

    public void setPageStyle(PageStyle pageStyle) {
        sharedPreferencesUtil.edit().putInt(SHARED_READ_BG, pageStyle.ordinal()).apply();
    }

    /**
     * Only the day styles are stored, so an unknown ordinal falls back to the first one.
     */
    public PageStyle getPageStyle() {
        int style = sharedPreferencesUtil.getInt(SHARED_READ_BG, PageStyle.BG_0.ordinal());
        if (style < 0 || style >= PageStyle.values().length) {
            return PageStyle.BG_0;
        }
        return PageStyle.values()[style];
    }

    /**
     * Brightness on the window's 0 to 255 scale.
     */
    public void setBrightness(int progress) {
        sharedPreferencesUtil.edit().putInt(SHARED_READ_BRIGHTNESS, progress).apply();
    }

    public int getBrightness() {
        return sharedPreferencesUtil.getInt(SHARED_READ_BRIGHTNESS, 100);
    }

    public void setAutoBrightness(boolean isAuto) {
        sharedPreferencesUtil.edit().putBoolean(SHARED_READ_IS_BRIGHTNESS_AUTO, isAuto).apply();
    }

    public boolean isBrightnessAuto() {
        return sharedPreferencesUtil.getBoolean(SHARED_READ_IS_BRIGHTNESS_AUTO, true);
    }

    /**
     * Text size in dp, 10 to 40 in the setting sheet.
     */
    public void setTextSize(int textSize) {
        sharedPreferencesUtil.edit().putInt(SHARED_READ_TEXT_SIZE, textSize).apply();
    }

    public int getTextSize() {
        return sharedPreferencesUtil.getInt(SHARED_READ_TEXT_SIZE, DEFAULT_TEXT_SIZE);
    }

    public boolean isDefaultTextSize() {
        return getTextSize() == DEFAULT_TEXT_SIZE;
    }

    public void setPageMode(PageMode mode) {
        sharedPreferencesUtil.edit().putInt(SHARED_READ_PAGE_MODE, mode.ordinal()).apply();
    }

    public PageMode getPageMode() {
        int mode = sharedPreferencesUtil.getInt(SHARED_READ_PAGE_MODE, PageMode.SIMULATION.ordinal());
        if (mode < 0 || mode >= PageMode.values().length) {
            return PageMode.SIMULATION;
        }
        return PageMode.values()[mode];
    }

    public void setNightMode(boolean isNight) {
        sharedPreferencesUtil.edit().putBoolean(SHARED_READ_NIGHT_MODE, isNight).apply();
    }

    public boolean isNightMode() {
        return sharedPreferencesUtil.getBoolean(SHARED_READ_NIGHT_MODE, false);
    }

    /**
     * Line spacing level: 1 small, 2 middle, 3 big.
     */
    public void setTextJianju(int jianju) {
        sharedPreferencesUtil.edit().putInt(SHARED_READ_TEXT_JIANJU, jianju).apply();
    }

    public int getTextJianju() {
        return sharedPreferencesUtil.getInt(SHARED_READ_TEXT_JIANJU, 2);
    }

    /**
     * Seconds an auto-read page stays on screen.
     */
    public void setAutoPlayTime(int seconds) {
        sharedPreferencesUtil.edit().putInt(SHARED_READ_AUTO_PLAY_TIME, seconds).apply();
    }

    public int getAutoPlayTime() {
        return sharedPreferencesUtil.getInt(SHARED_READ_AUTO_PLAY_TIME, 10);
    }

    /**
     * How many chapters after the current one are fetched ahead.
     */
    public void setAutoDownLoadCount(int count) {
        sharedPreferencesUtil.edit().putInt(SHARED_READ_AUTO_DOWNLOAD_COUNT, count).apply();
    }

    public int getAutoDownLoadCount() {
        return sharedPreferencesUtil.getInt(SHARED_READ_AUTO_DOWNLOAD_COUNT, 3);
    }

    /**
     * Milliseconds between checks of the shelf books for updates; negative means on every visit to
     * the shelf.
     */
    public void setAutoCheckBookUpdate(int millis) {
        sharedPreferencesUtil.edit().putInt(SHARED_READ_AUTO_CHECK_UPDATE, millis).apply();
    }

    public int getAutoCheckBookUpdate() {
        return sharedPreferencesUtil.getInt(SHARED_READ_AUTO_CHECK_UPDATE, -1);
    }

    /**
     * Speech speed, 1 to 9.
     */
    public void setSpeechSpeed(int speed) {
        sharedPreferencesUtil.edit().putInt(SHARED_READ_SPEECH_SPEED, speed).apply();
    }

    public int getSpeechSpeed() {
        return sharedPreferencesUtil.getInt(SHARED_READ_SPEECH_SPEED, 5);
    }

    /**
     * Minutes of the speech sleep timer; 0 means off.
     */
    public void setSpeechTime(int minutes) {
        sharedPreferencesUtil.edit().putInt(SHARED_READ_SPEECH_TIME, minutes).apply();
    }

    public int getSpeechTime() {
        return sharedPreferencesUtil.getInt(SHARED_READ_SPEECH_TIME, 0);
    }

    /**
     * The voice type: the index in R.array.voice_type, as a string.
     */
    public void setSpeechVoice(String voice) {
        sharedPreferencesUtil.edit().putString(SHARED_READ_SPEECH_VOICE, voice).apply();
    }

    public String getSpeechVoice() {
        return sharedPreferencesUtil.getString(SHARED_READ_SPEECH_VOICE, "0");
    }

    /**
     * Turning pages with the volume keys (a VIP right).
     */
    public void setQUANYI(boolean quanyi) {
        sharedPreferencesUtil.edit().putBoolean(SHARED_READ_QUANYI, quanyi).apply();
    }

    public boolean getQUANYI() {
        return sharedPreferencesUtil.getBoolean(SHARED_READ_QUANYI, false);
    }

    /**
     * Showing the shelf icon in the reader.
     */
    public void setSHUJIA(boolean shujia) {
        sharedPreferencesUtil.edit().putBoolean(SHARED_READ_SHUJIA, shujia).apply();
    }

    public boolean getSHUJIA() {
        return sharedPreferencesUtil.getBoolean(SHARED_READ_SHUJIA, true);
    }
}
