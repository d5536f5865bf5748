/*
 * Modal reminder like VipOverDialog, but with fixed title and description text instead of a
 * caller's message, and no event count on the renewal button. The listener constructor builds it
 * through initDialog. Both buttons act only when a listener was given, and the renewal button
 * calls buyVipListener before dismiss(). Cancelling by touch outside and by Back is off, so the
 * buttons are the only way to close it.
 */
package com.dradatec.androidtwelve.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.view.xbanner.OnDoubleClickListener;

public class VipOverDialogone extends Dialog {

    private Context mContext;
    TextView vipDialogTitle;
    TextView vipDialogBtn;
    KnowBtnDismissListener mListener;

    /**
     * Builds no layout, so changeLanage does nothing on a dialog made this way.
     */
    public VipOverDialogone(Context context) {
        super(context);
        mContext = context;
    }

    public VipOverDialogone(Context context, int themeResId, KnowBtnDismissListener listener) {
        super(context, themeResId);
        mContext = context;
        mListener = listener;
        initDialog(context);
    }

    /**
     * Uses the same ad_vip_over_dialog layout as VipOverDialog but sets its texts here instead of
     * from a message.
     */
    private void initDialog(Context activity) {
        LinearLayout vip_dialog_layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.ad_vip_over_dialog, null);
        TextView vipdialogDes = vip_dialog_layout.findViewById(R.id.vipdialog_des);
        vipDialogTitle = vip_dialog_layout.findViewById(R.id.vipdialog_des_title);
        vipDialogBtn = vip_dialog_layout.findViewById(R.id.renewal_vip);


        vipDialogTitle.setText(Tools.convertToCurrentLanguage("提醒"));
        vipdialogDes.setText(Tools.convertToCurrentLanguage("您的VIP会员权益已到期"));
        setUpWindow();
        setContentView(vip_dialog_layout);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // With a null listener neither button does anything.
        vip_dialog_layout.findViewById(R.id.close_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    dismiss();
                }
            }
        });
        vip_dialog_layout.findViewById(R.id.renewal_vip).setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (mListener != null) {
                    mListener.buyVipListener();
                    dismiss();
                }
            }
        });

    }

    /**
     * Centers the window with content-sized width and height; it runs before setContentView.
     */
    private void setUpWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogstyle);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
    }

    public VipOverDialogone(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }


    /**
     * Resets the title and button through Tools.convertToReadCurrentLanguage, not the method
     * initDialog used; the title gets the same source text it had at construction.
     */
    public void changeLanage() {
        if (vipDialogTitle != null && vipDialogBtn != null) {
            vipDialogTitle.setText(Tools.convertToReadCurrentLanguage("提醒"));
            vipDialogBtn.setText(Tools.convertToReadCurrentLanguage("立即续费"));
        }
    }

   /**
    * A separate type from VipOverDialog.KnowBtnDismissListener, so one listener can serve both
    * dialogs only if it implements both interfaces.
    */
   public interface KnowBtnDismissListener {

        void buyVipListener();
    }
}
