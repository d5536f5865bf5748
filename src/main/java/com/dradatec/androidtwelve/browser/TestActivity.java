/*
 * Opens the URL from the go_url extra in the WebView of the refresh_web layout with JavaScript
 * enabled, without AgentWeb or a presenter.
 */
package com.dradatec.androidtwelve.browser;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.base.BaseActivity;
import com.dradatec.androidtwelve.base.BaseContract;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.utils.HttpUtils;

public class TestActivity extends BaseActivity<BaseContract.BasePresenter> {
    @Override
    protected int getLayoutId() {
        return R.layout.refresh_web;
    }

    @Override
    protected void configViews() {
        LollipopFixedWebView getView = getView(R.id.webView);
        getView.getSettings().setJavaScriptEnabled(true);

        String go_url = getIntent().getStringExtra("go_url");
        // URLs outside API_BASE_URL go through HttpUtils.buildP30 first; the go_url extra is
        // required, since it is read without a fallback.
        if (!go_url.contains(Constant.API_BASE_URL)) {
            go_url = HttpUtils.buildP30(go_url);
        }
        getView.loadUrl(go_url);

    }

    @Override
    protected void initData() {
    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }


}
