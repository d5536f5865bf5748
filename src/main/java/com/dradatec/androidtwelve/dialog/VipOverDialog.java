/*
 * Modal reminder dialog that shows a caller's message with each ASCII digit recolored, plus a
 * close button and a renewal button. The listener constructor builds the layout through
 * initDialog. The renewal button records a "vipxufei" event, calls buyVipListener and then
 * dismisses. Touching outside and Back don't cancel the dialog, so only the two buttons close it,
 * and both act only when a listener was given. changeLanage resets the title and button texts
 * after construction.
 */
package com.dradatec.androidtwelve.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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
import com.dradatec.androidtwelve.utils.EventTool;

public class VipOverDialog extends Dialog {

    String mMessage;
    private Context mContext;
    TextView vipDialogTitle;
    TextView vipDialogBtn;
    KnowBtnDismissListener mListener;

    /**
     * Leaves the dialog without content or listener, so changeLanage does nothing on it.
     */
    public VipOverDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * mMessage must be set before initDialog, which colors it into the description view.
     */
    public VipOverDialog(Context context, String message, int themeResId, KnowBtnDismissListener listener) {
        super(context, themeResId);
        mContext = context;
        mListener = listener;
        mMessage = message;
        initDialog(context);
    }

    private void initDialog(Context activity) {
        LinearLayout vip_dialog_layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.ad_vip_over_dialog, null);
        TextView vipdialogDes = vip_dialog_layout.findViewById(R.id.vipdialog_des);
        vipDialogTitle = vip_dialog_layout.findViewById(R.id.vipdialog_des_title);
        vipDialogBtn = vip_dialog_layout.findViewById(R.id.renewal_vip);


        vipdialogDes.setText(setNumColor(mMessage));
        setUpWindow();
        setContentView(vip_dialog_layout);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // With a null listener this handler does nothing and the dialog stays open.
        vip_dialog_layout.findViewById(R.id.close_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    dismiss();
                }
            }
        });
        // The event is counted and the listener called before dismiss(), so the listener runs
        // while the dialog is still showing.
        vip_dialog_layout.findViewById(R.id.renewal_vip).setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (mListener != null) {
                    EventTool.pointCount("vipxufei");
                    mListener.buyVipListener();
                    dismiss();
                }
            }
        });

    }

    /**
     * 将文字中的数字设置为提示色
     */
    private SpannableStringBuilder setNumColor(String message) {
        // Walks the message one char at a time and adds a separate one-character span for each '0'
        // to '9' (char codes 48 to 57). Example: "Expires in 12 days" gets spans at indices 11 and
        // 12, and the rest stays uncolored.
        SpannableStringBuilder builder = new SpannableStringBuilder(message);
        for (int i = 0; i < message.length(); i++) {
            char c = message.charAt(i);
            if (c >= 48 && c <= 57) {
                // A new span is created for each digit because setting the same span object again
                // would move its range instead of adding a second one.
                ForegroundColorSpan blue = new ForegroundColorSpan(mContext.getResources().getColor(R.color.vip_over_tip));

                //这里数字分别代表 开始的位置一级结束的位置
                builder.setSpan(blue, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return builder;
    }

    /**
     * Centers the window and lets both dimensions follow the content; it runs before
     * setContentView.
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


    protected VipOverDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }


    /**
     * Has an effect only after initDialog has assigned both views, that is, for dialogs built with
     * the message constructor.
     */
    public void changeLanage() {
        if (vipDialogTitle != null && vipDialogBtn != null) {
            vipDialogTitle.setText(Tools.convertToCurrentLanguage("VIP会员到期提醒"));
            vipDialogBtn.setText(Tools.convertToCurrentLanguage("立即续费"));
        }
    }


    /**
     * Callback for the renewal button only; the close button dismisses without calling it.
     */
    public interface KnowBtnDismissListener {

        void buyVipListener();
    }
}
