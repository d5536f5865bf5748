package com.just.agentweb;

import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Stand-in for AgentWeb's WebCreator: gives the WebView and the frame AgentWeb put it in.
 */
public final class WebCreator {
    private final WebView mWebView;
    private final FrameLayout mWebParentLayout;

    WebCreator(WebView webView, FrameLayout webParentLayout) {
        mWebView = webView;
        mWebParentLayout = webParentLayout;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public FrameLayout getWebParentLayout() {
        return mWebParentLayout;
    }
}
