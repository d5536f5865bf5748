package com.dradatec.androidtwelve.ui.widght.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.Shader;
import android.view.View;

/**
 * 仿真翻页: the page curls from a corner. The fold line is the perpendicular bisector of the
 * corner and the touch point; the part of the page beyond it is lifted, uncovering the page
 * beneath, and shows on the other side of the fold as the back of the paper (the page mirrored in
 * the fold line, faded). A touch that starts in the middle third of the height folds straight
 * down, as if from the bottom corner with the finger on the bottom edge.
 */
public class SimulationPageAnim extends HorizonPageAnim {

    // 拖拽的角
    private float mCornerX = 1;
    private float mCornerY = 1;

    private final Path mLiftPath = new Path();
    private final Path mPagePath = new Path();
    private final Matrix mMatrix = new Matrix();
    private final float[] mMatrixValues = new float[9];
    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint mBackMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mMaxLength;

    // Whether the touch started in the middle third of the height.
    private boolean isMiddle = false;

    public SimulationPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
        mMaxLength = (float) Math.hypot(mScreenWidth, mScreenHeight) * 3;

        // The back of the page: the page itself, washed out.
        ColorMatrix cm = new ColorMatrix(new float[]{
                0.55f, 0, 0, 0, 80,
                0, 0.55f, 0, 0, 80,
                0, 0, 0.55f, 0, 80,
                0, 0, 0, 1, 0});
        mBackPaint.setColorFilter(new ColorMatrixColorFilter(cm));
        mBackMaskPaint.setColor(0x22000000);
        mPagePath.addRect(0, 0, mViewWidth, mViewHeight, Path.Direction.CW);
    }

    @Override
    public void setStartPoint(float x, float y) {
        super.setStartPoint(x, y);
        calcCornerXY(x, y);
    }

    @Override
    public void setTouchPoint(float x, float y) {
        super.setTouchPoint(x, y);
        if (isMiddle) {
            mTouchY = mScreenHeight;
        }
    }

    @Override
    public void setDirection(Direction direction) {
        super.setDirection(direction);
        if (direction == Direction.PRE) {
            // The previous page comes back from the bottom-right corner.
            mCornerX = mScreenWidth;
            mCornerY = mScreenHeight;
            isMiddle = true;
            mTouchY = mScreenHeight;
        }
    }

    /**
     * 计算拖拽点对应的拖拽脚
     */
    private void calcCornerXY(float x, float y) {
        mCornerX = mScreenWidth;
        isMiddle = y > mScreenHeight / 3f && y < mScreenHeight * 2 / 3f;
        if (isMiddle || y > mScreenHeight / 2f) {
            mCornerY = mScreenHeight;
        } else {
            mCornerY = 0;
        }
    }

    @Override
    public void drawStatic(Canvas canvas) {
        canvas.drawBitmap(mNextBitmap, 0, 0, null);
    }

    @Override
    public void drawMove(Canvas canvas) {
        if (mDirection == Direction.PRE) {
            // The previous page lies curled away; the finger brings it back. A touch at the left
            // edge leaves it fully turned, one at the right edge lays it flat.
            drawCurl(canvas, mNextBitmap, mCurBitmap, mTouchX * 2 - mScreenWidth, mCornerY);
        } else {
            drawCurl(canvas, mCurBitmap, mNextBitmap, mTouchX, isMiddle ? mCornerY : mTouchY);
        }
    }

    /**
     * Draws the front page curled at touch point (tx, ty) over the page beneath.
     */
    private void drawCurl(Canvas canvas, Bitmap front, Bitmap under, float tx, float ty) {
        float vx = mCornerX - tx;
        float vy = mCornerY - ty;
        float len = (float) Math.hypot(vx, vy);
        if (len < 1) {
            canvas.drawBitmap(front, 0, 0, null);
            return;
        }
        // n points from the fold towards the corner, d runs along the fold.
        float nx = vx / len;
        float ny = vy / len;
        float dx = -ny;
        float dy = nx;
        float mx = (mCornerX + tx) / 2;
        float my = (mCornerY + ty) / 2;

        // The half-plane on the corner's side of the fold: the lifted part of the front page.
        mLiftPath.reset();
        mLiftPath.moveTo(mx + dx * mMaxLength, my + dy * mMaxLength);
        mLiftPath.lineTo(mx - dx * mMaxLength, my - dy * mMaxLength);
        mLiftPath.lineTo(mx - dx * mMaxLength + nx * mMaxLength, my - dy * mMaxLength + ny * mMaxLength);
        mLiftPath.lineTo(mx + dx * mMaxLength + nx * mMaxLength, my + dy * mMaxLength + ny * mMaxLength);
        mLiftPath.close();

        // 1. The front page, except the lifted part.
        canvas.save();
        canvas.clipPath(mLiftPath, Region.Op.DIFFERENCE);
        canvas.drawBitmap(front, 0, 0, null);
        canvas.restore();

        // 2. The page beneath, where the front page is lifted, with a shadow along the fold.
        canvas.save();
        canvas.clipPath(mLiftPath);
        canvas.drawBitmap(under, 0, 0, null);
        float shadowWidth = Math.min(len / 4, 40);
        mShadowPaint.setShader(new LinearGradient(mx, my, mx + nx * shadowWidth, my + ny * shadowWidth,
                0x55000000, 0x00000000, Shader.TileMode.CLAMP));
        canvas.drawPaint(mShadowPaint);
        canvas.restore();

        // 3. The back of the lifted part, mirrored in the fold line.
        float a = 2 * dx * dx - 1;
        float b = 2 * dx * dy;
        float c = 2 * dy * dy - 1;
        mMatrixValues[0] = a;
        mMatrixValues[1] = b;
        mMatrixValues[2] = mx - (a * mx + b * my);
        mMatrixValues[3] = b;
        mMatrixValues[4] = c;
        mMatrixValues[5] = my - (b * mx + c * my);
        mMatrixValues[6] = 0;
        mMatrixValues[7] = 0;
        mMatrixValues[8] = 1;
        mMatrix.setValues(mMatrixValues);

        canvas.save();
        canvas.concat(mMatrix);
        canvas.clipPath(mPagePath);
        canvas.clipPath(mLiftPath);
        canvas.drawBitmap(front, 0, 0, mBackPaint);
        canvas.drawPaint(mBackMaskPaint);
        canvas.restore();
    }

    @Override
    protected void startScroll() {
        int dx, dy;
        if (mDirection == Direction.PRE) {
            // Ends flat at the right edge, or curled away at the left when cancelled.
            dx = (int) ((isCancel ? 0 : mScreenWidth) - mTouchX);
            dy = 0;
        } else {
            float targetX = isCancel ? mCornerX - 1 : -mScreenWidth;
            float targetY = isMiddle ? mTouchY : mCornerY;
            dx = (int) (targetX - mTouchX);
            dy = (int) (targetY - mTouchY);
        }
        int duration = Math.max(1, 400 * Math.abs(dx) / Math.max(1, mScreenWidth));
        mScroller.startScroll((int) mTouchX, (int) mTouchY, dx, dy, duration);
    }
}
