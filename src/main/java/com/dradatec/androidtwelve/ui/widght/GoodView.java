package com.dradatec.androidtwelve.ui.widght;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Floating "+1": a popup above the anchor whose text rises DISTANCE dp while it fades out over
 * DURATION ms, then the popup closes. It takes no touches, so the screen below stays usable.
 */
public class GoodView extends PopupWindow implements IGoodView {

    private final Context mContext;
    private TextView mGood;
    private int mDistance;

    public GoodView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        RelativeLayout layout = new RelativeLayout(mContext);
        mGood = new TextView(mContext);
        mGood.setIncludeFontPadding(false);
        mGood.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        mGood.setTextColor(TEXT_COLOR);
        mGood.setText(TEXT);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(mGood, lp);
        setContentView(layout);

        mDistance = dip2px(DISTANCE);
        setFocusable(false);
        setTouchable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        measureSize();
    }

    public void setText(String text) {
        mGood.setText(text);
        measureSize();
    }

    /** The popup is as wide as the text and tall enough for the text to rise DISTANCE dp. */
    private void measureSize() {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mGood.measure(spec, spec);
        setWidth(mGood.getMeasuredWidth());
        setHeight(mGood.getMeasuredHeight() + mDistance);
    }

    /** Shows the text just above the anchor, centred on it, and starts the rise. */
    public void show(View anchor) {
        if (isShowing()) {
            return;
        }
        int offsetX = anchor.getWidth() / 2 - getWidth() / 2;
        int offsetY = -anchor.getHeight() - getHeight();
        showAsDropDown(anchor, offsetX, offsetY);
        mGood.startAnimation(createAnimation());
    }

    private Animation createAnimation() {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, 0, dip2px(FROM_Y_DELTA), -dip2px(TO_Y_DELTA)));
        set.addAnimation(new AlphaAnimation(FROM_ALPHA, TO_ALPHA));
        set.setDuration(DURATION);
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Closed after the current frame, not while the animation is still drawing.
                mGood.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return set;
    }

    private int dip2px(float dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
