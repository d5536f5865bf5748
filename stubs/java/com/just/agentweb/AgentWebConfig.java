package com.just.agentweb;

import android.webkit.WebView;

/**
 * Stand-in for AgentWeb's AgentWebConfig: debug() turns on remote debugging of the WebViews.
 */
public final class AgentWebConfig {
    static boolean DEBUG = false;

    private AgentWebConfig() {
    }

    public static void debug() {
        DEBUG = true;
        WebView.setWebContentsDebuggingEnabled(true);
    }
}
