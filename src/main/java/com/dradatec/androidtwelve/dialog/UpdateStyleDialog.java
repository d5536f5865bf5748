package com.dradatec.androidtwelve.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.entity.VersionEntity;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.utils.MyToast;

import java.util.List;

public class UpdateStyleDialog extends Dialog {
    /**
     * Selection flags for the two option rows. The row click handlers keep at most one of them
     * true, and neither is set until the user taps a row.
     */
    private boolean googleChoose = false;
    private boolean browserChoose = false;
    /**
     * Package whose store page is opened; initDialog overwrites it with
     * VersionEntity.updatePackageName when that is non-empty.
     */
    private String packName = MyApplication.mPackageName;
    private WebGoogleMarketListener webGoogleMarketListener;
    private GoogleMarketListener googleMarketListener;
    private Context mContext;
    /**
     * Set just before a button calls dismiss() so the forced-mode dismiss listener does not fire
     * googleMarketListener a second time; that listener resets it to false.
     */
    private boolean launched = false;


    /**
     * Builds no content; only the constructor that takes a VersionEntity sets mContext and the
     * layout.
     */
    public UpdateStyleDialog(Context context) {
        super(context);
    }

    /**
     * mContext must be assigned before initDialog runs, because it inflates the layout with it and
     * reads its resources and PackageManager.
     */
    public UpdateStyleDialog(Context context, int themeResId, VersionEntity versionEntity) {
        super(context, themeResId);
        mContext = context;
        try {
            initDialog(versionEntity);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    protected UpdateStyleDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Inflates the chooser layout, fills its texts, sizes the window and wires the click handlers.
     * versionEntity must be non-null because its fields are read directly.
     */
    private void initDialog(VersionEntity versionEntity) throws PackageManager.NameNotFoundException {
        // Example: an empty updatePackageName keeps the application's own package name, while
        // "com.example.game" makes both links point at that package.
        if (TextUtils.isEmpty(versionEntity.updatePackageName))
            packName = MyApplication.mPackageName;
        else
            packName = versionEntity.updatePackageName;
        LinearLayout update_styles_chose_layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.update_style, null);
        final LinearLayout web_google_market_shape = update_styles_chose_layout.findViewById(R.id.web_google_market_shape);
        final LinearLayout google_market_shape = update_styles_chose_layout.findViewById(R.id.google_market_shape);
        final LinearLayout web_google_market = update_styles_chose_layout.findViewById(R.id.web_google_market);
        final LinearLayout google_market = update_styles_chose_layout.findViewById(R.id.google_market);
        final ImageView webGoogleMarketImage = update_styles_chose_layout.findViewById(R.id.web_google_market_image);
        final ImageView googleMarketImage = update_styles_chose_layout.findViewById(R.id.google_market_image);
        final TextView updateStylesChoseTitle = update_styles_chose_layout.findViewById(R.id.update_styles_chose_title);
        final TextView googleMarketText = update_styles_chose_layout.findViewById(R.id.google_market_text);
        final TextView webGoogleMarketText = update_styles_chose_layout.findViewById(R.id.web_google_market_text);
        final TextView OneTime = update_styles_chose_layout.findViewById(R.id.one_time);
        final TextView AlwaysTime = update_styles_chose_layout.findViewById(R.id.always);

        updateStylesChoseTitle.setText(Tools.convertToCurrentLanguage("选择打开方式"));
        googleMarketText.setText(Tools.convertToCurrentLanguage("Google Play"));
        OneTime.setText(Tools.convertToCurrentLanguage("仅此一次"));
        AlwaysTime.setText(Tools.convertToCurrentLanguage("始终"));
        // Puts the icon of the first activity that answers an http view intent on the browser row.
        // If none is found or the icon lookup throws, the catch leaves the layout's default image
        // and text.
        try {
            ActivityInfo info = getBrowserApp(MyApplication.getMyApplication());
            Drawable icon = MyApplication.getMyApplication().getPackageManager().getApplicationIcon(info.packageName);
            webGoogleMarketImage.setImageDrawable(icon);
            webGoogleMarketText.setText(Tools.convertToCurrentLanguage("浏览器打开"));
        } catch (Exception e) {

        }
        setContentView(update_styles_chose_layout);
        setCanceledOnTouchOutside(true);
        // In forced mode a dismiss that no button caused, such as a tap outside, calls
        // googleMarketListener. The buttons call their own listener instead.
        if (versionEntity.forceupdate == 1) {
            setCanceledOnTouchOutside(true);
            this.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!launched && googleMarketListener != null)
                        googleMarketListener.onGoogleMarketListener();
                    launched = false;
                }
            });
            // Every key, Back included, is consumed, so in forced mode the dialog closes only
            // through a button or a tap outside, and a tap outside reaches the dismiss listener
            // above.
            this.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    //强制更新时拦截所有按键
                    return true;
                }
            });
        }
        // Pins the window to the bottom of the screen at full display width (for example 1080 px
        // on a display 1080 px wide), with the height following the content.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        //获取屏幕宽度
        int w = mContext.getResources().getDisplayMetrics().widthPixels;
        //设置窗口宽度为充满全屏
        wl.width = w;
        //设置窗口高度为包裹内容
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //测量dialog布局
        update_styles_chose_layout.measure(0, 0);
        //设置显示透明度
        wl.alpha = 9f;
        window.setAttributes(wl);
        // Tapping the browser row while it is selected clears it; otherwise the tap selects it and
        // resets the store row's backgrounds. The two rows therefore act like a radio pair that
        // can also be left empty.
        web_google_market_shape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (browserChoose) {
                    browserChoose = false;
                    web_google_market.setBackgroundResource(R.drawable.update_styles_chose_item);
                    web_google_market_shape.setBackgroundResource(R.drawable.update_styles_chose_right);
                } else {
                    browserChoose = true;
                    googleChoose = false;
                    google_market.setBackgroundResource(R.drawable.update_styles_chose_item);
                    google_market_shape.setBackgroundResource(R.drawable.update_styles_chose_left);
                    web_google_market.setBackgroundResource(R.drawable.update_styles_chose_item_true);
                    web_google_market_shape.setBackgroundResource(R.drawable.update_styles_chose_right_true);
                }
            }
        });
        // Mirror of the browser row handler with the roles swapped.
        google_market_shape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (googleChoose) {
                    googleChoose = false;
                    google_market.setBackgroundResource(R.drawable.update_styles_chose_item);
                    google_market_shape.setBackgroundResource(R.drawable.update_styles_chose_left);
                } else {
                    googleChoose = true;
                    browserChoose = false;
                    web_google_market.setBackgroundResource(R.drawable.update_styles_chose_item);
                    web_google_market_shape.setBackgroundResource(R.drawable.update_styles_chose_right);
                    google_market.setBackgroundResource(R.drawable.update_styles_chose_item_true);
                    google_market_shape.setBackgroundResource(R.drawable.update_styles_chose_left_true);
                }
            }
        });
        // Launches the chosen target once without saving the choice. With no selection, or when no
        // activity resolves the intent, it shows a toast and the dialog stays open.
        OneTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (googleChoose) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse("market://details?id=" + packName);
                    intent.setData(uri);
                    // Because the intent is restricted to the Play Store package, resolveActivity
                    // returns null when that app is missing, which leads to the install toast
                    // instead of another market handler.
                    intent.setPackage("com.android.vending");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                        // launched is set before dismiss() so the forced-mode dismiss listener
                        // skips its call; this branch then calls the listener itself before
                        // starting the activity.
                        launched = true;
                        dismiss();
                        if (googleMarketListener != null)
                            googleMarketListener.onGoogleMarketListener();
                        mContext.startActivity(intent);
                    } else {
                        MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage("请安装谷歌市场"));
                    }
                } else if (browserChoose) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // No package is set, so any app that handles the https store page can resolve
                    // this intent.
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packName));
                    if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                        launched = true;
                        dismiss();
                        if (webGoogleMarketListener != null)
                            webGoogleMarketListener.onWebGoogleMarketListener();
                        mContext.startActivity(intent);
                    } else {
                        MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage("请安装浏览器"));
                    }
                } else {
                    MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage("请选择一种打开方式"));
                }
            }
        });
        // Same flow as the one-time button, except that it first stores the choice under
        // "update_chose_style" in the "update_chose" preferences: 1 for the store app, 2 for the
        // web page.
        AlwaysTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (googleChoose) {
                    SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("update_chose", 0);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("update_chose_style", 1).apply();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse("market://details?id=" + packName);
                    intent.setData(uri);
                    intent.setPackage("com.android.vending");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                        launched = true;
                        dismiss();
                        if (googleMarketListener != null)
                            googleMarketListener.onGoogleMarketListener();
                        mContext.startActivity(intent);
                    } else {
                        // Resets the stored choice to 0 when the store app cannot be resolved, so
                        // a failed launch is not kept as the lasting choice.
                        editor.putInt("update_chose_style", 0).apply();
                        MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage("请安装谷歌市场"));
                    }
                } else if (browserChoose) {
                    SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("update_chose", 0);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("update_chose_style", 2).apply();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packName));
                    if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                        launched = true;
                        dismiss();
                        if (webGoogleMarketListener != null)
                            webGoogleMarketListener.onWebGoogleMarketListener();
                        mContext.startActivity(intent);
                    } else {
                        MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage("请安装浏览器"));
                        // Same reset for a web page intent that no activity could resolve.
                        editor.putInt("update_chose_style", 0).apply();
                    }
                } else {
                    MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage("请选择一种打开方式"));
                }
            }
        });
    }

    /**
     * Returns the ActivityInfo of the first entry PackageManager lists for a bare http view
     * intent, or null when the list is empty; the caller reads only its packageName.
     */
    private static ActivityInfo getBrowserApp(Context context) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri uri = Uri.parse("http://");
        intent.setDataAndType(uri, null);
        // 获取可处理网页链接的应用列表
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, 32);
        if (resolveInfoList.size() > 0) {
            ActivityInfo activityInfo = resolveInfoList.get(0).activityInfo;
            String pkgName = activityInfo.packageName;
            String clsName = activityInfo.name;
            Log.e("liulanqi baoming ", pkgName);
            return activityInfo;
        }
        return null;

    }


    /**
     * Called when either button launches the web store page.
     */
    public void setOnWebGoogleMarketListener(WebGoogleMarketListener webGoogleMarketListener) {
        this.webGoogleMarketListener = webGoogleMarketListener;
    }

    /**
     * Called when either button launches the store app, and in forced mode also on a dismiss that
     * no button caused.
     */
    public void setOnGoogleMarketListener(GoogleMarketListener googleMarketListener) {
        this.googleMarketListener = googleMarketListener;
    }

    public interface WebGoogleMarketListener {
        void onWebGoogleMarketListener();
    }

    public interface GoogleMarketListener {
        void onGoogleMarketListener();
    }

}
