/*
 * Builds in three steps: AgentBuilder collects the options, createAgentWeb attaches the view
 * hierarchy at once, and PreAgentWeb.ready applies the settings and client chains only on its
 * first call. go runs ready itself, loads the URL only when it is non-empty, and returns the built
 * AgentWeb.
 */
package com.just.agentweb;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AgentWeb's AgentWeb: builds a WebView page from the builder chain the app calls.
 * createAgentWeb() puts the web layout (the IWebLayout's view, or a new WebView) into a frame, lays
 * the custom indicator over it and adds the frame to the given parent. ready() applies the settings
 * and chains the clients: the middleware clients in the order given, then DefaultWebClient /
 * DefaultChromeClient, then the page's own WebViewClient / WebChromeClient. go(url) loads the page.
 */
public final class AgentWeb {

    public enum SecurityType {
        DEFAULT_CHECK,
        STRICT_CHECK
    }

    private final WebCreator mWebCreator;
    private final JsInterfaceHolder mJsInterfaceHolder;
    private final UrlLoader mUrlLoader;

    private AgentWeb(WebCreator webCreator, SecurityType securityType) {
        mWebCreator = webCreator;
        mJsInterfaceHolder = new JsInterfaceHolder(webCreator.getWebView(), securityType);
        mUrlLoader = new UrlLoader(webCreator.getWebView());
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.requireActivity());
    }

    public WebCreator getWebCreator() {
        return mWebCreator;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return mJsInterfaceHolder;
    }

    public UrlLoader getUrlLoader() {
        return mUrlLoader;
    }

    public static final class AgentBuilder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private BaseIndicatorView mIndicator;
        private IAgentWebSettings mSettings;
        private WebViewClient mWebViewClient;
        private WebChromeClient mWebChromeClient;
        private IWebLayout mWebLayout;
        private PermissionInterceptor mPermissionInterceptor;
        private SecurityType mSecurityType = SecurityType.DEFAULT_CHECK;
        private boolean mInterceptUnknownUrl;
        private DefaultWebClient.OpenOtherPageWays mOpenOtherPageWays;
        private int mErrorLayoutRes = -1;
        private int mErrorClickViewId = -1;
        private final List<MiddlewareWebClientBase> mMiddlewareClients = new ArrayList<>();
        private final List<MiddlewareWebChromeBase> mMiddlewareChromes = new ArrayList<>();

        private AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        public AgentBuilder closeIndicator() {
            mIndicator = null;
            return this;
        }

        public AgentBuilder setCustomIndicator(BaseIndicatorView indicator) {
            mIndicator = indicator;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            mSettings = settings;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            mWebViewClient = webViewClient;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            mWebChromeClient = webChromeClient;
            return this;
        }

        public AgentBuilder setWebLayout(IWebLayout webLayout) {
            mWebLayout = webLayout;
            return this;
        }

        public AgentBuilder setPermissionInterceptor(PermissionInterceptor permissionInterceptor) {
            mPermissionInterceptor = permissionInterceptor;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType securityType) {
            mSecurityType = securityType != null ? securityType : SecurityType.DEFAULT_CHECK;
            return this;
        }

        public AgentBuilder interceptUnkownUrl() {
            mInterceptUnknownUrl = true;
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays openOtherPageWays) {
            mOpenOtherPageWays = openOtherPageWays;
            return this;
        }

        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            mErrorLayoutRes = layoutRes;
            mErrorClickViewId = clickViewId;
            return this;
        }

        public AgentBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase middleware) {
            if (middleware != null) {
                mMiddlewareChromes.add(middleware);
            }
            return this;
        }

        public AgentBuilder useMiddlewareWebClient(MiddlewareWebClientBase middleware) {
            if (middleware != null) {
                mMiddlewareClients.add(middleware);
            }
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            if (mParent == null) {
                throw new IllegalStateException("setAgentWebParent was not called");
            }
            WebView webView;
            View layout;
            if (mWebLayout != null && mWebLayout.getWebView() != null) {
                webView = mWebLayout.getWebView();
                layout = mWebLayout.getLayout() != null ? mWebLayout.getLayout() : webView;
            } else {
                webView = new WebView(mActivity);
                layout = webView;
            }
            ViewParent oldParent = layout.getParent();
            if (oldParent instanceof ViewGroup) {
                ((ViewGroup) oldParent).removeView(layout);
            }
            FrameLayout frame = new FrameLayout(mActivity);
            frame.addView(layout, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            if (mIndicator != null) {
                frame.addView(mIndicator, mIndicator.offerLayoutParams());
                mIndicator.hide();
            }
            if (mLayoutParams != null) {
                mParent.addView(frame, mLayoutParams);
            } else {
                mParent.addView(frame);
            }
            return new PreAgentWeb(this, new WebCreator(webView, frame));
        }
    }

    public static final class PreAgentWeb {
        private final AgentBuilder mBuilder;
        private final WebCreator mWebCreator;
        private AgentWeb mAgentWeb;

        private PreAgentWeb(AgentBuilder builder, WebCreator webCreator) {
            mBuilder = builder;
            mWebCreator = webCreator;
        }

        public PreAgentWeb ready() {
            if (mAgentWeb != null) {
                return this;
            }
            AgentBuilder b = mBuilder;
            WebView webView = mWebCreator.getWebView();
            IAgentWebSettings settings = b.mSettings != null ? b.mSettings : AgentWebSettingsImpl.getInstance();
            settings.toSetting(webView);

            DefaultWebClient defaultClient = new DefaultWebClient(b.mActivity, b.mOpenOtherPageWays,
                    b.mInterceptUnknownUrl, b.mErrorLayoutRes, b.mErrorClickViewId);
            defaultClient.setParentLayout(mWebCreator.getWebParentLayout());
            defaultClient.setNext(b.mWebViewClient);
            List<MiddlewareWebClientBase> clients = new ArrayList<>(b.mMiddlewareClients);
            clients.add(defaultClient);
            for (int i = 0; i < clients.size() - 1; i++) {
                clients.get(i).setNext(clients.get(i + 1));
            }
            webView.setWebViewClient(clients.get(0));

            DefaultChromeClient defaultChrome = new DefaultChromeClient(webView, b.mIndicator, b.mPermissionInterceptor);
            defaultChrome.setNext(b.mWebChromeClient);
            List<MiddlewareWebChromeBase> chromes = new ArrayList<>(b.mMiddlewareChromes);
            chromes.add(defaultChrome);
            for (int i = 0; i < chromes.size() - 1; i++) {
                chromes.get(i).setNext(chromes.get(i + 1));
            }
            webView.setWebChromeClient(chromes.get(0));

            mAgentWeb = new AgentWeb(mWebCreator, b.mSecurityType);
            return this;
        }

        public AgentWeb go(String url) {
            ready();
            if (!TextUtils.isEmpty(url)) {
                mAgentWeb.getUrlLoader().loadUrl(url);
            }
            return mAgentWeb;
        }
    }
}
