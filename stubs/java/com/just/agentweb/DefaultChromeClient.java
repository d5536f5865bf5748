package com.just.agentweb;

import android.Manifest;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.WebView;

/**
 * Part of the AgentWeb stand-in: the last link of AgentWeb's chrome chain, just before the page's
 * own WebChromeClient. It moves the progress indicator and asks the PermissionInterceptor before a
 * page gets the location or a device resource.
 */
class DefaultChromeClient extends MiddlewareWebChromeBase {
    private final BaseIndicatorView mIndicator;
    private final PermissionInterceptor mPermissionInterceptor;
    private final WebView mWebView;

    DefaultChromeClient(WebView webView, BaseIndicatorView indicator, PermissionInterceptor permissionInterceptor) {
        mWebView = webView;
        mIndicator = indicator;
        mPermissionInterceptor = permissionInterceptor;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (mIndicator != null) {
            if (newProgress < 100) {
                mIndicator.show();
                mIndicator.setProgress(newProgress);
            } else {
                mIndicator.setProgress(100);
                mIndicator.hide();
            }
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (mPermissionInterceptor != null && mPermissionInterceptor.intercept(mWebView.getUrl(),
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                "location")) {
            callback.invoke(origin, false, false);
            return;
        }
        // AgentWeb checks the runtime location permission and asks the user for it before
        // answering the page; this stub skips that and only passes the prompt on down the chain.
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (mPermissionInterceptor != null
                && mPermissionInterceptor.intercept(mWebView.getUrl(), request.getResources(), "resources")) {
            request.deny();
            return;
        }
        super.onPermissionRequest(request);
    }
}
