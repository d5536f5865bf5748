/*
 * A centered dialog, sized to its content, that asks the user to invite friends. The layout is
 * inflated in onCreate, which runs on first show, and setData fills the title, intro and button
 * text from an InvitedStatusBean's pop messages once the views exist. The confirm button opens the
 * Constant.INVITE page through Tools.openBroActivity, and the close button dismisses the dialog.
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
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.entity.InvitedStatusBean;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.view.xbanner.OnDoubleClickListener;

public class InviteFriendDialog extends Dialog {
    Context context;

    private TextView tv_title;
    private TextView tv_intro;
    private Button btn_confirm;
    ImageView closeBtn;

    public InviteFriendDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public InviteFriendDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected InviteFriendDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Centers the window, applies the dialog animation and sizes the window to wrap its content.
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


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpWindow();
        View view = View.inflate(getContext(), R.layout.invite_friend_dialog, null);
        this.setContentView(view);

        tv_title = view.findViewById(R.id.tv_diaolg_title);
        tv_intro = view.findViewById(R.id.tv_intro);
        btn_confirm = view.findViewById(R.id.btn_confirm);
        closeBtn = findViewById(R.id.close_btn);
        btn_confirm.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Opens the invite page but leaves the dialog open behind it.
                Tools.openBroActivity(context, Constant.INVITE);
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Does nothing before onCreate has run, because the views are still null. getPop() must be
     * non-null, and a null message shows as the text "null" after the empty-string append.
     */
    public void setData(InvitedStatusBean result) {
        if (tv_title != null && tv_intro != null && btn_confirm != null) {
            tv_title.setText(Tools.convertToCurrentLanguage(result.getPop().getTop_message() + ""));
            tv_intro.setText(Tools.convertToCurrentLanguage(result.getPop().getMid_message() + ""));
            btn_confirm.setText(Tools.convertToCurrentLanguage(result.getPop().getBtn_message() + ""));
        }
    }
}
