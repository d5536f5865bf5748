package com.dradatec.androidtwelve.utils;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * Counts user actions in the app's analytics (Umeng and TalkingData) under an event id.
 */
public class EventTool {

    public static void pointCount(String eventId) {
        onEvent(eventId);
    }

    /**
     * For events about other parties, such as an ad network's error.
     */
    public static void pointCountNotSelf(String eventId) {
        onEvent(eventId);
    }

    /**
     * Counts that the user reached the named page or source.
     */
    public static void submitClientActive(String source) {
        onEvent(source);
    }

    public static void submiteventId(String eventId) {
        onEvent(eventId);
    }

    private static void onEvent(String eventId) {
        Context context = com.dradatec.androidtwelve.utils.net.Utils.getApp();
        MobclickAgent.onEvent(context, eventId);
        TCAgent.onEvent(context, eventId);
    }
}
