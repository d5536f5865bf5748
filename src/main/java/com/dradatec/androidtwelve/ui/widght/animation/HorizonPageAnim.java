package com.dradatec.androidtwelve.ui.widght.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Base of the left-right turns. mCurBitmap holds the page shown before the turn and mNextBitmap
 * the page turned to; at rest mNextBitmap is what the screen shows. changePage swaps them, so the
 * loader draws a new page into the freed bitmap.
 */
public abstract class HorizonPageAnim extends PageAnimation {
    private static final String TAG = "HorizonPageAnim";

    protected Bitmap mCurBitmap;
    protected Bitmap mNextBitmap;
    // 是否取消翻页
    protected boolean isCancel = false;

    // 可以使用 mLast代替
    private int mMoveX = 0;
    private int mMoveY = 0;
    // 是否移动了
    private boolean isMove = false;
    // 是否翻阅下一页。true表示翻到下一页，false表示上一页。
    private boolean isNext = false;
    // 是否没下一页或者上一页
    private boolean noNext = false;
    // A turn was started and has not ended yet.
    private boolean isTurning = false;

    public HorizonPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        this(w, h, 0, 0, view, listener);
    }

    public HorizonPageAnim(int w, int h, int marginWidth, int marginHeight, View view, OnPageChangeListener listener) {
        super(w, h, marginWidth, marginHeight, view, listener);
        // 创建图片
        mCurBitmap = Bitmap.createBitmap(mViewWidth, mViewHeight, Bitmap.Config.RGB_565);
        mNextBitmap = Bitmap.createBitmap(mViewWidth, mViewHeight, Bitmap.Config.RGB_565);
    }

    /**
     * 转换页面，在显示下一章的时候，必须首先调用此方法
     */
    public void changePage() {
        Bitmap bitmap = mCurBitmap;
        mCurBitmap = mNextBitmap;
        mNextBitmap = bitmap;
    }

    public abstract void drawStatic(Canvas canvas);

    public abstract void drawMove(Canvas canvas);

    /**
     * The Scroller's move from the touch point to the end of the turn (or back, when cancelled).
     */
    protected abstract void startScroll();

    @Override
    public void startAnim() {
        if (isRunning) {
            return;
        }
        super.startAnim();
        isTurning = true;
        if (mListener != null) {
            mListener.invisibityAdView();
        }
        startScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 获取点击位置
        int x = (int) event.getX();
        int y = (int) event.getY();
        // 设置触摸点
        setTouchPoint(x, y);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 如果存在动画则取消动画
                abortAnim();
                // 移动的点击位置
                mMoveX = 0;
                mMoveY = 0;
                // 是否移动
                isMove = false;
                // 是否存在下一章
                noNext = false;
                // 是下一章还是前一章
                isNext = false;
                // 是否正在执行动画
                isRunning = false;
                // 取消
                isCancel = false;
                // 设置起始位置的触摸点
                setStartPoint(x, y);
                // 如果存在动画则取消动画
                abortAnim();
                break;
            case MotionEvent.ACTION_MOVE:
                final int slop = ViewConfiguration.get(mView.getContext()).getScaledTouchSlop();
                // 判断是否移动了
                if (!isMove) {
                    isMove = Math.abs(mStartX - x) > slop || Math.abs(mStartY - y) > slop;
                }

                if (isMove) {
                    // The first move decides the direction.
                    if (mMoveX == 0 && mMoveY == 0) {
                        if (x - mStartX > 0) {
                            // 上一页
                            isNext = false;
                            boolean hasPrev = mListener.hasPrev();
                            setDirection(Direction.PRE);
                            if (!hasPrev) {
                                noNext = true;
                                return true;
                            }
                        } else {
                            // 下一页
                            isNext = true;
                            boolean hasNext = mListener.hasNext();
                            setDirection(Direction.NEXT);
                            if (!hasNext) {
                                noNext = true;
                                return true;
                            }
                        }
                    } else {
                        // Moving back against the turn cancels it.
                        if (isNext) {
                            isCancel = x - mMoveX > 0;
                        } else {
                            isCancel = x - mMoveX < 0;
                        }
                    }

                    mMoveX = x;
                    mMoveY = y;
                    isRunning = true;
                    mView.invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isMove) {
                    // A tap: the left half turns back, the right half forward.
                    isNext = x >= mScreenWidth / 2;

                    if (isNext) {
                        boolean hasNext = mListener.hasNext();
                        setDirection(Direction.NEXT);
                        if (!hasNext) {
                            return true;
                        }
                    } else {
                        boolean hasPrev = mListener.hasPrev();
                        setDirection(Direction.PRE);
                        if (!hasPrev) {
                            return true;
                        }
                    }
                }

                // 是否取消翻页
                if (isCancel) {
                    mListener.pageCancel();
                }

                // 开启翻页效果
                if (!noNext) {
                    isRunning = false;
                    startAnim();
                    mView.invalidate();
                }
                break;
        }
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (isRunning) {
            drawMove(canvas);
        } else {
            drawStatic(canvas);
        }
    }

    @Override
    public void scrollAnim() {
        if (mView == null) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            int x = mScroller.getCurrX();
            int y = mScroller.getCurrY();

            setTouchPoint(x, y);

            if (mScroller.getFinalX() == x && mScroller.getFinalY() == y) {
                onAnimEnd();
            }
            mView.postInvalidate();
        } else if (isTurning) {
            onAnimEnd();
            mView.postInvalidate();
        }
    }

    @Override
    public void abortAnim() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            setTouchPoint(mScroller.getFinalX(), mScroller.getFinalY());
        }
        if (isTurning) {
            onAnimEnd();
            if (mView != null) {
                mView.postInvalidate();
            }
        }
    }

    /**
     * Ends a turn. A cancelled turn swaps the bitmaps back, so the page from before the turn is
     * the one shown again.
     */
    protected void onAnimEnd() {
        isRunning = false;
        if (!isTurning) {
            return;
        }
        isTurning = false;
        if (isCancel) {
            changePage();
            isCancel = false;
        } else if (mListener != null) {
            mTurnTimes++;
            mListener.finish(mTurnTimes, null);
        }
        if (mListener != null) {
            mListener.visibityAdView();
        }
    }

    /**
     * The scroll from the touch point to the end of the turn, in x. A turn to the next page ends
     * with the old page a full width to the left, one to the previous page a full width to the
     * right; a cancelled one goes back to where the turn started.
     */
    protected int getScrollDx() {
        float moved = mTouchX - mStartX;
        float target;
        if (mDirection == Direction.NEXT) {
            target = isCancel ? 0 : -mScreenWidth;
        } else {
            target = isCancel ? 0 : mScreenWidth;
        }
        return (int) (target - moved);
    }

    protected int getDuration(int dx) {
        return Math.max(1, 400 * Math.abs(dx) / Math.max(1, mScreenWidth));
    }

    @Override
    public Bitmap getNextBitmap() {
        return mNextBitmap;
    }

    @Override
    public Bitmap getBgBitmap() {
        return mNextBitmap;
    }
}
