/*
 * Runs the app's main screen: a bottom tab bar that swaps the shelf, store home, find and personal
 * pages inside one container, plus the startup work, link and clipboard routing, popups and Play
 * billing hooks around it. Startup goes through configViews (views, network receiver, exit
 * handler) and then initData (offline service, link handling, first-run requests, RxBus
 * subscriptions, billing setup), while HomePresenter answers through the HomeView callbacks
 * implemented here. Popups share a set of "_showed" flags read by canShowDialog, so a new popup is
 * skipped while another tracked one is open. The index of the shown tab decides which page name a
 * popup or float button belongs to. Purchases are written to the local database first and then
 * checked against the server on a worker thread.
 */
package com.dradatec.androidtwelve.ui.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import bolts.AppLinks;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.api.RetrofitWithStringHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.BaseActivity;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.browser.BrowserActivity;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.dialog.ExitApplicationDialog;
import com.dradatec.androidtwelve.dialog.HomeDialog;
import com.dradatec.androidtwelve.dialog.InputInviteCodeDialog;
import com.dradatec.androidtwelve.dialog.InstallShowDialog;
import com.dradatec.androidtwelve.dialog.InviteFriendDialog;
import com.dradatec.androidtwelve.dialog.InvitedSuccessDialog;
import com.dradatec.androidtwelve.dialog.ShelfRecommendWindow;
import com.dradatec.androidtwelve.dialog.UpdateMessageDialog;
import com.dradatec.androidtwelve.dialog.UpdateStyleDialog;
import com.dradatec.androidtwelve.dialog.VipOverDialog;
import com.dradatec.androidtwelve.entity.ApplinkData;
import com.dradatec.androidtwelve.entity.BookEntity;
import com.dradatec.androidtwelve.entity.InviteResult;
import com.dradatec.androidtwelve.entity.InvitedStatusBean;
import com.dradatec.androidtwelve.entity.ListmodulesBean;
import com.dradatec.androidtwelve.entity.MoneyStatus;
import com.dradatec.androidtwelve.entity.UserMessageEntity;
import com.dradatec.androidtwelve.entity.VersionEntity;
import com.dradatec.androidtwelve.entity.db.BookShelf;
import com.dradatec.androidtwelve.entity.db.GoogleOrderEntity;
import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.glide.GlideUtils;
import com.dradatec.androidtwelve.home.VueHomeFragment;
import com.dradatec.androidtwelve.newoffline.LocalOffline;
import com.dradatec.androidtwelve.newoffline.LogUtils;
import com.dradatec.androidtwelve.newoffline.OfflineService;
import com.dradatec.androidtwelve.newoffline.OfflineUtils;
import com.dradatec.androidtwelve.newoffline.bean.CheckVersionBean;
import com.dradatec.androidtwelve.newoffline.db.FileList;
import com.dradatec.androidtwelve.newoffline.db.RouterList;
import com.dradatec.androidtwelve.newoffline.web.fragment.SmartRefreshWebFragmentWithNoActionBar;
import com.dradatec.androidtwelve.service.CheckPayService;
import com.dradatec.androidtwelve.thread.GeekThreadManager;
import com.dradatec.androidtwelve.thread.ThreadPriority;
import com.dradatec.androidtwelve.thread.ThreadType;
import com.dradatec.androidtwelve.thread.task.GeekThread;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.fragment.BookShelfFragment;
import com.dradatec.androidtwelve.ui.fragment.BookStoreVipWebFragment;
import com.dradatec.androidtwelve.ui.fragment.FindWebFragment;
import com.dradatec.androidtwelve.ui.fragment.PersonFragmentWithNoGlod;
import com.dradatec.androidtwelve.ui.presenter.HomePresenter;
import com.dradatec.androidtwelve.ui.view.HomeView;
import com.dradatec.androidtwelve.utils.ACache;
import com.dradatec.androidtwelve.utils.AppUtils;
import com.dradatec.androidtwelve.utils.EventTool;
import com.dradatec.androidtwelve.utils.GsonUtil;
import com.dradatec.androidtwelve.utils.HttpUtils;
import com.dradatec.androidtwelve.utils.MyNetworkReceiver;
import com.dradatec.androidtwelve.utils.MyToast;
import com.dradatec.androidtwelve.utils.NetWorkUtils;
import com.dradatec.androidtwelve.utils.RxBus;
import com.dradatec.androidtwelve.utils.RxUtil;
import com.dradatec.androidtwelve.utils.SharedPreferencesUtil;
import com.dradatec.androidtwelve.utils.UpgradeHelper;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.google.android.ads.mediationtestsuite.MediationTestSuite;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.gyf.barlibrary.ImmersionBar;
import com.tjbaobao.gitee.billing.GoogleBillingUtil;
import com.tjbaobao.gitee.billing.OnGoogleBillingListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mPresenter comes from initPresenter, and most HomeView callbacks below answer one presenter
 * request. The five tab containers register this activity as their click listener, so tab taps
 * reach onClick.
 */
public class HomeActivity extends BaseActivity<HomePresenter> implements HomeView.View, View.OnClickListener {
    /**
     * person_glod is bound to the same view id as personBtn (R.id.person_relative), so changing
     * its visibility shows or hides the personal tab button itself.
     */
    private RelativeLayout homeBtn, shelfBtn, personBtn, findBtn, bookStoreVip,person_glod;
    private VueHomeFragment homeFragment;
    private BookShelfFragment bookShelfFragment;
    /**
     * Personal-center web page built in selectTabbarIndex from the offline bundle URL;
     * personFragmentWithNoGlod is only hidden, removed or asked for photo selection in this class.
     */
    private SmartRefreshWebFragmentWithNoActionBar personFragment;
    private PersonFragmentWithNoGlod personFragmentWithNoGlod;
    private FindWebFragment findFragment;
    private ImageView homeImage, bookCaseImage, findImage, userImage, userImage1, bookstorevipimg, flooat;
    private FragmentManager fragmentManager;
    /**
     * Duration in milliseconds of each of the three frames in the tab icon animations, so one full
     * animation lasts about 3 × 30 = 90 ms.
     */
    private int ANIMATION_TIME = 30;
    /**
     * Value of the "clear_task" extra read in initData; when it is non-zero, selectTabbarIndex
     * rebuilds the fragment transaction even when the requested tab is already the shown one.
     */
    private int clearTask = 0;
    private String tag = "new";
    private ExitApplicationDialog exitApplicationDialog;
    private JSONObject exitData;
    private MyNetworkReceiver receiver;
    /**
     * Static handle to the instance that last ran configViews; getActivity returns it, and the
     * bottom recommendation uses it to reach the window's decor view.
     */
    private static HomeActivity homeActivity;
    /**
     * Chooses back-key behaviour: true sends back presses to the exit dialog, false to the
     * press-twice-to-quit path. It is saved in onSaveInstanceState and restored with a default of
     * true.
     */
    private boolean isShowMoney = true;
    private View readpoint;
    private TextView text_mine, tabbar_find, tabbar_home, tabbar_shelf;
    /**
     * Set in getApplinkData when the launch URI carries a JSON payload; while true, the
     * invite-code input dialog is not offered and inviteCodeResult shows nothing.
     */
    private boolean isAppLink = false;
    private VipOverDialog vipOverDialog;
    /**
     * First-buy popup created by the FisrtBuy subscription; the renewal dialog in
     * getRenewalVipMessage checks it so both never open together.
     */
    HomeDialog proDialog;
    TextView textView;
    /**
     * Float button configs keyed by page name ("home", "bookshelf", ...), filled by
     * getPopInfoSucess and read by switchFloatButton and ShowFloat.
     */
    Map<String, JSONObject> floatBotton = new HashMap<>();
    /**
     * Collects every RxBus subscription made in initData; cleared in onDestroy so no event handler
     * reaches the views of a destroyed activity.
     */
    private final CompositeDisposable rxDisposables = new CompositeDisposable();

    /**
     * Returns null until some instance has run configViews.
     */
    public static HomeActivity getActivity() {
        return homeActivity;
    }

