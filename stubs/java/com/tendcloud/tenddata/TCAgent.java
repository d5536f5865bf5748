package com.tendcloud.tenddata;

import android.content.Context;

/**
 * Stand-in for TalkingData's TCAgent. There is no analytics service to report to, so events, page
 * views and crashes are not recorded.
 */
public final class TCAgent {
    private TCAgent() {
    }

    public static void init(Context context) {
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
