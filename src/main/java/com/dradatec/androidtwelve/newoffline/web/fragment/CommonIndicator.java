/*
 * Progress indicator for AgentWeb that keeps itself hidden: both show and hide set the view to
 * GONE, so progress values reach the base class but nothing is drawn. It asks its parent for
 * layout params that fill the frame in both width and height.
 */
package com.dradatec.androidtwelve.newoffline.web.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.just.agentweb.BaseIndicatorView;

public class CommonIndicator extends BaseIndicatorView{
    public CommonIndicator(Context context) {
        super(context);
    }

    public CommonIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setProgress(int newProgress) {
        super.setProgress(newProgress);
    }

    @Override
    public void show() {
        setVisibility(View.GONE);
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public FrameLayout.LayoutParams offerLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
    }
}
