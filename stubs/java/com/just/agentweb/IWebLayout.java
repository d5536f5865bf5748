package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Stand-in for AgentWeb's IWebLayout: a ready-made view tree holding the WebView. AgentWeb puts
 * getLayout() into its frame (taking it out of any parent it has) and drives getWebView().
 */
public interface IWebLayout {
    ViewGroup getLayout();

    WebView getWebView();
}