    /**
     * Detaches every tab fragment and drops the references, then recreates the activity so
     * selectTabbarIndex builds fresh instances.
     */
    public void removeFragment() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        removeFragments(transaction);
        transaction.commit();
        recreate();
    }

    /**
     * Same teardown, but instead of recreating it starts a new HomeActivity in a cleared task with
     * "index" 3, so initData opens the personal tab there.
     */
    public void removeFragment2() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        removeFragments(fragmentTransaction);
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("index", 3);
        startActivity(intent);
    }

    /**
     * Removes each tab fragment that is set and nulls its field; the caller owns the commit of the
     * transaction.
     */
    private void removeFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.remove(homeFragment);
            this.homeFragment = null;
        }
        if (bookShelfFragment != null) {
            transaction.remove(bookShelfFragment);
            this.bookShelfFragment = null;
        }
        if (findFragment != null) {
            transaction.remove(findFragment);
            this.findFragment = null;
        }
        if (personFragmentWithNoGlod != null) {
            transaction.remove(personFragmentWithNoGlod);
            this.personFragmentWithNoGlod = null;
        }
        if (personFragment != null) {
            transaction.remove(personFragment);
            this.personFragment = null;
        }
        if (bookStoreVipWebFragment != null) {
            transaction.remove(bookStoreVipWebFragment);
            this.bookStoreVipWebFragment = null;
        }

    }

    @Override
    public void getMoneyStatusSuccess(MoneyStatus moneyStatus) {

        if (moneyStatus.getIs_show_money() == 1) {
            isShowMoney = true;
            MyApplication.getMyApplication().setShowMoney(true);
            text_mine.setText(Tools.convertToCurrentLanguage(getString(R.string.mine)));
            person_glod.setVisibility(View.VISIBLE);
        } else {
            isShowMoney = false;
            person_glod.setVisibility(View.VISIBLE);
            MyApplication.getMyApplication().setShowMoney(false);
            text_mine.setText(Tools.convertToCurrentLanguage(getString(R.string.mine)));
        }
    }

    /**
     * Adds book bid to the server favourites; the int is sent as text, e.g. 1024 becomes "1024".
     * The reply is only logged, an empty reply is ignored and errors are printed.
     */
    public static void getCollcetion(int bid) {//直接进书 收藏

        RetrofitWithStringHelper.getService().insertfav(bid + "").doOnSuccess(new Consumer<String>() {
            @Override
            public void accept(String bookEntity) throws Exception {

            }
        }).compose(RxUtil::toSimpleSingle).subscribe(s -> {
            if (s.length() == 0) return;
            Log.e("收藏返回数据", s);

        }, e -> {
            e.printStackTrace();
        });

    }

    @Override
    protected void initData() {

        // Only builds whose manifest flags include FLAG_DEBUGGABLE open the ad mediation test
        // suite.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            MediationTestSuite.launch(this);
        }

        Intent intent = new Intent(this, OfflineService.class);
        // startService can throw, for example when the app is not in the foreground on newer
        // Android versions; the catch keeps startup going.
        try {
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reads the launch intent: the app's own scheme link, then a Facebook inbound link, and if
        // that is absent, a deferred app link fetched in the background.
        testFbDeepLink();

        textView = (TextView) getView(R.id.tv_tab_vip);
        textView.setText(Tools.convertToCurrentLanguage(getString(R.string.tabbar_vip)));

        MyApplication.statusBarHeight = ImmersionBar.getStatusBarHeight(HomeActivity.this);//状态栏高度

        // Posted to the view's queue so it runs after the current layout pass, when the tab views
        // are attached and can be switched.
        homeImage.post(new Runnable() {
            @Override
            public void run() {

                // isRequested guards the first-launch requests. It is cleared here and in
                // onRestoreInstanceState, so a restored activity skips them. The version check
                // waits 3 s and the activation call waits 4 s.
                if (isRequested) {
                    Tools.autoRegister();
                    mPresenter.getadvertises();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.requestVersionUpdate();
                        }
                    }, 3000);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.gdtAdActivate(MyApplication.IMEI);
                        }
                    }, 4000);
                    // Shelf data held by the application object from an earlier store is copied
                    // into the database when present.
                    if (MyApplication.getMyApplication().getOldBookShelf() != null) {
                        DbSeeionHelper.getInstance().insertBookShelfsToDB(MyApplication.getMyApplication().getOldBookShelf());
                    }
                    isRequested = false;
                    mPresenter.getMoneyStatus();
                }
                Log.e("现在觉得塞是", currentTab + "");
                // An explicit "index" extra wins, e.g. 3 from removeFragment2. Otherwise
                // currentTab is used, which is 1 (home) on a fresh start or the saved value after
                // recreation.
                int index = getIntent().getIntExtra("index", -1);

                clearTask = getIntent().getIntExtra("clear_task", 0);
                if (index != -1) {
                    selectTabbarIndex(index);
                } else {
                    selectTabbarIndex(currentTab);
                }
            }
        });

        localOffline();//本地包操作

        //展示哪个底部
        Log.e("是否是金币模式：", "甲级队" + isShowMoney);
        // Uses the default or restored isShowMoney; the server's answer comes later through
        // getMoneyStatusSuccess, which sets the mode again.
        if (isShowMoney) {
            //有金币
            isShowMoney = true;
            MyApplication.getMyApplication().setShowMoney(true);
            text_mine.setText(Tools.convertToCurrentLanguage(getString(R.string.mine)));
            person_glod.setVisibility(View.VISIBLE);

        } else {
            isShowMoney = false;
            person_glod.setVisibility(View.GONE);
            MyApplication.getMyApplication().setShowMoney(true);
            text_mine.setText(Tools.convertToCurrentLanguage(getString(R.string.mine)));
        }

        // A showDialogView event asks the presenter for invite info again; the answer lands in
        // getInviteInfoSucess.
        rxDisposables.add(RxBus.getInstance().toObservable(Event.showDialogView.class).subscribe(new Consumer<Event.showDialogView>() {
            @Override
            public void accept(Event.showDialogView showDialogView) throws Exception {
                mPresenter.getInviteInfo();
            }
        }));

        //遮罩层和显示
        rxDisposables.add(RxBus.getInstance().toObservable(Event.coverTab.class).subscribe(new Consumer<Event.coverTab>() {
            @Override
            public void accept(Event.coverTab coverTab) throws Exception {
                Log.d("获取到命令", "coverTab成功");
                // coverTab shows the overlay over the bottom bar and makes four tab buttons
                // unclickable; disCoverTab below reverses both. The VIP button keeps its click
                // state.
                AppUtils.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        getView(R.id.ll_bottom_nav_cover).setVisibility(View.VISIBLE);
                        getView(R.id.shelf_relative).setClickable(false);
                        getView(R.id.home_relative).setClickable(false);
                        getView(R.id.find_relative).setClickable(false);
                        getView(R.id.person_relative).setClickable(false);
                    }
                });
            }
        }));

        rxDisposables.add(RxBus.getInstance().toObservable(Event.disCoverTab.class).subscribe(new Consumer<Event.disCoverTab>() {
            @Override
            public void accept(Event.disCoverTab coverTab) throws Exception {
                Log.d("获取到命令", "disCoverTab成功");

                AppUtils.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        getView(R.id.ll_bottom_nav_cover).setVisibility(View.GONE);
                        getView(R.id.shelf_relative).setClickable(true);
                        getView(R.id.home_relative).setClickable(true);
                        getView(R.id.find_relative).setClickable(true);
                        getView(R.id.person_relative).setClickable(true);
                    }
                });
            }
        }));

        // Builds the first-buy popup only when this activity is the top of the running task and
        // the event lists the shown page in its showposition.
        rxDisposables.add(RxBus.getInstance().toObservable(Event.FisrtBuy.class).subscribe(new Consumer<Event.FisrtBuy>() {
            @Override
            public void accept(Event.FisrtBuy firstBuy) throws Exception {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // getRunningTasks(1) returns the foreground task first, so this compares the class
                // name of its top activity with this class.
                String currentActivityName = am.getRunningTasks(1).get(0).topActivity.getClassName();

                if (HomeActivity.this.getClass().getName().equals(currentActivityName)) {
                    String achorName = currentShowPageName(currentTab);//刷页面时候 取得名字
                    // showposition is matched as a substring, e.g. "home,bookshelf" contains
                    // "home" so tab 1 proceeds, while tab 2 ("searchbook") returns.
                    if (!firstBuy.getFirstBuyDialogEntity().getData().getShowposition().contains(achorName)) {
                        return;
                    }
                    String currentShowPageName = currentShowPageName(currentTab);
                    String breakUrl = firstBuy.getFirstBuyDialogEntity().getData().getImgurl();//图片链接
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("link", firstBuy.getFirstBuyDialogEntity().getData().getClickurl());
                        jsonObject.put("type", firstBuy.getFirstBuyDialogEntity().getData().getType());
                        // The popup type names the preference "pop_<type>", which records that
                        // this type was already shown once.
                        String type = firstBuy.getFirstBuyDialogEntity().getData().getType();
                        AppUtils.runOnUI(new Runnable() {
                            @Override
                            public void run() {

                                // Skips when the first-buy popup or the VIP renewal dialog is
                                // already open, or this type was shown before.
                                if (proDialog != null && proDialog.isShowing()) {
                                    return;
                                }

                                if (vipOverDialog!=null&&vipOverDialog.isShowing()){
                                    return;
                                }

                                if (SharedPreferencesUtil.getInstance().getInt("pop_" + type) == 1) {
                                    return;
                                }

                                proDialog = new HomeDialog(HomeActivity.this, R.style.dialog1, jsonObject);
                                proDialog.setCanceledOnTouchOutside(false);
                                proDialog.setCancelable(false);                                              //防止点击屏幕之外的区域导致弹出的dialog消失

                                // Glide cannot start a load for a destroyed activity, so a
                                // destroyed screen skips the popup; an empty image URL also shows
                                // nothing.
                                if (isDestroyed()) return;
                                if (TextUtils.isEmpty(breakUrl)) return;
                                try {
                                    Glide.with(HomeActivity.this).load(breakUrl).listener(new RequestListener<String, GlideDrawable>() {
                                        @Override
                                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                            Log.e("图片加载好了", "Dedecms" + e.getMessage());
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                            // While the home/shelf guide flag is set, the loaded
                                            // image never opens the popup.
                                            if (SharedPreferencesUtil.getGuide("home_shelf_guide", HomeActivity.this)) {
                                                return false;
                                            }
                                            Log.e("图片加载好了", "Dedecms");
                                            try {
                                                // The image arrives asynchronously, so the once-only
                                                // flag and the page are checked again here; the page
                                                // name is the one captured when the event arrived.
                                                if (SharedPreferencesUtil.getInstance().getInt("pop_" + type) == 1) {
                                                    return false;
                                                }

                                                if (!firstBuy.getFirstBuyDialogEntity().getData().getShowposition().contains(currentShowPageName)) {//判断页面是否是首页书架或者金币
                                                    return false;
                                                }

                                                // The flag is written before show(), so a second
                                                // image callback for the same type returns early
                                                // instead of opening another popup.
                                                SharedPreferencesUtil.getInstance().putInt("pop_" + type, 1);
                                                proDialog.show();
                                                mPresenter.commonWindowStatistic("open", type);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return false;
                                        }
                                    }).into(proDialog.getImageView());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }));

        // Starts the pay check service, creates the billing listener and builds the billing
        // client; the listener itself is attached in onResume and detached in onPause.
        startReportPayOrderService();
        onMyGoogleBillingListener = new OnMyGoogleBillingListener();
        GoogleBillingUtil.getInstance().build(this);

    }

    /**
     * Sends a "newInstall" app event whose "ref" parameter carries the referral value from a
     * deferred Facebook link.
     */
    public void logNewInstallEvent(String ref) {
        AppEventsLogger logger = AppEventsLogger.newLogger(this);
        Bundle bundle = new Bundle();
        bundle.putString("ref", ref);
        logger.logEvent("newInstall", bundle);
    }

    //dealwith applink ,获取邀请码
    private void getApplinkData() {
        // Handles a launch URI in the app's own scheme whose body is a JSON object. The scheme
        // prefix is stripped and the text before the first separator is parsed as ApplinkData.
        Intent appLinkIntent = getIntent();
        Uri appLinkData = appLinkIntent.getData();
        if (appLinkData != null) {
            Log.i("", "AppLinkAppLink: " + appLinkData.toString());
            String targetScheme = appLinkData.getScheme();

            if (targetScheme.equals("dradatec")) {
                String dataStr = appLinkData.toString();
                dataStr = dataStr.replace("dradatec://", "");
                // The pattern ['?'] is a character class matching one quote or one question mark,
                // so "{...}?x=1" splits into "{...}" and "x=1"; only a first part starting with
                // "{" is treated as link data.
                String[] dataJson = dataStr.split("['?']");
                try {
                    if (dataJson[0] != null && dataJson[0].startsWith("{")) {
                        isAppLink = true;
                        dealApplinkAction(new Gson().fromJson(dataJson[0], ApplinkData.class));
                    } else {
                        isAppLink = false;
                    }
                } catch (Exception e) {

                }
            }
        }
        // Invite info is requested whether or not a link was present, unless the home/shelf guide
        // flag is set.
        if (!SharedPreferencesUtil.getGuide("home_shelf_guide", HomeActivity.this)) {
            mPresenter.getInviteInfo();
        }

    }

    /**
     * The action "invite" registers the inviter once per process (isautoRegister is cleared after
     * use) and submits the code with source "0"; the input dialog uses "1". Any other action opens
     * the data as a page.
     */
    private void dealApplinkAction(ApplinkData applinkData) {
        if (applinkData != null) {
            String action = applinkData.getAction();
            switch (action) {
                case "invite":
                    if (MyApplication.isautoRegister) {
                        mPresenter.inviteregister(applinkData.getData());
                        MyApplication.isautoRegister = false;
                    }
                    mPresenter.submitInviteCode(applinkData.getData(), "0");
                    break;
                default:
                    Tools.openBroActivity(this, applinkData.getData());

            }
        }

    }

    private void testFbDeepLink() {
        // Initializes the Facebook SDK before its link APIs are used; the app's own scheme is
        // handled first, then an inbound Facebook link, and only without one is a deferred link
        // fetched.
        FacebookSdk.sdkInitialize(this);
        getApplinkData();//邀请码
        Uri data = AppLinks.getTargetUrlFromInboundIntent(this, getIntent());
        if (data != null) {
            Log.i("fb深度链接-->", data.getScheme());
            handleFacebookTargetUrl(data);
            Log.i("fb深度链接-->", data.toString());
        } else {
            // The deferred fetch calls back later with null when there is no stored link; a
            // non-null result goes to handFacebookDeepLink.
            AppLinkData.fetchDeferredAppLinkData(this, new AppLinkData.CompletionHandler() {
                @Override
                public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                    if (appLinkData != null) {
                        handFacebookDeepLink(appLinkData);
                    } else {
                        Log.i("fb深度链接无数据", "not fata");
                    }
                }
            });
        }
    }

    /**
     * deep link
     */
    private void handleFacebookTargetUrl(Uri data) {

        if (data == null) {
            return;
        }
        String channel = data.getQueryParameter("channel");
        String urlPage = "";
        String url = data.toString();
        // A URL without "?" leaves urlPage empty, so no page is opened.
        if (url.contains("?")) {
            try {
                urlPage = url.split("\\?")[0];
            } catch (Exception e) {
                urlPage = "";
            }
        }


        if (!TextUtils.isEmpty(channel)) {
            MyApplication.mChannel = channel;
            mPresenter.commitChannel();
            Log.e("深度链接广告获取的渠道", channel);
        }

        if (!TextUtils.isEmpty(urlPage)) {
            checkPasteString(urlPage);
        }
    }

    private void handFacebookDeepLink(AppLinkData appLinkData) {
        // Handles a deferred link: records the install referral, logs the promotion code as an
        // event, then applies the channel and opens the page before "?" like
        // handleFacebookTargetUrl.
        Log.e("深度ZHIXINGLE", "handFacebookDeepLink");
        if (appLinkData != null) {
            if (appLinkData.getRef() != null) {
                logNewInstallEvent(appLinkData.getRef());
                Log.e("深度连接handFace", appLinkData.getTargetUri().toString());
            }
            // The promotion code itself is used as the event name.
            AppEventsLogger.newLogger(HomeActivity.this).logEvent(appLinkData.getPromotionCode());

            String strTargetPath = appLinkData.getTargetUri().toString();
            String urlPage = "";
            if (strTargetPath.contains("?")) {
                try {
                    //进入app后需要打开的页面
                    urlPage = appLinkData.getTargetUri().toString().split("\\?")[0];
                } catch (Exception e) {
                    urlPage = "";
                }
            }
            try {
                Uri targetAd = appLinkData.getTargetUri();
                String channel = "";
                if (targetAd != null) {
                    channel = targetAd.getQueryParameter("channel");
                }
                if (!TextUtils.isEmpty(channel)) {
                    Log.e("深度链接渠道号2", channel);
                    MyApplication.mChannel = channel;
                    mPresenter.commitChannel();
                }
                if (!TextUtils.isEmpty(urlPage)) {
                    Log.e("深度连接打开了页面", urlPage);
                    checkPasteString(urlPage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            MyApplication.getMyApplication().setP33(Tools.getPasteString(MyApplication.getMyApplication()));
        } catch (Exception e) {

        }

    }

    @Override
    public void recreate() {
        super.recreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        rxDisposables.clear();
        LogUtils.e("HomeActivity--- onDestory");
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected HomePresenter initPresenter() {
        return new HomePresenter();
    }

    @Override
    protected void configViews() {

        person_glod = findViewById(R.id.person_relative);

        // Published before anything else can call getActivity.
        homeActivity = this;
        receiver = new MyNetworkReceiver();
        try {
            // Registers for the connectivity broadcast at runtime; failures are printed and
            // startup continues.
            registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        flooat = (ImageView) getView(R.id.flooat);
        // 首页
        homeBtn = (RelativeLayout) findViewById(R.id.home_relative);
        bookStoreVip = (RelativeLayout) findViewById(R.id.book_store_vip);
        //书架
        shelfBtn = (RelativeLayout) findViewById(R.id.shelf_relative);
        // 我的
        personBtn = (RelativeLayout) findViewById(R.id.person_relative);
        // 发现
        findBtn = (RelativeLayout) findViewById(R.id.find_relative);

        homeBtn.setOnClickListener(this);
        shelfBtn.setOnClickListener(this);
        personBtn.setOnClickListener(this);
        findBtn.setOnClickListener(this);
        bookStoreVip.setOnClickListener(this);

        homeImage = (ImageView) findViewById(R.id.homeImage);
        bookCaseImage = (ImageView) findViewById(R.id.shelfImage);
        findImage = (ImageView) findViewById(R.id.findImage);
        userImage = (ImageView) findViewById(R.id.person_img);

        readpoint = getView(R.id.person_red_point);
        bookstorevipimg = (ImageView) getView(R.id.img_book_store_vip);

        text_mine = (TextView) getView(R.id.text_mine);
        tabbar_find = (TextView) getView(R.id.tabbar_find);
        tabbar_home = (TextView) getView(R.id.tabbar_home);
        tabbar_shelf = (TextView) getView(R.id.tabbar_shelf);
        text_mine.setText(Tools.convertToCurrentLanguage(getString(R.string.mine)));
        tabbar_find.setText(Tools.convertToCurrentLanguage(getString(R.string.tabbar_find)));
        tabbar_home.setText(Tools.convertToCurrentLanguage(getString(R.string.tabbar_home)));
        tabbar_shelf.setText(Tools.convertToCurrentLanguage(getString(R.string.tabbar_shelf)));

        // mHandler resets the exit state when a DELAY_EXIT message arrives; returning false leaves
        // the message to normal handling. Posted runnables are not routed through this callback.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == DELAY_EXIT) {
                    isExit = false;
                    showDialog = true;
                }
                return false;
            }
        });

    }

    /**
     * Last requested tab: 0 shelf, 1 home, 2 find, 3 personal. It is saved across recreation;
     * currentTabbarIndex below tracks the tab whose fragments are shown.
     */
    private int currentTab = 1;
    /**
     * True until the first-launch requests in initData have run; restoring state also clears it.
     */
    private boolean isRequested = true;

    /**
     * Records the choice in currentTab and preferences, hides every tab fragment, then shows or
     * adds the requested one in R.id.home_content and updates the selection state of the five
     * buttons. Afterwards it refreshes the page's float button.
     */
    private void selectTabbarIndex(int index) {
        currentTab = index;
        SharedPreferencesUtil.getInstance().putInt("select_tab_index", index);
        EventTool.pointCount("tabbar_index" + index);
        // Example: tapping home while home is shown with clear_task 0 returns here, after the tab
        // index was stored and counted, without touching fragments.
        if (currentTabbarIndex == index &&
                clearTask == 0) {
            return;
        }
        // After recreation the fragment manager restores fragments by tag, so the fields are
        // re-linked to them here instead of adding duplicates.
        if (fragmentManager == null) fragmentManager = getSupportFragmentManager();
        if (homeFragment == null) homeFragment = (VueHomeFragment) fragmentManager.findFragmentByTag("home");
        if (bookShelfFragment == null) bookShelfFragment = (BookShelfFragment) fragmentManager.findFragmentByTag("shelf");
        if (findFragment == null) findFragment = (FindWebFragment) fragmentManager.findFragmentByTag("find");
        if (personFragment == null) personFragment = (SmartRefreshWebFragmentWithNoActionBar) fragmentManager.findFragmentByTag("person");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Every known tab fragment is hidden first, so only the one shown or added below is
        // visible.
        hideFragments(fragmentTransaction);
        if (index == 1) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));


            homeBtn.setSelected(true);
            shelfBtn.setSelected(false);
            findBtn.setSelected(false);
            personBtn.setSelected(false);
            bookStoreVip.setSelected(false);
            // A new home fragment is added with tag "home"; a fragment that already exists is
            // shown, with the entry animation only when the field was already set.
            if (homeFragment == null) {
                if (fragmentManager.findFragmentByTag("home") == null) {
                    homeFragment = new VueHomeFragment();
                    fragmentTransaction.add(R.id.home_content, homeFragment, "home");
                } else {
                    homeFragment = (VueHomeFragment) fragmentManager.findFragmentByTag("home");
                    fragmentTransaction.show(homeFragment);
                }

            } else {
                fragmentTransaction.setCustomAnimations(R.anim.anim_fragment_in, 0);
                if (homeFragment.isAdded())
                    fragmentTransaction.show(homeFragment);
                else
                    fragmentTransaction.add(R.id.home_content, homeFragment, "home");

            }
        } else if (index == 0) {//书架
            homeBtn.setSelected(false);
            shelfBtn.setSelected(true);
            findBtn.setSelected(false);
            personBtn.setSelected(false);
            bookStoreVip.setSelected(false);

            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // The shelf, find and personal branches follow the same pattern under the tags
            // "shelf", "find" and "person".
            if (bookShelfFragment == null) {
                if (fragmentManager.findFragmentByTag("shelf") == null) {
                    bookShelfFragment = new BookShelfFragment();
                } else {
                    bookShelfFragment = (BookShelfFragment) fragmentManager.findFragmentByTag("shelf");
                }
                fragmentTransaction.add(R.id.home_content, bookShelfFragment, "shelf");
            } else {
                fragmentTransaction.setCustomAnimations(R.anim.anim_fragment_in, 0);

                if (bookShelfFragment.isAdded())
                    fragmentTransaction.show(bookShelfFragment);
                else
                    fragmentTransaction.add(R.id.home_content, bookShelfFragment, "shelf");
            }
        } else if (index == 2) {//发现
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            homeBtn.setSelected(false);
            shelfBtn.setSelected(false);
            findBtn.setSelected(true);
            personBtn.setSelected(false);
            bookStoreVip.setSelected(false);

            if (findFragment == null) {
                if (fragmentManager.findFragmentByTag("find") == null) {
                    findFragment = new FindWebFragment();
                } else {
                    findFragment = (FindWebFragment) fragmentManager.findFragmentByTag("find");
                }
                fragmentTransaction.add(R.id.home_content, findFragment, "find");
            } else {
                fragmentTransaction.setCustomAnimations(R.anim.anim_fragment_in, 0);

                if (findFragment.isAdded())
                    fragmentTransaction.show(findFragment);
                else
                    fragmentTransaction.add(R.id.home_content, findFragment, "find");
            }
        } else if (index == 3) {//个人
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            homeBtn.setSelected(false);
            shelfBtn.setSelected(false);
            findBtn.setSelected(false);
            personBtn.setSelected(true);
            bookStoreVip.setSelected(false);

            // Opening the personal tab clears its unread red dot.
            if (readpoint != null && readpoint.getVisibility() == View.VISIBLE) {
                readpoint.setVisibility(View.GONE);
            }
            if (personFragment == null) {
                if (fragmentManager.findFragmentByTag("person") == null) {

                    Bundle bundle = new Bundle();
                    bundle.putString("go_url", Constant.FILE_DATA + "index.html#/usercenter.do");
                    LogUtils.e("------->" + Constant.FILE_DATA + "index.html#/usercenter.do");
                    personFragment = SmartRefreshWebFragmentWithNoActionBar.getInstance(bundle);
                } else {
                    personFragment = (SmartRefreshWebFragmentWithNoActionBar) fragmentManager.findFragmentByTag("person");
                }
                fragmentTransaction.add(R.id.home_content, personFragment, "person");
            } else {
                fragmentTransaction.setCustomAnimations(R.anim.anim_fragment_in, 0);
                if (personFragment.isAdded())
                    fragmentTransaction.show(personFragment);
                else
                    fragmentTransaction.add(R.id.home_content, personFragment, "person");
            }
        }
        // Updated before the commit, so popup and float logic treat the new tab as shown even if
        // the commit below throws.
        currentTabbarIndex = index;
        try {
            // commitAllowingStateLoss lets tab switches happen after state was saved, and
            // executePendingTransactions applies them at once; exceptions are swallowed.
            fragmentTransaction.commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {

        }
        switchFloatButton(index);
    }

    /**
     * Index of the tab whose fragments are shown; it starts at 0, so the first request for tab 0
     * hits the early return in selectTabbarIndex unless clear_task is set.
     */
    private int currentTabbarIndex = 0;

    /**
     * Asks for popup info for the page, may ask for a VIP renewal notice, then shows the cached
     * float button for that page or hides it.
     */
    private void switchFloatButton(int index) {
        String namePage = currentShowPageName(index);
        mPresenter.getPopWindoInfo(namePage);
        if (namePage.equals("home")
                || namePage.equals("bookshelf")
                || namePage.equals("vip")) {
            // On these pages the guide flag ends the method early, so the float button is left as
            // it was.
            if (SharedPreferencesUtil.getGuide("home_shelf_guide", HomeActivity.this)) {
                return;
            }
            mPresenter.renewalVip();
        }
        JSONObject mJsonObject = floatBotton.get(currentShowPageName(index));
        if (mJsonObject != null) {
            try {
                flooat.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(mJsonObject.getString("img"))) {
                    flooat.setVisibility(View.GONE);
                    return;
                }
                // Only a config with a non-empty "img" shows the button; a missing key throws
                // JSONException and hides it.
                GlideUtils.getInstance().loadImageWithGif(mJsonObject.getString("img"), flooat);
                flooat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tap counts a shelf or store event by the tab shown at tap time, then
                        // opens "link" when it is not empty.
                        Log.e("currentTabbarIndexdas", currentTabbarIndex + "");
                        try {
                            if (currentTabbarIndex == 0) {//书架页
                                System.out.println("shelf_float_btn");
                                EventTool.pointCount("shelf_float_btn");
                            } else if (currentTabbarIndex == 1) {
                                EventTool.pointCount("store_float_btn");
                            }

                            if (!TextUtils.isEmpty(mJsonObject.getString("link"))) {
                                Tools.openBroActivity(HomeActivity.this, mJsonObject.getString("link"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (JSONException e) {
                flooat.setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            flooat.setVisibility(View.GONE);
        }

    }

    /**
     * Hides each tab fragment that is set, ready for selectTabbarIndex to show one.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (bookShelfFragment != null) {
            transaction.hide(bookShelfFragment);
        }
        if (findFragment != null) {
            transaction.hide(findFragment);
        }
        if (personFragmentWithNoGlod != null) {
            transaction.hide(personFragmentWithNoGlod);
        }
        if (personFragment != null) {
            transaction.hide(personFragment);
        }
        if (bookStoreVipWebFragment != null) {
            transaction.hide(bookStoreVipWebFragment);
        }
    }

    /**
     * Time of the previous back press in non-gold mode, used by onKeyDown for the two-second
     * window.
     */
    private long firstTime = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Close button of the recommendation window; its dismiss listener records today's
            // date.
            case R.id.iv_recommend_delete:
                if (shelfRecommendWindow != null && shelfRecommendWindow.isShowing()) {
                    shelfRecommendWindow.dismiss();
                }
                break;

            case R.id.shelf_relative:
                //书架

                selectTabbarIndex(0);
                EventTool.pointCount("bookshelf");
                break;
            case R.id.home_relative:
                // 书城
                selectTabbarIndex(1);
                EventTool.pointCount("bookstore");
                break;

            case R.id.find_relative:
                //福利中心
                selectTabbarIndex(2);
                EventTool.pointCount("welfare");
                break;
            case R.id.person_relative:

                selectTabbarIndex(3);
                EventTool.pointCount("person");
                break;

            // Asks the presenter for the recommended book; GetBookInfoSuccess opens the reader
            // when the data arrives.
            case R.id.tv_read:
                if (shelfRecommend != null && shelfRecommend.getBid() != null) {
                    mPresenter.getBookInfo(shelfRecommend.getBid());
                }
                shelfRecommendWindow.dismiss();
                break;
            default:
                break;

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShowMoney) {
                //退出提示
                exit();
                return false;
            } else {
                // Example: presses at t and t+1500 ms exit; presses at t and t+2500 ms only show
                // the toast again.
                if ((System.currentTimeMillis() - firstTime) < 2000) {
                    System.exit(0);
                } else {
                    MyToast.showShortToast(this, "再按一次退出程序");
                    firstTime = System.currentTimeMillis();
                }
                return true;
            }


        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentTab", currentTab);
        outState.putBoolean("isShowMoney", isShowMoney);
        Log.e("保存是否是金币模式", "damdas---" + isShowMoney);

    }

    public int getCurrentTab() {
        return currentTab;
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        currentTab = savedInstanceState.getInt("currentTab");
        isShowMoney = savedInstanceState.getBoolean("isShowMoney", true);
        Log.e("保存后重启的是否是金币模式", "damdas---" + isShowMoney);
        isRequested = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            if (extras.containsKey("tab")) {
                int tab = extras.getInt("tab");
                selectTabbarIndex(tab);
            } else {
                getDataFromGoogle(intent);
            }
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("name"))) {
            if (intent.getStringExtra("name").equals("openPhoto")) {
                selectTabbarIndex(3);
                Log.e("打开相机", isShowMoney + "dsdsda");
                if (bookShelfFragment != null) {
                    bookShelfFragment.closeButtomMenu();
                }
                // Photo selection is offered only in gold mode and only by a personal fragment
                // that exists.
                if (isShowMoney) {
                    if (personFragment != null) {
                        personFragment.showPhotoSelect();
                    } else if (personFragmentWithNoGlod != null) {
                        personFragmentWithNoGlod.showPhotoSelect();
                    }
                }
            }
        }
    }

    /**
     * DELAY_EXIT is the message code mHandler's callback answers; isExit marks that the exit flow
     * should finish the activity.
     */
    private static final int DELAY_EXIT = 0;
    private static boolean isExit = false;
    private Handler mHandler;

    /**
     * While the shelf is in edit mode, back only posts ShelfDissmiss. Otherwise it shows the exit
     * dialog, built once and reused, and asks the presenter for its content.
     */
    private void exit() {
        if (BookShelfFragment.editModel) {
            RxBus.getInstance().post(new Event.ShelfDissmiss());
            return;
        }
        if (showDialog) {
            if (exitApplicationDialog == null) {
                exitApplicationDialog = new ExitApplicationDialog(this, R.style.dialog1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Image tap opens promoted content, the exit button finishes, and the "go"
                        // button closes the dialog so the user stays.
                        switch (v.getId()) {
                            case R.id.exit_app_dialog_img:
                                EventTool.pointCount("exit_dialog_content");
                                if (exitData == null) {
                                    if (exitApplicationDialog != null) {
                                        exitApplicationDialog.setOnDismissListener(null);
                                        exitApplicationDialog.dismiss();
                                    }
                                    return;
                                }
                                String url = null;
                                try {
                                    url = exitData.getString("url");
                                    // A status other than 0 opens the server's url; status 0 opens
                                    // a gender-specific link stored in the "gdt_ad_info"
                                    // preferences.
                                    if (exitData.getInt("status") != 0) {

                                        if (!TextUtils.isEmpty(url)) {
                                            Tools.openBroActivity(HomeActivity.this, url);
                                        }

                                        if (exitApplicationDialog != null) {
                                            exitApplicationDialog.dismiss();
                                        }
                                        break;
                                    }

                                    String currgender = Tools.isCurrentBoy() ? "nan" : "nv";
                                    SharedPreferences sp_gdt = HomeActivity.this.getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
                                    if ("nan".equals(currgender)) {
                                        url = sp_gdt.getString("exit_app_set_nan_link", "");
                                    } else {
                                        url = sp_gdt.getString("exit_app_set_nv_link", "");
                                    }

                                    if (!TextUtils.isEmpty(url)) {
                                        Tools.openBroActivity(HomeActivity.this, url);
                                    }

                                    if (exitApplicationDialog != null) {
                                        exitApplicationDialog.dismiss();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case R.id.exit_dialog_exit_btn:
                                EventTool.pointCount("exit_dialog_exit");
                                if (exitApplicationDialog != null) {
                                    exitApplicationDialog.setOnDismissListener(null);
                                    exitApplicationDialog.dismiss();
                                }
                                finish();
                                break;
                            case R.id.exit_dialog_go_button:
                                // Resets the back-key counter and closes the dialog without
                                // finishing.
                                onkeyNumber = 0;
                                if (exitApplicationDialog != null) {
                                    showDialog = true;
                                    exitApplicationDialog.setOnDismissListener(null);
                                    exitApplicationDialog.dismiss();
                                }
                                EventTool.pointCount("exit_dlalog_go");

                                break;
                        }

                    }
                });
            }
            // Requested on every back press; exitData fills the dialog later on mHandler's thread.
            mPresenter.requestExitData();
            exitApplicationDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // onkeyNumber counts back events delivered to the dialog. An event arriving
                    // while it is already 1 dismisses the dialog and finishes after 200 ms, which
                    // lets the dismissal settle first.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (onkeyNumber == 1) {
                            exitApplicationDialog.dismiss();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isExit = true;
                                    finish();
                                }
                            }, 200);
                        }
                        onkeyNumber++;
                    }
                    return false;
                }
            });
            exitApplicationDialog.show();

            // Attached after show. The exit-button and empty-data paths clear it before
            // dismissing, so it resets counters and flags only for other dismissals.
            exitApplicationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Log.e("exitApplicationDialog", "onDismiss");
                    onkeyNumber = 0;
                    isExit = false;
                    showDialog = true;
                }
            });
            return;
        }
        if (isExit) {
            finish();
        }

    }


    /**
     * Counter for back events inside the exit dialog, reset on dismissal and by the "go" button.
     */
    private int onkeyNumber = 0;
    private Boolean showDialog = true;
    /**
     * Set true in onPause and false in onResume, or through setDialogShow, so popups stay blocked
     * while the screen is in the background.
     */
    private boolean isDialogShow = false;

    /**
     * Lets other code block or allow popups through canShowDialog.
     */
    public void setDialogShow(boolean show) {
        isDialogShow = show;
    }

    private Map<String, String> googleDataMap = new HashMap<>();

    /**
     * Collects push payload extras. Keys starting with "google." or "gcm." and the keys from,
     * message_type and collapse_key are dropped, and so are non-string values. Example: {type:"1",
     * url:"x", from:"y"} keeps type and url. A null bundle returns the previous map.
     */
    public final Map<String, String> getDataFromGoogle(Bundle bundle) {

        if (bundle == null) {
            return googleDataMap;
        }
        ArrayMap<String, String> pushData = new ArrayMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if ((value instanceof String)) {
                String text = (String) value;
                if (((!key.startsWith("google.")) && (!key.startsWith("gcm.")) && (!key.equals("from")) && (!key.equals("message_type"))) && (!key.equals("collapse_key"))) {
                    pushData.put(key, text);
                }
            }
        }
        return googleDataMap = pushData;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDataFromGoogle(getIntent());//Google后台推送
        closeAndroidPDialog();

        initUnity();

    }

    /**
     * Turns the push extras of an intent into a target screen and starts it when one matches.
     */
    private void getDataFromGoogle(Intent intent) {

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            TextUtils.isEmpty(bundle.getString("push", ""));
            Map<String, String> data = getDataFromGoogle(bundle);
            Intent pendingIntent = getPendingIntent(this, data);
            if (pendingIntent != null) {
                startActivity(pendingIntent);
            }
        }
    }

    /**
     * Only payloads with type "1" lead anywhere; a url without the host is prefixed with
     * Constant.HOST. Book detail links go to the detail screen, everything else to the in-app
     * browser, and both carry the url in "push".
     */
    private Intent getPendingIntent(Context context, Map<String, String> data) {
        Intent intent = null;
        if (data == null) {
            return null;
        }
        if ("1".equals(data.get("type"))) {
            String url = data.get("url");
            if (url.length() == 0) {
                return null;
            }
            // Example: "books/42" becomes HOST plus "books/42", which matches books/[0-9]+ and
            // opens BookDeatailActivity; "news/7" opens BrowserActivity.
            if (!url.contains(Constant.HOST)) {
                url = Constant.HOST + url;
            }
            // 书籍详情链接打开详情页，其它链接打开浏览器
            if (Pattern.compile("books/[0-9]+").matcher(url).find()) {
                Intent detailIntent = new Intent(context, BookDeatailActivity.class);
                detailIntent.putExtra("book_detail_url", url);
                detailIntent.putExtra("push", url);
                return detailIntent;
            }
            intent = new Intent(context, BrowserActivity.class);
            intent.putExtra("go_url", url);
            intent.putExtra("push", url);
        }
        return intent;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("onPause", "onPause");
        isDialogShow = true;
        GoogleBillingUtil.getInstance().removeOnGoogleBillingListener(onMyGoogleBillingListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("onResume", "onResume");
        isDialogShow = false;
        GoogleBillingUtil.getInstance().addOnGoogleBillingListener(this, onMyGoogleBillingListener);
        AppUtils.runOnUIDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    String pasteString = Tools.getPasteString(HomeActivity.this);
                    pasteString = URLDecoder.decode(pasteString);
                    Log.i("hahah", "onResume: " + pasteString);
                    checkPasteString(pasteString);
                } catch (Exception e) {

                }
            }
        }, 500);


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("获取到取消乃安", "大奖赛打击打击大事");
    }

    @Override
    public void getPopConfigSucess() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isDialogShow) {
                    return;
                }
                mPresenter.getPopWindoInfo(currentShowPageName(currentTabbarIndex));
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            String asString = ACache.get(this).getAsString("playRMB");
            mPresenter.getUserMessageNumber();//获取相关信息红点是否出现
            Log.e("asString", asString + "");
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!SharedPreferencesUtil.getGuide("home_shelf_guide", HomeActivity.this)) {
                        mPresenter.getButtomRecommend();
                    }
                }
            }, 5000);
        } catch (Exception e) {

        }
    }

    /**
     * Runs on the UI thread and shows the float button for page name only if that page is still
     * the shown tab; an empty "img" hides it.
     */
    private void ShowFloat(String name) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final JSONObject mJsonObject = floatBotton.get(name);
                if (mJsonObject != null) {
                    try {
                        Log.e("currentTabbarIndexdas", currentTabbarIndex + "");
                        if (!currentShowPageName(currentTabbarIndex).equals(name)) {
                            return;
                        }
                        flooat.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(mJsonObject.getString("img"))) {
                            flooat.setVisibility(View.GONE);
                            return;
                        }
                        // Images whose URL ends in "gif" are loaded as animations, others as still
                        // images.
                        if (mJsonObject.getString("img").endsWith("gif")) {
                            GlideUtils.getInstance().loadImageWithGif(mJsonObject.getString("img"), flooat);
                        } else {
                            GlideUtils.getInstance().loadImage(mJsonObject.getString("img"), flooat);
                        }
                        flooat.setTag(mJsonObject.getString("img"));
                        // 没有记录图片地址时隐藏浮窗
                        if (flooat.getTag() == null) {
                            flooat.setVisibility(View.GONE);
                        }
                        flooat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    if (currentTabbarIndex == 0) {//书架页
                                        EventTool.pointCount("shelf_float_btn");
                                    } else if (currentTabbarIndex == 1) {
                                        EventTool.pointCount("store_float_btn");
                                    }

                                    if (!TextUtils.isEmpty(mJsonObject.getString("link"))) {
                                        // Links starting with "app_wall" are not opened in the
                                        // browser; only other non-empty links are.
                                        if (mJsonObject.getString("link").startsWith("app_wall")) {
                                            String appWall = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE).getString("app_wall_id", "");
                                            if (TextUtils.isEmpty(appWall)) {
                                                return;
                                            }
                                        } else {
                                            Tools.openBroActivity(HomeActivity.this, mJsonObject.getString("link"));
                                        }

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        flooat.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                } else {
                    flooat.setVisibility(View.GONE);
                }

            }
        });

    }

    @Override
    public void getPopInfoSucess(String name, JSONObject mJsonObject, String popPagename) {
        String img = "";
        String types = "";
        if (!TextUtils.isEmpty(name)) {//书架主页面、商城主页面浮窗按钮
            if (mJsonObject == null) {
                return;
            }
            Log.e("what", name);
            floatBotton.put(name, mJsonObject);//key:划分页面
            ShowFloat(name);
        } else { //其它弹窗
            if (mJsonObject == null) {
                return;
            }
            try {
                img = mJsonObject.getString("img");
                types = mJsonObject.getString("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A popup without an image, or whose fields failed to parse, is dropped.
            if (img.length() == 0) return;

            final String finalImg = img;
            final String finalTypes = types;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    homeDialog = new HomeDialog(HomeActivity.this, R.style.dialog1, mJsonObject);
                    homeDialog.setCanceledOnTouchOutside(false);
                    homeDialog.setCancelable(false);                                              //防止点击屏幕之外的区域导致弹出的dialog消失

                    if (isDestroyed()) return;
                    try {
                        Glide.with(HomeActivity.this).load(finalImg).listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                Log.e("hello", "url = " + finalImg);
                                Log.e("hello", "e = " + Log.getStackTraceString(e));

                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                // The popup opens only when no tracked dialog is up, the shelf
                                // recommendation window is closed, this dialog is not already
                                // showing and the shown page is the one the popup was meant for.
                                if (canShowDialog() && (shelfRecommendWindow == null || !shelfRecommendWindow.isShowing())) {
                                    if (homeDialog != null && !homeDialog.isShowing()) {
                                        String currentShowPageName = currentShowPageName(currentTabbarIndex);
                                        if (!currentShowPageName.equals(popPagename))//判断页面是否是弹窗所属页面
                                            return false;
                                        // Tabs 0, 1 and 3 open it and record statistics; tab 2
                                        // never opens it, though the dismiss listener is still
                                        // set.
                                        switch (currentTabbarIndex) {
                                            case 0:
                                                try {
                                                    homeDialog.show();
                                                    homeDialog_showed = true;
                                                    mPresenter.commonWindowStatistic("open", finalTypes);

                                                    // Records the daily popup count, the last popup time
                                                    // in milliseconds, and a per-type time in seconds,
                                                    // e.g. 1,234,567 ms gives "1234".
                                                    DbSeeionHelper.getInstance().savePopWindowNumbers(Tools.formatCurrentDay());//记录每日弹窗个数
                                                    saveLastPopWindowTime(MyApplication.getMyApplication());//记录上次弹窗时间
                                                    long l = System.currentTimeMillis() / 1000l;
                                                    DbSeeionHelper.getInstance().setLastPopuptime(finalTypes, l + "");//分页面记录弹窗时间

                                                } catch (Exception e) {

                                                }
                                                break;
                                            case 1:
                                                try {
                                                    homeDialog.show();
                                                    homeDialog_showed = true;
                                                    mPresenter.commonWindowStatistic("open", finalTypes);
                                                    DbSeeionHelper.getInstance().savePopWindowNumbers(Tools.formatCurrentDay());//记录每日弹窗个数
                                                    saveLastPopWindowTime(MyApplication.getMyApplication());//记录上次弹窗时间
                                                    long l = System.currentTimeMillis() / 1000l;
                                                    DbSeeionHelper.getInstance().setLastPopuptime(finalTypes, l + "");//分页面记录弹窗时间
                                                } catch (Exception e) {

                                                }
                                                break;

                                            case 3:
                                                try {
                                                    homeDialog.show();
                                                    homeDialog_showed = true;
                                                    mPresenter.commonWindowStatistic("open", finalTypes);
                                                    DbSeeionHelper.getInstance().savePopWindowNumbers(Tools.formatCurrentDay());//记录每日弹窗个数
                                                    saveLastPopWindowTime(MyApplication.getMyApplication());//记录上次弹窗时间
                                                    long l = System.currentTimeMillis() / 1000l;
                                                    DbSeeionHelper.getInstance().setLastPopuptime(finalTypes, l + "");//分页面记录弹窗时间
                                                } catch (Exception e) {

                                                }
                                                break;


                                        }
                                        // Clears homeDialog_showed on dismissal so canShowDialog
                                        // lets later popups through.
                                        homeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                homeDialog_showed = false;

                                            }
                                        });
                                    }

                                }

                                return false;
                            }
                        }).into(homeDialog.getImageView());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }

    }

    /**
     * Stores the wall-clock time in milliseconds of the last popup in its own preferences file.
     */
    private void saveLastPopWindowTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences("last_pop_window_time_file", Context.MODE_PRIVATE);
        sp.edit().putLong("last_pop_window_time", System.currentTimeMillis()).apply();
    }

    /**
     * Each "_showed" flag is set when its dialog opens and cleared by its dismiss listener;
     * canShowDialog reads them all.
     */
    private InstallShowDialog installShowDialog;
    private boolean installShowDialog_showed = false;
    private HomeDialog homeDialog;
    private boolean homeDialog_showed = false;

    private UpdateMessageDialog updateMessageDialog;
    private boolean updateMessageDialog_showed = false;
    private boolean inviteDialog_showed = false;
    private boolean shelfRecommend_showed = false;
    private UpdateStyleDialog updateStyleDialog;

    @Override
    public void requestVersionUpdateSucess(VersionEntity versionEntity) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (versionEntity == null) {
                    return;
                }
                MyApplication.mUpdateStatus = versionEntity.status;
                if (versionEntity.status == 0) {
                    return;
                }
                System.out.println("checkLocalApkFile");
                checkLocalApkFileNew(HomeActivity.this, versionEntity);

            }
        });


    }

    /**
     * Only status 1 shows the update prompt.
     */
    private void checkLocalApkFileNew(HomeActivity context, VersionEntity versionEntity) {
        if (versionEntity.status == 1) {
            showUpdateInfoInNotWifi(versionEntity);
        }
    }

    @Override
    public void exitData(JSONObject jsonObject) {
        try {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    exitData = jsonObject;
                    exitApplicationDialog.setJsonObject(jsonObject);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Package id used in store links; showUpdateInfoInNotWifi replaces it with the update's
     * package when one is given.
     */
    private String packName = MyApplication.mPackageName;

    /**
     * Looks for a downloaded "updata.apk". Without one, status 0 shows the prompt unless there is
     * no network at all. With one, it offers install when the file is newer and for the expected
     * package.
     */
    private void checkLocalApkFile(Context context, VersionEntity versionEntity) {
        File apkFile = new File(Constant.PATH_DATA + "updata.apk");
        String filePath = Constant.PATH_DATA + "updata.apk";
        PackageInfo localPackageInfo = this.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);

        // 本地没有安装文件
        if (localPackageInfo == null) {
            if (versionEntity.status == 0) {
                if (NetWorkUtils.isWifiConnected(context)) {
                    showUpdateInfoInNotWifi(versionEntity);
                } else if (!NetWorkUtils.isNetworkConnected(context)) {
                    MyToast.showShortToast(getApplicationContext(), "请检查是否连接到网络");
                } else {
                    System.out.println("非wifi---->");
                    showUpdateInfoInNotWifi(versionEntity);
                }
            }
            return;
        }
        // 获取文件包名
        String localPackageName = localPackageInfo.packageName;
        // 获取文件VersionCode
        int localVersionCode = localPackageInfo.versionCode;
        // Example: installed code 10 and file code 11 with a matching package opens the install
        // prompt; file code 10 falls back to the prompt for status 0.
        if (MyApplication.getMyApplication().mVesrionCode < localVersionCode && localPackageName.equals(versionEntity.updatePackageName)) {
            alertInstall(apkFile, versionEntity);

        } else {
            if (versionEntity.status == 0)
                showUpdateInfoInNotWifi(versionEntity);
        }
    }

    /**
     * Downloads the update on a worker thread, then asks to install it on mHandler's thread.
     */
    private void downloadUpdateApkInBackground(final VersionEntity versionEntity) {
        GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {

            @Override
            public void run() {
                super.run();
                final File file = UpgradeHelper.downLoadFile(MyApplication.getMyApplication(),
                        versionEntity.url);
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            alertInstall(file, versionEntity);
                        }
                    });
                }
            }
        }, ThreadType.NORMAL_THREAD);
    }

    /**
     * Shows the update message unless another popup blocks it. Confirming follows the stored
     * choice in "update_chose_style": 0 opens the style dialog, 1 the Play Store app, 2 the store
     * web page.
     */
    private void showUpdateInfoInNotWifi(final VersionEntity versionEntity) {
        try {
            if (TextUtils.isEmpty(versionEntity.updatePackageName)) {
                packName = MyApplication.mPackageName;
            } else {
                packName = versionEntity.updatePackageName;
            }
            if (!canShowDialog()) return;
            updateMessageDialog = new UpdateMessageDialog(HomeActivity.this, R.style.dialog, versionEntity);
            updateMessageDialog.show();
            updateMessageDialog_showed = true;
            updateMessageDialog.setOnDialogClickListener(new UpdateMessageDialog.OnDialogClickListener() {

                @Override
                public void onSureClickListener() {
                    MyApplication app = MyApplication.getMyApplication();
                    SharedPreferences sp_chose = app.getSharedPreferences("update_chose", Context.MODE_PRIVATE);
                    // The stored style defaults to 0 when nothing was chosen yet.
                    int mStyle = sp_chose.getInt("update_chose_style", 0);
                    updateStyleDialog = new UpdateStyleDialog(HomeActivity.this, R.style.dialog, versionEntity);
                    // Both store choices in the style dialog reopen this prompt, so it comes back
                    // after returning from the store.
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
                    if (mStyle == 0) {
                        updateMessageDialog.dismiss();
                        updateStyleDialog.show();
                    } else if (mStyle == 1) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("market://details?id=" + packName));
                        i.setPackage("com.android.vending");
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            if (i.resolveActivity(app.getPackageManager()) != null) {
                                app.startActivity(i);
                            } else {
                                // Without the store app the choice resets to 0, so the next
                                // confirm shows the style dialog again; style 2 does the same when
                                // no browser exists.
                                sp_chose.edit().putInt("update_chose_style", 0).apply();
                                MyToast.showShortToast(app, Tools.convertToCurrentLanguage("请安装谷歌市场"));
                            }
                        } catch (Exception e) {

                        }

                    } else if (mStyle == 2) {
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packName));
                            if (i.resolveActivity(app.getPackageManager()) != null) {
                                app.startActivity(i);
                            } else {
                                MyToast.showShortToast(app, Tools.convertToCurrentLanguage("请安装浏览器"));
                                sp_chose.edit().putInt("update_chose_style", 0).apply();
                            }
                        } catch (Exception e) {

                        }

                    }

                }
            });
            updateMessageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    updateMessageDialog_showed = false;
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Builds the install prompt, shows it only if no other popup blocks it, and opens the
     * downloaded file on confirm.
     */
    private void alertInstall(final File file, VersionEntity versionEntity) {
        try {
            installShowDialog = new InstallShowDialog(HomeActivity.this, R.style.dialog, versionEntity);
            if (!canShowDialog()) {
                return;
            }
            installShowDialog.show();
            installShowDialog_showed = true;
            installShowDialog.setOnDialogClickListener(new InstallShowDialog.OnDialogClickListener() {

                @Override
                public void onSureClickListener() {
                    installShowDialog.dismiss();
                    UpgradeHelper.openFile(HomeActivity.this, file);
                }
            });
            installShowDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    installShowDialog_showed = false;

                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * Returns false while any tracked dialog is open or the screen is backgrounded; every popup
     * path here checks it before opening.
     */
    public boolean canShowDialog() {
        if (updateMessageDialog_showed || installShowDialog_showed || homeDialog_showed || inviteDialog_showed || shelfRecommend_showed || isDialogShow) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Asks only for the missing ones among storage-write and phone-state permissions, after an
     * explanatory dialog; nothing is asked when both are granted.
     */
    private void requestPermission() {
        boolean isSotragePermission = selfPermissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean isPhonePermission = selfPermissionGranted(this, Manifest.permission.READ_PHONE_STATE);
        if (!isSotragePermission && !isPhonePermission) {
            requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE});
        } else if (!isSotragePermission && isPhonePermission) {
            requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else if (isSotragePermission && !isPhonePermission) {
            requestPermission(new String[]{Manifest.permission.READ_PHONE_STATE});
        }
    }

    /**
     * The system request runs only after the user confirms the non-cancelable explanation dialog.
     */
    private void requestPermission(final String[] strings) {
        new AlertDialog.Builder(this).setTitle(getString(R.string.remind)).setMessage(getString(R.string.request_permission)).setCancelable(false).setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(HomeActivity.this, strings, REQUEST_PERMISSION);
            }
        }).show();
    }

    /*权限请求返回码值*/
    private static final int REQUEST_PERMISSION = 5 * 1024;

    /**
     * Below Android 6 permissions are granted at install, so true. Apps targeting 6 or higher use
     * the runtime check; older targets go through PermissionChecker, which also sees app-op
     * denials.
     */
    public static boolean selfPermissionGranted(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (getTargetSdkVersion(context) >= Build.VERSION_CODES.M) {
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            return PermissionChecker.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Reads the app's target SDK; on failure it returns 0, which sends selfPermissionGranted to
     * the PermissionChecker path.
     */
    private static int getTargetSdkVersion(Context context) {
        int version = 0;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            version = info.applicationInfo.targetSdkVersion;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Acts on text containing the app's scheme word: "reader" links open the reader, any other
     * text opens as a page. It returns true only when the reader was opened; errors return false.
     */
    private boolean checkPasteString(String pastStr) {
        System.out.println("剪贴板信息" + pastStr);
        try {
            if (pastStr.length() == 0) {
                return false;
            }
            if (!pastStr.contains("dradatec"))
                return false;
            // Drops the first 12 characters and splits the rest on "/"; for a remainder of
            // "reader/12/34" the parts are reader, 12 and 34.
            pastStr = pastStr.substring(12);
            String[] strings = pastStr.split("/");

            String type = "";
            if (strings.length > 0) {
                type = strings[0];
            }
            Log.e("剪贴板", type);
            // A reader link needs exactly three parts and numeric book and chapter ids. The
            // clipboard is cleared so the next resume does not open it again, and the cover and
            // source come from the shelf entry when the book is saved there.
            if (type.equals("reader")) {
                if (strings.length != 3)
                    return false;
                final String bid = strings[1];
                final String cid = strings[2];
                if (Tools.isNumeric(bid) && Tools.isNumeric(cid)) {
                    Tools.clearPaste(HomeActivity.this);
                    if (DbSeeionHelper.getInstance().getBookShelf(Integer.parseInt(bid)).size() > 0) {
                        AppUtils.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                ReadActivity.startActivity(HomeActivity.this, bid + "", cid + "", true, DbSeeionHelper.getInstance().getBookShelf(Integer.parseInt(bid)).get(0).getDefcover(), DbSeeionHelper.getInstance().getBookShelf(Integer.parseInt(bid)).get(0).getSource(), "");
                            }
                        });
                    } else {
                        AppUtils.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                ReadActivity.startActivity(HomeActivity.this, bid + "", cid + "", true, "", "", "");
                            }
                        });
                    }
                    return true;
                } else {
                    System.out.println("非数字");
                    return false;
                }
            } else {
                // Other types open the whole remainder as a page after clearing the clipboard, yet
                // the method still returns false.
                Log.e("剪贴板", pastStr);
                Tools.clearPaste(HomeActivity.this);
                Tools.openBroActivity(HomeActivity.this, pastStr);
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Runs once, guarded by "home_gdt" in "home_gdt_file": if the shelf holds the entry with id
     * 263, it opens the reader at its saved chapter. Either way the flag is set to "1", except
     * when the list's first item is null.
     */
    private void gdtFirstOpen() {
        try {
            SharedPreferences sp = getSharedPreferences("home_gdt_file", Context.MODE_PRIVATE);
            if (sp.getString("home_gdt", "0").equals("0")) {
                List<BookShelf> mBookShelf = DbSeeionHelper.getInstance().getBookShelf(263);
                if (mBookShelf == null || mBookShelf.size() == 0) {
                    getSharedPreferences("home_gdt_file", Context.MODE_PRIVATE);
                    sp.edit().putString("home_gdt", "1").commit();
                    return;
                }
                BookShelf book = mBookShelf.get(0);
                if (book == null) {
                    return;
                }
                ReadActivity.startActivity(HomeActivity.this, book.getBookid() + "", book.getChapterid() + "", true, "", "",book.getBookname()+"");
                getSharedPreferences("home_gdt_file", Context.MODE_PRIVATE);
                sp.edit().putString("home_gdt", "1").commit();
            }
        } catch (Exception e) {

        }

    }

    /**
     * When selected, plays a one-shot animation of three frames, 30 ms each, from normal to
     * active; otherwise shows the normal icon. The four methods below work the same way on their
     * own icons.
     */
    private void showHomeTabbImage(boolean isSelect) {
        if (isSelect) {
            AnimationDrawable animationDrawable = new AnimationDrawable();
            animationDrawable.addFrame(getResources().getDrawable(R.drawable.ic_tabbar_bookcase_normal), ANIMATION_TIME);
            animationDrawable.addFrame(getResources().getDrawable(R.drawable.ic_tabbar_bookcase_transition), ANIMATION_TIME);
            animationDrawable.addFrame(getResources().getDrawable(R.drawable.ic_tabbar_bookcase_active), ANIMATION_TIME);
            animationDrawable.setOneShot(true);
            animationDrawable.start();
            homeImage.setImageDrawable(animationDrawable);
            animationDrawable.start();
        } else {
            homeImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_tabbar_bookcase_normal));
        }
    }

    private void showBookCaseTabbImage(boolean isSelect) {
        if (isSelect) {
            AnimationDrawable animationDrawable = new AnimationDrawable();
            animationDrawable.addFrame(getResources().getDrawable(R.drawable.ic_tabbar_bookshelf_normal), ANIMATION_TIME);
            animationDrawable.addFrame(getResources().getDrawable(R.drawable.ic_tabbar_bookshelf_transition), ANIMATION_TIME);
            animationDrawable.addFrame(getResources().getDrawable(R.drawable.ic_tabbar_bookshelf_active), ANIMATION_TIME);
            animationDrawable.setOneShot(true);
            animationDrawable.start();
            bookCaseImage.setImageDrawable(animationDrawable);
            animationDrawable.start();
        } else {
            bookCaseImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_tabbar_bookshelf_normal));
        }
    }

    /**
     * The VIP icon uses the same drawable for all three frames, so its selected state looks like
     * the normal one.
     */
    private void showBookStoreVipTabbImage(boolean isSelect) {
        if (isSelect) {
            AnimationDrawable animationDrawable = new AnimationDrawable();
            animationDrawable.addFrame(getResources().getDrawable(R.drawable.vip_icon), ANIMATION_TIME);
            animationDrawable.addFrame(getResources().getDrawable(R.drawable.vip_icon), ANIMATION_TIME);
            animationDrawable.addFrame(getResources().getDrawable(R.drawable.vip_icon), ANIMATION_TIME);
            animationDrawable.setOneShot(true);
            animationDrawable.start();
            bookstorevipimg.setImageDrawable(animationDrawable);
            animationDrawable.start();
        } else {
            bookstorevipimg.setImageDrawable(getResources().getDrawable(R.drawable.vip_icon));
        }
    }

    private void showFindTabbImage(boolean isSelect) {
        if (isSelect) {
            AnimationDrawable animationDrawable = new AnimationDrawable();
            animationDrawable.addFrame(getResources().getDrawable(R.drawable.ic_tabbar_found_normal), ANIMATION_TIME);
            animationDrawable.addFrame(getResources().getDrawable(R.drawable.ic_tabbar_found_transition), ANIMATION_TIME);
            animationDrawable.addFrame(getResources().getDrawable(R.drawable.ic_tabbar_found_active), ANIMATION_TIME);
            animationDrawable.setOneShot(true);
            animationDrawable.start();
            findImage.setImageDrawable(animationDrawable);
            animationDrawable.start();
        } else {
            findImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_tabbar_found_normal));
        }
    }

    private void showUserTabNoGlod(boolean isSelect) {
        if (isSelect) {
            AnimationDrawable animationDrawable = new AnimationDrawable();
            animationDrawable.addFrame(getResources().getDrawable(R.drawable.ic_tabbar_user_normal), ANIMATION_TIME);
            animationDrawable.addFrame(getResources().getDrawable(R.drawable.ic_tabbar_user_transition), ANIMATION_TIME);
            animationDrawable.addFrame(getResources().getDrawable(R.drawable.ic_tabbar_user_active), ANIMATION_TIME);
            animationDrawable.setOneShot(true);
            animationDrawable.start();
            userImage.setImageDrawable(animationDrawable);
            animationDrawable.start();
        } else {
            userImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_tabbar_user_normal));
        }
    }

    private void initUnity() {
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
    }

    /**
     * Starts the background service that works on pending pay orders, before billing is set up in
     * initData.
     */
    private void startReportPayOrderService() {
        Intent intent = new Intent(this, CheckPayService.class);
        startService(intent);
    }

    /**
     * Stores a consumed purchase locally, keyed by the account id in payid, so it survives until
     * verification deletes it; database errors are printed.
     */
    private void addGoolepayOrderEntityToDB(final String userid, String recp, String productid, String packageName, String orderid) {
        Log.e("payid", userid + "aaa");
        GoogleOrderEntity googleOrder = new GoogleOrderEntity();
        googleOrder.setPayid(userid);
        googleOrder.setRecp(recp);
        googleOrder.setOrderid(orderid);
        googleOrder.setProductid(productid);
        googleOrder.setPackageName(packageName);
        try {
            DbSeeionHelper.getInstance().saveGoogleOrderData(googleOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the purchase fields to the check endpoint on a worker thread; synchronized only covers
     * queuing the task, not the request itself.
     */
    private synchronized void verifyGooglePayment(final String payid, final String recp, String productid, String packageName, String orderid) {
        GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
            @Override
            public void run() {
                super.run();
                FormBody.Builder builder = new FormBody.Builder();
                builder.add("recp", recp);
                builder.add("payid", payid);
                builder.add("packageName", packageName);
                builder.add("productid", productid);
                builder.add("orderid", orderid);
                builder.add("orderid", orderid);
                builder.add("action", "check");
                builder.add("type", "rsync");
                builder.add("env", "live");
                Request request = new Request.Builder().url(Constant.checkgooglepay).post(builder.build()).build();
                Call call = HttpUtils.getOkhttpClick().newCall(request);

                try {
                    Response response = call.execute();
                    Log.e("resonese", response.toString());
                    // The body is read on the worker thread; a network or read failure is printed
                    // and leaves the stored order in place.
                    String payresponse = response.body().string();
                    verifyPaymentResult(payresponse, payid);
                    Log.e("resonesedasdas", payresponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, ThreadType.NORMAL_THREAD);

    }

    /**
     * Status 2 in the reply means the charge was accepted, and the stored order for that account
     * id is deleted. Any other status, bad JSON or empty input keeps it.
     */
    private void verifyPaymentResult(String result, String userid) {
        if (TextUtils.isEmpty(result) || TextUtils.isEmpty(userid)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.getInt("status");
            if (status == 2) {
                System.out.println("google_pay充值成功" + userid);
                DbSeeionHelper.getInstance().deleteGoogleOrderEntity(userid);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getUserMsgNum(UserMessageEntity userMessageEntity) {
        if (userMessageEntity == null) return;
        if (userMessageEntity.getStatus() == 0) return;
        if (userMessageEntity.getClient_point() == 1) {
            readpoint.setVisibility(View.VISIBLE);
        } else {
            readpoint.setVisibility(View.GONE);
        }


    }

    /**
     * Invite-code input dialog; inviteCodeResult closes it when the server answers.
     */
    InputInviteCodeDialog codeDialog;

    @Override
    public void getInviteInfoSucess(InvitedStatusBean bean) {
        mPresenter.getButtomRecommend();
        if (bean == null) {
            return;
        }
        if (bean.getStatus() == 0) {
            return;
        }
        switch (bean.getType()) {
            case 0:
                InviteFriendDialog inviteFriendDialog = new InviteFriendDialog(this, R.style.AppraiseDialog);
                inviteFriendDialog.setCanceledOnTouchOutside(false);
                inviteFriendDialog.show();
                inviteFriendDialog.setData(bean);
                inviteFriendDialog.setOnDismissListener(listener);
                inviteDialog_showed = true;
                break;
            case 1:
                //首先看到邀请吗 然后申请邀请码
                SharedPreferences invitesp = getSharedPreferences("dialog_info", Context.MODE_PRIVATE);
                // The "invitecodedialog" flag in "dialog_info" is written when the input dialog
                // opens, so it appears at most once.
                boolean invitedialogFirstEnter = invitesp.getBoolean("invitecodedialog", false);
                if (!isAppLink && !invitedialogFirstEnter) {
                    inviteDialog_showed = true;
                    codeDialog = new InputInviteCodeDialog(this, R.style.AppraiseDialog, dialoglistener);
                    codeDialog.setCanceledOnTouchOutside(false);
                    codeDialog.show();
                    codeDialog.setData(bean);
                    codeDialog.setOnDismissListener(listener);
                    invitesp.edit().putBoolean("invitecodedialog", true).commit();
                }
                break;
        }
    }

    /**
     * Rejects an empty code with a toast; otherwise submits it with source "1".
     */
    InputInviteCodeDialog.confirmClickListener dialoglistener = new InputInviteCodeDialog.confirmClickListener() {
        @Override
        public void click(String code) {
            if (code.length() == 0) {
                MyToast.showShortToast(HomeActivity.this, Tools.convertToCurrentLanguage("邀请码不能为空"));
            } else {
                mPresenter.submitInviteCode(code, "1");
            }

        }
    };
    /**
     * Shared by all invite dialogs to clear inviteDialog_showed on dismissal.
     */
    DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            inviteDialog_showed = false;
        }
    };

    @Override
    public void inviteCodeResult(InviteResult result) {
        if (codeDialog != null) {
            codeDialog.dismiss();
        }
        if (result == null) {
            return;
        }
        if (isAppLink) {
            return;
        }
        if (result.getStatus() == 1) {
            inviteDialog_showed = true;
            InvitedSuccessDialog invitedSuccessDialog = new InvitedSuccessDialog(this, R.style.AppraiseDialog);
            invitedSuccessDialog.setCanceledOnTouchOutside(false);
            invitedSuccessDialog.show();
            invitedSuccessDialog.setData(result);
            invitedSuccessDialog.setOnDismissListener(listener);
        } else {
            MyToast.showShortToast(HomeActivity.this, Tools.convertToCurrentLanguage(result.getMessage()));
        }
    }

    /**
     * Runs once per install, guarded by "home_check_api". It uses reflection on platform internals
     * to mark the hidden-API warning as already shown, so the system does not show its warning
     * dialog; each failing step is only printed.
     */
    private void closeAndroidPDialog() {
        SharedPreferences sp = getSharedPreferences("home_check_api", Context.MODE_PRIVATE);
        if (sp.getString("home_check_api", "0").equals("0")) {
            try {
                // Makes a hidden constructor of the platform package-parser class accessible; a
                // missing class just prints the error.
                Class<?> cls = Class.forName("android.content.pm.PackageParser$Package");
                cls.getDeclaredConstructor(String.class).setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Gets the current ActivityThread through its static method and sets its
                // mHiddenApiWarningShown field to true.
                Class<?> cls = Class.forName("android.app.ActivityThread");
                Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
                declaredMethod.setAccessible(true);
                Object activityThread = declaredMethod.invoke(null);
                Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            sp.edit().putString("home_check_api", "1").apply();
        }
    }

    /**
     * VIP store fragment, only hidden or removed here.
     */
    private BookStoreVipWebFragment bookStoreVipWebFragment;
    private OnMyGoogleBillingListener onMyGoogleBillingListener;

    @Override
    public void getRenewalVipMessage(int status, String message) {
        if (status == 1 && !TextUtils.isEmpty(message)) {
            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {
                    if (proDialog != null && proDialog.isShowing()) {
                        return;
                    }

                    if (homeDialog_showed) {
                        return;
                    }

                    if (codeDialog != null && codeDialog.isShowing()) {
                        return;
                    }
                    if (codeDialog != null && codeDialog.isShowing()) {
                        return;
                    }


                    // This flag is set to 1 by the FisrtBuy handler when a popup of that type is
                    // shown.
                    if (SharedPreferencesUtil.getInstance().getInt("pop_"+"shouchongfuli")==0){
                        return;
                    }

                    if (vipOverDialog == null) {
                        vipOverDialog = new VipOverDialog(HomeActivity.this, message, R.style.dialog, new VipOverDialog.KnowBtnDismissListener() {
                            @Override
                            public void buyVipListener() {
                                MyApplication myApplication = MyApplication.getMyApplication();
                                // A non-empty user code counts as logged in and opens the VIP
                                // purchase page with {fromurl} set to "home_vipdialog" and {bid}
                                // and {chpid} empty; others go to phone login.
                                if (myApplication.getUserEntity(MyApplication.getMyApplication()) != null
                                        && myApplication.getUserEntity(MyApplication.getMyApplication()).usercode != null
                                        && myApplication.getUserEntity(MyApplication.getMyApplication()).usercode.length() != 0) {
                                    Tools.openBroActivity(HomeActivity.this, Constant.EGODLE_BUY_VIP.replace("{fromurl}", "home_vipdialog").replace("{bid}", "").replace("{chpid}", ""));
                                    return;
                                }
                                Tools.openBroActivity(HomeActivity.this, Constant.PHONE_LOGIN);
                            }
                        });
                    }
                    String currentShowPageName = currentShowPageName(currentTabbarIndex);
                    if (currentShowPageName.equals("home") || currentShowPageName.equals("bookshelf") || currentShowPageName.equals("vip")) {
                        vipOverDialog.show();
                    }
                }
            });
        }
    }

    @Override
    public void getOfflineVerSuccess(CheckVersionBean bean) {
        if (bean == null) {
            return;
        }
        LogUtils.e("offline-->", new Gson().toJson(bean));
        if (Integer.parseInt(SharedPreferencesUtil.getInstance().getString("offline_version", "0")) < Integer.parseInt(bean.getData().getCurrent_ver())) {


            if (1 < Integer.parseInt(bean.getData().getCurrent_ver())) {
                LogUtils.e("需要下载的离线包版本：" + bean.getData().getCurrent_ver());

                OfflineUtils.getInstance().getOfflineFullPackage(SharedPreferencesUtil.getInstance().getString("offline_version", "0"));

            }
        }
    }

    /**
     * Picks the offline web bundle. A bundled offline.json with a newer version is adopted; a
     * fresh install (version "0") records the bundled routes and sets "1". An existing downloaded
     * bundle is checked file by file, and any missing file falls back to "1". FILE_DATA is set
     * last.
     */
    private void localOffline() {
        LogUtils.e("离线包版本：" + SharedPreferencesUtil.getInstance().getString("offline_version", "0"));
        if (!SharedPreferencesUtil.getInstance().getString("offline_version", "0").equals("0")) {
            String json = OfflineUtils.readAssetsTxt(getApplicationContext(), "offline.json");
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String version = jsonObject.getString("version");
                    // Example: stored "2" and bundled "3" switches to "3" and points FILE_DATA at
                    // that version's folder.
                    if (Integer.parseInt(version) > Integer.parseInt(SharedPreferencesUtil.getInstance().getString("offline_version", "0"))) {
                        SharedPreferencesUtil.getInstance().putString("offline_version", version);
                        Constant.FILE_DATA = !Constant.canLoadLixian() ? "file:///android_asset/" : "file://" + ACache.getOfflineDir().getAbsolutePath() + "/" + SharedPreferencesUtil.getInstance().getString("offline_version", "1") + "/";

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        // Version "0" means no bundle was ever registered: the bundled routes go into the database
        // with the bundled version, and the stored version becomes "1".
        if (SharedPreferencesUtil.getInstance().getString("offline_version", "0").equals("0")) {//本地版本号未设置
            String json = OfflineUtils.readAssetsTxt(getApplicationContext(), "offline.json");
            if (!TextUtils.isEmpty(json)) {
                try {
                    LocalOffline localOffline = new Gson().fromJson(json, LocalOffline.class);
                    List<RouterList> routerLists = new ArrayList<>();
                    for (int i = 0; i < localOffline.getRouter_list().size(); i++) {
                        RouterList routerList = new RouterList();
                        routerList.setRouter(localOffline.getRouter_list().get(i));
                        routerList.setVersion(localOffline.getVersion());
                        routerLists.add(routerList);
                    }
                    DbSeeionHelper.getInstance().insertOrUpdateRouterList(routerLists);//本地包列表存入数据库

                    SharedPreferencesUtil.getInstance().putString("offline_version", "1");

                } catch (Exception e) {
                    LogUtils.e("dsaadsdas内置包版本号");
                    e.printStackTrace();
                }

            }
        } else {
            //检测本地包是否可用
            List<FileList> fileList = DbSeeionHelper.getInstance().getFileList();
            // The folder for the stored version, e.g. "<offline dir>/5/"; a missing folder resets
            // the version to "1".
            File file = new File(ACache.getOfflineDir().getAbsolutePath() + "/" + SharedPreferencesUtil.getInstance().getString("offline_version", "1") + "/");
            if (!file.exists()) {
                SharedPreferencesUtil.getInstance().putString("offline_version", "1");
            } else {
                long l = System.currentTimeMillis();
                /*检测本地包数据与数据库记录是否存在差异*/
                listFiles(file);
                // Each file the database lists for the bundle must appear in the scanned list; the
                // first missing one, an empty scan or no database list resets the version to "1".
                if (this.fileList != null && this.fileList.size() != 0) {
                    if (fileList != null) {
                        for (int i = 0; i < fileList.size(); i++) {
                            if (!this.fileList.contains(fileList.get(i).getFile())) {
                                SharedPreferencesUtil.getInstance().putString("offline_version", "1");
                                break;
                            }
                        }
                    } else {
                        SharedPreferencesUtil.getInstance().putString("offline_version", "1");
                    }
                } else {
                    SharedPreferencesUtil.getInstance().putString("offline_version", "1");
                }
                long currentTimeMillis = System.currentTimeMillis();
                LogUtils.e("检测文件有效性：" + this.fileList.toString());
                LogUtils.e("检测文件有效性：" + (currentTimeMillis - l) + "毫秒");
            }
            Constant.FILE_DATA = !Constant.canLoadLixian() ? "file:///android_asset/" : "file://" + ACache.getOfflineDir().getAbsolutePath() + "/" + SharedPreferencesUtil.getInstance().getString("offline_version", "1") + "/";
        }

    }

    /**
     * Relative paths gathered by listFiles; each call appends to it without clearing it first.
     */
    List<String> fileList = new ArrayList<>();

    /**
     * Walks the folder recursively and stores each file's path relative to the current version
     * folder. Example: "<offline dir>/5/js/app.js" is stored as "js/app.js" while the stored
     * version is "5".
     */
    public void listFiles(File file) {

        if (file.exists() && file.isDirectory()) { // 判断文件是否存在
            String[] files = file.list();
            // 循环遍历文件夹中的文件
            for (int i = 0; i < files.length; i++) {
                File f1 = new File(file, files[i]);
                if (f1.isFile()) {
                    LogUtils.e("文件检测名字：" + f1.getName());
                    fileList.add(f1.getAbsolutePath().replace(ACache.getOfflineDir().getAbsolutePath() + "/" + SharedPreferencesUtil.getInstance().getString("offline_version", "1") + "/", ""));
                } else { // 是文件夹
                    System.out.println(file + "\\" + f1.getName() + "\t<dir>");
                    listFiles(f1);
                }
            }
        }
    }

    /**
     * Book shown in the bottom shelf recommendation; the read button uses its id.
     */
    ListmodulesBean.DataBean.ContentBean shelfRecommend;
    private ShelfRecommendWindow shelfRecommendWindow;

    @Override
    public void getButtomRecommendSuccess(ListmodulesBean listmodulesBean) {
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                if (listmodulesBean.getData().size() > 1) {
                    ListmodulesBean.DataBean dataBean = listmodulesBean.getData().get(1);
                    if (dataBean.getContent() != null) {
                        shelfRecommend = dataBean.getContent().get(0);
                        int perdays = 0;
                        try {
                            LinkedTreeMap linkedTreeMap = (LinkedTreeMap) dataBean.getClient_config();

                            // Gson stores JSON numbers as Double, so "0" formatting turns 3.0 into
                            // "3" before parsing; a missing or bad value means 0 days.
                            DecimalFormat df1 = new DecimalFormat("0");
                            perdays = Integer.parseInt(df1.format(linkedTreeMap.get("perdays")));
                        } catch (Exception e) {
                            Log.e("hello", "e = " + Log.getStackTraceString(e));
                            perdays = 0;
                        }
                        boolean isShow = isShowRecommend(perdays);
                        if (isShow && currentTab == 0 && canShowDialog()) {
                            shelfRecommendWindow = new ShelfRecommendWindow(shelfRecommend, HomeActivity.this, HomeActivity.this::onClick);
                            shelfRecommendWindow.setAnimationStyle(R.style.ActionSheetDialogAnimation);

                            View view = getActivity().getWindow().getDecorView();
                            // The window is anchored at the bottom of the home activity's decor
                            // view.
                            shelfRecommendWindow.showShelfBottomMenuWindow(view, Gravity.BOTTOM, 0, 0);
                            shelfRecommendWindow.setData(shelfRecommend);
                            shelfRecommend_showed = true;
                            shelfRecommendWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    shelfRecommend_showed = false;
                                    // Stores today's date at day precision on dismissal;
                                    // isShowRecommend compares against it.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                                    String time = sdf.format(new Date(System.currentTimeMillis()));
                                    SharedPreferences sp = MyApplication.getMyApplication().getSharedPreferences("show_recommend", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit = sp.edit();
                                    edit.putString("show_shelfButtom_recommend", time);
                                    edit.apply();
                                }
                            });
                        }
                    }
                }
                mPresenter.getPopWindowConfig();
            }
        });

    }

    @Override
    public void getButtomRecommendError() {
        mPresenter.getPopWindowConfig();

    }


    /**
     * True when nothing was stored, or when now minus perdays days is at or after the stored day's
     * midnight; a parse error returns false.
     */
    public boolean isShowRecommend(int perdays) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");

            SharedPreferences sp = MyApplication.getMyApplication().getSharedPreferences("show_recommend", Context.MODE_PRIVATE);
            String time = sp.getString("show_shelfButtom_recommend", "");
            if (TextUtils.isEmpty(time)) {
                return true;
            }
            // Example: shown on day D (parsed as midnight) and perdays 3: at D+3 10:00,
            // subtracting 3 days gives D 10:00, which is after D 00:00, so it shows again. With
            // perdays 0 it always shows.
            Date lastDay = sdf.parse(time);

            Calendar instance = Calendar.getInstance();
            instance.setTime(new Date(System.currentTimeMillis()));
            instance.add(Calendar.DAY_OF_MONTH, -perdays);
            Date time1 = instance.getTime();
            // 距上次展示已满 perdays 天才再次展示
            return time1.getTime() >= lastDay.getTime();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void GetBookInfoSuccess(BookEntity entity, int chapterid) {
        if (entity != null) {
            boolean isFavor = false;
            List<BookShelf> bookShelf = DbSeeionHelper.getInstance().getBookShelf(entity.getData().getSiteBookID());
            if (bookShelf.size() > 0) {
                Log.e("书架推书底部", "isFavor = true");
                isFavor = true;
            } else {
                isFavor = false;
                Log.d("书架推书底部", "isFavor = false");
            }
            ReadActivity.startActivity(HomeActivity.this, entity.getData().getSiteBookID() + "", chapterid + "", entity, isFavor, entity.getData().getName());
        } else {
            Log.d("书架推书底部", "加载失败");
            MyToast.showShortToast(MyApplication.getMyApplication(), "加载失败");
        }

    }

    /**
     * Maps tab index to popup page name: 0 bookshelf, 1 home, 2 searchbook, 3 moneytask; any other
     * index gives an empty string.
     */
    private String currentShowPageName(int tabindex) {
        String curShowPageName = "";
        switch (tabindex) {
            case 0:
                curShowPageName = "bookshelf";
                break;
            case 1:
                curShowPageName = "home";
                break;
            case 2:
                curShowPageName = "searchbook";
                break;
            case 3:
                curShowPageName = "moneytask";
                break;
        }
        return curShowPageName;
    }

    /**
     * Last successful purchase, kept so onConsumeSuccess can read its JSON once the purchase is
     * consumed.
     */
    private Purchase mPurchase;

    /**
     * Billing callbacks: a purchase is stored, consumed on recheck, and after consumption saved
     * locally and verified with the server.
     */
    private class OnMyGoogleBillingListener extends OnGoogleBillingListener {
        @Override
        public boolean onPurchaseSuccess(Purchase purchase, boolean isSelf) {
            LogUtils.i("onPurchaseSuccess   支付 " + isSelf);
            // Keeps the purchase for the consume step.
            mPurchase = purchase;
            return super.onPurchaseSuccess(purchase, isSelf);
        }

        @Override
        public void onSetupSuccess(boolean isSelf) {
            super.onSetupSuccess(isSelf);
        }

        @Override
        public boolean onRecheck(String type, Purchase purchase, boolean isSelf) {
            LogUtils.i("onRecheck   支付 " + type);
            GoogleBillingUtil.getInstance().consumeAsync(HomeActivity.this, purchase.getPurchaseToken());
            return super.onRecheck(type, purchase, isSelf);
        }

        @Override
        public void onConsumeSuccess(String purchaseToken, boolean isSelf) {
            super.onConsumeSuccess(purchaseToken, isSelf);
            try {
                com.dradatec.androidtwelve.pay.googlepay.util.Purchase googlePurchase = (com.dradatec.androidtwelve.pay.googlepay.util.Purchase) GsonUtil.fromJson(mPurchase.toString().split("Json:")[1], com.dradatec.androidtwelve.pay.googlepay.util.Purchase.class);
                if (googlePurchase != null) {
                    // 先保存订单，再向服务端校验
                    addGoolepayOrderEntityToDB(googlePurchase.getObfuscatedAccountId(), purchaseToken, googlePurchase.getProductId(), getPackageName(), googlePurchase.getOrderId());
                    LogUtils.i("消耗商品成功   支付 ");
                    verifyGooglePayment(googlePurchase.getObfuscatedAccountId(), purchaseToken, googlePurchase.getProductId(), getPackageName(), googlePurchase.getOrderId());
                }
            } catch (Exception e) {

            }
        }


        @Override
        public void onAcknowledgePurchaseSuccess(boolean isSelf) {
            super.onAcknowledgePurchaseSuccess(isSelf);
            LogUtils.i("确认购买商品成功   支付 " + isSelf);
        }

        @Override
        public void onQueryHistory(List<PurchaseHistoryRecord> purchaseList) {
            super.onQueryHistory(purchaseList);
        }
    }
}
