/*
 * A prompt that a downloaded update is ready to install, built entirely in the themed constructor
 * from a VersionEntity. Its message fills the log text, and the install button calls the
 * OnDialogClickListener, which can be set after construction because it is read at click time.
 * When forceupdate is 1 the dialog cannot be closed by outside taps, keys or a close button. The
 * other two constructors build no content.
 */
package com.dradatec.androidtwelve.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.VersionEntity;

public class InstallShowDialog extends Dialog {


    private Context mContext;

    public InstallShowDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public InstallShowDialog(@NonNull Context context, @StyleRes int themeResId, VersionEntity entity) {
        super(context, themeResId);
        this.mContext = context;
        initDialog(entity);
    }

    public InstallShowDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    private void initDialog(VersionEntity entity) {
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.show_install, null);
        TextView logText = rootView.findViewById(R.id.install_log_text);
        TextView titleText = rootView.findViewById(R.id.install_log_title);
        Button btn = rootView.findViewById(R.id.install_install_btn);
        RelativeLayout closeDialog = rootView.findViewById(R.id.close_dialog);
        titleText.setText("新版本已经准备就绪");
        btn.setText("立即安装");
        // The update notes come straight from entity.message.
        logText.setText(entity.message);
        this.setContentView(rootView);
        this.setCanceledOnTouchOutside(true);

        // Only the value 1 forces the update; any other value leaves the close button visible and
        // outside taps able to cancel.
        if (entity.forceupdate == 1) {
            this.setCanceledOnTouchOutside(false);
            // Returning true consumes every key event, including Back, so the dialog cannot be
            // cancelled by keys.
            this.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });
            closeDialog.setVisibility(View.GONE);
        } else {
            closeDialog.setVisibility(View.VISIBLE);
            closeDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        // The width is the full screen width in pixels, for example 1080 px on a 1080-pixel-wide
        // display, and the height follows the content.
        params.width = mContext.getResources().getDisplayMetrics().widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        rootView.measure(0, 0);
        params.alpha = 9.0f;


        window.setAttributes(params);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The install tap does not close the dialog itself; closing, if wanted, is up to
                // the listener.
                if (onDialogClickListener != null) {
                    onDialogClickListener.onSureClickListener();
                }
            }
        });
    }

    private OnDialogClickListener onDialogClickListener;

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        onDialogClickListener = listener;
    }

    public interface OnDialogClickListener {
        public void onSureClickListener();
    }
}
