/*
 * Supplies AgentWeb with a view tree inflated from refresh_web: the SmartRefreshLayout as the
 * outer layout, the WebView found inside it, and a separate RelativeLayout for the banner ads that
 * SmartRefreshWebFragment fills.
 */
package com.dradatec.androidtwelve.browser;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.dradatec.androidtwelve.R;
import com.just.agentweb.IWebLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SmartRefreshWebLayout implements IWebLayout {
    private final SmartRefreshLayout mSmartRefreshLayout;
    private final LollipopFixedWebView mWebView;
    private RelativeLayout adViewGroup;

    public SmartRefreshWebLayout(Activity activity) {

        // Inflated without a parent, so AgentWeb decides where the returned layout is attached.
        View view = activity.getLayoutInflater().inflate(R.layout.refresh_web, null);

        mSmartRefreshLayout = view.findViewById(R.id.smarkLayout);
        adViewGroup = view.findViewById(R.id.ad_view_group);
        // The WebView is looked up inside the refresh layout, so the layout file has to nest it
        // there.
        mWebView = mSmartRefreshLayout.findViewById(R.id.webView);
    }

    @Override
    public ViewGroup getLayout() {
        return mSmartRefreshLayout;
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }

    public interface errorClick {
        void click();
    }


    public RelativeLayout getAdViewGroup() {
        return adViewGroup;
    }

}
