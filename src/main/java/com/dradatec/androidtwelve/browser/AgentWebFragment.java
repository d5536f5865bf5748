package com.dradatec.androidtwelve.browser;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.offline.OfflineUtils;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.IWebLayout;
import com.just.agentweb.MiddlewareWebChromeBase;
import com.just.agentweb.MiddlewareWebClientBase;

import java.io.File;

/**
 * Base of the AgentWeb page fragments (BounceWebFragment, SmartRefreshWebFragment). The page to
 * open comes in the "url_key" argument. A subclass builds mAgentWeb in onViewCreated inside the
 * view made by AgentWebPageFragment, from getSettings(), mWebViewClient, mWebChromeClient,
 * getWebLayout() and the middleware clients, then calls initView. AgentWebPageFragment keeps the
 * page in step with the fragment's life and takes the back key for the page history; this class
 * calls smartRefreshLayoutRefreshdone when a page has loaded.
 */
public class AgentWebFragment extends AgentWebPageFragment implements FragmentKeyDown {
    public static final String TAG = AgentWebFragment.class.getSimpleName();
    public static final String URL_KEY = "url_key";

    protected AgentWeb mAgentWeb;
    /** Folder of the unpacked offline web package (offline.OfflineUtils), ending in "/". */
    protected String PATH;
    /** Version of the unpacked offline web package; "1" is the one built into the app. */
    protected String offlineversion;
    /** Set before loading a page that must be the first of the history; the next loaded page clears it. */
    protected boolean needClearHistory = false;

    protected WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (needClearHistory) {
                needClearHistory = false;
                view.clearHistory();
            }
            smartRefreshLayoutRefreshdone(url);
        }
    };

    protected WebChromeClient mWebChromeClient = new WebChromeClient();

    public AgentWebFragment() {
        super(URL_KEY);
    }

    @Override
    protected AgentWeb getAgentWeb() {
        return mAgentWeb;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OfflineUtils.getInstance(MyApplication.getMyApplication());
        PATH = OfflineUtils.PATH + File.separator;
        offlineversion = requireContext().getSharedPreferences("web_versions", 0).getString("offlineversion", "1");
    }

    public IAgentWebSettings getSettings() {
        return AgentWebSettingsImpl.getInstance();
    }

    /** Chained in front of mWebChromeClient; passes everything on. */
    protected MiddlewareWebChromeBase getMiddlewareWebChrome() {
        return new MiddlewareWebChromeBase();
    }

    /** Chained in front of mWebViewClient; passes everything on. */
    protected MiddlewareWebClientBase getMiddlewareWebClient() {
        return new MiddlewareWebClientBase();
    }

    /** The view tree holding the WebView; null lets AgentWeb make a plain WebView. */
    protected IWebLayout getWebLayout() {
        return null;
    }

    /**
     * A page of this fragment finished loading; a subclass with pull-to-refresh ends the refresh.
     */
    public void smartRefreshLayoutRefreshdone(String url) {
    }
}
