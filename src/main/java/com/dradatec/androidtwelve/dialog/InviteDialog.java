/*
 * A centered dialog that sizes itself to its content and inflates its invite layout in onCreate,
 * which runs on first show. It looks up the title, intro and confirm views but never fills them,
 * and the confirm button's callback has an empty body. Closing is left to the dialog's default
 * cancel behaviour.
 */
package com.dradatec.androidtwelve.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.ui.view.xbanner.OnDoubleClickListener;

public class InviteDialog extends Dialog {
    Context context;

    private TextView tv_title;
    private TextView tv_intro;
    private Button btn_confirm;

    public InviteDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public InviteDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected InviteDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Centers the window, applies the shared animation style and sizes the window to wrap its
     * content.
     */
    private void setUpWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogstyle);
        getWindow().getWindowManager().getDefaultDisplay();
        //获得dialog的window窗口
        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();


        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        //将属性设置给窗体
        window.setAttributes(lp);
    }


    /**
     * Window setup runs before the layout is inflated and set as content.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpWindow();
        View view = View.inflate(getContext(), R.layout.invite_dialog, null);
        this.setContentView(view);

        tv_title = view.findViewById(R.id.tv_diaolg_title);
        tv_intro = view.findViewById(R.id.tv_intro);
        btn_confirm = view.findViewById(R.id.btn_confirm);
        // The button is given an OnDoubleClickListener whose onNoDoubleClick does nothing.
        btn_confirm.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
            }
        });

    }


}
