/*
 * Bottom-anchored exit dialog with an image and two buttons. All three views share the single
 * click listener the caller passes in, so the caller must tell them apart by view ID. The theme
 * constructor stores the context and builds the full-width layout. setJsonObject then chooses the
 * image: either the URL the server sent, or a path cached in shared preferences for the current
 * gender.
 */
package com.dradatec.androidtwelve.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.glide.GlideUtils;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.utils.MyToast;

import org.json.JSONException;
import org.json.JSONObject;

public class ExitApplicationDialog extends Dialog {
    private LinearLayout container;
    private LinearLayout contentLt;
    private TextView contetnTV;
    private JSONObject jsonObject;
    private Context mContext;
    private Button goBtn;
    private String content;
    private ImageView exit_app_dialog_img;

    public ExitApplicationDialog(Context context) {
        super(context);
    }

    public ExitApplicationDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * This is the only constructor that stores mContext and builds the views. The other two leave
     * every field null.
     */
    public ExitApplicationDialog(Context context, int theme, View.OnClickListener clickListener) {
        super(context, theme);
        this.mContext = context;
        initDialog(context, clickListener);
    }

    /**
     * 如果返回的status是0或解析失败，那么就刷新广告，否则直接加载返回的广告图片
     */
    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        String img_url;
        int status;
        try {
            // img_url is read before status. A missing img_url therefore falls through to
            // refreshAd in the catch block, even when the status is not 0.
            img_url = jsonObject.getString("img_url");
            status = jsonObject.getInt("status");
            if (status == 0) {
                refreshAd();
            } else {
                GlideUtils.getInstance().loadImageNoPlaceholder(img_url, exit_app_dialog_img);
            }
        } catch (JSONException e) {
            System.out.println("eeeeee---<<<" + e.getMessage());
            refreshAd();
        }
    }

    private void initDialog(Context context, View.OnClickListener clickListener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.exit_application_dialog, null, false);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(contentView);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        container = (LinearLayout) contentView.findViewById(R.id.exit_dialog_continner);
        exit_app_dialog_img = (ImageView) contentView.findViewById(R.id.exit_app_dialog_img);
        exit_app_dialog_img.setOnClickListener(clickListener);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        Button exitBtn = (Button) contentView.findViewById(R.id.exit_dialog_exit_btn);
        exitBtn.setOnClickListener(clickListener);
        goBtn = (Button) contentView.findViewById(R.id.exit_dialog_go_button);
        goBtn.setOnClickListener(clickListener);
        // The image keeps a 720:300 aspect ratio at full width. For a width of 1080, the height is
        // 1080 * 300 / 720 = 450. The multiplication comes first because 300 / 720 in integer math
        // would be 0.
        exit_app_dialog_img.measure(0, 0);
        int widthPixels = lp.width;
        System.out.println("宽度"+widthPixels);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) exit_app_dialog_img.getLayoutParams();
        layoutParams.height = widthPixels * 300 / 720;
        layoutParams.width = widthPixels;
        exit_app_dialog_img.setLayoutParams(layoutParams);
        // The content is measured after the image is sized, so the measured window height includes
        // the image.
        contentView.measure(0, 0);
        lp.height = contentView.getMeasuredHeight();
        window.setAttributes(lp);
    }

    /**
     * When showToast is true, the "press again to exit" toast is shown before the dialog closes.
     */
    private void dismissExitDialog(boolean showToast) {
        if (showToast) {
            MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage("再按一次退出程序"));
            dismiss();
        } else {
            dismiss();
        }
    }

    /**
     * Converts dp to pixels and rounds by adding 0.5 before truncating. For example, 10 dp at a
     * density of 2.75 gives 27.5 + 0.5, which becomes 28.
     */
    private int dpTopx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 刷新广告图片
     */
    private void refreshAd() {
        // The key is chosen by gender: "nan" when Tools.isCurrentBoy is true, otherwise "nv". Mode
        // 0 opens the "gdt_ad_info" preferences privately. An empty cached path leaves the current
        // image unchanged.
        boolean currentBoy = Tools.isCurrentBoy();
        String tag = currentBoy ? "nan" : "nv";
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences("gdt_ad_info", 0);
        String img_path;
        if ("nan".equals(tag)) {
            img_path = mSharedPreferences.getString("exit_app_set_nan_img", "");
        } else {
            img_path = mSharedPreferences.getString("exit_app_set_nv_img", "");
        }
        if (!TextUtils.isEmpty(img_path)) {
            Log.e("pic___-->", img_path);
            GlideUtils.getInstance().loadImageNoPlaceholder(img_path, exit_app_dialog_img);
        }
    }
}
