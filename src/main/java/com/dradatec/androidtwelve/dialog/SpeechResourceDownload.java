/*
 * Centered, non-cancelable prompt that offers a read-aloud resource download, with cancel and
 * confirm buttons. initDialog runs only from the constructor that takes a theme id. It inflates
 * the layout, sizes the window through setUpWindow and wires the buttons to a
 * SpeechDownloadDialogListener set through setmListener. Each button does its work and dismisses
 * the dialog only when a listener is present. changeLanage re-labels the four texts after a
 * language switch.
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
import android.widget.TextView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.view.xbanner.OnDoubleClickListener;
import com.dradatec.androidtwelve.utils.DensityUtil;
import com.dradatec.androidtwelve.utils.MyToast;

/**
 * 语音朗读资源下载
 */
public class SpeechResourceDownload extends Dialog {

    private SpeechDownloadDialogListener mListener;
    /**
     * These stay null unless the themed constructor ran initDialog, which is why changeLanage
     * checks all four before use.
     */
    private TextView mTitle,mContent,mCancel,mOk;

    public SpeechDownloadDialogListener getmListener() {
        return mListener;
    }

    public void setmListener(SpeechDownloadDialogListener mListener) {
        this.mListener = mListener;
    }

    public SpeechResourceDownload(Context context) {
        super(context);
    }

    public SpeechResourceDownload(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    public SpeechResourceDownload(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    private void initDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout mView = (LinearLayout) inflater.inflate(R.layout.speech_resource_download, null);
        mTitle = mView.findViewById(R.id.title);
        mContent = mView.findViewById(R.id.content);
        mCancel = mView.findViewById(R.id.speech_dialog_cancel);
        mOk = mView.findViewById(R.id.speech_dialog_ok);
        setUpWindow(context);
        setContentView(mView);
//不能点击消失
        setCanceledOnTouchOutside(false);
        // With outside touches and cancel both disabled, the buttons are the only way to close the
        // dialog, and they close it only when a listener is set.
        setCancelable(false);

        mView.findViewById(R.id.speech_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.cancel();
                    dismiss();
                }
            }
        });

        // A toast is shown before ok() runs, and then the dialog dismisses itself.
        mView.findViewById(R.id.speech_dialog_ok).setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (mListener != null) {
                    MyToast.showShortToast(context, "已开始下载");
                    mListener.ok();

                    dismiss();
                }
            }
        });

    }

    /**
     * 设置Window的大小
     */
    private void setUpWindow(Context context) {
        // The width is 80% of DensityUtil.getScreenW, so a 1080 px width gives 864 px; the height
        // wraps the content.
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = (int) (DensityUtil.getScreenW(context) * 0.8);
        dialogWindow.setAttributes(lp);
    }




    public interface SpeechDownloadDialogListener {
        void ok();

        void cancel();
    }

    public void changeLanage() {
        if (mTitle  == null || mCancel == null || mContent == null || mOk == null){
            return;
        }
        mTitle.setText(Tools.convertToReadCurrentLanguage("温馨提示"));
        mContent.setText(Tools.convertToReadCurrentLanguage("下载语音朗读资源包,即可开启朗读功能"));
        mCancel.setText(Tools.convertToReadCurrentLanguage("取消"));
        mOk.setText(Tools.convertToReadCurrentLanguage("立即下载"));
    }

}
