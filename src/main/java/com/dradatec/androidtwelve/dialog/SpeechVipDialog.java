/*
 * Shows a centred, non-cancellable VIP prompt whose description is one of two texts picked by a
 * type string: "1" picks one, and any other value picks the other. Only the (Context, String)
 * constructor inflates the views. The open button forwards to ViewClickListener without
 * dismissing, and only the close view dismisses. setmType and chanageLanauge redraw the texts from
 * mType and return early when the views were never built.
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
import android.widget.TextView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.tools.Tools;

public class SpeechVipDialog extends Dialog {
    private Context mContext;
    TextView openVip;
    private ViewClickListener mViewClickListener;

    public ViewClickListener getmViewClickListener() {
        return mViewClickListener;
    }

    public void setmViewClickListener(ViewClickListener mViewClickListener) {
        this.mViewClickListener = mViewClickListener;
    }

    /**
     * Read by setmType and chanageLanauge, where it must be non-null because equals is called on
     * it.
     */
    private String mType;
    private  TextView tv_title,speech_des;
    private String type = "1";
    public SpeechVipDialog(Context context, String type) {
        super(context, R.style.dialog1);
        this.mContext = context;
        this.mType =type;
        initDialog(context,type);
    }

    public void setmType(String type){
        this.mType = type;
        if (speech_des == null){
            return;
        }
        // Same "1"-versus-other rule as initDialog, so the text matches what a new dialog of this
        // type would show.
        if (type.equals("1")){
            speech_des.setText(Tools.convertToReadCurrentLanguage("上下翻页功能需开通VIP会员"));
        }else{
            speech_des.setText(Tools.convertToReadCurrentLanguage("听书功能需开通VIP会员"));
        }
    }

    public SpeechVipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public SpeechVipDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    private void initDialog(Context context,String type){
        View view = LayoutInflater.from(context).inflate(R.layout.speech_vip_dialog, null);
        setContentView(view);

        this.type = type ;

        setContentView(view);

        // The back key and outside touches both leave the dialog open; within the dialog, only the
        // close view closes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        //设置弹窗位于屏幕中间
        window.setGravity(Gravity.CENTER);
        //设置弹窗动画
        window.setWindowAnimations(R.style.dialogstyle);
        /**
         * 设置dialog的宽度为屏幕宽度的0.8，高度自适应
         * */
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // 80% of the screen width, truncated to int: a 1080-pixel-wide screen gives 864.
        lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels*0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        view.measure(0,0);
        lp.alpha = 9f; //设置本身透明度
        window.setAttributes(lp);

        openVip = view.findViewById(R.id.open_vip);
        openVip.setText(Tools.convertToReadCurrentLanguage("立即开通"));
        openVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays open after this call; closing it is left to the listener or the
                // close view.
                if (mViewClickListener != null){
                    mViewClickListener.clickListener();
                }
            }
        });
        // Looks the view up through the dialog rather than the inflated view, which works because
        // setContentView has already attached the layout.
        findViewById(R.id.close_speech_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(Tools.convertToReadCurrentLanguage("温馨提醒"));
         speech_des = view.findViewById(R.id.speech_des);

        if (type.equals("1")){
            speech_des.setText(Tools.convertToReadCurrentLanguage("上下翻页功能需开通VIP会员"));
        }else{
            speech_des.setText(Tools.convertToReadCurrentLanguage("听书功能需开通VIP会员"));

        }
    }

    public void chanageLanauge(){
        // These checks cover instances made by the constructors that skip initDialog, where all
        // three views stay null.
        if (tv_title == null){
            return;
        }
        if (speech_des == null){
            return;
        }
        if (openVip == null){
            return;
        }
        tv_title.setText(Tools.convertToReadCurrentLanguage("温馨提醒"));
        if (mType.equals("1")){
            speech_des.setText(Tools.convertToReadCurrentLanguage("上下翻页功能需开通VIP会员"));
        }else{
            speech_des.setText(Tools.convertToReadCurrentLanguage("听书功能需开通VIP会员"));
        }
        openVip.setText(Tools.convertToReadCurrentLanguage("立即开通"));
    }

    public interface ViewClickListener{
        void clickListener();
    }
}
