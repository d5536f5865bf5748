/*
 * Shows a full-width update prompt built from a VersionEntity, with an optional title, a message,
 * update and give-up buttons, and a close view. The forceupdate field decides how the user can
 * leave. At 1, every key press and outside touch is swallowed and the close view exits the
 * application; at 0, close and give-up just dismiss. The update image reports to
 * OnDialogClickListener and leaves the dialog open. Only the (Context, int, VersionEntity)
 * constructor builds this.
 */
package com.dradatec.androidtwelve.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.entity.VersionEntity;
import com.dradatec.androidtwelve.tools.Tools;

public class UpdateMessageDialog extends Dialog {
    private Context mContext;
    private OnDialogClickListener onDialogClickListener;

    public UpdateMessageDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public UpdateMessageDialog(Context context, int themeResId, VersionEntity versionEntity) {
        super(context, themeResId);
        this.mContext = context;
        initDialog(versionEntity);
    }

    public UpdateMessageDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    private void initDialog(VersionEntity versionEntity) {
        LinearLayout layout = (LinearLayout) LayoutInflater
                .from(mContext).inflate(R.layout.show_install, null);

        ImageView runInstall = layout.findViewById(R.id.update_install_btn);
        TextView textView = (TextView) layout.findViewById(R.id.install_log_text);
        TextView title = layout.findViewById(R.id.install_log_title);
        Button install = layout.findViewById(R.id.install_install_btn);
        Button noInstall = (Button) layout.findViewById(R.id.no_install_install_btn);
        RelativeLayout closeDialog = layout.findViewById(R.id.close_dialog);
        install.setText(Tools.convertToCurrentLanguage("立即更新"));
        noInstall.setText(Tools.convertToCurrentLanguage("放弃更新"));

        // TextUtils.isEmpty covers both null and "", so the title row is hidden rather than shown
        // blank.
        if (TextUtils.isEmpty(versionEntity.title)){
            title.setVisibility(View.GONE);
        }else{
            title.setVisibility(View.VISIBLE);
            title.setText(versionEntity.title);
        }
        textView.setText(versionEntity.message);
        setContentView(layout);

        // Set first as the default; the forced branch below turns it off again, so this order must
        // stay.
        setCanceledOnTouchOutside(true);
        if (versionEntity.forceupdate==1){
            setCanceledOnTouchOutside(false);
            // Returning true consumes every key event, back included, so no key closes the dialog.
            setOnKeyListener( new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }

            });
            closeDialog.setVisibility(View.VISIBLE);
            closeDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In forced mode the close view exits the application through MyApplication
                    // instead of dismissing.
                    MyApplication.getMyApplication().exit();
                }
            });
        }else{
            closeDialog.setVisibility(View.VISIBLE);
            closeDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

        Window window = getWindow();
        //设置弹窗位于屏幕中间
        window.setGravity(Gravity.CENTER);
        //设置弹窗动画
        window.setWindowAnimations(R.style.dialogstyle);
        /**
         * 设置dialog的宽度为屏幕宽度，高度自适应
         * */
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layout.measure(0, 0);
        lp.alpha = 9f; //设置本身透明度
        window.setAttributes(lp);

        runInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is not dismissed here; the listener decides what follows, and with
                // none set the tap does nothing.
                if (onDialogClickListener != null) {
                    onDialogClickListener.onSureClickListener();
                }
            }
        });

        noInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only exactly 0 dismisses; any other value kills the current process. For
                // forceupdate 2, outside touch and the close view still dismiss, but give-up ends
                // the process.
                if (versionEntity.forceupdate==0){
                    dismiss();
                }else{
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public interface OnDialogClickListener {
        void onSureClickListener();
    }

}
