/*
 * Bridges JavaScript in an AgentWeb page to native features. The page calls do_command with a JSON
 * string whose "Action" field picks a branch, and that branch answers with a string, posts an
 * RxBus event, starts an activity, or queues a message for MyHandler. MyHandler runs on a private
 * HandlerThread started in the constructor, so its work is off the main thread unless it posts to
 * the main looper itself. The last parsed command lives in the mJsonObj and mAction fields, which
 * every call overwrites. WeChat sign-in is split into an outgoing auth request and a broadcast
 * receiver that chooses login or account binding from the "login_wx" preference written just
 * before.
 */
package com.dradatec.androidtwelve.browser;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.api.RetrofitWithGsonHelper;
import com.dradatec.androidtwelve.api.RetrofitWithStringHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.dialog.AppraiseDialog;
import com.dradatec.androidtwelve.dialog.CommonActionSheetDialog;
import com.dradatec.androidtwelve.dialog.InputInviteCodeDialog;
import com.dradatec.androidtwelve.dialog.InvitedSuccessDialog;
import com.dradatec.androidtwelve.dialog.ShareWindow;
import com.dradatec.androidtwelve.dialog.VideoEgoldDialog;
import com.dradatec.androidtwelve.entity.BookEntity;
import com.dradatec.androidtwelve.entity.ChapterEntity;
import com.dradatec.androidtwelve.entity.InviteResult;
import com.dradatec.androidtwelve.entity.InvitedStatusBean;
import com.dradatec.androidtwelve.entity.LocalBookEntityJson;
import com.dradatec.androidtwelve.entity.OnLineReadBean;
import com.dradatec.androidtwelve.entity.OtherLoginResponse;
import com.dradatec.androidtwelve.entity.RefreshUserInfoMessage;
import com.dradatec.androidtwelve.entity.ShareBean;
import com.dradatec.androidtwelve.entity.UserEntity;
import com.dradatec.androidtwelve.entity.WebShareEntity;
import com.dradatec.androidtwelve.entity.db.BookShelf;
import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.newoffline.LogUtils;
import com.dradatec.androidtwelve.newoffline.OfflineUtils;
import com.dradatec.androidtwelve.newoffline.web.BroActivity;
import com.dradatec.androidtwelve.otherapp.HSShareTool;
import com.dradatec.androidtwelve.pay.googlepay.GooglePayActivity;
import com.dradatec.androidtwelve.service.RequestVipService;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.BookDeatailActivity;
import com.dradatec.androidtwelve.ui.activity.HomeActivity;
import com.dradatec.androidtwelve.ui.activity.LikeActivity;
import com.dradatec.androidtwelve.ui.activity.ReadActivity;
import com.dradatec.androidtwelve.ui.activity.SettingActivity;
import com.dradatec.androidtwelve.ui.adapter.RewardShareDialog;
import com.dradatec.androidtwelve.utils.AppUtils;
import com.dradatec.androidtwelve.utils.Base64;
import com.dradatec.androidtwelve.utils.CheckApkExist;
import com.dradatec.androidtwelve.utils.EventTool;
import com.dradatec.androidtwelve.utils.HttpUtils;
import com.dradatec.androidtwelve.utils.MyToast;
import com.dradatec.androidtwelve.utils.MyUnityAdsListener;
import com.dradatec.androidtwelve.utils.RxBus;
import com.dradatec.androidtwelve.utils.RxUtil;
import com.dradatec.androidtwelve.utils.SharedPreferencesUtil;
import com.dradatec.androidtwelve.utils.WebAdUtils;
import com.dradatec.androidtwelve.utils.net.NetworkUtils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.just.agentweb.AgentWeb;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the Activity passed in for dialogs, activity starts and finish(). Construction starts a
 * background thread that stays with the instance, so each instance owns its own MyHandler.
 */
public class JSHandler {
    /**
     * Message what codes for MyHandler, where only their distinctness matters. A code sent without
     * a matching case in handleMessage, such as MSG_SHARE_IMAGE_ERROR, passes through the switch
     * with no effect.
     */
    private final static int MSG_DOWNLOAD = 257;
    private final static int MSG_DOWNLOAD_NEXT = 258;
    private final static int MSG_ONLINEREAD = 256;

    private final static int MSG_PRELOADNEXTCHPATER = 273;
    private final static int MSG_GETFROMWEBERROR = 274;
    private final static int MSG_SHOWOPENFILEFAILED = 275;
    private final static int MSG_SHOW_NO_DISK_SPACE = 276;
    private final static int MSG_SHOWPROGRESS = 277;
    private final static int MSG_DISMISSPROGRESS = 278;
    private final static int MSG_SHOW_SAVEFILEERROR = 279;
    private final static int MSG_SHOW_NEWWEBVIEW = 280;
    private final static int MSG_NEED_PURSUE = 304;
    private final static int MSG_NEED_PAY = 305;
    private final static int MSG_NEED_LOGIN = 306;
    private final static int MSG_BOOK_NO_EXIST = 307;
    private final static int MSG_CHAPTER_NO_EXIST = 308;

    private final static int MSG_SHOWNETWORKERR = 272;

    private final static int MSG_SAVEP30 = 259;
    private final static int MSG_SALESOK = 260;
    private final static int MSG_TOAST = 261;
    private final static int MSG_SENDSMS = 262;

    private final static int MSG_PAYALIPAYSDK = 320;
    private final static int MSG_PAYWECHATSDK = 321;
    private final static int MSG_WECHATLOGIN = 322;
    private final static int MSG_SETSEXFLAG = 323;
    private final static int MSG_COLLECTION_DONE = 324;
    private final static int MSG_WECHATLOGIN_SEC = 325;
    private final static int MSG_OPEN_CHILD_VIEW = 326;
    private final static int SHARE_WINDOW_SHOW = 327;
    private final static int MSG_GOOGLEPAY = 329;
    private final static int MSG_MYSHELF = 336;
    private static final int MSG_SHARE_IMAGE_ERROR = 338;
    private static final int MSG_SHARE_IMAGE_SUCESS = 339;
    /**
     * Keys and Action values of the command JSON that the page passes to do_command. Some branches
     * compare Action case-insensitively and others exactly, so check the branch before changing
     * one of these strings.
     */
    private static final String JSON_KEY_ACTION = "Action";
    private static final String JSON_KEY_DATA = "Data";
    private static final String JSON_KEY_CHPID = "Chpid";
    private static final String JSON_ACTION_DRAW_SHARE = "dodrawshare";
    private static final String JSON_ACTION_WECHAT_INVITE = "jifenbao";
    private static final String JSON_ACTION_PERSON = "person";
    private static final String JSON_ACTION_WECHAT_INVITE_YINBI = "jifenbao_yinbi";
    private static final String JSON_ACTION_BOOKS_IN = "booksin";
    private static final String JSON_ACTION_ISINSHELF = "isInShelf";

    private static final String JSON_ACTION_GOOGLEPAY = "googlepay";

    private static final String JSON_ACTION_SHOW_LIKE = "showLike";
    private static final String JSON_ACTION_SHARE = "share";
    private static final String JSON_ACTION_TASK_SHARE = "doclientshare";
    private static final String JSON_ACTIAON_ROUTE = "open";
    private static final String JSON_ACTIAON_ONLINEREAD = "onlineRead";
    private static final String JSON_ACTIAON_COLLECTION = "collection";
    private static final String JSON_ACTIAON_DOWNLOAD = "download";
    private static final String JSON_ACTION_MYSHELF = "myshelf";
    private static final String JSON_ACTIAON_OPENCHILD = "open_child_webview";
    private static final String JSON_ACTIAON_CLOSECHILD = "close_child_webview";
    private static final String JSON_ACTIAON_REFRESH_CURRENT_WEB = "refresh_current_web";
    private static final String JSON_ACTIAON_SENDSMS = "sendsms";
    private static final String JSON_ACTIAON_PAYSFYJ = "paysfyj";
    private static final String JSON_ACTIAON_PAYQXHXX = "payxxxxxxxxxxxxxx";
    private static final String JSON_ACTIAON_PAYALIPAYSDK = "payalipaysdk";
    private static final String JSON_ACTIAON_PAYWECHATSDK = "paywechatsdk";
    private static final String JSON_ACTIAON_WECHATLOGIN = "wechatlogin";
    private static final String JSON_ACTIAON_LOGINDIALOG = "loginDialog";
    private static final String JSON_ACTIAON_TOAST = "Toast";
    private static final String JSON_ACTIAON_SAVEP30 = "saveP30";
    private static final String JSON_ACTIAON_SALESOK = "salesOk";
    private static final String JSON_ACTIAON_SETSEXFLAG = "setsexflag";
    private static final String JSON_ACTIAON_GETPARAMS = "getParams";
    private static final String JSON_ACTIAON_CLIENTBACK = "clientBack";
    private static final String JSON_ACTIAON_INVITESHARE = "inviteshare";
    private static final String JSON_ACTIAON_ADSALESOK = "adsalesOk";
    private static final String JSON_ACTIAON_NEWWEBVIEW = "newwebview";
    private static final String JSON_ACTION_TO_BOOKSTORE = "bookstore";

