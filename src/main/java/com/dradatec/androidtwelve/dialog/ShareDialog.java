/*
 * Shows a full-width bottom dialog whose WeChat buttons pass the title, description and URL given
 * to the constructor to HSShareTool, after checking that the WeChat package is installed.
 * initDialog wires the buttons and sizes the window. share picks the scene number and runs the
 * install check through isSinaInstall, which scans the installed packages. A share that is handed
 * to HSShareTool closes the dialog, while a missing app only shows a toast and leaves the dialog
 * open.
 */
package com.dradatec.androidtwelve.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.otherapp.HSShareTool;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.utils.MyToast;

import java.util.List;

public class ShareDialog extends Dialog {
    private Context mContext;

    /**
     * This constructor sets no share data, so title, desc and url stay null when a share button is
     * used.
     */
    public ShareDialog(Context context) {
        super(context);
        mContext = context;
        initDialog();
    }

    public ShareDialog(Context context, int theme, String url, String title,
                       String desc) {
        super(context, theme);
        this.url = url;
        this.title = title;
        this.desc = desc;
        mContext = context;
        initDialog();
    }

    /**
     * Share data passed to shareToWechat. Only the five-argument constructor sets these fields.
     */
    private String url;
    private String title;
    private String desc;

    private void initDialog() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.share_dd, null);
        LinearLayout wechat = (LinearLayout) layout.findViewById(R.id.wechat);
        LinearLayout wxcircle = (LinearLayout) layout
                .findViewById(R.id.wxcircle);
        LinearLayout qq = (LinearLayout) layout.findViewById(R.id.qq);
        LinearLayout qzone = (LinearLayout) layout.findViewById(R.id.qqzone);
        LinearLayout sina = (LinearLayout) layout.findViewById(R.id.sina);
        TextView cancel = (TextView) layout.findViewById(R.id.cancle);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        wechat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                share("wx");
            }

        });
        wxcircle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                share("pyq");
            }
        });

        // A tap outside the dialog closes it through dismiss without sharing anything.
        setContentView(layout);
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 设置窗口弹出动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // measure(0, 0) measures with unspecified size, so the window height becomes the layout's
        // natural height, replacing the WRAP_CONTENT set just above.
        layout.measure(0, 0);
        lp.height = layout.getMeasuredHeight();

        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Maps the button key to a scene number for shareToWechat: "wx" passes 0 and "pyq" (the
     * wxcircle button) passes 1, and unknown keys do nothing. Both paths first check for the
     * package "com.tencent.mm" and pass an empty image URL.
     */
    private void share(String whitch) {
        HSShareTool shareTool = new HSShareTool(mContext);
        switch (whitch) {

            case "wx":
            case "sina": {
                if (isSinaInstall(mContext, "com.tencent.mm")) {
                    shareTool.shareToWechat(title, desc, "", url, 0);
                    dismiss();
                } else {
                    MyToast.showShortToast(MyApplication
                            .getMyApplication(), Tools.convertToCurrentLanguage("您未安装微信"));

                }
            }
            break;
            case "pyq": {
                if (isSinaInstall(mContext, "com.tencent.mm")) {
                    shareTool.shareToWechat(title, desc, "", url, 1);
                    dismiss();
                } else {
                    MyToast.showShortToast(MyApplication
                            .getMyApplication(), Tools.convertToCurrentLanguage("您未安装微信"));

                }
            }
            break;
            default:
                break;

        }
    }

    /**
     * Returns true only if the name of some installed package equals packname exactly. A null
     * list, or any exception from the package manager, gives false.
     */
    public boolean isSinaInstall(Context context, String packname) {
        try {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> pinfo = pm.getInstalledPackages(0);
            if (pinfo != null) {
                for (int i = 0; i < pinfo.size(); i++) {
                    String pn = pinfo.get(i).packageName;
                    if (pn.equals(packname)) {
                        return true;
                    }
                }
            }

        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
