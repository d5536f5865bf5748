/*
 * Settings screen that shows the stored reading preferences and lets the user change them through
 * action-sheet dialogs, which are built on first use. It also switches between simplified and
 * traditional Chinese, clears the cache and runs the app-update check. configViews wires the
 * views, calls initView and then initData to fill the labels from the ReadSettingManager
 * singleton, and attaches the presenter. Each selector writes its choice both to its label and
 * back to ReadSettingManager. An update check goes through the presenter, and its result is posted
 * via mHandler, cached in MyApplication.mUpdateStatus and, when an update exists, leads to an
 * update dialog that can open the Play Store app or the Play web page.
 */
package com.dradatec.androidtwelve.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.BaseActivity;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.dialog.CommonActionSheetDialog;
import com.dradatec.androidtwelve.dialog.InstallShowDialog;
import com.dradatec.androidtwelve.dialog.UpdateMessageDialog;
import com.dradatec.androidtwelve.dialog.UpdateStyleDialog;
import com.dradatec.androidtwelve.entity.VersionEntity;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.presenter.SettingActivityPresenter;
import com.dradatec.androidtwelve.ui.view.SettingActivityContact;
import com.dradatec.androidtwelve.ui.view.xbanner.OnDoubleClickListener;
import com.dradatec.androidtwelve.utils.ACache;
import com.dradatec.androidtwelve.utils.AppUtils;
import com.dradatec.androidtwelve.utils.MyToast;
import com.dradatec.androidtwelve.utils.NetWorkUtils;
import com.dradatec.androidtwelve.utils.ReadSettingManager;
import com.dradatec.androidtwelve.utils.UpgradeHelper;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.gyf.barlibrary.ImmersionBar;

import java.io.File;
import java.util.Locale;

/**
 * The activity is its presenter's SettingView, so the presenter reports the update check back
 * through getApkUpdateInfoResult.
 */
public class SettingActivity extends BaseActivity<SettingActivityPresenter> implements View.OnClickListener, SettingActivityContact.SettingView {

    private RelativeLayout rl_switch_language, language_tv, feed_back, clear_cache, read_setting;
    private TextView checkMessage;
    private Context mContext;
    /**
     * Package id used in both store links; it starts as the app's own package name and is replaced
     * in showUpdateInfoInNotWifi whenever the server names another package.
     */
    private String packName = MyApplication.mPackageName;
    /**
     * Created in configViews on the thread that runs it; getApkUpdateInfoResult and the background
     * download post their view work through it, so it must exist before an update result arrives.
     */
    private Handler mHandler;
    private View line_pro;
    private TextView tvCurrentLanguage;
    /**
     * ReadSettingManager singleton; it is the source of the initial label values and the place
     * every selector stores its choice.
     */
    private ReadSettingManager readSettingEntity;
    private TextView tvScrollTime;
    private TextView tvReadPreNum;
    private TextView tvCheckTime;
    private UpdateMessageDialog updateMessageDialog;
    private UpdateStyleDialog updateStyleDialog;
    /**
     * Each selector dialog is built on first use and then kept in its field, so its item arrays
     * and click listener are made once per activity instance.
     */
    private ActionSheetDialog switchLanguageDialog;
    private ActionSheetDialog autoScrollTimeDialog;
    private ActionSheetDialog readPreNumDialog;
    private ActionSheetDialog checkUpdateTimeDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Fills the three setting labels from the stored values; it writes to TextViews that initView
     * looks up, so it must run after initView.
     */
    @Override
    protected void initData() {
        readSettingEntity = ReadSettingManager.getInstance();
        int autoCheckBookUpdate = readSettingEntity.getAutoCheckBookUpdate();
        int autoDownLoadCount = readSettingEntity.getAutoDownLoadCount();
        int autoPlayTime = readSettingEntity.getAutoPlayTime();

        // The check interval is treated as milliseconds by formatTime, which turns it into minutes
        // or hours, or into the shelf-entry text when it is negative.
        tvCheckTime.setText(formatTime(autoCheckBookUpdate));

        // Count and seconds get a Chinese unit suffix before conversion to the current script; for
        // example, a count of 5 becomes "5个章节" before conversion.
        tvReadPreNum.setText(Tools.convertToCurrentLanguage(autoDownLoadCount + "个章节"));
        tvScrollTime.setText(Tools.convertToCurrentLanguage(autoPlayTime + "秒"));
    }

    @Override
    protected SettingActivityPresenter initPresenter() {
        return new SettingActivityPresenter();
    }

