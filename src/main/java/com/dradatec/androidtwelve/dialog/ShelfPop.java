/*
 * Builds a full-width, focusable drop-down menu whose rows report fixed integer positions to a
 * caller-supplied ClickListener, plus a dismiss row. The showAsDropDown overloads chain down to
 * the four-argument form, which branches on API level. On some levels it clamps the popup's height
 * to the space below the anchor before showing it. The height set there persists on the instance,
 * so later shows start from the clamped value.
 */
package com.dradatec.androidtwelve.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.utils.EventTool;
import com.dradatec.androidtwelve.utils.OsUtils;

public class ShelfPop extends PopupWindow {
    private Context mContext;
    private ClickListener clickListener;
    LinearLayout one;
    LinearLayout two;
    LinearLayout three;
    LinearLayout four;
    LinearLayout five;
    private ImageView new_fuction;
    private ImageView cloud_new_function;

    public interface ClickListener {
        /**
         * Receives the fixed index of the tapped row; the handlers below decide which index each
         * row sends.
         */
        void click(int position);
    }

    private View mView;

    public ShelfPop(final Context context, final ClickListener mClickListener) {
        super(context);
        this.mContext = context;
        this.clickListener = mClickListener;
        mView = LayoutInflater.from(context).inflate(R.layout.shelf_pop, null);
        setContentView(mView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setAnimationStyle(R.style.menu_anim_topmoremenu);
        //初始化各个控件
        two = mView.findViewById(R.id.two);
        three = mView.findViewById(R.id.three);
        four = mView.findViewById(R.id.four);
        five = mView.findViewById(R.id.five);
        new_fuction = mView.findViewById(R.id.new_fuction);
        cloud_new_function = mView.findViewById(R.id.new_fuction_cloud_shelf);
        //添加点击事件
        mView.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Rows two, three, four and five map to positions 0 to 3 in that order; row one, wired
        // last, sends 4.
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.click(0);
            }
        });
        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.click(1);
            }
        });
        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.click(2);
            }
        });

        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.click(3);
            }
        });

        mView.findViewById(R.id.one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row one records an EventTool count before reporting position 4 to the listener.
                EventTool.pointCount("ydshujia");
                mClickListener.click(4);
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Both shorter overloads fall through to the four-argument version, ending with offsets
        // 0,0 and START|TOP gravity.
        this.showAsDropDown(anchor, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        this.showAsDropDown(anchor, xoff, yoff, Gravity.START | Gravity.TOP);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // API 18 and below have no four-argument PopupWindow.showAsDropDown, so this branch calls
        // the three-argument super and ignores gravity.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (getContentView().getContext() instanceof Activity) {
                Activity activity = (Activity) getContentView().getContext();
                int phoneHeight = OsUtils.getContentHeight(activity);
                int[] anchorLoc = new int[2];
                anchor.getLocationOnScreen(anchorLoc);
                int anchorHeight = anchor.getHeight();
                // Space below the anchor, e.g. content height 1920, anchor top 200, anchor height
                // 100 gives 1620.
                int bottomMargin = phoneHeight - anchorLoc[1] - anchorHeight;
                // The constructor sets WRAP_CONTENT (-2), which fails the > 0 test, so on the
                // first show the height becomes bottomMargin, e.g. 1620.
                if (getHeight() > 0 && getHeight() < bottomMargin) {
                    super.showAsDropDown(anchor, xoff, yoff);
                } else {
                    // setHeight stays in effect for the instance, so later shows start from this
                    // clamped height.
                    setHeight(bottomMargin);
                    super.showAsDropDown(anchor, xoff, yoff);
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= 24) {
                // On API 24 and up a WRAP_CONTENT height is shown as is; any other height,
                // including one set by an earlier clamp, goes through the same fit check.
                if (getHeight() == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    super.showAsDropDown(anchor, xoff, yoff, gravity);
                } else {
                    // In the two clamping paths, the popup is shown only when the content view's
                    // context is an Activity.
                    if (getContentView().getContext() instanceof Activity) {
                        Activity activity = (Activity) getContentView().getContext();
                        int phoneHeight = OsUtils.getContentHeight(activity);
                        int[] anchorLoc = new int[2];
                        anchor.getLocationOnScreen(anchorLoc);
                        int anchorHeight = anchor.getHeight();
                        int bottomMargin = phoneHeight - anchorLoc[1] - anchorHeight;
                        if (getHeight() > 0 && getHeight() < bottomMargin) {
                            super.showAsDropDown(anchor, xoff, yoff, gravity);
                        } else {
                            setHeight(bottomMargin);
                            super.showAsDropDown(anchor, xoff, yoff, gravity);
                        }
                    }
                }
            } else {
                // API 19 to 23 pass through to the four-argument super with no height adjustment.
                super.showAsDropDown(anchor, xoff, yoff, gravity);
            }
        }
    }
}
