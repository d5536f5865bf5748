package com.dradatec.androidtwelve.ui.widght.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 上下滚动: the pages follow one another as one continuous column between the top and bottom
 * margins, over a fixed background (header and footer). The loader draws each page into
 * getNextBitmap(); the bitmap is then taken into the column above or below the visible pages.
 * <p>
 * The loader's current page is whichever page was last asked for, at the bottom end of the column
 * after a hasNext and at the top end after a hasPrev. Turning the other way first walks the
 * loader across the pages already shown.
 */
public class ScrollPageAnim extends PageAnimation {
    private static final String TAG = "ScrollAnimation";
    // 滑动追踪的时间
    private static final int VELOCITY_DURATION = 1000;

    private VelocityTracker mVelocity;

    // 背景图片
    private Bitmap mBgBitmap;
    // 下一个展示的图片
    private Bitmap mNextBitmap;

    // 被废弃的图片列表
    private ArrayDeque<Bitmap> mScrapViews;
    // 正在被利用的图片列表
    private List<BitmapView> mActiveViews = new ArrayList<>(2);

    // The next page must be drawn afresh as the only page of the column.
    private boolean isRefresh = true;
    // Whether the loader's current page is the top page of the column.
    private boolean isCursorAtTop = false;

    public ScrollPageAnim(int w, int h, int marginWidth, int marginHeight,
                          View view, OnPageChangeListener listener) {
        super(w, h, marginWidth, marginHeight, view, listener);
        initWidget();
    }

    private void initWidget() {
        mBgBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.RGB_565);

