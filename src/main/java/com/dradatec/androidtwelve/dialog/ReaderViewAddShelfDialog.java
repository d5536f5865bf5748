/*
 * Builds a bottom sheet dialog asking whether to add the current book to the shelf, with its four
 * texts run through Tools.convertToCurrentLanguage. The decline and confirm areas both get the
 * same listener, so the caller tells them apart by view id, notadd_lt or add_shelf_lt. The window
 * spans the full screen width and takes the measured height of its layout.
 */
package com.dradatec.androidtwelve.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.tools.Tools;

public class ReaderViewAddShelfDialog extends Dialog {
    private Context mContext;

    /**
     * This constructor and the three-argument one leave mContext unset, so initDialog needs a
     * dialog built with the theme constructor.
     */
    public ReaderViewAddShelfDialog(Context context) {
        super(context);
    }

    public ReaderViewAddShelfDialog(Context context, int theme, View.OnClickListener listener) {
        super(context, theme);
        mContext = context;
        // The layout is built inside the constructor, so the listener must already exist when the
        // dialog is created.
        initDialog(listener);
    }

    public ReaderViewAddShelfDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void initDialog(View.OnClickListener listener) {
        // A null listener returns before any layout is set, leaving the dialog without content.
        if (listener == null) {
            return;
        }
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.reader_view_add_shelf_dialog, null);

        ((TextView)layout.findViewById(R.id.tv_title1)).setText(Tools.convertToCurrentLanguage("添加本书到书架"));
        ((TextView)layout.findViewById(R.id.tv_title1_sub)).setText(Tools.convertToCurrentLanguage("添加到书架后能记录阅读进度,方便下次阅读"));
        ((TextView)layout.findViewById(R.id.no)).setText(Tools.convertToCurrentLanguage("不用了"));
        ((TextView)layout.findViewById(R.id.yes)).setText(Tools.convertToCurrentLanguage("加入书架"));
        RelativeLayout cancelLt=(RelativeLayout)layout.findViewById(R.id.notadd_lt);
        RelativeLayout okSureLt=(RelativeLayout) layout.findViewById(R.id.add_shelf_lt);

        // One listener serves both areas; its onClick has to branch on the clicked view's id.
        cancelLt.setOnClickListener(listener);
        okSureLt.setOnClickListener(listener);

        setContentView(layout);
        setContentView(layout);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        // The width in raw pixels comes from the display metrics, so the sheet fills the screen
        // width at any density.
        wl.width = mContext.getResources().getDisplayMetrics().widthPixels;

        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // measure(0, 0) measures with UNSPECIFIED specs and gives the height the layout asks for.
        // That height then replaces the WRAP_CONTENT value set just above.
        layout.measure(0, 0);
        wl.height = layout.getMeasuredHeight();
        wl.alpha = 9.0f;

        window.setAttributes(wl);
    }


}
