package com.dradatec.androidtwelve.ui.widght.animation;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 覆盖翻页: the upper page slides off to the left over the page beneath (next), or the previous
 * page slides in from the left over the current one.
 */
public class CoverPageAnim extends HorizonPageAnim {

    private Rect mSrcRect, mDestRect;
    private GradientDrawable mBackShadowDrawableLR;

    public CoverPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
        mSrcRect = new Rect(0, 0, mViewWidth, mViewHeight);
        mDestRect = new Rect(0, 0, mViewWidth, mViewHeight);
        int[] mBackShadowColors = new int[]{0x66000000, 0x00000000};
        mBackShadowDrawableLR = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, mBackShadowColors);
        mBackShadowDrawableLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);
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
                // The previous page (mNextBitmap) comes in from the left.
                offset = Math.max(0, Math.min(offset, mViewWidth));
                mSrcRect.left = mViewWidth - offset;
                mDestRect.right = offset;
                canvas.drawBitmap(mCurBitmap, 0, 0, null);
                canvas.drawBitmap(mNextBitmap, mSrcRect, mDestRect, null);
                addShadow(offset, canvas);
                break;
            default:
                // The current page goes off to the left, uncovering the next one.
                offset = Math.max(-mViewWidth, Math.min(offset, 0));
                int dis = mViewWidth + offset;
                mSrcRect.left = mViewWidth - dis;
                mDestRect.right = dis;
                canvas.drawBitmap(mNextBitmap, 0, 0, null);
                canvas.drawBitmap(mCurBitmap, mSrcRect, mDestRect, null);
                addShadow(dis, canvas);
                break;
        }
        mSrcRect.left = 0;
        mDestRect.right = mViewWidth;
    }

    // 添加阴影
    private void addShadow(int left, Canvas canvas) {
        mBackShadowDrawableLR.setBounds(left, 0, left + 30, mScreenHeight);
        mBackShadowDrawableLR.draw(canvas);
    }

    @Override
    protected void startScroll() {
        int dx = getScrollDx();
        mScroller.startScroll((int) mTouchX, 0, dx, 0, getDuration(dx));
    }
}
