/*
 * Paints the bar itself: onDraw fills a rounded track across the padded area, then overlays a
 * rounded fill whose width is progress divided by max. setColor only stores the fill colour and
 * asks for a redraw, so the new colour shows on the next frame.
 */
package com.dradatec.androidtwelve.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar drawn as a rounded grey track with a rounded fill in the colour set by
 * setColor. The adapters change the colour to tell downloading from failed rows.
 */
public class UpdataAPPProgressBar extends ProgressBar {

    private static final int TRACK_COLOR = Color.parseColor("#eeeeee");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int color = Color.parseColor("#ffac28");

    public UpdataAPPProgressBar(Context context) {
        this(context, null);
    }

    public UpdataAPPProgressBar(Context context, AttributeSet attrs) {
        // Uses the platform horizontal style as the default, so a bar created from code or a
        // layout without a style attribute is a determinate bar rather than the default spinner.
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public UpdataAPPProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(false);
    }

    public void setColor(int color) {
        this.color = color;
        // Requests a redraw so the fill is repainted in the new colour.
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Half the inner height, so both ends are semicircles; an 8 px tall bar gets a radius of
        // 4.
        float radius = (bottom - top) / 2f;

        paint.setColor(TRACK_COLOR);
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);

        int max = getMax();
        // With max or progress at 0 or below, only the track is drawn, and the division below
        // never divides by zero.
        if (max > 0 && getProgress() > 0) {
            // Capped at 1 so the fill never passes the track; progress 30 of max 120 on a 200 px
            // track gives a 50 px fill.
            float fraction = Math.min(1f, getProgress() / (float) max);
            paint.setColor(color);
            rect.set(left, top, left + (right - left) * fraction, bottom);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
