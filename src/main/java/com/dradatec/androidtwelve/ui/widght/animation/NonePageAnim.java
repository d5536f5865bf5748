package com.dradatec.androidtwelve.ui.widght.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * 无动画: the page changes at once; while a finger drags, the page it would turn to is shown.
 */
public class NonePageAnim extends HorizonPageAnim {

    public NonePageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
    }

    @Override
    public void drawStatic(Canvas canvas) {
        canvas.drawBitmap(mNextBitmap, 0, 0, null);
    }

    @Override
    public void drawMove(Canvas canvas) {
        if (isCancel) {
            canvas.drawBitmap(mCurBitmap, 0, 0, null);
        } else {
            canvas.drawBitmap(mNextBitmap, 0, 0, null);
        }
    }

    @Override
    protected void startScroll() {
        // Nothing to move: the turn ends as soon as it starts.
        onAnimEnd();
    }
}
