/*
 * Shows a share sheet at the bottom of the screen that sends a reward share through HSShareTool.
 * The wechat button passes mode 0 and the wxcircle button passes mode 1. Only the three-argument
 * constructor builds the sheet: it inflates the layout, sizes and places the window, parses the
 * JSON parameter string into the share fields and wires the buttons. Each button checks that the
 * com.tencent.mm package is installed, then shares and dismisses the sheet; if the package is
 * missing, it shows a toast instead and the dialog stays open.
 */
package com.dradatec.androidtwelve.ui.adapter;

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

import org.json.JSONException;
import org.json.JSONObject;

public class RewardShareDialog extends Dialog {
    private Context mContext;
    /**
     * Share fields default to empty strings, so share still passes non-null values when parms
     * lacks keys or is not valid JSON.
     */
    private String url="";
    private String title="";
    private String desc="";
    private String imageUrl="";
    private String taskid="";
    private String opition="";
    private String code="";

    /**
     * Only the three-argument constructor sets mContext and builds the content; these two
     * constructors leave both unset.
     */
    public RewardShareDialog(Context context) {
        super(context);
    }

    public RewardShareDialog(Context context, int theme) {
        super(context, theme);
    }

    public RewardShareDialog(Context context, int theme, String parms) {

        super(context, theme);
        // mContext is assigned before initDialog because both inflation and the window width read
        // it.
        mContext = context;
        initDialog(parms);
    }


    private void initDialog(String parms) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.reward_share_dialog, null);
        LinearLayout wechat = (LinearLayout) view.findViewById(R.id.wechat);
        LinearLayout wxcircle = (LinearLayout) view.findViewById(R.id.wxcircle);
        TextView cancle = (TextView) view.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // The window spans the full display width and sits at the bottom edge with no offset.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Measuring with 0 for both specs (MeasureSpec.UNSPECIFIED) gives the layout's natural
        // height. That height replaces the WRAP_CONTENT value set just above as the window height.
        view.measure(0, 0);
        lp.height =view.getMeasuredHeight();
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        // Keys are read in order, and getString throws on the first missing one. The fields read
        // before it keep their parsed values, the rest stay empty, and the error is only printed.
        try{
            JSONObject o=new JSONObject(parms);
            title=o.getString("title");
            desc=o.getString("desc");
            imageUrl=o.getString("img_url");
            url=o.getString("url");
            taskid=o.getString("task_id");
            code=o.getString("code");
            opition=o.getString("option");
        }catch (JSONException e){
            e.printStackTrace();
        }
        // Both buttons go through share, which does the install check. The last argument to
        // shareToWechatReward is 0 for this button and 1 for wxcircle.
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
    }

    private void share(String i){
        switch (i) {
            case "wx":
                // The dialog dismisses only after the check passes and the share call returns. If
                // the package is missing, a toast is shown through the application context and the
                // dialog stays open.
                if(isSinaInstall(mContext,"com.tencent.mm")) {
                    new HSShareTool(mContext).shareToWechatReward(title,desc,imageUrl,url,taskid,code,opition,0);
                    dismiss();
                }else{
                    // Tools.convertToCurrentLanguage converts the message text before the toast
                    // shows it.
                    MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装微信"));
                }
                break;
            case "pyq":
                if(isSinaInstall(mContext,"com.tencent.mm")) {
                    new HSShareTool(mContext).shareToWechatReward(title,desc,imageUrl,url,taskid,code,opition,1);
                    dismiss();
                }else{
                    MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装微信"));
                }
                break;
        }
    }

    /**
     * Returns true only if an installed package has exactly the given name. A null list, no match
     * or any exception from the package manager gives false.
     */
    public boolean isSinaInstall(Context context,String packname) {
        try {
            final PackageManager packageManager = context.getPackageManager();//获取packagemanager
            // Flags 0 asks for basic package info only, which is enough to compare package names.
            List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
            if(pinfo != null){
                for(int i = 0; i < pinfo.size(); i++){
                    String pn = pinfo.get(i).packageName;
                    if (pn.equals(packname)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
