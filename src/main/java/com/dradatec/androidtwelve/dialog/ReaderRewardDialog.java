/*
 * Shows a centered, wrap-content dialog with a message from the caller and one tip picked at
 * random from the reader_reaerd_tips array. Only the constructor taking theme and msg builds the
 * content; the other two create the dialog with no layout set. The dialog closes on a touch
 * outside it and animates with readerdialogstyle.
 */
package com.dradatec.androidtwelve.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatec.androidtwelve.R;

import java.util.Random;

public class ReaderRewardDialog extends Dialog {
    private Context mContext;

    private static TextView mTextView;
    private static ImageView mImageView;

    public ReaderRewardDialog(Context context) {
        super(context);
        mContext = context;
    }

    public ReaderRewardDialog(Context context, int theme, String msg) {
        super(context, theme);
        mContext = context;
        // initDialog inflates through mContext, so it must run after the field is assigned on the
        // line above.
        initDialog(msg);
    }

    public ReaderRewardDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    private void initDialog(String msg) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.reader_reward_diaglog, null);
        setContentView(layout);

        TextView tv = (TextView) layout.findViewById(R.id.text);
        TextView tv1=(TextView) layout.findViewById(R.id.tips);
        tv.setText(msg);
        setContentView(layout);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Gravity.CENTER with x and y at 0 keeps the dialog at the exact middle of the window.
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.readerdialogstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // measure(0, 0) uses UNSPECIFIED specs; the window size itself stays WRAP_CONTENT.
        layout.measure(0, 0);
        window.setAttributes(wl);
        String[] tips=mContext.getResources().getStringArray(R.array.reader_reaerd_tips);
        Random random=new Random();
        // nextInt(6) yields 0 to 5, and % 7 and + 0 leave that unchanged, so only the first six
        // tips can be chosen. For example, en = 4 selects tips[4].
        int en=random.nextInt(6)%7+0;
        // fall back to the first tip when the random index is outside the array
        if(en<tips.length){
            tv1.setText(tips[en]);
        }else {
            tv1.setText(tips[0]);
        }
    }
}