    private final static int GETBOOKINFO = 337;
    private static final int OPENNEWWEB = 345;
    private static final String JSON_ACTION_UPLOADICON = "upload_icon";
    private static final String accountbind = "accountbind";
    private static final String Book_PATH = "book/";

    /**
     * Bound to mHandlerThread's looper, so messages sent here are handled on that background
     * thread, not on the UI thread.
     */
    private MyHandler mHandler;
    private HandlerThread mHandlerThread;
    private Dialog mLoadingDialog;
    private ProgressDialog mProgressDialog;

    /**
     * A single static Gson, shared by every instance, decodes the Data payloads of commands into
     * entity classes.
     */
    private static GsonBuilder mGsonBuilder = new GsonBuilder();
    private static Gson mGson = mGsonBuilder.create();
    private OnLineReadBean onLineReadBean;
    private static Type mChapterEntityType = new TypeToken<ChapterEntity>() {
    }.getType();
    private static Type mBookEntityType = new TypeToken<BookEntity>() {
    }.getType();
    private int mChpId = 0;
    /**
     * Hold the most recent command and its Action. do_command replaces both on every call, so code
     * that runs later, such as a posted Runnable, must copy what it needs first.
     */
    private JSONObject mJsonObj;
    private String mAction;
    private String mChpIdString;
    private ChapterEntity mChapterEntity;
    private AgentWeb mAgentWeb;
    private MyApplication mGlobalDATA;

    private static final String VIDEO_AD = "video_ad";
    private static final String CHAYE_AD = "double_gold_ad";
    private static final String MOVE = "move";
    private static final String MOVE_END = "moveEnd";
    private static final String END_REFRESH = "endRefresh";
    private static final String getSharedPreferences = "getSharedPreferences";
    private static final String putSharedPreferences = "putSharedPreferences";
    private static final String removeSharedPreferences = "removeSharedPreferences";

    /**
     * Set while an invite share image is loading, so repeated invite commands are ignored until
     * loadImage reports completion or failure.
     */
    private boolean isInShare = false;
    Activity mContext;
    private List<String> web_video_reward;

    /**
     * Names of the extra parameters that getParams fills, by index, from MyApplication.params for
     * this page's url.
     */
    private List<String> paramKey;
    private String sex;
    private String url = "";

    /**
     * The flag is static, so only the first JSHandler in the process registers wxCodeReceiver.
     * That receiver keeps using the first instance's mHandler afterwards.
     */
    private static boolean mwxCodeReceiverRegistered = false;
    private String WX_CODE_ACTION = "com.dradatec.androidtwelve.android.intent.action.WX_CODE";
    /**
     * Last p_code and t_id read from a video_ad command, which are also handed to WebAdUtils.
     */
    private String p_code = "";
    private String t_id = "";

    /**
     * Receives the WeChat auth code broadcast and picks the flow from the "login_wx" preference.
     * The value "login", written by the MSG_WECHATLOGIN case, sends the code to MyHandler as
     * MSG_WECHATLOGIN_SEC. Any other value, including the default "bind" when the key is unset,
     * sends it to bindWxCode.
     */
    private BroadcastReceiver wxCodeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String code = intent.getStringExtra("code");

            Message msg = mHandler.obtainMessage();
            msg.what = MSG_WECHATLOGIN_SEC;
            msg.obj = code;

