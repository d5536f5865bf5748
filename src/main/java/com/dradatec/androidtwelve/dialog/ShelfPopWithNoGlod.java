/*
 * Builds a full-width, focusable drop-down menu with three selectable rows and a dismiss row,
 * inflated from shelf_pop_with_noglod. Taps report fixed positions 0, 2 and 3 through its own
 * ClickListener, so positions 1 and 4 are never sent from here. The showAsDropDown overloads chain
 * to a four-argument version. That version may clamp the popup's height to the room under the
 * anchor, depending on the API level.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.utils.OsUtils;

public class ShelfPopWithNoGlod extends PopupWindow {
    private Context mContext;
    private ClickListener clickListener;
    LinearLayout one;
    LinearLayout two;
    LinearLayout four;
    LinearLayout five;

    public interface ClickListener {
        /**
         * Receives the index of the tapped row; only 0, 2 and 3 are emitted by this class.
         */
        void click(int position);
    }

    private View mView;

    public ShelfPopWithNoGlod(final Context context, final ClickListener mClickListener) {
        super(context);
        this.mContext = context;
        this.clickListener = mClickListener;
        mView = LayoutInflater.from(context).inflate(R.layout.shelf_pop_with_noglod, null);
        setContentView(mView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setAnimationStyle(R.style.menu_anim_topmoremenu);
        //初始化各个控件
        two = mView.findViewById(R.id.two);
        four = mView.findViewById(R.id.four);
        five = mView.findViewById(R.id.five);
        //添加点击事件
        mView.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Row ids keep their names while the indices skip 1, so a caller sharing position handling
        // with the five-row menu gets the same numbers for the same rows.
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.click(0);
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
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The shorter overloads default to zero offsets and START|TOP gravity, then land in the
        // four-argument version.
        this.showAsDropDown(anchor, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        this.showAsDropDown(anchor, xoff, yoff, Gravity.START | Gravity.TOP);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // At API 18 and below the four-argument super does not exist, so gravity is dropped and
        // the three-argument super is used.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (getContentView().getContext() instanceof Activity) {
                Activity activity = (Activity) getContentView().getContext();
                int phoneHeight = OsUtils.getContentHeight(activity);
                int[] anchorLoc = new int[2];
                anchor.getLocationOnScreen(anchorLoc);
                int anchorHeight = anchor.getHeight();
                // Pixels left below the anchor, e.g. content height 1280, anchor top 150, anchor
                // height 90 gives 1040.
                int bottomMargin = phoneHeight - anchorLoc[1] - anchorHeight;
                // WRAP_CONTENT (-2) is not > 0, so a fresh instance always takes the clamp branch
                // here, with its height set to, e.g., 1040.
                if (getHeight() > 0 && getHeight() < bottomMargin) {
                    super.showAsDropDown(anchor, xoff, yoff);
                } else {
                    // The clamped height persists, so later calls are checked against the room
                    // under whatever anchor they use.
                    setHeight(bottomMargin);
                    super.showAsDropDown(anchor, xoff, yoff);
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= 24) {
                // On API 24 and up an unclamped WRAP_CONTENT popup is shown directly; after a
                // clamp the height is fixed and the fit check runs again.
                if (getHeight() == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    super.showAsDropDown(anchor, xoff, yoff, gravity);
                } else {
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
                // API 19 to 23 show with gravity and leave the height untouched.
                super.showAsDropDown(anchor, xoff, yoff, gravity);
            }
        }
    }
}
