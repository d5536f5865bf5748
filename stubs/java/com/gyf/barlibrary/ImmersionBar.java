package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for ImmersionBar 2.x (com.gyf.barlibrary): lets the page draw under a transparent (or
 * coloured) status bar and offsets title bars by the status bar's height.
 * <p>
 * with() gives the same bar object for the same activity or fragment until destroy(), so a later
 * with(x).init() applies the options set before. init() applies the options to the window: the
 * content is laid out under the status bar, which takes the colour given to statusBarColor
 * (transparent by default); statusBarDarkFont asks for dark status bar icons where the system
 * supports them; keyboardEnable resizes the window for the soft keyboard; navigationBarEnable
 * (default true) also lays the content under a transparent navigation bar, false leaves the
 * navigation bar alone.
 */
public class ImmersionBar {
    private static final Map<Object, ImmersionBar> sBars = new HashMap<>();
    private static final Map<View, Boolean> sTitleBarsDone = new WeakHashMap<>();

    private final Activity mActivity;
    private int mStatusBarColorRes;
    private boolean mKeyboardEnable;
    private boolean mStatusBarDarkFont;
    private boolean mNavigationBarEnable = true;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static synchronized ImmersionBar with(Activity activity) {
        ImmersionBar bar = sBars.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity);
            sBars.put(activity, bar);
        }
        return bar;
    }

    public static synchronized ImmersionBar with(Fragment fragment) {
        ImmersionBar bar = sBars.get(fragment);
        if (bar == null) {
            bar = new ImmersionBar(fragment.requireActivity());
            sBars.put(fragment, bar);
        }
        return bar;
    }

    /** @param statusBarColorRes a colour resource id */
    public ImmersionBar statusBarColor(int statusBarColorRes) {
        mStatusBarColorRes = statusBarColorRes;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        mStatusBarDarkFont = darkFont;
        return this;
    }

    public ImmersionBar navigationBarEnable(boolean enable) {
        mNavigationBarEnable = enable;
        return this;
    }

    public void init() {
        Window window = mActivity.getWindow();
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int color = mStatusBarColorRes != 0 ? ContextCompat.getColor(mActivity, mStatusBarColorRes) : Color.TRANSPARENT;
        window.setStatusBarColor(color);

        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (mStatusBarDarkFont && isSupportStatusBarDarkFont()) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (mNavigationBarEnable) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        window.getDecorView().setSystemUiVisibility(flags);

        if (mKeyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /** Forgets this bar's options; the next with() for its activity or fragment starts afresh. */
    public void destroy() {
        synchronized (ImmersionBar.class) {
            sBars.values().remove(this);
        }
    }

    /**
     * Makes room for the status bar above a title bar: its top padding grows by the status bar
     * height, and so does its height when that is fixed. Done once per view.
     */
    public static void setTitleBar(Activity activity, View view) {
        if (activity == null || view == null || sTitleBarsDone.containsKey(view)) {
            return;
        }
        sTitleBarsDone.put(view, Boolean.TRUE);
        int statusBarHeight = getStatusBarHeight(activity);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            view.setLayoutParams(params);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id != 0) {
            int height = activity.getResources().getDimensionPixelSize(id);
            if (height > 0) {
                return height;
            }
        }
        return Math.round(24 * activity.getResources().getDisplayMetrics().density);
    }

    /** Dark status bar icons need Android 6.0. */
    public static boolean isSupportStatusBarDarkFont() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
