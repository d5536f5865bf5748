package com.dradatec.androidtwelve.ui.widght.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

/**
 * Base of the page-turn animations. A turn is driven by touch (onTouchEvent) or started directly
 * (setStartPoint, setTouchPoint, setDirection, startAnim); the Scroller then moves the touch point
 * to its end and the owning view calls scrollAnim from computeScroll and draw from onDraw.
 */
public abstract class PageAnimation {
    protected View mView;
    protected Scroller mScroller;
    protected OnPageChangeListener mListener;
    protected Direction mDirection = Direction.NONE;

    protected boolean isRunning = false;

    // 屏幕的尺寸
    protected int mScreenWidth;
    protected int mScreenHeight;
    // 屏幕的间距
    protected int mMarginWidth;
    protected int mMarginHeight;
    // 视图的尺寸
    protected int mViewWidth;
    protected int mViewHeight;
    // 起始点
    protected float mStartX;
    protected float mStartY;
    // 触碰点
    protected float mTouchX;
    protected float mTouchY;
    // 上一个触碰点
    protected float mLastX;
    protected float mLastY;

    /**
     * Turns completed by this animation, passed to OnPageChangeListener.finish.
     */
    protected int mTurnTimes = 0;

    public PageAnimation(int w, int h, View view, OnPageChangeListener listener) {
        this(w, h, 0, 0, view, listener);
    }

    public PageAnimation(int w, int h, int marginWidth, int marginHeight, View view, OnPageChangeListener listener) {
        mScreenWidth = w;
        mScreenHeight = h;

        mMarginWidth = marginWidth;
        mMarginHeight = marginHeight;

        mViewWidth = mScreenWidth - mMarginWidth * 2;
        mViewHeight = mScreenHeight - mMarginHeight * 2;

        mView = view;
        mListener = listener;

        mScroller = new Scroller(mView.getContext(), new LinearInterpolator());
    }

    public void setStartPoint(float x, float y) {
        mStartX = x;
        mStartY = y;

        mLastX = mStartX;
        mLastY = mStartY;
    }

    public void setTouchPoint(float x, float y) {
        mLastX = mTouchX;
        mLastY = mTouchY;

        mTouchX = x;
        mTouchY = y;
    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * 开启翻页动画
     */
    public void startAnim() {
        if (isRunning) {
            return;
        }
        isRunning = true;
    }

    public void setDirection(Direction direction) {
        mDirection = direction;
    }

    public Direction getDirection() {
        return mDirection;
    }

    /**
     * Turns to the next page as a tap on the right edge would.
     */
    public void toNext() {
        if (mView == null || isRunning) {
            return;
        }
        setStartPoint(mScreenWidth, mScreenHeight);
        setTouchPoint(mScreenWidth, mScreenHeight);
        setDirection(Direction.NEXT);
        if (!mListener.hasNext()) {
            return;
        }
        startAnim();
        mView.postInvalidate();
    }

    public void clear() {
        mView = null;
    }

    /**
     * 点击事件的处理
     */
    public abstract boolean onTouchEvent(MotionEvent event);

    /**
     * 绘制图形
     */
    public abstract void draw(Canvas canvas);

    /**
     * 滚动动画
     * 必须放在computeScroll()方法中执行
     */
    public abstract void scrollAnim();

    /**
     * 取消动画
     */
    public abstract void abortAnim();

    /**
     * 获取背景板
     */
    public abstract Bitmap getBgBitmap();

    /**
     * 获取内容显示版面
     */
    public abstract Bitmap getNextBitmap();

    public enum Direction {
        NONE(true), NEXT(true), PRE(true), UP(false), DOWN(false);

        public final boolean isHorizontal;

        Direction(boolean isHorizontal) {
            this.isHorizontal = isHorizontal;
        }
    }

    public interface OnPageChangeListener {
        boolean hasPrev();

        boolean hasNext();

        void pageCancel();

        /**
         * A turn has ended on the new page. peartimes counts the turns this animation has
         * completed; book_url is null, since an animation knows no book.
         */
        void finish(int peartimes, String book_url);

        /**
         * The animation has stopped, so views laid over the page may show again.
         */
        void visibityAdView();

        /**
         * A turn has started; views laid over the page would not move with it.
         */
        void invisibityAdView();
    }
}