            String state = SharedPreferencesUtil.getInstance().getString("login_wx", "bind");
            if (state.equalsIgnoreCase("login")) {
                mHandler.sendMessage(msg);
            } else {
                bindWxCode(code);
            }
        }
    };

    /**
     * Sends the code to the wechatbind endpoint off the main thread. The server's message is
     * toasted on the UI thread whatever the status, and status 1 also posts WebRefesh so open
     * pages reload. A failed request shows the generic network-error toast through
     * MSG_GETFROMWEBERROR.
     */
    private void bindWxCode(String code) {
        RetrofitWithStringHelper.getService().wechatbind(code)
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(json -> {
                    JSONObject object = new JSONObject(json);
                    int status = object.getInt("status");
                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage(object.optString("message")));
                        }
                    });
                    if (status == 1) {
                        RxBus.getInstance().post(new Event.WebRefesh());
                    }
                }, e -> {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(MSG_GETFROMWEBERROR);
                });
    }

    /**
     * Starts WeChat OAuth with scope snsapi_userinfo and returns at once without waiting for a
     * result. wxCodeReceiver is what consumes a WX_CODE_ACTION broadcast carrying a code.
     */
    public static void weChatLoginNative(final Context context) {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        api.sendReq(req);
    }

    private String mData;

    /**
     * The HandlerThread is started before MyHandler is built, because getLooper() needs a running
     * thread. The receiver is registered on the application context rather than on the Activity.
     * mCallBackManager is kept for the Facebook flows.
     */
    public JSHandler(Activity context, final AgentWeb agentweb, List<String> paramkey, String sex, String url, CallbackManager mCallBackManager) {
        mContext = context;

        mHandlerThread = new HandlerThread("JSHanler");
        mHandlerThread.start();

        mHandler = new MyHandler(mHandlerThread.getLooper());
        mGlobalDATA = MyApplication.getMyApplication();

        mAgentWeb = agentweb;
        paramKey = paramkey;
        this.sex = sex;
        this.url = url;
        this.mCallBackManager = mCallBackManager;

        synchronized (this) {
            if (mwxCodeReceiverRegistered == false) {
                System.out.println("zhixinglelelellelel");
                MyApplication.getMyApplication().registerReceiver(wxCodeReceiver, new IntentFilter(WX_CODE_ACTION));
                mwxCodeReceiverRegistered = true;
            }
        }

        LogUtils.e("获取到命令初始化");
    }

    /**
     * Called from page JavaScript; forwards the given HTML string as an OrderTitle event on RxBus
     * to whichever subscriber displays it.
     */
    @JavascriptInterface
    public void showDescription(String html) {
        Event.OrderTitle title = new Event.OrderTitle();
        title.str = html;
        RxBus.getInstance().post(title);
        System.out.println("部分代码html=" + html);
    }

    /**
     * Builds the non-cancelable, centered loading dialog on first use and shows it.
     * dismissLoadingDialog clears the field, so every show after a dismiss inflates a fresh
     * dialog.
     */
    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(mContext, R.style.loading_dialog);
            View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setContentView(v);
            Window window = mLoadingDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setDimAmount(0.1f);
        }
        mLoadingDialog.show();
    }

    /**
     * Swallows any exception from dismiss and always nulls the field in finally, so the next show
     * starts clean.
     */
    public void dismissLoadingDialog() {
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
        } finally {
            mLoadingDialog = null;
        }
    }

    /**
     * Entry point for page commands, called on the WebView's JavaScript bridge thread; several
     * branches therefore switch to the UI thread with AppUtils.runOnUI. The return value goes back
     * to JavaScript. Most actions return null, while tabbarCover, getParams, booksin, the
     * preference and class-id queries and getNetType return strings. Invalid JSON or a missing
     * Action key returns null at once.
     */
    @JavascriptInterface
    public String do_command(final String strings) {
        Log.e("获取到命令", strings);
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                Log.e("adsjiadsjidas", "    wangye----:" + mAgentWeb.getWebCreator().getWebView().getUrl());
            }
        });
        try {
            mJsonObj = new JSONObject(strings);
            mAction = mJsonObj.getString(JSON_KEY_ACTION);

            // Data 1 asks to cover the tab bar. This succeeds ("1" plus a coverTab event) only
            // when the saved tab index is 2; otherwise it returns "0". Any other Data value
            // uncovers and returns "1". Example: Data 1 with select_tab_index 0 returns "0" and
            // posts nothing.
            if (mAction.equals("tabbarCover")) {
                int isUp = mJsonObj.getInt("Data");

                int indx = SharedPreferencesUtil.getInstance().getInt("select_tab_index", 0);
                if (isUp == 1) {
                    if (indx != 2) {
                        return "0";
                    } else {
                        RxBus.getInstance().post(new Event.coverTab());
                        return "1";
                    }
                } else {
                    RxBus.getInstance().post(new Event.disCoverTab());
                    return "1";
                }
            }
        } catch (JSONException e1) {
            return null;
        }

        //阅读
        if (JSON_ACTIAON_ONLINEREAD.equalsIgnoreCase(mAction)) {
            JSONObject json = null;
            try {
                json = new JSONObject(mJsonObj.getString(JSON_KEY_DATA));
                onLineReadBean = mGson.fromJson(json.getString("Data"), OnLineReadBean.class);
            } catch (JSONException e) {
                mHandler.sendEmptyMessage(MSG_GETFROMWEBERROR);
                return null;
            }
            try {
                mChpIdString = json.optString(JSON_KEY_CHPID, null);
                // The boolean passed to ReadActivity is true when at least one BookShelf row
                // exists for the book. A non-numeric SiteBookID throws here and lands in the catch
                // below.
                List<BookShelf> bookShelves = DbSeeionHelper.getInstance().getBookShelf(Integer.parseInt(onLineReadBean.getSiteBookID()));
                if (bookShelves.size() > 0) {
                    ReadActivity.startActivity(mContext, onLineReadBean.getSiteBookID(),
                            onLineReadBean.getName(),
                            onLineReadBean.getAuthor(),
                            mChpIdString, true, onLineReadBean.getDftCover(), onLineReadBean.getSource());
                } else {
                    ReadActivity.startActivity(mContext, onLineReadBean.getSiteBookID(),
                            onLineReadBean.getName(),
                            onLineReadBean.getAuthor(),
                            mChpIdString, false, onLineReadBean.getDftCover(), onLineReadBean.getSource());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Repeats the same lookup after any failure above. This time a non-numeric
                // SiteBookID is caught and reported with the network-error toast instead of
                // propagating.
                int siteBookId;
                try {
                    siteBookId = Integer.parseInt(onLineReadBean.getSiteBookID());
                } catch (NumberFormatException nfe) {
                    mHandler.sendEmptyMessage(MSG_GETFROMWEBERROR);
                    return null;
                }
                List<BookShelf> bookShelves = DbSeeionHelper.getInstance().getBookShelf(siteBookId);
                if (bookShelves.size() > 0) {
                    ReadActivity.startActivity(mContext, onLineReadBean.getSiteBookID(),
                            onLineReadBean.getName(),
                            onLineReadBean.getAuthor(),
                            mChpIdString, true, onLineReadBean.getDftCover(), onLineReadBean.getSource());
                } else {
                    ReadActivity.startActivity(mContext, onLineReadBean.getSiteBookID(),
                            onLineReadBean.getName(),
                            onLineReadBean.getAuthor(),
                            mChpIdString, false, onLineReadBean.getDftCover(), onLineReadBean.getSource());
                }
            }
        } else if (JSON_ACTIAON_ADSALESOK.equalsIgnoreCase(mAction)) {
            // Marks the user as ad-free in the "gdt_ad_info" preferences, then hides the ad view
            // through RxBus and starts RequestVipService. commit writes synchronously, so the flag
            // is stored before the service starts.
            SharedPreferences s = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = s.edit();
            editor.putInt("isAdVip", 1);
            editor.commit();
            RxBus.getInstance().post(new Event.closeAdView());
            Intent intent = new Intent(MyApplication.getMyApplication(), RequestVipService.class);
            MyApplication.getMyApplication().startService(intent);
            return null;
        } else if (this.mAction != null && this.mAction.startsWith(JSON_ACTIAON_ROUTE + "//")) {
            String path = "";

            // Splitting "open//like.do" on "open//" yields an empty part and "like.do", so path
            // becomes "like.do". Any other shape leaves path empty, and the bare index route is
            // opened.
            String[] data = this.mAction.split("open//");
            if (data.length == 2) {
                path = data[1];
            }

            // Any path containing "userlogin" opens the phone-login screen instead of a web page.
            if (path.contains("userlogin")) {
                Tools.openBroActivity(mContext, Constant.PHONE_LOGIN);
                return null;
            }

            if (path.equals("Choujiang/Person.do?")) {
                Intent intent1 = new Intent(mContext, HomeActivity.class);
                mContext.startActivity(intent1);
                return null;
            }

            // These rewrites happen after the userlogin check above. changeaccount.do? therefore
            // becomes userlogin.do? and is opened as a web page, not as the phone-login screen.
            if (path.equals("signin.do?")) {
                path = "qiandaosy/action/form.do?";
            }

            if (path.equals("changeaccount.do?")) {
                path = "userlogin.do?";
            }

            // Opens HomeActivity with the extra name=openPhoto instead of loading the user center
            // page.
            if (path.contains("usercenter.do")) {
                Intent intent1 = new Intent(mContext, HomeActivity.class);
                intent1.putExtra("name", "openPhoto");
                mContext.startActivity(intent1);
                return null;
            }

            // Opens HomeActivity and then broadcasts home_select_index with index 1 to select that
            // tab.
            if (path.startsWith("myshelf.do?")) {
                Intent intent1 = new Intent(mContext, HomeActivity.class);
                mContext.startActivity(intent1);

                Intent intent = new Intent();
                intent.putExtra("index", 1);
                intent.setAction("home_select_index");
                mContext.sendBroadcast(intent);
                return null;
            }

            if (path.equals("like.do")) {
                Intent intent1 = new Intent(mContext, LikeActivity.class);
                mContext.startActivity(intent1);
                return null;
            }

            if (path.equals("setting.do")) {
                Intent intent1 = new Intent(mContext, SettingActivity.class);
                mContext.startActivity(intent1);
                return null;
            }

            String url = "";

            // Builds the local route without doubling a leading slash. Example: "books/12" and
            // "/books/12" both give Constant.FILE_DATA + "index.html#/books/12".
            if (path.startsWith("/")) {
                url = Constant.FILE_DATA + "index.html#" + path;
            } else {
                url = Constant.FILE_DATA + "index.html#/" + path;
            }

            if (this.mAction.startsWith("//books/")) {
                if (this.mAction.endsWith("type=dashang")) {
                    Log.e("JSHandler", "打开打赏");
                    return null;
                }

                if (this.mAction.endsWith("type=redticket")) {
                    Log.e("JSHandler", "打开投红票");
                    return null;
                }

                Bundle bundle = new Bundle();
                bundle.putString("book_detail_url", url);
                Intent intent = new Intent(mContext, BookDeatailActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                return null;
            }
            Log.e("dasdasdas", "asddsadsadsa");
            // Opening the page is queued to MyHandler as OPENNEWWEB, which calls
            // Tools.openBroActivity on the handler thread.
            Message m = new Message();
            m.what = OPENNEWWEB;
            m.obj = url;
            mHandler.sendMessage(m);

        } else if (JSON_ACTIAON_TOAST.equalsIgnoreCase(mAction)) {
            // Without a Message key, getString throws and the action returns null without a toast.
            try {
                String msg = mJsonObj.getString("Message");
                MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage(msg));
            } catch (JSONException e) {
                return null;
            }
        } else if ("showinviteCodeDialog".equals(mAction)) {
            // Missing fields become empty strings through optString. Each command builds a new
            // dialog and replaces codeDialog. Data is set after show(), and the confirm flow lives
            // in dialoglistener.
            String top_message = mJsonObj.optString("top_message");
            String btn_message = mJsonObj.optString("btn_message");
            String mid_message = mJsonObj.optString("mid_message");

            InvitedStatusBean bean = new InvitedStatusBean();
            InvitedStatusBean.PopBean pp = new InvitedStatusBean.PopBean();
            pp.setBtn_message(btn_message);
            pp.setTop_message(top_message);
            pp.setMid_message(mid_message);
            bean.setPop(pp);

            codeDialog = new InputInviteCodeDialog(mContext, R.style.AppraiseDialog, dialoglistener);
            codeDialog.setCanceledOnTouchOutside(false);
            codeDialog.show();
            codeDialog.setData(bean);
        } else if ("ShowAppraiseDialog".equals(mAction)) {//显示评分弹窗
            showPingFenDialog();
        } else if ("shareToFacebook".equals(mAction)) {
            shareFaceBook(mJsonObj);
        } else if ("shareToWxCircle".equals(mAction)) {
            shareWeChatCircle(mJsonObj);
        } else if ("shareToWxFriend".equals(mAction)) {
            shareWeChat(mJsonObj);
        } else if ("openGooglePlay".equals(mAction)) {
            openGooglePlay(mContext, "com.dradatec.androidtwelve");
        } else if (JSON_ACTION_UPLOADICON.equals(mAction)) {
            RxBus.getInstance().post(new Event.uploadIcon());
        } else if (JSON_ACTIAON_ADSALESOK.equalsIgnoreCase(mAction)) {
            SharedPreferences s = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = s.edit();
            editor.putInt("isAdVip", 1);
            editor.commit();
            RxBus.getInstance().post(new Event.closeAdView());
            Intent intent = new Intent(MyApplication.getMyApplication(), RequestVipService.class);
            MyApplication.getMyApplication().startService(intent);
            return null;
        } else if (JSON_ACTION_SHOW_LIKE.equals(mAction)) {//他们还在看
            Intent intent1 = new Intent(mContext, LikeActivity.class);
            mContext.startActivity(intent1);
        } else if (JSON_ACTION_SHARE.equalsIgnoreCase(mAction) || JSON_ACTION_TASK_SHARE.equalsIgnoreCase(mAction)) {
            try {
                onLineReadBean = mGson.fromJson(mJsonObj.getString("Data"), OnLineReadBean.class);
                if (onLineReadBean != null) {
                    Message mes = new Message();
                    mes.what = SHARE_WINDOW_SHOW;
                    mes.obj = onLineReadBean;
                    mHandler.sendMessage(mes);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (JSON_ACTIAON_SAVEP30.equalsIgnoreCase(mAction)) {
            // Reads the command in two passes. The first requires P30, username, avatar and uid
            // and aborts the whole action with null if any is missing. The second reads optional
            // profile fields with defaults of an empty string or 0. The Bundle then goes to
            // MyHandler as MSG_SAVEP30, which copies it into the stored UserEntity.
            String P30 = "";

            Message msg = mHandler.obtainMessage();
            Bundle bundle = new Bundle();
            try {
                P30 = mJsonObj.getString("P30");
                bundle.putString("username", mJsonObj.getString("username"));
                bundle.putString("usercode", P30);
                bundle.putString("avatar", mJsonObj.getString("avatar"));
                bundle.putInt("uid", mJsonObj.getInt("uid"));
            } catch (JSONException e) {
                return null;
            }

            int uid = 0;
            String nickname = "";
            int viplevel = 0;
            int groupid = 0;
            String groupname = "";
            String avatar = "";
            int isauthor = 0;
            int money = 0;

            try {
                uid = mJsonObj.getInt("uid");
                nickname = mJsonObj.optString("nickname", nickname);
                viplevel = mJsonObj.optInt("viplevel", viplevel);
                groupid = mJsonObj.optInt("groupid", groupid);
                groupname = mJsonObj.optString("groupname", groupname);
                avatar = mJsonObj.getString("avatar");
                isauthor = mJsonObj.optInt("isauthor", isauthor);
                money = mJsonObj.optInt("money", money);

                bundle.putInt("uid", uid);
                bundle.putString("nickname", nickname);
                bundle.putInt("viplevel", viplevel);
                bundle.putInt("groupid", groupid);
                bundle.putString("avatar", avatar);
                bundle.putInt("isauthor", isauthor);
                bundle.putInt("money", money);
                bundle.putString("groupname", groupname);
            } catch (JSONException e) {

            }

            msg.what = MSG_SAVEP30;
            msg.obj = bundle;
            mHandler.sendMessage(msg);
        } else if (JSON_ACTION_WECHAT_INVITE.equals(mAction) || JSON_ACTION_WECHAT_INVITE_YINBI.equals(mAction)) {
            try {
                if (!isInShare) {
                    RxBus.getInstance().post(new Event.goShare());
                    isInShare = true;
                    JSONObject data = mJsonObj.getJSONObject("Data");
                    String money = data.getString("money");
                    String qrcontenturl = data.getString("qrcontenturl");
                    String type = data.getString("type");
                    String reward_type = data.getString("reward_type");
                    qrcontenturl = Base64.encode(qrcontenturl.getBytes());
                    String imageAddr = Constant.JIFEN_IMAGE + "/money/" + money + "/qrcode/" + qrcontenturl + "/reward_type/" + reward_type;
                    System.out.println("加载图片的地址" + imageAddr);
                    loadImage(imageAddr, type);
                }
            } catch (JSONException e) {
                isInShare = false;
                e.printStackTrace();
            }
        } else if (JSON_ACTION_TO_BOOKSTORE.equals(mAction)) {
            // Opens HomeActivity on tab 0. Any exception from the start is ignored.
            try {
                Intent intent = new Intent(mContext, HomeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("tab", 0);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            } catch (Exception e) {

            }
        } else if (JSON_ACTION_GOOGLEPAY.equals(mAction)) {
            // payid and productid are required. autosubscription is optional, and only the exact
            // string "1" sets "dingyue" to true; a missing key gives "" and therefore false.
            // MyHandler then starts GooglePayActivity with this Bundle.
            try {
                String payid = mJsonObj.getString("payid");
                String productid = mJsonObj.getString("productid");
                String as = mJsonObj.optString("autosubscription");//是否自动订阅(如果是自动订阅，参数: autosubscription=1)
                Message msg = mHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("payid", payid);
                bundle.putString("productid", productid);
                boolean a = as.equals("1") ? true : false;
                bundle.putBoolean("dingyue", a);
                msg.what = MSG_GOOGLEPAY;
                msg.obj = bundle;
                mHandler.sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (JSON_ACTIAON_CLIENTBACK.equals(mAction)) {//返回
            // Toasts Message, then finishes the page when it is hosted in BrowserActivity. Without
            // a Message key, getString throws first and the activity stays open.
            try {
                String message = mJsonObj.getString("Message");
                MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage(message));
                if (this.mContext instanceof BrowserActivity) {
                    ((BrowserActivity) mContext).finish();
                }
            } catch (JSONException e) {
            }
        } else if (JSON_ACTIAON_GETPARAMS.equals(mAction)) {
            // Returns a JSON object of client parameters to the page. getMiscDATA and getFavDATA
            // are called before the application fields are read. Any exception returns null
            // instead of a partial object.
            JSONObject jsonParam = new JSONObject();
            MyApplication application = MyApplication.getMyApplication();
            application.getMiscDATA(mContext);

            application.getFavDATA(mContext);

            try {
                jsonParam.put("version", application.mVesrionCode);
                jsonParam.put("channel", application.mChannel);
                jsonParam.put("uuid", application.mDeviceId);
                jsonParam.put("device", Build.MODEL);
                jsonParam.put("firstdate", application.mFirstRunDate);
                jsonParam.put("runtimes", application.mRunTimes);
                jsonParam.put("sex", application.mFavGenderStr);
                jsonParam.put("P30", TextUtils.isEmpty(MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode) ? "" : MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode);
                jsonParam.put("P27", MyApplication.getMyApplication().mVersionName);
                jsonParam.put("P31", MyApplication.getMyApplication().getSharedPreferences("sex_flag_name", Context.MODE_PRIVATE).getString("sex_flag_key", "nv"));
                // P34 is "zh-cn" when the current language's country matches simplified Chinese,
                // and "zh-tw" for any other locale.
                jsonParam.put("P34", Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry()) ? "zh-cn" : "zh-tw");
                jsonParam.put("P35", MyApplication.getMyApplication().mChannel);
                jsonParam.put("P29", MyApplication.mClientId);
                jsonParam.put("P33", MyApplication.getMyApplication().getP33());
                jsonParam.put("Domain", Constant.HOST);
                jsonParam.put("time", "" + Math.round(DbSeeionHelper.getInstance().getReadTime()));

                // This second put of "version" replaces the earlier value, so the page receives
                // the offline version from web_versions (default "1") rather than
                // application.mVesrionCode.
                jsonParam.put("version", mContext.getSharedPreferences("web_versions", Context.MODE_PRIVATE).getString("offlineversion", "1"));
                jsonParam.put("statusBarHeight", "" + MyApplication.statusBarHeight);
                jsonParam.put("selectedChannal", SharedPreferencesUtil.getSelectedchannal(mContext));

                jsonParam.put("vcode", 48);

                Log.i("", "do_command: " + url);
                Log.i("", "do_command: " + MyApplication.params.toString());
                Log.i("", "do_command: " + MyApplication.params.get(url));


                // Extra parameters are paired by index only when the key list and this url's
                // stored value list have the same non-zero size. Example: keys [a, b] with values
                // [1, 2] add a=1 and b=2; a size mismatch adds nothing.
                if (paramKey != null && paramKey.size() != 0 && MyApplication.params != null && MyApplication.params.get(url) != null
                        && paramKey.size() == MyApplication.params.get(url).size()) {
                    for (int i = 0; i < paramKey.size(); i++) {
                        jsonParam.put(paramKey.get(i), MyApplication.params.get(url).get(i));
                    }
                }

                Log.e("大三大撒打算打算", "do_command: " + jsonParam.toString());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            return jsonParam.toString();
        } else if (JSON_ACTIAON_OPENCHILD.equalsIgnoreCase(mAction)) {
            // mJsonObj is copied into a final local because the runnable runs later on the UI
            // thread, by which time another command may have replaced the field.
            final JSONObject childJsonObj = mJsonObj;
            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {
                    String url = null;
                    try {
                        url = childJsonObj.getString("Url");
                        Intent intent;
                        // URLs that OfflineUtils cannot load go to BrowserActivity after passing
                        // through HttpUtils.buildP30; loadable ones go unchanged to BroActivity.
                        // Any failure, including a missing Url key, is silently dropped.
                        if (!OfflineUtils.canLoad(url)) {
                            intent = new Intent(mContext, BrowserActivity.class);
                            intent.putExtra("go_url", HttpUtils.buildP30(url));
                        } else {
                            intent = new Intent(mContext, BroActivity.class);
                            intent.putExtra("go_url", url);
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

                        mContext.startActivity(intent);
                    } catch (Exception e) {

                    }

                }
            });

        } else if (JSON_ACTIAON_CLOSECHILD.equalsIgnoreCase(mAction)) {
            // WebRefesh is posted before the host activity finishes, so the page underneath
            // reloads.
            try {
                RxBus.getInstance().post(new Event.WebRefesh());
                mContext.finish();
            } catch (Exception e) {

            }

        } else if (JSON_ACTIAON_REFRESH_CURRENT_WEB.equalsIgnoreCase(mAction)) {
            try {
                RxBus.getInstance().post(new Event.WebRefesh());
            } catch (Exception e) {

            }

        } else if (JSON_ACTIAON_WECHATLOGIN.equalsIgnoreCase(mAction)) {
            // Shows a not-installed toast when WeChat is absent. Otherwise MSG_WECHATLOGIN records
            // "login" in login_wx before sending the auth request, which steers wxCodeReceiver
            // into the login path.
            if (!CheckApkExist.checkwxExist(mContext)) {
                MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装微信!"));
            } else {
                Message mes = mHandler.obtainMessage();
                mes.what = MSG_WECHATLOGIN;
                mHandler.sendMessage(mes);
            }
        } else if ("facebooklogin".equalsIgnoreCase(mAction)) {
            if (!CheckApkExist.checkFacebookExist(mContext)) {
                MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装FaceBook!"));
            } else {
                loginByFaceBook();
            }
        } else if (accountbind.equalsIgnoreCase(mAction)) {
            // Data is a JSON string. A type containing "wechat" writes "bind" to login_wx and
            // starts WeChat auth, so the returned code is bound to the current account. Any other
            // type is handled as a Facebook bind.
            try {
                String data = mJsonObj.getString("Data");
                if (new JSONObject(data).getString("type").contains("wechat")) {
                    SharedPreferencesUtil.getInstance().putString("login_wx", "bind");
                    if (!CheckApkExist.checkwxExist(mContext)) {
                        MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装微信!"));
                    } else {
                        weChatLoginNative(mContext);
                    }
                } else if (!CheckApkExist.checkFacebookExist(mContext)) {
                    MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装FaceBook!"));
                } else {
                    bindFaceBook();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (this.mAction != null && this.mAction.startsWith(VIDEO_AD)) {
            try {
                JSONObject jsonObject = new JSONObject(mJsonObj.getString("Data"));
                String data = jsonObject.getString("Data");
                JSONObject dataJson = new JSONObject(data);
                p_code = dataJson.getString("p_code");
                t_id = dataJson.getString("t_id");
                WebAdUtils webAdUtils = WebAdUtils.getInstance(mContext);
                webAdUtils.setP_code(p_code);
                webAdUtils.setT_id(t_id);
                webAdUtils.loadChaPinAd("web_video_reward");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (this.mAction != null && this.mAction.startsWith(CHAYE_AD)) {
            try {
                WebAdUtils webAdUtils = WebAdUtils.getInstance(mContext);
                webAdUtils.loadChaPinAd("taskcenter_fullscreen");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (this.mAction.equals(JSON_ACTION_BOOKS_IN)) {
            try {
                JSONObject json = new JSONObject(mJsonObj.getString("Data"));
                String bookJson = json.getString("Data");
                LocalBookEntityJson localBook = mGson.fromJson(bookJson, LocalBookEntityJson.class);
                List<BookShelf> list = DbSeeionHelper.getInstance().getBookShelf(Integer.parseInt(localBook.getSiteBookID()));
                if (list != null && list.size() > 0) {
                    return "0";
                } else {
                    DbSeeionHelper.getInstance().insertBookShelfToDB(localBook);
                    return "1";
                }
            } catch (JSONException e) {
                mHandler.sendEmptyMessage(MSG_GETFROMWEBERROR);
                return null;
            }
        } else if (this.mAction.equals(JSON_ACTIAON_INVITESHARE)) {
            try {
                WebShareEntity shareEntity = mGson.fromJson(mJsonObj.getString("Data"), WebShareEntity.class);
                HSShareTool.WebShareUrl(shareEntity, mContext);
            } catch (JSONException e) {
                mHandler.sendEmptyMessage(MSG_GETFROMWEBERROR);
                return null;
            }
        } else if (this.mAction != null && this.mAction.equals("switch_language")) {
            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {
                    showSwitchlanguageSelector();
                }
            });
        } else if (JSON_ACTION_DRAW_SHARE.equals(mAction)) {
            // The whole raw command string, not just Data, is handed to the dialog.
            RewardShareDialog shareDialog = new RewardShareDialog(mContext, R.style.dialog1, strings);
            shareDialog.show();
        } else if (this.mAction.equalsIgnoreCase(getSharedPreferences)) {
            try {
                String key = mJsonObj.getString("Data");
                String result = SharedPreferencesUtil.getInstance().getString(key, new Gson().toJson("0"));
                Log.e("result-->", result);
                return result;
            } catch (JSONException e) {
                e.printStackTrace();
                return new Gson().toJson("");
            }
        } else if (this.mAction.equalsIgnoreCase("getNanJuhe")) {
            try {
                Log.e("result-->", Tools.getNanSelectClassid(mContext));
                return Tools.getNanSelectClassid(mContext);
            } catch (Exception e) {
                e.printStackTrace();
                return new Gson().toJson("");
            }
        } else if (this.mAction.equalsIgnoreCase("getNvJuhe")) {
            try {
                Log.e("result-->", Tools.getNvSelectClassid(mContext));
                return Tools.getNvSelectClassid(mContext);
            } catch (Exception e) {
                e.printStackTrace();
                return new Gson().toJson("");
            }
        } else if (this.mAction.equalsIgnoreCase("getClassId")) {
            try {
                Log.e("result-->", Tools.getSelectClassid(mContext));
                return Tools.getSelectClassid(mContext);
            } catch (Exception e) {
                e.printStackTrace();
                return new Gson().toJson("");
            }
        } else if (this.mAction.equalsIgnoreCase(removeSharedPreferences)) {
            try {
                String key = mJsonObj.getString("Data");
                SharedPreferencesUtil.getInstance().remove(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new Gson().toJson("");
        } else if (this.mAction.equalsIgnoreCase(putSharedPreferences)) {
            try {
                JSONObject jsonObject = mJsonObj.getJSONObject("Data");
                String name = jsonObject.getString("name");
                String value = jsonObject.getString("value");
                Log.e("name--->", name + "value" + value);
                SharedPreferencesUtil.getInstance().putString(name, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return new Gson().toJson("");
        } else if (this.mAction.equalsIgnoreCase(MOVE)) {//移动
            RxBus.getInstance().post(new Event.move());
        } else if (this.mAction.equalsIgnoreCase(MOVE_END)) {//移动结束
            RxBus.getInstance().post(new Event.moveEnd());
        } else if (this.mAction.equalsIgnoreCase("getNetType")) {//获取网络状态
            try {
                return NetworkUtils.getNetworkType().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (this.mAction.equalsIgnoreCase(END_REFRESH)) {//结束刷新
            Event.endRefresh endRefresh = new Event.endRefresh();
            try {
                endRefresh.setUrl(mJsonObj.getString("Data"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.e("发送命令");
            RxBus.getInstance().post(endRefresh);
        }
        return null;
    }

    private ActionSheetDialog switchLanguageDialog;

    /**
     * Builds the dialog once and reuses it. Picking the language already in use (position 0 while
     * simplified Chinese is active, or position 1 otherwise) only shows a toast. Otherwise the
     * stored language is toggled between "zh" and "zh-hant" based on Tools.getLanage(), not on the
     * position, and activities are reset after 500 ms.
     */
    private void showSwitchlanguageSelector() {
        if (switchLanguageDialog == null) {
            String[] language = new String[]{MyApplication.getMyApplication().getResources().getString(R.string.simple_chinese), MyApplication.getMyApplication().getResources().getString(R.string.tradition_chinese)};
            switchLanguageDialog = new CommonActionSheetDialog(mContext, language, null);
            switchLanguageDialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switchLanguageDialog.dismiss();
                    if (position == 0 && Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                        MyToast.showShortToast(MyApplication.getMyApplication(), MyApplication.getMyApplication().getString(R.string.change_language_toast));
                        return;
                    } else if (position == 1 && !Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                        MyToast.showShortToast(MyApplication.getMyApplication(), MyApplication.getMyApplication().getString(R.string.change_language_toast));
                        return;
                    }
                    if (Tools.getLanage().equals("zh")) {
                        Log.e("设置文字为简体", "这只蚊子就啊是第几啊冻死");
                        Tools.changeLanage("zh-hant");
                    } else {
                        Tools.changeLanage("zh");
                        Log.e("设置文字为fanasfi体", "这只蚊子就啊是第几啊冻死");
                    }
                    AppUtils.runOnUIDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MyApplication.getMyApplication().resetActivity2();
                        }
                    }, 500L);
                }
            });
        }
        if (!switchLanguageDialog.isShowing()) {
            switchLanguageDialog.show();
        }
    }

    /**
     * Loads the share image with no memory or disk cache into a throwaway ImageView that only
     * serves as the display target. Completion and failure both clear isInShare and post
     * ShareDone. On success the bitmap is shared with "wx" for wechat_invite or "pyq" for circle;
     * other types share nothing. A cancelled load restarts the same load.
     */
    private void loadImage(final String imageAddr, final String type) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false) //设置下载的图片是否缓存在内存中
                .cacheOnDisc(false) //设置下载的图片是否缓存于SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer()) // 设置图片显示方式
                .build();
        ImageLoader.getInstance().displayImage(imageAddr, new ImageView(mContext), options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                System.out.println("开始加载 图片");
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                isInShare = false;
                mHandler.sendEmptyMessage(MSG_SHARE_IMAGE_ERROR);
                RxBus.getInstance().post(new Event.ShareDone());
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                isInShare = false;
                mHandler.sendEmptyMessage(MSG_SHARE_IMAGE_SUCESS);
                RxBus.getInstance().post(new Event.ShareDone());
                if (type.equals("wechat_invite")) {
                    new HSShareTool(mContext).shareToWechatImage(loadedImage, "wx");
                } else if (type.equals("circle")) {
                    new HSShareTool(mContext).shareToWechatImage(loadedImage, "pyq");
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                loadImage(imageAddr, type);
            }
        });

    }

    /**
     * Handles messages on mHandlerThread's looper. SHARE_WINDOW_SHOW posts its view work to the
     * main looper; the other cases start activities and show toasts directly from this thread.
     */
    private class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case OPENNEWWEB:
                    String url = (String) msg.obj;
                    Tools.openBroActivity(mContext, url);
                    break;
                case MSG_GETFROMWEBERROR:
                    MyToast.showShortToast(mContext, mContext.getResources().getString(R.string.reading_error_prompt_check_network));
                    break;
                // Accepts two payloads. A Bundle from the saveP30 command is copied field by field
                // into the stored UserEntity. A UserEntity from WeChat login is saved as is when
                // its status is non-zero, with usercode falling back to P30. The refresh events
                // and the REFRESH_ONLINESECOND broadcast are sent for every MSG_SAVEP30, even when
                // nothing was saved.
                case MSG_SAVEP30:
                    MyApplication application = MyApplication.getMyApplication();

                    UserEntity userEntity = application.getUserEntity(mContext);

                    String errMessage = "";

                    if (msg.obj instanceof Bundle) {
                        Bundle bundle = (Bundle) msg.obj;
                        userEntity.uid = bundle.getInt("uid");
                        userEntity.nickname = bundle.getString("nickname");
                        userEntity.username = bundle.getString("username");
                        userEntity.usercode = bundle.getString("usercode");
                        userEntity.viplevel = bundle.getInt("viplevel");
                        userEntity.groupid = bundle.getInt("groupid");
                        userEntity.groupname = bundle.getString("groupname");
                        userEntity.avatar = bundle.getString("avatar");
                        userEntity.isauthor = bundle.getInt("isauthor");
                        userEntity.money = bundle.getInt("money");
                        application.saveDATA(mContext, userEntity);

                    } else if (msg.obj instanceof UserEntity) {
                        UserEntity ue = (UserEntity) msg.obj;

                        String successMessage = "";

                        successMessage = mContext.getResources().getString(R.string.errcode_success);

                        if (ue.status != 0) {
                            if (TextUtils.isEmpty(ue.usercode)) {
                                ue.usercode = ue.P30;
                            }
                            userEntity = (UserEntity) msg.obj;
                            errMessage += successMessage;
                            application.saveDATA(mContext, ue);
                        } else {
                            errMessage = mContext.getResources().getString(R.string.errcode_error);
                        }
                    }
                    RxBus.getInstance().post(new Event.WebRefesh());
                    RxBus.getInstance().post(new RefreshUserInfoMessage());

                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.REFRESH_ONLINESECOND");
                    mContext.sendBroadcast(intent);

                    System.out.println("uuuid--->" + userEntity.uid);
                    break;
                // Starts GooglePayActivity with the Bundle built in do_command. It then records a
                // recharge analytics event suffixed nan or nv according to Tools.isCurrentBoy();
                // analytics failures are ignored.
                case MSG_GOOGLEPAY:
                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                    Bundle bdle = (Bundle) msg.obj;

                    Intent intent1 = new Intent(mContext, GooglePayActivity.class);
                    intent1.putExtras(bdle);
                    mContext.startActivity(intent1);
                    try {
                        MobclickAgent.onEvent(mContext, "recharge_" + (Tools.isCurrentBoy() ? "nan" : "nv"));
                    } catch (Exception e) {

                    }
                    break;
                // login_wx must be written before the auth request, because wxCodeReceiver reads
                // it when the code arrives.
                case MSG_WECHATLOGIN:
                    SharedPreferencesUtil.getInstance().putString("login_wx", "login");
                    weChatLoginNative(mContext);
                    break;
                case MSG_WECHATLOGIN_SEC:
                    System.out.println("wechat auth");

                    String code = (String) msg.obj;
                    String shareToken = "";

                    // The first clipboard item is sent as shareToken only when it is 30 characters
                    // or shorter. Longer text, a non-text item or an empty clipboard leaves
                    // shareToken empty.
                    ClipboardManager c = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = c.getPrimaryClip();

                    if (clip != null) {
                        try {
                            String str = clip.getItemAt(0).getText().toString();
                            if (str.length() <= 30) {
                                shareToken = str;
                            }
                        } catch (Exception e) {

                        }
                        System.out.println("剪切板内容" + shareToken);
                    }

                    // A reply with status 0 only toasts the server message. Otherwise the decoded
                    // UserEntity is re-queued as MSG_SAVEP30 so the save path above stores it. A
                    // failed request shows the network-error toast.
                    RetrofitWithStringHelper.getService().getWechatUserinfo(code, shareToken)
                            .compose(RxUtil::toSimpleSingle)
                            .subscribe(json -> {
                                UserEntity userEntity1 = new Gson().fromJson(json, UserEntity.class);
                                if (userEntity1.status == 0) {
                                    MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage(userEntity1.message));
                                    return;
                                }
                                Message message = mHandler.obtainMessage();
                                message.what = MSG_SAVEP30;
                                message.obj = userEntity1;
                                mHandler.sendMessage(message);
                            }, e -> {
                                e.printStackTrace();
                                mHandler.sendEmptyMessage(MSG_GETFROMWEBERROR);
                            });
                    break;
                // Logs the share to three analytics SDKs on this thread. The ShareWindow, a
                // PopupWindow, is then built and shown on the main looper, because this handler
                // runs on a background thread.
                case SHARE_WINDOW_SHOW:
                    MobclickAgent.onEvent(mContext, "task_share");
                    EventTool.submiteventId("share_renwu");
                    TCAgent.onEvent(mContext, "task_share");
                    final OnLineReadBean shareBook = (OnLineReadBean) msg.obj;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Activity activityRef = mContext;
                            final ShareWindow shareWindow = new ShareWindow(mContext, 2048, shareBook.getSiteBookID() + "");
                            shareWindow.showShareWindow(activityRef.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            shareWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    shareWindow.dissmissShareWindow();
                                }
                            });
                        }
                    });

                    break;
            }
        }
    }

    //邀请码弹窗
    InputInviteCodeDialog codeDialog;
    /**
     * An empty code only shows a toast. Otherwise the code is submitted with "1". On success the
     * input dialog is dismissed; status 1 opens InvitedSuccessDialog with the response, and any
     * other status toasts its message. On failure the dialog is only dismissed. Both outcomes
     * switch to the UI thread before touching dialogs.
     */
    InputInviteCodeDialog.confirmClickListener dialoglistener = new InputInviteCodeDialog.confirmClickListener() {
        @Override
        public void click(String inviteCode) {
            if (inviteCode.length() == 0) {
                MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage("邀请码不能为空"));
                return;
            }
            RetrofitWithGsonHelper.getService().submitinviteCode(inviteCode, "1")
                    .doOnSuccess(new Consumer<InviteResult>() {
                        @Override
                        public void accept(InviteResult list) throws Exception {
                        }
                    })
                    .compose(RxUtil::toSimpleSingle)
                    .subscribe(response -> {
                                AppUtils.runOnUI(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (codeDialog != null) {
                                            codeDialog.dismiss();
                                        }
                                        if (response != null) {
                                            if (response.getStatus() == 1) {
                                                InvitedSuccessDialog successDialog = new InvitedSuccessDialog(mContext, R.style.AppraiseDialog);
                                                successDialog.setCanceledOnTouchOutside(false);
                                                successDialog.show();
                                                successDialog.setData(response);
                                            } else {
                                                MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage(response.getMessage()));
                                            }
                                        }
                                    }
                                });
                            }
                            , e -> {
                                AppUtils.runOnUI(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (codeDialog != null) {
                                            codeDialog.dismiss();
                                        }
                                    }
                                });
                                e.printStackTrace();
                            });
        }
    };

    /**
     * Facebook CallbackManager from the host. Login results reach the callbacks registered below
     * only if the host forwards its activity results to it.
     */
    private CallbackManager mCallBackManager;

    /**
     * Registers the bind callback first. If a current access token with a user id exists, it binds
     * at once; otherwise it starts login with public_profile, and onSuccess binds the new token's
     * user id. Status 1 from facebookbind posts WebRefesh, and the server message is toasted
     * either way.
     */
    private void bindFaceBook() {
        FacebookSdk.sdkInitialize(mContext);
        LoginManager.getInstance().registerCallback(mCallBackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                // 登录成功
                if (accessToken != null) {
                    String uid = accessToken.getUserId();
                    Log.e("登录成功", uid);
                    System.out.println("uid：" + uid);
                    RetrofitWithStringHelper.getService().facebookbind(uid)
                            .compose(RxUtil::toNewThreadSingle)
                            .subscribe(s -> {
                                JSONObject object = new JSONObject(s);
                                if (object.getInt("status") == 1) {
                                    RxBus.getInstance().post(new Event.WebRefesh());
                                }
                                MyToast.showShortToast(MyApplication.getMyApplication(), object.getString("message"));
                            }, e -> {
                                e.printStackTrace();
                            });
                }
            }

            @Override
            public void onCancel() {
                Log.e("去登录","登录quxiao");
                MyToast.showShortToast(MyApplication.getMyApplication(), MyApplication.getMyApplication().getString(R.string.authority_canceled));
            }

            @Override
            public void onError(FacebookException e) {
                e.printStackTrace();
                Log.e("去登录","登录shibai");
                MyToast.showShortToast(MyApplication.getMyApplication(), MyApplication.getMyApplication().getString(R.string.authority_error));
            }
        });
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null && !TextUtils.isEmpty(accessToken.getUserId())) {
            Log.e("登录成功", accessToken.getUserId());
            RetrofitWithStringHelper.getService().facebookbind(accessToken.getUserId())
                    .compose(RxUtil::toNewThreadSingle)
                    .subscribe(s -> {
                        JSONObject object = new JSONObject(s);
                        if (object.getInt("status") == 1) {
                            RxBus.getInstance().post(new Event.WebRefesh());
                        }
                        MyToast.showShortToast(MyApplication.getMyApplication(), object.getString("message"));
                    }, e -> {
                        e.printStackTrace();
                    });
        } else {
            Log.e("去登录","去登录");
            LoginManager.getInstance().logInWithReadPermissions(mContext, Arrays.asList("public_profile"));
        }
    }

    /**
     * 通过facebook的接口进行登录
     */
    private void loginByFaceBook() {
        // Same token-or-login structure as bindFaceBook, but calls loginByFaceBook. Status 1 saves
        // the returned profile through saveUserInfo and posts WebRefesh and
        // RefreshUserInfoMessage; any other status toasts the message.
        FacebookSdk.sdkInitialize(mContext);
        LoginManager.getInstance().registerCallback(mCallBackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                // 登录成功
                if (accessToken != null) {
                    RetrofitWithGsonHelper.getService().loginByFaceBook(accessToken.getUserId())
                            .compose(RxUtil::toNewThreadSingle)
                            .subscribe(response -> {
                                if (response.getStatus() == 1) {
                                    saveUserInfo(response);
                                    RxBus.getInstance().post(new Event.WebRefesh());
                                    RxBus.getInstance().post(new RefreshUserInfoMessage());
                                } else {
                                    MyToast.showShortToast(MyApplication.getMyApplication(), response.getMessage() + "");
                                }
                            }, e -> {
                                e.printStackTrace();
                            });
                }
            }

            @Override
            public void onCancel() {
                MyToast.showShortToast(MyApplication.getMyApplication(), MyApplication.getMyApplication().getString(R.string.authority_canceled));
            }

            @Override
            public void onError(FacebookException e) {
                e.printStackTrace();
                MyToast.showShortToast(MyApplication.getMyApplication(), MyApplication.getMyApplication().getString(R.string.authority_error));
            }
        });
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null && !TextUtils.isEmpty(accessToken.getUserId())) {

            RetrofitWithGsonHelper.getService().loginByFaceBook(accessToken.getUserId())
                    .compose(RxUtil::toNewThreadSingle)
                    .subscribe(response -> {
                        if (response.getStatus() == 1) {
                            saveUserInfo(response);
                            RxBus.getInstance().post(new Event.WebRefesh());
                            RxBus.getInstance().post(new RefreshUserInfoMessage());
                        } else {
                            MyToast.showShortToast(MyApplication.getMyApplication(), response.getMessage() + "");
                        }
                    }, e -> {
                        e.printStackTrace();
                    });

        } else {
            LoginManager.getInstance().logInWithReadPermissions(mContext, Arrays.asList("public_profile"));
        }
    }

    /**
     * Builds a fresh UserEntity from the login response, taking both usercode and P30 from
     * getP30(). A uid that is not a number throws before saveDATA, so nothing is saved. A null
     * isauthor keeps the entity's default.
     */
    private void saveUserInfo(OtherLoginResponse response) {
        try {
            UserEntity userEntity1 = new UserEntity();
            userEntity1.uid = Integer.parseInt(response.getUid());
            userEntity1.username = response.getUsername();
            userEntity1.nickname = response.getNickname();
            userEntity1.viplevel = response.getViplevel();
            userEntity1.groupid = response.getGroupid();
            userEntity1.groupname = response.getGroupname();
            userEntity1.avatar = response.getAvatar();
            Integer isauthor = response.getIsauthor();
            if (isauthor != null) {
                userEntity1.isauthor = isauthor;
            }
            userEntity1.money = response.getMoney();
            userEntity1.status = response.getStatus();
            userEntity1.P30 = response.getP30();
            userEntity1.message = response.getMessage();
            userEntity1.usercode = response.getP30();
            MyApplication.getMyApplication().saveDATA(MyApplication.getMyApplication(), userEntity1);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public static void openGooglePlay(Context context, String appPkg) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + appPkg));
            intent.setPackage("com.android.vending");
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                intent2.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPkg));
                if (intent2.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent2);
                } else {
                    MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装google应用市场"));
                }
            }
        } catch (ActivityNotFoundException e) {
            MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装google应用市场"));
        }
    }

    //评分弹窗
    AppraiseDialog appraiseDialog;

    /**
     * The dialog is created once, while mContext is set, and reused, so later calls show the same
     * instance again.
     */
    private void showPingFenDialog() {
        if (mContext != null && appraiseDialog == null) {
            appraiseDialog = new AppraiseDialog(mContext, R.style.AppraiseDialog);
            appraiseDialog.setCanceledOnTouchOutside(false);
        }
        if (appraiseDialog != null) {
            appraiseDialog.show();
        }
    }

    private String TAG = "视频log";
    private boolean mFlag = false;
    private boolean mRewardResult = false;
    private boolean videoClick = true;
    private Long startVideo = 0L;

    /**
     * Does nothing unless mFlag is true; after 600 ms on the handler thread it shows the reward
     * outcome. With mRewardResult and reward_type 0 it sets isAdVip to 1 and shows a toast. With
     * any other reward_type it shows VideoEgoldDialog mode 0, and without a reward it shows mode
     * 1. Each path dismisses after a further 2 s, posts WebRefesh and clears the mFlag and
     * mRewardResult fields, which the parameters shadow.
     */
    private void showDialog(final boolean mFlag, final boolean mRewardResult, final String data) {
        Log.e("执行了,", mFlag + "," + mRewardResult);
        if (mFlag) {
            final SharedPreferences gdt_ad_info = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
            final int reward_type = gdt_ad_info.getInt("web_video_reward_type", 0);
            final String uid = MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).uid + "";
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("dede", Thread.currentThread().getName());

                    try {
                        if (mRewardResult) {
                            if (reward_type == 0) {
                                SharedPreferences.Editor editor = gdt_ad_info.edit();
                                editor.putInt("isAdVip", 1);
                                editor.commit();
                                MyToast.showShortToast(null, Tools.convertToCurrentLanguage("您的免广告会员已生效"));
                                // When API_BASE_URL contains "mcdn", the reward is also reported
                                // through testVipTime here, or through testGold in the other
                                // branch.
                                if (Constant.API_BASE_URL.contains("mcdn")) {
                                    testVipTime(uid);
                                }
                            } else {
                                if (Constant.API_BASE_URL.contains("mcdn")) {
                                    testGold(uid);
                                }
                                videoEgoldDialog = new VideoEgoldDialog(mContext, data, R.style.dialog, 0);
                                videoEgoldDialog.setData(data);
                                videoEgoldDialog.show();
                            }
                            JSHandler.this.mFlag = false;
                            JSHandler.this.mRewardResult = false;

                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (videoEgoldDialog != null) {
                                            videoEgoldDialog.dismiss();
                                        }

                                        RxBus.getInstance().post(new Event.WebRefesh());
                                    } catch (Exception e) {

                                    }
                                }
                            }, 2000);
                        } else {
                            videoEgoldDialog1 = new VideoEgoldDialog(mContext, data, R.style.dialog, 1);
                            videoEgoldDialog1.show();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    JSHandler.this.mFlag = false;
                                    JSHandler.this.mRewardResult = false;
                                    videoEgoldDialog1.dismiss();
                                    RxBus.getInstance().post(new Event.WebRefesh());
                                }
                            }, 2000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 600);
        }
    }

    private VideoEgoldDialog videoEgoldDialog;
    private VideoEgoldDialog videoEgoldDialog1;

    /**
     * Sends uid to submitVideoResult off the main thread and ignores the reply; failures are only
     * printed.
     */
    private void testVipTime(String uid) {//测试
        RetrofitWithStringHelper.getService().submitVideoResult(uid)
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String collBooks) throws Exception {

                    }
                })
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(s -> {

                }, e -> {
                    e.printStackTrace();
                });
    }

    /**
     * Same as testVipTime but calls submitVideoGoldADResult, and failures are swallowed without
     * printing.
     */
    private void testGold(String uid) {//测试
        RetrofitWithStringHelper.getService().submitVideoGoldADResult(uid)
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String collBooks) throws Exception {

                    }
                })
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(s -> {

                }, e -> {

                });
    }

    List<String> videoQudao;
    private MyUnityAdsListener myAdsListener;
    private MyUnityAdsListener myChayeAdsListener;
    private Boolean testMode = false;

    private boolean isInAd = false;

    /**
     * Stops with a toast when the app is not installed. Otherwise decodes Data into a ShareBean
     * and shares its title, description, image and target URL. A missing Data key is printed and
     * nothing is shared.
     */
    private void shareFaceBook(JSONObject jsonObject) {
        if (!CheckApkExist.checkFacebookExist(mContext)) {
            MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装FaceBook!"));
            return;
        }


        try {
            ShareBean bean = mGson.fromJson(jsonObject.getString("Data"), ShareBean.class);
            new HSShareTool(mContext).shareToFacebook(bean.getTitle(), bean.getDesc(), bean.getImg_url(), bean.getTarget_url());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as shareFaceBook but targets WeChat with scene WXSceneSession, a single chat.
     */
    private void shareWeChat(JSONObject jsonObject) {
        if (!CheckApkExist.checkwxExist(mContext)) {
            MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装微信!"));
            return;
        }
        try {
            ShareBean bean = mGson.fromJson(jsonObject.getString("Data"), ShareBean.class);
            new HSShareTool(mContext).shareToWechat(bean.getTitle(), bean.getDesc(), bean.getImg_url(), bean.getTarget_url(), SendMessageToWX.Req.WXSceneSession);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as shareWeChat but with scene WXSceneTimeline instead of WXSceneSession.
     */
    private void shareWeChatCircle(JSONObject jsonObject) {
        if (!CheckApkExist.checkwxExist(mContext)) {
            MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装微信!"));
            return;
        }

        try {
            ShareBean bean = mGson.fromJson(jsonObject.getString("Data"), ShareBean.class);
            new HSShareTool(mContext).shareToWechat(bean.getTitle(), bean.getDesc(), bean.getImg_url(), bean.getTarget_url(), SendMessageToWX.Req.WXSceneTimeline);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
