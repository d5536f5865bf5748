/*
 * Shows a centered rating dialog with two choices and a close button. One choice sends the user to
 * the app's store listing through launchAppDetail. The other calls Tools.openBroActivity with
 * Constant.TOFEEDBACK. Both choices dismiss the dialog afterward. launchAppDetail is static, so
 * other code can open a listing without creating the dialog.
 */
package com.dradatec.androidtwelve.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.view.xbanner.OnDoubleClickListener;
import com.dradatec.androidtwelve.utils.MyToast;

public class AppraiseDialog extends Dialog {
    Context context;
    ImageView closeBtn;
    TextView tv_haoping,tv_tucao;
    Button button;
    public AppraiseDialog(Context context) {
        super(context);
        this.context=context;
    }

    public AppraiseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
    }

    protected AppraiseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context=context;
    }

    /**
     * Called from onCreate, where getWindow() is available. It centers the window, sizes it to
     * wrap its content and applies the dialogstyle animation.
     */
    private void setUpWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(com.dradatec.androidtwelve.R.style.dialogstyle);
        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        wl.width =FrameLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpWindow();
        // The layout is inflated without a parent, so the window attributes set in setUpWindow
        // decide the dialog's size.
        View contentView = View.inflate(getContext(), com.dradatec.androidtwelve.R.layout.pingfeng_dialog, null);
        setContentView(contentView);
        closeBtn =findViewById(com.dradatec.androidtwelve.R.id.app_praise_close_btn);
        tv_haoping = findViewById(R.id.tv_haoping);
        tv_tucao = findViewById(R.id.tv_tucao);
        // The context stored by the constructor is the one that starts the store activity and the
        // feedback screen.
        tv_haoping.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                launchAppDetail(context,"com.dradatec.androidtwelve");//你的apk包名
                dismiss();
            }
        });
        tv_tucao.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Tools.openBroActivity(context, Constant.TOFEEDBACK);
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

    public static void launchAppDetail(Context ctx, String appPkg) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id="+appPkg));
            intent.setPackage("com.android.vending");

            // resolveActivity checks for a handler before startActivity, so a missing store
            // usually takes the else branch rather than throwing.
            if(intent.resolveActivity(ctx.getPackageManager()) != null) {
                ctx.startActivity(intent);
            } else {
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPkg));
                if(intent1.resolveActivity(ctx.getPackageManager()) != null) {
                    ctx.startActivity(intent1);
                } else {
                    MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装google应用市场"));
                }
            }
        } catch(ActivityNotFoundException e) {
            MyToast.showShortToast(MyApplication.getMyApplication(),Tools.convertToCurrentLanguage("您未安装google应用市场"));
        }
    }

}