    @Override
    protected void configViews() {
        mContext = this;
        // setTitleBar may throw for this layout; the exception is only printed so the screen still
        // opens.
        try {
            //防止报错
            ImmersionBar.setTitleBar(this, getView(R.id.line));
        } catch (Exception e) {
            e.printStackTrace();
        }
        rl_switch_language = (RelativeLayout) getView(R.id.rl_switch_language);
        language_tv = (RelativeLayout) getView(R.id.language_tv);
        tvCurrentLanguage = (TextView) getView(R.id.tv_current_language);
        feed_back = (RelativeLayout) getView(R.id.feed_back);
        line_pro = getView(R.id.line_pro);
        clear_cache = (RelativeLayout) getView(R.id.rl_clear_cache);
        // Clears the whole ACache store obtained for this activity and confirms with a toast whose
        // text is converted to the current script.
        clear_cache.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //防止快速点击
                ACache.get(SettingActivity.this).clear();
                MyToast.showShortToast(null, Tools.convertToCurrentLanguage("清除成功"));
            }
        });
        read_setting = (RelativeLayout) getView(R.id.read_setting);
        read_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, ReadSettingActivity.class));
            }
        });
        // initView must come before initData, because initData sets text on the TextViews that
        // initView finds.
        initView();
        initData();
        // Attaching the view here lets the presenter call getApkUpdateInfoResult after a check.
        mPresenter.attachView(this);
        // The callback handles no message types and returns false, so the handler is used only
        // through post().
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {

                }
                return false;
            }
        });
        //切换账号
        getView(R.id.person_change_account_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tools.openBroActivity(mContext, Constant.PHONE_LOGIN);
            }
        });
        //意见反馈
        getView(R.id.feed_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.openBroActivity(mContext, Constant.FEEDBACK);
            }
        });
        // The language row uses the same shared listener as the rows registered in initView.
        findViewById(R.id.rl_switch_language).setOnClickListener(listener);
    }

    /**
     * A negative value returns the jinrushujia string. Below one hour the result is whole minutes,
     * otherwise whole hours, and both divisions truncate: 1800000 gives 30 plus the min string,
     * and 5400000 gives 1 plus the hour string, not 1.5.
     */
    private String formatTime(long timeStamp) {
        if (timeStamp < 0) {
            return getString(R.string.jinrushujia);
        } else if (timeStamp < 3600000L) {
            return timeStamp / 60000L + getString(R.string.min);
        } else {
            return timeStamp / 3600000L + getString(R.string.hour);
        }
    }

    /**
     * Wires the back button and title, registers the rows handled by the shared listener, finds
     * the labels that initData later fills, and sets the update message from the status cached in
     * MyApplication by an earlier check.
     */
    private void initView() {
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.top_nav_back_image);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView top_nav_title = (TextView) findViewById(R.id.top_nav_title);
        top_nav_title.setText(getResources().getString(R.string.setting_activity));


        findViewById(R.id.rl_auto_scroll_time_setting).setOnClickListener(listener);
        tvScrollTime = (TextView) findViewById(R.id.tv_scroll_time);

        findViewById(R.id.rl_read_pre_num).setOnClickListener(listener);
        tvReadPreNum = (TextView) findViewById(R.id.tv_read_pre_num);

        findViewById(R.id.rl_check_update_time).setOnClickListener(listener);
        tvCheckTime = (TextView) findViewById(R.id.tv_check_time);


        checkMessage = (TextView) findViewById(R.id.check_update_message);
        // Any status other than 0, not just 1, is shown as a new version being available.
        if (MyApplication.mUpdateStatus == 0) {
            checkMessage.setText(Tools.convertToCurrentLanguage("已是最新版本!"));
        } else {
            checkMessage.setText(Tools.convertToCurrentLanguage("发现新版本!"));
        }

        findViewById(R.id.rl_about).setOnClickListener(listener);
        findViewById(R.id.rl_check_apk_upadte).setOnClickListener(listener);
    }

    /**
     * 展示切换语言的dialog
     */
    private void showSwitchlanguageSelector() {
        // The dialog is built once; menu index 0 is simplified and index 1 is traditional Chinese,
        // matching the position checks below.
        if (switchLanguageDialog == null) {
            final String[] menus = new String[]{getResources().getString(R.string.simple_chinese), getResources().getString(R.string.tradition_chinese)};
            switchLanguageDialog = new CommonActionSheetDialog(this, menus, null);
            //设置监听事件
            switchLanguageDialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    switchLanguageDialog.dismiss();
                    // Picking the language already in use only shows a toast. Simplified is
                    // detected when the current locale's country equals
                    // Locale.SIMPLIFIED_CHINESE's country, and any other country counts as
                    // traditional.
                    if ((position == 0) && Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                        MyToast.showShortToast(getApplicationContext(), getString(R.string.change_language_toast));
                    } else if ((position == 1) && !Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                        MyToast.showShortToast(getApplicationContext(), getString(R.string.change_language_toast));
                    } else {
                        tvCurrentLanguage.setText(menus[position]);
                        // The new language toggles the value from Tools.getLanage rather than
                        // using position: "zh" becomes "zh-hant", and anything else becomes "zh".
                        if (Tools.getLanage().equals("zh")) {
                            Log.e("设置文字为简体", "这只蚊子就啊是第几啊冻死");
                            Tools.changeLanage("zh-hant");
                        } else {
                            Tools.changeLanage("zh");
                            Log.e("设置文字为fanasfi体", "这只蚊子就啊是第几啊冻死");
                        }
                        // After 500 ms this activity is recreated and HomeActivity.removeFragment
                        // runs; HomeActivity.getActivity must return a live instance then, or the
                        // call throws.
                        AppUtils.runOnUIDelayed(new Runnable() {
                            @Override
                            public void run() {
                                recreate();
                                HomeActivity.getActivity().removeFragment();
                            }
                        }, 500);
                    }
                }
            });
        }
        // Avoids calling show a second time when the row is tapped while the sheet is already on
        // screen.
        if (!switchLanguageDialog.isShowing()) {
            switchLanguageDialog.show();
            Log.e("展示扩大送卡萨的", "adsndsajsadi");
        }
    }

    /**
     * 关于我们页面
     */
    private void jumToAbout() {
        Intent about = new Intent(this, About.class);
        startActivity(about);
    }

    /**
     * 阅读设置页面中的自动滚动的时间间隔选择框
     */
    private void showAutoScrollTimeSelector() {
        // Item labels are the integers from autoPlayTime_array with a seconds suffix, so a tapped
        // position maps straight back to the value stored below.
        if (autoScrollTimeDialog == null) {
            final int[] scrollTimeArray = getResources().getIntArray(R.array.autoPlayTime_array);
            final String[] scrollTimeStringArrsy = new String[scrollTimeArray.length];
            for (int i = 0; i < scrollTimeArray.length; i++) {
                scrollTimeStringArrsy[i] = scrollTimeArray[i] + "秒";
            }
            autoScrollTimeDialog = new CommonActionSheetDialog(this, scrollTimeStringArrsy, null);
            //设置监听事件
            autoScrollTimeDialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    autoScrollTimeDialog.dismiss();
                    //设置按照数组中的点击的设置的时间滚动
                    tvScrollTime.setText(scrollTimeStringArrsy[position]);
                    // Stores the raw integer, not the label; initData rebuilds the label from it
                    // the next time the screen opens.
                    readSettingEntity.setAutoPlayTime(scrollTimeArray[position]);
                }
            });
        }
        // The title and cancel text are applied again each time the cached dialog is shown.
        autoScrollTimeDialog.title(getString(R.string.prompt));
        autoScrollTimeDialog.cancelText(getString(R.string.cancel));
        autoScrollTimeDialog.show();
    }

    /**
     * 阅读设置页面中的预加载的阅读量选择框
     */
    private void showReadPreNumSelector() {
        // Each label appends the gezhangjie string to an entry of read_pre_num_array; the click
        // handler indexes both arrays with the same position.
        if (readPreNumDialog == null) {
            final int[] readPreNumArray = getResources().getIntArray(R.array.read_pre_num_array);
            final String[] readPreNumStringArray = new String[readPreNumArray.length];
            for (int i = 0; i < readPreNumArray.length; i++) {
                readPreNumStringArray[i] = readPreNumArray[i] + getString(R.string.gezhangjie);
            }
            readPreNumDialog = new CommonActionSheetDialog(this, readPreNumStringArray, null);
            //设置监听事件
            readPreNumDialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    readPreNumDialog.dismiss();
                    tvReadPreNum.setText(readPreNumStringArray[position]);
                    readSettingEntity.setAutoDownLoadCount(readPreNumArray[position]);
                }
            });
        }
        readPreNumDialog.title(getString(R.string.prompt));
        readPreNumDialog.cancelText(getString(R.string.cancel));
        readPreNumDialog.show();
    }

    /**
     * 检查书籍更新的时间间隔选择框
     */
    private void showCheckUpdateTimeSelector() {
        // Entries of check_update_time_array go through formatTime, so they are read as
        // milliseconds and a negative entry shows as the shelf-entry option.
        if (checkUpdateTimeDialog == null) {
            final int[] checkUpdateTimeArray = getResources().getIntArray(R.array.check_update_time_array);
            final String[] checkUpdateTimeStringArray = new String[checkUpdateTimeArray.length];
            for (int i = 0; i < checkUpdateTimeArray.length; i++) {
                checkUpdateTimeStringArray[i] = formatTime(checkUpdateTimeArray[i]);
            }
            checkUpdateTimeDialog = new CommonActionSheetDialog(this, checkUpdateTimeStringArray, null);
            //设置监听事件
            checkUpdateTimeDialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    checkUpdateTimeDialog.dismiss();
                    tvCheckTime.setText(checkUpdateTimeStringArray[position]);
                    // The raw number is stored, so the formatTime call in initData reproduces this
                    // same label later.
                    readSettingEntity.setAutoCheckBookUpdate(checkUpdateTimeArray[position]);
                }
            });
        }
        checkUpdateTimeDialog.title(getString(R.string.prompt));
        checkUpdateTimeDialog.cancelText(getString(R.string.cancel));
        checkUpdateTimeDialog.show();
    }

    /**
     * Shared click handler for the setting rows, dispatched on view id; an id without a case does
     * nothing.
     */
    OnDoubleClickListener listener = new OnDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.rl_about:
                    //关于我们
                    jumToAbout();
                    break;
                case R.id.rl_read_pre_num:
                    //自动预加载章节数量的选择
                    showReadPreNumSelector();
                    break;
                case R.id.rl_auto_scroll_time_setting:
                    //自动滚动阅读的时间间隔的设置
                    showAutoScrollTimeSelector();
                    break;
                case R.id.rl_check_apk_upadte:
                    //检测更新
                    mPresenter.getApkUpdate();
                    break;
                case R.id.rl_check_update_time:
                    //自动更新时间的设置
                    showCheckUpdateTimeSelector();
                    break;
                case R.id.rl_switch_language:
                    showSwitchlanguageSelector();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 检测更新结果
     *
     * @param versionEntity
     */
    @Override
    public void getApkUpdateInfoResult(final VersionEntity versionEntity) {
        // The result may arrive off the UI thread, so the view work is posted to mHandler.
        // showContextView runs before the null check, so it happens even when no result came back.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showContextView();
                if (versionEntity == null) {
                    return;
                }
                // The status is cached globally so initView shows the same message next time; 0
                // means no update, and any other value goes on to the update dialog.
                MyApplication.mUpdateStatus = versionEntity.status;
                if (versionEntity.status == 0) {
                    checkMessage.setText(Tools.convertToCurrentLanguage("已是最新版本!"));
                    return;
                } else {
                    checkMessage.setText(Tools.convertToCurrentLanguage("发现新版本!"));
                    System.out.println("checkLocalApkFile");
                    checkLocalApkFileNew(mContext, versionEntity);
                }
            }
        });
    }

    /**
     * 直接显示更新对话框
     */
    private void checkLocalApkFileNew(Context mContext, VersionEntity versionEntity) {
        // Goes straight to the update dialog without looking for a downloaded file.
        showUpdateInfoInNotWifi(versionEntity);
    }

    /**
     * 检测本地文件夹下面有没有已经下载好的apk
     */
    private void checkLocalApkFile(Context context, final VersionEntity versionEntity) {
        // Reads package info from updata.apk under Constant.PATH_DATA; a null result means no
        // readable archive is there.
        File file = new File(Constant.PATH_DATA + "updata.apk");
        String filePath = Constant.PATH_DATA + "updata.apk";
        PackageInfo info = getPackageManager().getPackageArchiveInfo(filePath,
                PackageManager.GET_ACTIVITIES);
        // When there is no usable file, only status 1 acts: on Wi-Fi a background download starts
        // with a toast, on another connection the update dialog appears, and with no network
        // nothing happens.
        if (info == null) {
            if (versionEntity.status == 1) {
                if (NetWorkUtils.isWifiConnected(context)) {
                    MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage("正在后台下载最新版本"));
                    downloadUpdateApkInBackground(versionEntity);
                } else if (NetWorkUtils.isNetworkConnected(context)) {
                    showUpdateInfoInNotWifi(versionEntity);
                }
            }
            return;
        }
        String apkPackage = info.packageName;
        int versionCode = info.versionCode;
        // The file is offered for install only if it has this app's package and a higher version
        // code than the running app. Otherwise the same status-1 rules apply, without the toast.
        if (MyApplication.getMyApplication().mVesrionCode < versionCode
                && apkPackage.equals(MyApplication.getMyApplication().getPackageName())) {
            alertInstall(file, versionEntity);
        } else {
            if (versionEntity.status == 1) {
                if (NetWorkUtils.isWifiConnected(context)) {
                    downloadUpdateApkInBackground(versionEntity);
                } else if (NetWorkUtils.isNetworkConnected(context)) {
                    showUpdateInfoInNotWifi(versionEntity);
                }
            }
        }
    }

    /**
     * 在后台进行下载更新
     */
    private void downloadUpdateApkInBackground(final VersionEntity versionEntity) {
        // Downloads on a plain thread, then posts alertInstall to mHandler so the install dialog
        // is shown on that handler's thread.
        new Thread() {
            public void run() {
                final File file = UpgradeHelper.downLoadFile(mContext, versionEntity.url);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        alertInstall(file, versionEntity);
                    }
                });
            }
        }.start();
    }

    /**
     * 在非WIFI的模式下面，需要显示更新对话框
     *
     * @param versionEntity 升级的实体类
     */
    private void showUpdateInfoInNotWifi(final VersionEntity versionEntity) {
        // An empty updatePackageName falls back to the app's own package; packName then feeds both
        // store links.
        if (TextUtils.isEmpty(versionEntity.updatePackageName)) {
            packName = MyApplication.mPackageName;
        } else {
            packName = versionEntity.updatePackageName;
        }
        // Each call creates a new message dialog and replaces the one held in the field.
        updateMessageDialog = new UpdateMessageDialog(this, R.style.dialog, versionEntity);
        updateMessageDialog.show();
        updateMessageDialog.setOnDialogClickListener(new UpdateMessageDialog.OnDialogClickListener() {
            @Override
            public void onSureClickListener() {
                //需要跳转到更新地址
                SharedPreferences sharedPreferences = MyApplication.getMyApplication().getSharedPreferences("update_chose", Context.MODE_PRIVATE);
                // update_chose_style picks the route, with 0 as the default: 0 shows the style
                // chooser, 1 opens the Play Store app and 2 opens the Play web page. Any other
                // value does nothing.
                int style = sharedPreferences.getInt("update_chose_style", 0);
                updateStyleDialog = new UpdateStyleDialog(mContext, R.style.dialog, versionEntity);
                // Both store callbacks call this method again, which builds and shows a fresh
                // message dialog for the same entity.
                updateStyleDialog.setOnWebGoogleMarketListener(new UpdateStyleDialog.WebGoogleMarketListener() {
                    @Override
                    public void onWebGoogleMarketListener() {
                        showUpdateInfoInNotWifi(versionEntity);
                    }
                });

                updateStyleDialog.setOnGoogleMarketListener(new UpdateStyleDialog.GoogleMarketListener() {
                    @Override
                    public void onGoogleMarketListener() {
                        showUpdateInfoInNotWifi(versionEntity);
                    }
                });

                if (style == 0) {
                    updateMessageDialog.dismiss();
                    updateStyleDialog.show();
                } else if (style == 1) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + packName));
                    // Limiting the intent to the Play Store package makes resolveActivity return
                    // null when that app is absent; in that case the stored style is reset to 0 so
                    // the next confirm shows the chooser.
                    intent.setPackage("com.android.vending");
                    // NEW_TASK is needed because the activity is started from the application
                    // context, not from this activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(MyApplication.getMyApplication().getPackageManager()) != null) { //可以接收
                        MyApplication.getMyApplication().startActivity(intent);
                    } else {
                        //没有谷歌市场，重置更新方式
                        sharedPreferences.edit().putInt("update_chose_style", 0).apply();
                        MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("请安装谷歌市场"));
                    }
                } else if (style == 2) {
                    // If no app can open the web URL, a toast is shown and the style is reset to
                    // 0, just as on the store route.
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packName);
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(uri);
                    if (intent.resolveActivity(MyApplication.getMyApplication().getPackageManager()) != null) { //可以接收
                        MyApplication.getMyApplication().startActivity(intent);
                    } else {
                        //没有浏览器，重置更新方式
                        MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("请安装浏览器"));
                        sharedPreferences.edit().putInt("update_chose_style", 0).apply();
                    }
                }
            }
        });
    }


    /**
     * Shows the install prompt for a downloaded file; confirming dismisses it and hands the file
     * to UpgradeHelper.openFile.
     */
    private void alertInstall(final File file, VersionEntity versionEntity) {
        final InstallShowDialog dialog = new InstallShowDialog(mContext, R.style.dialog, versionEntity);
        dialog.show();
        dialog.setOnDialogClickListener(new InstallShowDialog.OnDialogClickListener() {
            @Override
            public void onSureClickListener() {
                dialog.dismiss();
                //跳转更新
                UpgradeHelper.openFile(SettingActivity.this, file);
            }
        });
    }
}
