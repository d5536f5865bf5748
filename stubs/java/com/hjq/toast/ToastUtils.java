/*
 * Keeps its settings in static fields, so init must run before any show, and the gravity and
 * offsets from initStyle or setGravity apply to every later toast. show passes non-empty text to
 * showNow on the main thread, which cancels the previous toast before showing the next.
 */
package com.hjq.toast;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Stand-in for the com.hjq.toast library's ToastUtils: shows one Android Toast at a time, styled by
 * the IToastStyle given to initStyle, at the gravity and offsets of the style or of setGravity.
 * Calls from any thread are moved to the main thread; a new toast replaces the one showing.
 */
public final class ToastUtils {
    private static Application sApplication;
    private static IToastStyle sStyle;
    private static int sGravity = -1;
    private static int sXOffset;
    private static int sYOffset;
    private static Toast sToast;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static void initStyle(IToastStyle style) {
        sStyle = style;
        if (style != null) {
            sGravity = style.getGravity();
            sXOffset = style.getXOffset();
            sYOffset = style.getYOffset();
        }
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        sGravity = gravity;
        sXOffset = xOffset;
        sYOffset = yOffset;
    }

    public static void show(final CharSequence text) {
        if (sApplication == null) {
            throw new IllegalStateException("ToastUtils.init(Application) has not been called");
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    showNow(text);
                }
            });
        }
    }

    private static void showNow(CharSequence text) {
        if (sToast != null) {
            sToast.cancel();
        }
        int duration = text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(sApplication, text, duration);
        if (sStyle != null) {
            toast.setView(createStyledView(text));
        }
        if (sGravity != -1) {
            toast.setGravity(sGravity, sXOffset, sYOffset);
        }
        sToast = toast;
        toast.show();
    }

    private static TextView createStyledView(CharSequence text) {
        float density = sApplication.getResources().getDisplayMetrics().density;
        TextView view = new TextView(sApplication);
        view.setText(text);
        view.setTextColor(sStyle.getTextColor());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sStyle.getTextSize());
        if (sStyle.getMaxLines() > 0) {
            view.setMaxLines(sStyle.getMaxLines());
            view.setEllipsize(TextUtils.TruncateAt.END);
        }
        view.setPadding(Math.round(sStyle.getPaddingLeft() * density), Math.round(sStyle.getPaddingTop() * density),
                Math.round(sStyle.getPaddingRight() * density), Math.round(sStyle.getPaddingBottom() * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(sStyle.getBackgroundColor());
        background.setCornerRadius(sStyle.getCornerRadius() * density);
        view.setBackground(background);
        return view;
    }
}
