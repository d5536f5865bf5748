/*
 * Builds the web page's view tree for AgentWeb. It inflates a layout that holds a pull-to-refresh
 * container, the WebView, a progress bar, a loading overlay and an error overlay, and hands out
 * the container and the WebView through IWebLayout. The show methods switch which of the loading
 * view, the error view and the WebView is visible, and tapping the error view shows the loading
 * view and reloads. Any show method depends on the views that the constructor looks up.
 */
package com.dradatec.androidtwelve.newoffline.web.fragment;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.browser.LollipopFixedWebView;
import com.gyf.barlibrary.ImmersionBar;
import com.just.agentweb.IWebLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SmartRefreshWebLayout implements IWebLayout {

    private SmartRefreshLayout mSmartRefreshLayout;
    private LollipopFixedWebView mWebView;
    private ProgressBar progressBar;
    private Activity mActivity;
    private LinearLayout loadError, loadView;
    private TextView start, start_load, end_load, load_time, pre_time;
    /**
     * Set to the construction time in milliseconds.
     */
    private long time;

    public WebView getmWebView() {
        return mWebView;
    }

    public SmartRefreshWebLayout(Activity activity) {
        this.mActivity = activity;
        time = System.currentTimeMillis();
        // Inflate the layout
        View view = activity.getLayoutInflater().inflate(R.layout.webx5_refresh_web, null);
        mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh);
        mWebView = (LollipopFixedWebView) mSmartRefreshLayout.findViewById(R.id.webview);
        progressBar = (ProgressBar) mSmartRefreshLayout.findViewById(R.id.progress);
        // When dark status bar text is unsupported, the progress bar gets a top margin equal to
        // the status bar height, so it sits below the status bar.
        if (!ImmersionBar.isSupportStatusBarDarkFont()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
            params.setMargins(0, ImmersionBar.getStatusBarHeight(activity), 0, 0);
            progressBar.setLayoutParams(params);
        }
        loadError = (LinearLayout) view.findViewById(R.id.load_err);
        loadView = (LinearLayout) view.findViewById(R.id.loading_view);

        start = (TextView) view.findViewById(R.id.start);
        start_load = (TextView) view.findViewById(R.id.start_load);
        end_load = (TextView) view.findViewById(R.id.end_load);
        load_time = (TextView) view.findViewById(R.id.load_time);
        pre_time = (TextView) view.findViewById(R.id.pre_time);
        // setWebContentsDebuggingEnabled exists from API 19, and it is turned on only for
        // debuggable builds, which allows remote inspection of pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        ImageView loadingImage = (ImageView) view.findViewById(R.id.loaing_img);
        if (mWebView == null) {
            mSmartRefreshLayout = view.findViewById(R.id.smart_refresh);
            mWebView = (LollipopFixedWebView) mSmartRefreshLayout.findViewById(R.id.webview);
        }
        // Any exception from setting the hardware layer or enabling JavaScript is ignored, and
        // construction continues.
        try {
            //硬件加速
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            mWebView.getSettings().setJavaScriptEnabled(true);
        } catch (Exception e) {
        }
        try {
            // asGif makes Glide play the drawable as an animation rather than a still frame.
            Glide.with(loadingImage.getContext()).
                    load(R.drawable.xing_loading).
                    asGif().
                    into(loadingImage);
        } catch (Exception e) {
            e.printStackTrace();
        }


        showLoading();
        loadError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading overlay and reloads. The web view stays hidden from
                // showLoadError until showContext runs.
                showLoadingD();
                mWebView.reload();
            }
        });
    }

    /**
     * Hides both the loading and the error overlays and leaves the WebView's visibility unchanged,
     * unlike showLoadingD, which shows the loading overlay and hides the WebView.
     */
    public void showLoading() {
        loadView.setVisibility(View.GONE);
        loadError.setVisibility(View.GONE);
    }

    public void showLoadingD() {
        loadView.setVisibility(View.VISIBLE);
        loadError.setVisibility(View.GONE);
        mWebView.setVisibility(View.GONE);
    }

    public void showLoadError() {
        loadView.setVisibility(View.GONE);
        loadError.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
    }

    /**
     * This is the only method here that makes the WebView visible again after showLoadingD or
     * showLoadError.
     */
    public void showContext() {
        loadView.setVisibility(View.GONE);
        loadError.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public ViewGroup getLayout() {
        return mSmartRefreshLayout;
    }

    /**
     * Returns the same object as getmWebView.
     */
    @Override
    public WebView getWebView() {
        return mWebView;
    }

    public void setStartload() {
    }

    public void setloadTime(String loadTimes) {

    }


    public void setProgress(int newProgress) {
        // Below 100 the value is also written into the bar; exceptions, such as a bar that was not
        // found, are printed and ignored.
        try {
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.GONE);
                progressBar.setProgress(newProgress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setEndload() {

    }

    public void setPreTime() {

    }

    public void setStart() {

    }
}
