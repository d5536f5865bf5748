/*
 * Inflates web_layout once in the constructor and hands AgentWeb its root as the layout and the
 * WebView found by id as the page view; both getters return those same two objects on every call.
 */
package com.dradatec.androidtwelve.browser;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dradatec.androidtwelve.R;
import com.just.agentweb.IWebLayout;

/**
 * The plain page layout of BounceWebFragment: a frame holding one LollipopFixedWebView.
 */
public class WebLayout implements IWebLayout {
    private final ViewGroup mLayout;
    private final LollipopFixedWebView mWebView;

    public WebLayout(Activity activity) {
        // Inflated with no parent, so the root is not attached here; whoever calls getLayout
        // places it.
        View view = activity.getLayoutInflater().inflate(R.layout.web_layout, null);
        mLayout = (ViewGroup) view;
        mWebView = view.findViewById(R.id.webView);
    }

    @Override
    public ViewGroup getLayout() {
        return mLayout;
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }
}
