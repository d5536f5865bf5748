/*
 * Watches each gesture from its down event and stops intercepting once the finger has moved
 * sideways past the touch slop and further than it has moved vertically. That choice holds until
 * up or cancel, and in every other case the decision goes to SwipeRefreshLayout.
 */
package com.dradatec.androidtwelve.ui.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout that leaves horizontal drags to its children (banner, pager, horizontal
 * lists): once a drag moves further sideways than down, it is not taken for a pull to refresh.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    private boolean mIsDragHorizontal;

    public MySwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                // A new gesture starts undecided, so the previous gesture's choice never carries
                // over.
                mIsDragHorizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a drag is marked sideways, it stays with the child for the rest of the
                // gesture, even if it later turns downward.
                if (mIsDragHorizontal) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - mStartX);
                float dy = Math.abs(ev.getY() - mStartY);
                // Example: with a touch slop of 8 px, a move of dx 12 and dy 5 counts as
                // horizontal, while dx 12 and dy 20 is left to the refresh check.
                if (dx > mTouchSlop && dx > dy) {
                    mIsDragHorizontal = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsDragHorizontal = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
