/*
 * Shows a centered modal dialog whose text comes from the "gdt_ad_info" shared preferences, in one
 * of two layouts chosen by a type code. Only the three-argument constructor with a theme builds
 * content; the other constructors just store the context. Touching outside and the back key do not
 * close it, so its button is the only way to dismiss it.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;

/**
* tip dialog
*/
public class AdtipDialog extends Dialog {
    private Context mContext;
    //type,0 奖励规则，1 奖励成功
    private int type=0;
    public AdtipDialog(Context con) {
        super(con);
        mContext=con;
    }

    /**
     * Builds the content right away, so the dialog is ready to show when the constructor returns.
     */
    public AdtipDialog(Context context, int themeResId,int type) {
        super(context, themeResId);
        mContext=context;
        initDialog(context,type);
    }

    public AdtipDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext=context;
    }

    private void initDialog(Context mcontext,int type) {
        String tip_text="";
        LinearLayout Layout=null;
        // Type 0 reads "reward_guize" into ad_tip_dialog; any other value reads "reward_sucess"
        // into ad_tip_sucess. A missing key gives empty text.
        if(type==0){
            tip_text= MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info",0).getString("reward_guize","");
            Layout = (LinearLayout) LayoutInflater.from(mcontext).inflate(R.layout.ad_tip_dialog, null);
            TextView ad_tip_reward_tv=(TextView)Layout.findViewById(R.id.ad_tip_reward_tv);
            ad_tip_reward_tv.setText(tip_text);
        }else{
            tip_text= MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info",0).getString("reward_sucess","");
            Layout = (LinearLayout) LayoutInflater.from(mcontext).inflate(R.layout.ad_tip_sucess, null);
            TextView ad_tip_reward_tv=(TextView)Layout.findViewById(R.id.have_no_ad_tv);
            ad_tip_reward_tv.setText(tip_text);
        }

        setUpWindow();
        this.setContentView(Layout);
        // With both cancel paths off, only tip_known_btn closes the dialog, so both layouts need a
        // view with that id.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        Layout.findViewById(R.id.tip_known_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdtipDialog.this.dismiss();

            }
        });
    }



    /**
     * Centers the window, applies the dialogstyle animation and sizes it to wrap its content in
     * both directions.
     */
    private void setUpWindow() {
        final Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // 设置窗口弹出动画
        window.setWindowAnimations(R.style.dialogstyle);
        // 获取和mcontext关联的默认显示元素
        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // 用于获取对话框当前的参数值
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width =  WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

}
