/*
 * A dialog confirming that an invitation was accepted. Its layout is inflated in onCreate on first
 * show, and both the confirm and close buttons dismiss it. setData sets a fixed title and button
 * label and takes the middle text from the InviteResult's pop message. It has an effect only once
 * the views exist, so it must be called after the dialog has been shown.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.InviteResult;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.view.xbanner.OnDoubleClickListener;

public class InvitedSuccessDialog extends Dialog {
    Context context;

    private TextView tv_title;
    private TextView tv_intro;
    private Button btn_confirm;
    ImageView closeBtn;

    public InvitedSuccessDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public InvitedSuccessDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected InvitedSuccessDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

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
     * The title and button texts are fixed and only the intro comes from the result. getPop() must
     * be non-null, and a null message shows as "null".
     */
    public void setData(InviteResult result) {
        if (tv_title != null && tv_intro != null && btn_confirm != null) {
            tv_title.setText(Tools.convertToCurrentLanguage("受邀成功"));
            tv_intro.setText(Tools.convertToCurrentLanguage(result.getPop().getMid_message() + ""));
            btn_confirm.setText(Tools.convertToCurrentLanguage("我知道了"));
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set before the views are looked up, which lets the dialog's own
        // findViewById find the close button.
        View view = View.inflate(getContext(), R.layout.invite_success_dialog, null);
        this.setContentView(view);

        tv_title = view.findViewById(R.id.tv_diaolg_title);
        tv_intro = view.findViewById(R.id.tv_intro);
        btn_confirm = view.findViewById(R.id.btn_confirm);
        closeBtn = findViewById(R.id.close_btn);
        btn_confirm.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Confirming and closing both just dismiss; neither reports anything back to the
                // caller.
                dismiss();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
