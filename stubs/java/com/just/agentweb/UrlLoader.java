package com.just.agentweb;

import android.webkit.WebView;

/**
 * Stand-in for AgentWeb's UrlLoader: loads and reloads pages in AgentWeb's WebView.
 */
public final class UrlLoader {
    private final WebView mWebView;

    UrlLoader(WebView webView) {
        mWebView = webView;
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void reload() {
        mWebView.reload();
    }
}
