/*
 * Slides the current and next page bitmaps side by side by the finger's travel while dragging, and
 * starts the scroller from the touch point for the rest of the slide.
 */
package com.dradatec.androidtwelve.ui.widght.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * 滑动翻页: both pages move together, side by side.
 */
public class SlidePageAnim extends HorizonPageAnim {

    public SlidePageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
    }

    @Override
    public void drawStatic(Canvas canvas) {
        canvas.drawBitmap(mNextBitmap, 0, 0, null);
    }

    @Override
    public void drawMove(Canvas canvas) {
        int offset = (int) (mTouchX - mStartX);
        switch (mDirection) {
            case PRE:
                // Clamped to 0..width so the incoming page never leaves a gap; e.g. width 1080,
                // drag 300: incoming page at -780, current at 300.
                offset = Math.max(0, Math.min(offset, mViewWidth));
                canvas.drawBitmap(mNextBitmap, offset - mViewWidth, 0, null);
                canvas.drawBitmap(mCurBitmap, offset, 0, null);
                break;
            default:
                // Clamped to -width..0, mirroring the previous-page case.
                offset = Math.max(-mViewWidth, Math.min(offset, 0));
                canvas.drawBitmap(mCurBitmap, offset, 0, null);
                canvas.drawBitmap(mNextBitmap, offset + mViewWidth, 0, null);
                break;
        }
    }

    @Override
    protected void startScroll() {
        int dx = getScrollDx();
        mScroller.startScroll((int) mTouchX, 0, dx, 0, getDuration(dx));
    }
}
