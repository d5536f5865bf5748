package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.net.URISyntaxException;

/**
 * Stand-in for AgentWeb's DefaultWebClient: the last link of AgentWeb's client chain, just before
 * the page's own WebViewClient, which is asked first. It keeps web addresses in the WebView and
 * hands other schemes (tel:, intent:, market: ...) to the apps that take them, as the
 * OpenOtherPageWays setting says; one that no app takes is dropped when unknown addresses are
 * intercepted. When a main-frame load fails it lays the main-frame error view over the page; a
 * click on it (or on its view with the given id) reloads.
 */
public class DefaultWebClient extends MiddlewareWebClientBase {

    public enum OpenOtherPageWays {
        /** Open the other app at once. */
        DIRECT,
        /** Ask the user first. */
        ASK,
        /** Never open other apps. */
        DISALLOW
    }

    private final Activity mActivity;
    private final OpenOtherPageWays mOpenOtherPageWays;
    private final boolean mInterceptUnknownUrl;
    private final int mErrorLayoutRes;
    private final int mErrorClickViewId;
    private FrameLayout mParentLayout;
    private View mErrorView;
    private boolean mErrorInThisLoad;

    DefaultWebClient(Activity activity, OpenOtherPageWays openOtherPageWays, boolean interceptUnknownUrl,
                     int errorLayoutRes, int errorClickViewId) {
        mActivity = activity;
        mOpenOtherPageWays = openOtherPageWays != null ? openOtherPageWays : OpenOtherPageWays.ASK;
        mInterceptUnknownUrl = interceptUnknownUrl;
        mErrorLayoutRes = errorLayoutRes;
        mErrorClickViewId = errorClickViewId;
    }

    void setParentLayout(FrameLayout parentLayout) {
        mParentLayout = parentLayout;
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (super.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        return handleOtherScheme(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (super.shouldOverrideUrlLoading(view, request)) {
            return true;
        }
        return handleOtherScheme(request.getUrl().toString());
    }

    private boolean handleOtherScheme(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null) {
            return false;
        }
        scheme = scheme.toLowerCase();
        if (scheme.equals("http") || scheme.equals("https") || scheme.equals("file") || scheme.equals("about")
                || scheme.equals("javascript") || scheme.equals("data") || scheme.equals("blob")) {
            return false;
        }
        final Intent intent;
        try {
            intent = scheme.equals("intent") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } catch (URISyntaxException e) {
            return mInterceptUnknownUrl;
        }
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        if (mActivity == null || mActivity.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
            return mInterceptUnknownUrl;
        }
        switch (mOpenOtherPageWays) {
            case DIRECT:
                startOther(intent);
                return true;
            case ASK:
                new AlertDialog.Builder(mActivity)
                        .setMessage("Open this link in another app?")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startOther(intent);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                return true;
            default:
                return true;
        }
    }

    private void startOther(Intent intent) {
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            // The app went away between the query and the start: nothing to open.
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mErrorInThisLoad = false;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!mErrorInThisLoad) {
            hideErrorView();
        }
        super.onPageFinished(view, url);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        showErrorView(view);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            showErrorView(view);
        }
        super.onReceivedError(view, request, error);
    }

    private void showErrorView(final WebView webView) {
        mErrorInThisLoad = true;
        // When no error layout is given (0 or -1), this stub shows nothing over the page, while
        // AgentWeb falls back to its own built-in error page.
        if (mParentLayout == null || mErrorLayoutRes == 0 || mErrorLayoutRes == -1) {
            return;
        }
        if (mErrorView == null) {
            mErrorView = LayoutInflater.from(mParentLayout.getContext()).inflate(mErrorLayoutRes, mParentLayout, false);
            View clickView = mErrorClickViewId != -1 ? mErrorView.findViewById(mErrorClickViewId) : null;
            if (clickView == null) {
                clickView = mErrorView;
            }
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideErrorView();
                    webView.reload();
                }
            });
            mParentLayout.addView(mErrorView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.bringToFront();
    }

    private void hideErrorView() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }
}
