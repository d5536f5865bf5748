package com.just.agentweb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for AgentWeb's BaseIndicatorView: the page-load progress view that AgentWeb lays over
 * the WebView with offerLayoutParams(). AgentWeb calls show() while a page loads, setProgress()
 * with each new percentage, and hide() at 100.
 */
public abstract class BaseIndicatorView extends FrameLayout {
    private int mProgress;

    public BaseIndicatorView(Context context) {
        super(context);
    }

    public BaseIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void setProgress(int newProgress) {
        mProgress = newProgress;
    }

    public abstract LayoutParams offerLayoutParams();
}
