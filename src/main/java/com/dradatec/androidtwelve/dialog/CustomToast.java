/*
 * Shows a short toast with an icon and a line of text, placed a third of the way down the screen.
 * The latest toast is kept in static fields, so each new call cancels the previous one before
 * showing. showToast builds a new view and Toast every time, and dissmiss does nothing before the
 * first toast exists.
 */
package com.dradatec.androidtwelve.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatec.androidtwelve.R;

public class CustomToast {
    private static TextView mTextView;
    private static ImageView mImageView;
    private static Toast toastStart;

    public static void showToast(Context context, String text, int imageId) {
        dissmiss();
        View view = LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
        mTextView = (TextView) view.findViewById(R.id.text);
        mImageView = (ImageView) view.findViewById(R.id.image);
        mTextView.setText(text);
        mImageView.setImageResource(imageId);
        toastStart = new Toast(context);
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        // The top offset is a third of the display height, e.g. a 1920 px display puts the toast
        // 640 px below the top.
        int height = wm.getDefaultDisplay().getHeight();
        toastStart.setGravity(Gravity.TOP, 0, height/3);
        toastStart.setDuration(Toast.LENGTH_SHORT);
        toastStart.setView(view);
        toastStart.show();
    }
    public static void dissmiss() {
        if (toastStart != null){
            toastStart.cancel();
        }
    }
}
