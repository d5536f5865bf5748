/*
 * Shows a full-screen dimmed popup over an Activity, built from a given layout, with two ways of
 * sizing it. The first constructor fills the parent. For the shelf guide layout it also places the
 * top image below the status bar, closes on a tap anywhere and, on closing, clears the stored
 * guide flag and posts an event over RxBus. The second constructor sets the height to the decor
 * view height plus the status bar height. Static helpers convert dp to px and use reflection to
 * set PopupWindow's private layout-in-screen flag.
 */
package com.dradatec.androidtwelve.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.utils.RxBus;
import com.dradatec.androidtwelve.utils.SharedPreferencesUtil;
import com.gyf.barlibrary.ImmersionBar;

import java.lang.reflect.Field;

public class BaseGuide extends CustomPopupWindow {
    private Activity mContext;
    private View mView;

    /**
     * 适用于 Activity View默认显示在中心位置  也就是正屏幕
     *
     * @param context
     * @param layout
     */
    public BaseGuide(final Activity context, int layout) {
        super(context);
        this.mContext = context;
        mView = LayoutInflater.from(context).inflate(layout, null);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The alpha byte 0xab out of 0xff leaves the content behind the guide visible but
        // darkened.
        setBackgroundDrawable(new ColorDrawable(0xab000000)); //设置背景
        setFocusable(true);
        // With clipping off, PopupWindow may extend past the screen bounds, so the overlay can
        // also cover the status bar area.
        setClippingEnabled(false);

        setAnimationStyle(R.style.BottomAnimDialogStyle);

        if(layout == R.layout.guide_showcontent_two){  //书架提示

            // Copies iv_top's existing size into margin params, then sets the top margin to the
            // status bar height so the image sits just below it. The right margin of 8 is in raw
            // pixels, not dp.
            ViewGroup.MarginLayoutParams layoutParamsTwo = new ViewGroup.MarginLayoutParams(mView.findViewById(R.id.iv_top).getLayoutParams());
            layoutParamsTwo.setMargins (0,ImmersionBar.getStatusBarHeight(mContext),8,0 );//也 可以调用setLayoutParams （）重新设置坐标
            // Rewrapped as LinearLayout params so a RIGHT gravity can be attached, which pins the
            // image to the right edge.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(layoutParamsTwo);
            params1.gravity = Gravity.RIGHT;
            mView.findViewById(R.id.iv_top).setLayoutParams(params1);

            mView.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Runs on every dismissal, whether by the root tap above or by the back key (the popup
            // is focusable). It marks the shelf guide as shown and posts showDialogView with
            // currentNums 1 so that listeners can continue.
            setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    SharedPreferencesUtil.setGuide("home_shelf_guide",context,false);

                    Event.showDialogView showDialogView = new Event.showDialogView();
                    showDialogView.setCurrentNums(1);
                    RxBus.getInstance().post(showDialogView);
                }
            });
        }

    }

    public  BaseGuide(Activity context, int resource, int top, int bottom) {
        super(context);
        this.mContext = context;
        mView = LayoutInflater.from(context).inflate(resource, null);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The decor view reports a height of 0 until it has been laid out, so this constructor
        // needs the Activity window to be laid out already.
        setHeight(getScreenHeight(context));
        setBackgroundDrawable(new ColorDrawable(0xab000000)); //设置背景
        setFocusable(true);
        setClippingEnabled(false);
        setAnimationStyle(R.style.AnimPopWind);

    }

    /**
     * dp转px
     *
     * @param context
     * @param dpVal
     * @return
     */
    public static int dp2px(Context context, float dpVal) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }


    /**
     * Below Lollipop this does nothing. Otherwise it writes needFullScreen into PopupWindow's
     * private mLayoutInScreen field. If the field is missing or inaccessible, the stack trace is
     * printed and the popup keeps its default layout.
     */
    public static void fitPopupWindowOverStatusBar(PopupWindow mPopupWindow,boolean needFullScreen) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        try {
            Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
            mLayoutInScreen.setAccessible(true);
            mLayoutInScreen.set(mPopupWindow, needFullScreen);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    // 获取当前屏幕展示的DecorView高度
    private int getScreenHeight(Activity context) {
        int height = context.getWindow().getDecorView().getHeight();
        // The status bar height is added to the decor height so that the popup reaches down to the
        // bottom edge when it is placed from the top of the screen.
        height = height + ImmersionBar.getStatusBarHeight(context);

        Log.i("", "getScreenHeight: "+height);


        return height;
    }
}