        mScrapViews = new ArrayDeque<>(2);
        for (int i = 0; i < 2; ++i) {
            mScrapViews.push(Bitmap.createBitmap(mViewWidth, mViewHeight, Bitmap.Config.RGB_565));
        }
        mNextBitmap = Bitmap.createBitmap(mViewWidth, mViewHeight, Bitmap.Config.RGB_565);
    }

    /**
     * Drops the column: the page drawn next into getNextBitmap() becomes its only page.
     */
    public void resetBitmap() {
        isRefresh = true;
        for (BitmapView view : mActiveViews) {
            mScrapViews.push(view.bitmap);
        }
        mActiveViews.clear();
        isCursorAtTop = false;
    }

    private Bitmap obtainBitmap() {
        Bitmap bitmap = mScrapViews.poll();
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(mViewWidth, mViewHeight, Bitmap.Config.RGB_565);
        }
        return bitmap;
    }

    /**
     * Takes the freshly drawn page out of mNextBitmap into the column at the given top.
     */
    private BitmapView takeNextBitmap(int top) {
        BitmapView view = new BitmapView();
        view.bitmap = mNextBitmap;
        view.top = top;
        mNextBitmap = obtainBitmap();
        return view;
    }

    private void ensureColumn() {
        if (isRefresh || mActiveViews.isEmpty()) {
            isRefresh = false;
            for (BitmapView view : mActiveViews) {
                mScrapViews.push(view.bitmap);
            }
            mActiveViews.clear();
            mActiveViews.add(takeNextBitmap(0));
            isCursorAtTop = false;
        }
    }

    private boolean requestNext() {
        // Walks the loader from the top page to the bottom one first.
        int steps = isCursorAtTop ? mActiveViews.size() : 1;
        boolean hasNext = true;
        for (int i = 0; i < steps && hasNext; i++) {
            hasNext = mListener.hasNext();
        }
        isCursorAtTop = false;
        if (!hasNext) {
            return false;
        }
        BitmapView last = mActiveViews.get(mActiveViews.size() - 1);
        mActiveViews.add(takeNextBitmap(last.top + mViewHeight));
        return true;
    }

    private boolean requestPrev() {
        int steps = isCursorAtTop ? 1 : mActiveViews.size();
        boolean hasPrev = true;
        for (int i = 0; i < steps && hasPrev; i++) {
            hasPrev = mListener.hasPrev();
        }
        isCursorAtTop = true;
        if (!hasPrev) {
            return false;
        }
        BitmapView first = mActiveViews.get(0);
        mActiveViews.add(0, takeNextBitmap(first.top - mViewHeight));
        return true;
    }

    /**
     * Moves the column by dy (negative: up, to later pages). Returns false when it hit an end of
     * the book and was stopped there.
     */
    private boolean scrollBy(int dy) {
        ensureColumn();
        boolean moved = true;
        for (BitmapView view : mActiveViews) {
            view.top += dy;
        }
        if (dy < 0) {
            while (mActiveViews.get(mActiveViews.size() - 1).top + mViewHeight < mViewHeight) {
                if (!requestNext()) {
                    int fix = mViewHeight - (mActiveViews.get(mActiveViews.size() - 1).top + mViewHeight);
                    for (BitmapView view : mActiveViews) {
                        view.top += fix;
                    }
                    moved = false;
                    break;
                }
            }
            // 删除已经滑出屏幕的页面
            Iterator<BitmapView> it = mActiveViews.iterator();
            while (it.hasNext() && mActiveViews.size() > 1) {
                BitmapView view = it.next();
                if (view.top + mViewHeight <= 0) {
                    mScrapViews.push(view.bitmap);
                    it.remove();
                    if (isCursorAtTop) {
                        // Keep the loader's current page on the new top page.
                        mListener.hasNext();
                    }
                } else {
                    break;
                }
            }
        } else if (dy > 0) {
            while (mActiveViews.get(0).top > 0) {
                if (!requestPrev()) {
                    int fix = mActiveViews.get(0).top;
                    for (BitmapView view : mActiveViews) {
                        view.top -= fix;
                    }
                    moved = false;
                    break;
                }
            }
            for (int i = mActiveViews.size() - 1; i > 0; i--) {
                BitmapView view = mActiveViews.get(i);
                if (view.top >= mViewHeight) {
                    mScrapViews.push(view.bitmap);
                    mActiveViews.remove(i);
                    if (!isCursorAtTop) {
                        // Keep the loader's current page on the new bottom page.
                        mListener.hasPrev();
                    }
                } else {
                    break;
                }
            }
        }
        return moved;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        if (mVelocity == null) {
            mVelocity = VelocityTracker.obtain();
        }
        mVelocity.addMovement(event);
        setTouchPoint(event.getX(), y);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isRunning = false;
                setStartPoint(event.getX(), y);
                abortAnim();
                break;
            case MotionEvent.ACTION_MOVE:
                mVelocity.computeCurrentVelocity(VELOCITY_DURATION);
                isRunning = true;
                scrollBy((int) (mTouchY - mLastY));
                mView.postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                isRunning = false;
                mVelocity.computeCurrentVelocity(VELOCITY_DURATION);
                startFling((int) mVelocity.getYVelocity());
                mVelocity.recycle();
                mVelocity = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mVelocity != null) {
                    mVelocity.recycle();
                    mVelocity = null;
                }
                break;
        }
        return true;
    }

    private int mLastScrollY;

    private void startFling(int velocityY) {
        if (velocityY == 0) {
            return;
        }
        mLastScrollY = 0;
        mScroller.fling(0, 0, 0, velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        isRunning = true;
        mView.postInvalidate();
    }

    /**
     * Scrolls one page height further.
     */
    @Override
    public void toNext() {
        if (mView == null) {
            return;
        }
        abortAnim();
        mLastScrollY = 0;
        mScroller.startScroll(0, 0, 0, -mViewHeight, 400);
        isRunning = true;
        mView.postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        ensureColumn();
        // 绘制背景
        canvas.drawBitmap(mBgBitmap, 0, 0, null);
        // 绘制内容
        canvas.save();
        canvas.translate(mMarginWidth, mMarginHeight);
        canvas.clipRect(0, 0, mViewWidth, mViewHeight);
        for (BitmapView view : mActiveViews) {
            canvas.drawBitmap(view.bitmap, 0, view.top, null);
        }
        canvas.restore();
    }

    @Override
    public void scrollAnim() {
        if (mView == null) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            int dy = y - mLastScrollY;
            mLastScrollY = y;
            if (dy != 0 && !scrollBy(dy)) {
                // Stopped at an end of the book.
                mScroller.forceFinished(true);
            }
            if (mScroller.isFinished()) {
                isRunning = false;
            }
            mView.postInvalidate();
        } else if (isRunning && mScroller.isFinished()) {
            isRunning = false;
        }
    }

    @Override
    public void abortAnim() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            isRunning = false;
        }
    }

    @Override
    public Bitmap getBgBitmap() {
        return mBgBitmap;
    }

    @Override
    public Bitmap getNextBitmap() {
        return mNextBitmap;
    }

    private static class BitmapView {
        Bitmap bitmap;
        int top;
    }
}
