/*
 * Hosts a web page in an AgentWeb WebView inside a SmartRefreshLayout pull-to-refresh container,
 * and lets the page and the app drive each other. onViewCreated first subscribes to RxBus events
 * that finish the refresh spinner or call the page's refreshData(), then builds the WebView,
 * assigns mSuperWebX5 and adds two JavaScript bridge objects. The WebViewClient serves asset and
 * offline-directory files itself, and uses the shared isError and isFinish flags to choose between
 * the error view and the page content. A user-center page can pick a photo, base64-encode it and
 * upload it, then refresh itself. A page whose URL contains "final.do" offers once to add the book
 * from the arguments to the shelf and to turn on update notifications.
 */
package com.dradatec.androidtwelve.newoffline.web.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.api.RetrofitWithGsonHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.browser.JSHandler;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.dialog.CustomDialog;
import com.dradatec.androidtwelve.entity.db.BookShelf;
import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.newoffline.LogUtils;
import com.dradatec.androidtwelve.newoffline.OfflineUtils;
import com.dradatec.androidtwelve.newoffline.web.fragment_nobar.SuperWebX5FragmentWithNoActionBar;
import com.dradatec.androidtwelve.photo.PhotoUtils;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.widght.BottomAnimDialog;
import com.dradatec.androidtwelve.utils.ACache;
import com.dradatec.androidtwelve.utils.AppUtils;
import com.dradatec.androidtwelve.utils.BitmapUtil;
import com.dradatec.androidtwelve.utils.CipherUtils;
import com.dradatec.androidtwelve.utils.EventTool;
import com.dradatec.androidtwelve.utils.HttpUtils;
import com.dradatec.androidtwelve.utils.MyToast;
import com.dradatec.androidtwelve.utils.RxBus;
import com.dradatec.androidtwelve.utils.RxUtil;
import com.dradatec.androidtwelve.utils.ToastUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IWebLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartRefreshWebFragmentWithNoActionBar  extends SuperWebX5FragmentWithNoActionBar {

    /**
     * Built once when the class is loaded: the public DCIM directory path, a separator, then the
     * md5 of the load time in milliseconds, so every instance shares the same path for the life of
     * the process.
     */
    private static final String PHOTO_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            .getAbsolutePath() + File.separator + CipherUtils.md5("" + System.currentTimeMillis());

    private Uri imageUri;

    /**
     * Assigned in onViewCreated from the web layout, so it is null before that; onPageFinished
     * checks for null for this reason.
     */
    private SmartRefreshLayout mSmartRefreshLayout = null;
    /**
     * Mirrors the last value given to onHiddenChanged; onResume and uploadIcon read it so that a
     * hidden fragment does not call refreshData().
     */
    boolean isHidden = false;
    /**
     * Stays false until the first onResume ends, so the first resume (the initial display) loads
     * the page normally and only later resumes call refreshData().
     */
    private boolean isResumed = false;

    /**
     * Bottom sheet offering camera or album; a new one is built on each showPhotoSelect call.
     */
    private BottomAnimDialog mDialog;

    /**
     * Created lazily the first time showUploadDialog runs, then reused for every later upload.
     */
    private Dialog mLoadingDialog;

    /**
     * Holds the RxBus subscriptions made in onViewCreated. clear() disposes them but keeps the
     * container usable, so a recreated view can subscribe again without the old subscribers still
     * firing.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Factory that only attaches the bundle; showNotification later reads "collection", "bid" and
     * "isFinished" from these arguments.
     */
    public static SmartRefreshWebFragmentWithNoActionBar getInstance(Bundle bundle) {
        SmartRefreshWebFragmentWithNoActionBar mSmartRefreshWebLayout = new SmartRefreshWebFragmentWithNoActionBar();
        mSmartRefreshWebLayout.setArguments(bundle);
        return mSmartRefreshWebLayout;
    }


    /**
     * When the fragment becomes visible again, the page's own refreshData() JavaScript function is
     * run, so its data reloads without reloading the URL or losing history.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtils.e("onHiddenChanged");
        super.onHiddenChanged(hidden);
        isHidden = hidden;

        if(!hidden){
            if(mSuperWebX5 != null){
                LogUtils.e("刷新"+mSuperWebX5.getWebCreator().getWebView().getUrl());
                mSuperWebX5.getWebCreator().getWebView().loadUrl("javascript:refreshData()");
            }
        }
    }

    /**
     * Refreshes only on a resume after the first one, and only while not hidden; the flag is set
     * after the check so the initial resume is skipped.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(mSuperWebX5 != null && !isHidden){
            if(isResumed){
                LogUtils.e("刷新onResume"+mSuperWebX5.getWebCreator().getWebView().getUrl());
                mSuperWebX5.getWebCreator().getWebView().loadUrl("javascript:refreshData()");
            }
        }
        isResumed = true;
    }

    @Override
    public void onDestroyView() {
        // Subscriptions are dropped before the view goes away, because their callbacks touch the
        // WebView and the refresh layout.
        mDisposables.clear();
        super.onDestroyView();
    }

    @Override
    public String getUrl() {
        return super.getUrl();
    }

    /**
     * Subscriptions are registered before the WebView exists, and mSuperWebX5 is only assigned
     * near the end by agentWeb.go. getWebLayout() runs inside the builder chain, so
     * mSmartRefreshWebLayout is already set when it is read just below.
     */
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        LogUtils.e("111111111111111111");
        // A page reports that its refresh is done. The check is posted to the WebView's thread,
        // and the spinner stops only if the current URL contains the event's URL, so a refresh in
        // another page's fragment leaves this spinner alone. For example, current
        // ".../index.html#/usercenter.do" and event "usercenter.do" match. Exceptions such as a
        // null current URL are caught and logged.
        mDisposables.add(RxBus.getInstance().toObservable(Event.endRefresh.class).subscribe(new Consumer<Event.endRefresh>() {
            @Override
            public void accept(final Event.endRefresh endRefresh) throws Exception {
                LogUtils.e("dasaddasdasdasdasdasads");
                mSuperWebX5.getWebCreator().getWebView().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LogUtils.e(mSuperWebX5.getWebCreator().getWebView().getUrl() + "------------------" + endRefresh.getUrl());
                            if(mSuperWebX5.getWebCreator().getWebView().getUrl().contains(endRefresh.getUrl())){
                                mSmartRefreshLayout.finishRefresh();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        }));
        // Broadcast refresh: only a visible fragment with a loaded WebView calls refreshData();
        // hidden ones pick up fresh data through onHiddenChanged or onResume.
        mDisposables.add(RxBus.getInstance().toObservable(Event.RefreshAllWeb.class).subscribe(new Consumer<Event.RefreshAllWeb>() {
            @Override
            public void accept(Event.RefreshAllWeb collectionRouter) throws Exception {
                if(mSuperWebX5 != null && isVisible()){
                    mSuperWebX5.getWebCreator().getWebView().loadUrl("javascript:refreshData()");
                }
            }
        }));
        // Offline package update: only when OfflineUtils allows a refresh for the current URL, the
        // page is first blanked with empty HTML and then the reload URL built from the old one is
        // loaded.
        mDisposables.add(RxBus.getInstance().toObservable(Event.RefreshOfflineWeb.class).subscribe(new Consumer<Event.RefreshOfflineWeb>() {
            @Override
            public void accept(Event.RefreshOfflineWeb collectionRouter) throws Exception {
                if(mSuperWebX5 != null && isVisible()){
                    LogUtils.e("Bro离线包需要刷新页面："+getUrl());
                    LogUtils.e("Bro离线包刷新后的页面："+OfflineUtils.getReloadOfflineUrl(getUrl()));
                    if(OfflineUtils.getInstance().canRefresh(getUrl())){
                        mSuperWebX5.getWebCreator().getWebView().loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                        mSuperWebX5.getWebCreator().getWebView().loadUrl(OfflineUtils.getReloadOfflineUrl(getUrl()));
                        // History is cleared 300 ms later, after the new load has started, so the
                        // back button does not return to the blank or stale page.
                        mHandle.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mSuperWebX5.getWebCreator().getWebView().clearHistory();
                            }
                        }, 300);
                    }
                }
            }
        }));
        // Only the user-center page listens for uploadIcon, so other instances of this fragment
        // ignore the avatar upload request.
        if(getUrl() != null && getUrl().endsWith("index.html#/usercenter.do")){
            mDisposables.add(RxBus.getInstance().toObservable(Event.uploadIcon.class).subscribe(new Consumer<Event.uploadIcon>() {
                @Override
                public void accept(Event.uploadIcon mE) throws Exception {
                    showPhotoSelect();
                }
            }));

        }

         // Wires in the custom indicator, the settings, the layout from getWebLayout(), and the
         // WebView and Chrome clients defined below. ready() returns the prepared instance and
         // go() later starts the first load.
         CommonIndicator indicator = new CommonIndicator( getActivity() );
         AgentWeb.PreAgentWeb agentWeb =  AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) view, new LinearLayout.LayoutParams(-1, -1))
                 .setCustomIndicator(indicator)
                .setAgentWebWebSettings(AgentWebSettingsImpl.getInstance())
                .setWebLayout(getWebLayout())
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(mWebChromeClient)
                .setPermissionInterceptor(mPermissionInterceptor)
                 .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                 .interceptUnkownUrl()
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .createAgentWeb()
                .ready();
        // The cast requires SmartRefreshWebLayout.getLayout() to return the SmartRefreshLayout it
        // wraps.
        mSmartRefreshLayout = (SmartRefreshLayout) mSmartRefreshWebLayout.getLayout();
        mSmartRefreshWebLayout.setPreTime();
        WebView mWebview = mSmartRefreshWebLayout.getWebView();
        if (Build.VERSION.SDK_INT >= 16)
        {
            mWebview.getSettings().setAllowUniversalAccessFromFileURLs(true);
        }
        mWebview.getSettings().setBlockNetworkImage(false);
        // No rebound delay, and autoRefreshAnimationOnly() shows the refresh header without firing
        // onRefresh. The header is closed later by finishRefresh in onPageFinished or by an
        // endRefresh event.
        mSmartRefreshLayout.setReboundDuration(0);
        mSmartRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        mSmartRefreshLayout.autoRefreshAnimationOnly();

        // A user pull asks the page to reload through its pullRefresh() function; the spinner ends
        // when the page posts endRefresh for its URL or when a page load finishes.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if(mSuperWebX5 != null && isVisible()){
                    LogUtils.e("刷新的网页是："+mSuperWebX5.getWebCreator().getWebView().getUrl());
                    mSuperWebX5.getWebCreator().getWebView().loadUrl("javascript:pullRefresh()");
                }


            }
        });
        // Allows http subresources on https pages in compatibility mode; the setting exists only
        // from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        Log.e(TAG, "start");
        mSmartRefreshWebLayout.showContext();
        mSmartRefreshWebLayout.setStart();
        // mSuperWebX5 becomes non-null only here; the null checks in the lifecycle and event
        // callbacks guard against calls made before this point.
        mSuperWebX5 = agentWeb.go(getUrl());
        // Two bridges are exposed: JSHandler under "HongshuJs" through AgentWeb's holder, and
        // AndroidJavaScript under "AndroidWebView" directly on the WebView.
        mSuperWebX5.getJsInterfaceHolder().addJavaObject("HongshuJs", new JSHandler(getActivity(), mSuperWebX5, null, null, null,mCallBackManager));

        mSmartRefreshWebLayout.getmWebView().addJavascriptInterface(new AndroidJavaScript(getActivity()), "AndroidWebView");

        initView(view);
    }


    /**
     * Called once from the builder in onViewCreated. It stores the layout in the field as a side
     * effect, so an override must also set mSmartRefreshWebLayout, because onViewCreated and the
     * clients read it.
     */
    protected IWebLayout getWebLayout(){
        mSmartRefreshWebLayout = new SmartRefreshWebLayout(getActivity());
        return mSmartRefreshWebLayout;
    }



    private SmartRefreshWebLayout mSmartRefreshWebLayout = null;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Forwards load progress to the layout's progress display and logs every console message from
     * the page.
     */
    protected WebChromeClient mWebChromeClient = new WebChromeClient(){
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogUtils.e("进度是："+newProgress);
            mSmartRefreshWebLayout.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            LogUtils.e(consoleMessage.toString());
            return super.onConsoleMessage(consoleMessage);
        }
    };
    private boolean isFirstload = true;
    /**
     * Set by onReceivedError for a missing offline file and reset at each onPageStarted. Every
     * path in onPageFinished, including the delayed ones, checks it so the error view is not
     * replaced by content.
     */
    private boolean isError = false;
    protected WebViewClient mWebViewClient = new WebViewClient() {


        // Start time per URL from onPageStarted, read in onPageFinished to time the load; a URL
        // that finishes without having started has no entry.
        private HashMap<String, Long> timer = new HashMap<>();
        // Only feeds the finish log line, incremented once per onPageFinished.
        int index = 1;


        // Shows the error view only for a non-http URL, before any page has finished without
        // error, when the description contains ERR_FILE_NOT_FOUND and OfflineUtils.checkIn accepts
        // the URL. For example, a missing offline index.html on first load shows the error. After
        // isFinish is set, such errors are ignored.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if(!failingUrl.toString().startsWith("http")){
                if(!isFinish){
                    if(description.contains("ERR_FILE_NOT_FOUND")){
                        if(OfflineUtils.checkIn(failingUrl.toString())){
                            isError = true;
                            mSmartRefreshWebLayout.showLoadError();
                        }
                    }
                }

            }
        }
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }


        // Returning the superclass result (null by default) lets the WebView load normally. Only
        // .css, .js and .png URLs under the asset prefix or the offline directory are served here,
        // with a fixed MIME type. Any other extension, or a URL with a query such as "app.js?v=1",
        // falls through. An IOException from a missing file also falls back to the default.
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
            if(s.startsWith("http")){
               return super.shouldInterceptRequest(webView,s);
            }
            if(s.startsWith("file:///android_asset/")){
                if (s.endsWith(".css")) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("Access-Control-Allow-Origin", "*");
                    map.put("Access-Control-Allow-Headers", "Content-Type");
                    try {
                        Activity activity = getActivity();
                        InputStream localCopy = activity.getAssets().open(s.replace("file:///android_asset/", ""));
                        if (localCopy != null) {
                            return new WebResourceResponse("text/css", "UTF-8", localCopy);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        return super.shouldInterceptRequest(webView, s);
                    }
                }
                if (s.endsWith(".js")) {

                    Map<String, String> map = new HashMap<String, String>();
                    map.put("Access-Control-Allow-Origin", "*");
                    map.put("Access-Control-Allow-Headers", "Content-Type");
                    try {

                        Activity activity = getActivity();
                        InputStream localCopy = activity.getAssets().open(s.replace("file:///android_asset/", ""));


                        if (localCopy != null) {
                            return new WebResourceResponse("text/javascript",
                                    "UTF-8",
                                    localCopy);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        return super.shouldInterceptRequest(webView, s);

                    }
                }
                if(s.endsWith(".png")){
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("Access-Control-Allow-Origin", "*");
                    map.put("Access-Control-Allow-Headers", "Content-Type");
                    try {

                        Activity activity = getActivity();

                        InputStream localCopy = activity.getAssets().open(s.replace("file:///android_asset/", ""));


                        if (localCopy != null) {
                            return new WebResourceResponse("image/png",
                                    "UTF-8",
                                    localCopy);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        return super.shouldInterceptRequest(webView, s);

                    }
                }
            }
            if(s.startsWith("file://"+ACache.getOfflineDir().getAbsolutePath())){
                if (s.endsWith(".css")) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("Access-Control-Allow-Origin", "*");
                    map.put("Access-Control-Allow-Headers", "Content-Type");
                    try {

                        InputStream localCopy = new FileInputStream(s.replace("file://", ""));


                        if (localCopy != null) {
                            return new WebResourceResponse("text/css",
                                    "UTF-8",
                                    localCopy);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        return super.shouldInterceptRequest(webView, s);

                    }
                }
                if (s.endsWith(".js")) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("Access-Control-Allow-Origin", "*");
                    map.put("Access-Control-Allow-Headers", "Content-Type");
                    try {
                        InputStream localCopy = new FileInputStream(s.replace("file://", ""));
                        if (localCopy != null) {
                            return new WebResourceResponse("text/javascript",
                                    "UTF-8",
                                    localCopy);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        return super.shouldInterceptRequest(webView, s);

                    }
                }
                if(s.endsWith(".png")){
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("Access-Control-Allow-Origin", "*");
                    map.put("Access-Control-Allow-Headers", "Content-Type");
                    try {
                        InputStream localCopy = new FileInputStream(s.replace("file://", ""));
                        if (localCopy != null) {
                            return new WebResourceResponse("image/png",
                                    "UTF-8",
                                    localCopy);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        return super.shouldInterceptRequest(webView, s);

                    }
                }
            }

            return super.shouldInterceptRequest(webView,s);
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            if(url.startsWith("intent://")){
                return true;
            }
            if(url.startsWith("youku")){
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            isFirstload = false;
            mSmartRefreshWebLayout.setStartload();
            Log.i(TAG, "url:" + url+"----"+System.currentTimeMillis() +" onPageStarted  url:"+getUrl());
            timer.put(url, new Long(System.currentTimeMillis()));
            isError = false;
        }


        // isFinish becomes true after the first page that finishes without an error, and from then
        // on it turns off the error view in onReceivedError. isFinalShown limits the "final.do"
        // prompt to once for this client.
        private boolean isFinish = false;
        private boolean isFinalShown = false;
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if(mSmartRefreshLayout != null){
                mSmartRefreshLayout.finishRefresh(500);
            }
            // This tests the fragment's starting URL from getUrl(), not the finished url, so every
            // finish on such a fragment reaches here and isFinalShown keeps the prompt to one.
            if(getUrl().contains("final.do") && !isFinalShown){
                isFinalShown = true;
                showNotification();
                EventTool.submiteventId("final_recommend");
            }
            if(!isFinish){
                if(!isError){
                    isFinish = true;
                }
            }


            Log.i(TAG, "daads onPageFinished  url:"+url + "  time:"+timer.get(url)+"---"+System.currentTimeMillis()+ "   index:"+index++);
            if (timer.get(url) != null) {
                long overTime = System.currentTimeMillis();
                Long startTime = timer.get(url);
                Long offsetTime = overTime - startTime;
                mSmartRefreshWebLayout.setEndload();
                mSmartRefreshWebLayout.setloadTime(""+(overTime - startTime));
                Log.i(TAG, "  page url:" + url + "  used time:" + (overTime - startTime));
                // Fast loads are held back: start 1000 and finish 1200 give 200 ms, which is under
                // 300, so the content appears 500 ms later. A load of 300 ms or more shows it at
                // once. The delayed runnable checks isError again when it runs.
                if(offsetTime < 300){
                    mHandle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(!isError){
                                mSmartRefreshWebLayout.showContext();
                            }

                        }
                    }, 500);
                }else{
                    if(!isError){
                        mSmartRefreshWebLayout.showContext();
                    }
                }

            }else{
                // No recorded start for this URL, so the content is shown after a fixed 300 ms,
                // again only if no error has arrived by then.
                mHandle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!isError){
                            mSmartRefreshWebLayout.showContext();
                        }

                    }
                }, 300);
            }

        }
    };

    /**
     * Both are loaded from the arguments in showNotification; showCollection is also set to true
     * once the user adds the book.
     */
    private boolean showCollection = false;
    private boolean isFinished = false;

    /**
     * Receives the picked or captured image. A null Uri does nothing, with no dialog shown.
     * Otherwise the loading dialog is shown on the calling thread, and decoding and base64
     * encoding run on a new thread. Only an IOException dismisses the dialog here; every other
     * outcome is handled by uploadIcon.
     */
    class PhotoSelectFinishListener implements PhotoUtils.OnSelectListener{
        @Override
        public void onFinish(final File outputFile, final Uri outputUri) {
            if (outputUri == null) {
                return;
            }
            showUploadDialog();
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    try {
                        Bitmap bitmap = BitmapUtil.getBitmapFormUri(getActivity(), outputUri);
                        String fa = BitmapUtil.Bitmap2StrByBase64(bitmap, 500);
                        uploadIcon(fa);
                    } catch (IOException e) {
                        e.printStackTrace();
                        AppUtils.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                dismissUploadDialog();
                            }
                        });
                    }
                }
            }.start();

        }
    }
    /**
     * Option 0 prepares PhotoUtils with the finish listener and then checks camera permissions.
     * Option 1 goes to requestAlbumPermisson, which does its own init. The sheet is dismissed
     * after either choice.
     */
    public void showPhotoSelect() {
        String[] arrayOfString = {"拍照","从相册选择"};
        mDialog = new BottomAnimDialog(getContext(),arrayOfString);
        mDialog.showcancleBtn();
        mDialog.setClickListener(new BottomAnimDialog.BottonAnimDialogListener() {
            @Override
            public void onItemListener(int pos) {
                if(pos == 0){

                    PhotoUtils.getInstance().init(getActivity(),true,new PhotoSelectFinishListener());
                    requestCameraPermisson();
                }else if(pos == 1) {
                    requestAlbumPermisson();
                }
                mDialog.dismiss();
            }
        });
        if(!mDialog.isShowing()){
            mDialog.show();

            // The width is set after show() so that the sheet's window spans the full screen
            // width.
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            mDialog.getWindow().setAttributes(lp);
        }
    }
    /**
     * Non-cancelable by back or outside touch, so it stays up until dismissUploadDialog runs at
     * the end of the upload.
     */
    public void showUploadDialog(){

            if(mLoadingDialog == null ){
                mLoadingDialog = new Dialog(getContext(), R.style.loading_dialog);
                View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading, null);
                mLoadingDialog.setCancelable(false);//不可以用“返回键”取消
                mLoadingDialog.setCanceledOnTouchOutside(false);
                mLoadingDialog.setContentView(view);//设置布局
                Window window = mLoadingDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setDimAmount(0.1f);//减淡Dialog默认的背景灰色
            }
            mLoadingDialog.show();

    }

    /**
     * Request codes that tell apart the camera-plus-storage request from the storage-only request
     * (4098 below).
     */
    private static final int REQUEST_CAMERA_PERMISSION_CODE = 4097;

    /**
     * On API 23 and above, the camera opens only when both CAMERA and READ_EXTERNAL_STORAGE are
     * granted. Otherwise a toast is shown for each permission that was denied before, and both are
     * requested; the camera is not opened in this call. Below API 23, permissions are granted at
     * install, so the camera opens directly.
     */
    private void requestCameraPermisson(){
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
            if(ContextCompat.checkSelfPermission(getContext(),Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED){
                openCamera();
            }else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                    ToastUtils.showShortToast(MyApplication.getMyApplication(),"您已经拒绝过一次相机权限请求！");

                }
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ToastUtils.showShortToast(MyApplication.getMyApplication(),"您已经拒绝过一次sd卡读写请求！");

                }
                ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE},REQUEST_CAMERA_PERMISSION_CODE);
            }
        }else {
            openCamera();
        }
    }
    private void openCamera() {
        // The Tools.lacksPermissions check applies only below API 29; when it fails, a
        // storage-permission toast is shown and no photo is taken.
        if(Tools.lacksPermissions(MyApplication.getMyApplication()) && (Build.VERSION.SDK_INT < 29)){
           Toast.makeText(getContext(),getString(R.string.storage_permission),Toast.LENGTH_SHORT).show();
        return;
        }
        PhotoUtils.getInstance().takePhoto();
    }

    /**
     * PhotoUtils is initialised before the permission check, so the finish listener is already in
     * place whenever the selection finishes.
     */
    private void requestAlbumPermisson(){
        PhotoUtils.getInstance().init(getActivity(),true,new PhotoSelectFinishListener());
        if(ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},REQUEST_STORAGE_PERMISSION_CODE);
        }else {
            openAlbum();
        }
    }

    private static final int REQUEST_STORAGE_PERMISSION_CODE = 4098;
    private void openAlbum() {
        PhotoUtils.getInstance().selectPhoto();
    }

    /**
     * Called from the encoding thread. Both outcomes are moved to the UI thread with runOnUI
     * before they touch views. Status 1 counts as success and refreshes the page if it is not
     * hidden; any other status shows the server's message. Every path dismisses the loading
     * dialog.
     */
    private void uploadIcon(String iconStr){
        RetrofitWithGsonHelper.getService().uploadUrl(iconStr)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(result -> {
                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            if (result.getStatus() != 1) {
                                dismissUploadDialog();
                                Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_LONG).show();
                                return;
                            }else {
                                if(!isHidden){
                                    if(mSuperWebX5 != null){
                                        LogUtils.e("刷新"+mSuperWebX5.getWebCreator().getWebView().getUrl());
                                        mSuperWebX5.getWebCreator().getWebView().loadUrl("javascript:refreshData()");
                                    }
                                }
                                dismissUploadDialog();

                            }
                        }
                    });
                }, e -> {
                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            dismissUploadDialog();
                            Toast.makeText(getContext(), "上传失败", Toast.LENGTH_LONG).show();
                        }
                    });
                    e.printStackTrace();

                });
    }

    /**
     * Safe to call at any time: does nothing if the dialog was never created or is not showing.
     */
    public void dismissUploadDialog(){
        if(mLoadingDialog != null && mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
    }
    /**
     * Read from the arguments; it must be a decimal integer string, because the add and push-alert
     * paths pass it to Integer.parseInt.
     */
    private String bid;

    /**
     * Flags are re-read from the arguments on each call. If the book is not yet collected, a
     * confirm dialog adds it locally, in the cloud and through an insertCollect event. It then
     * marks both the field and the arguments bundle as collected, so a later call skips this step,
     * and moves on to the push alert. Cancel ends the flow. An already collected book goes
     * straight to the push alert.
     */
    private void showNotification() {
        showCollection = getArguments().getBoolean("collection");
        bid = getArguments().getString("bid", "");
        isFinished = getArguments().getBoolean("isFinished");
        if (!showCollection) {
            new CustomDialog.Builder(getContext())
                    .setTitle(getString(R.string.reading_add_favorite))
                    .setMessage(getString(R.string.reading_add_favorite_question))
                    .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Tools.downloadChpList(bid);
                            Tools.pushUserBehavior(""+bid,"addbook", MyApplication.pushClientID);
                            Tools.cloudAddBook(bid);
                            saveChapterCount(Integer.parseInt(bid));
                            RxBus.getInstance().post(new Event.insertCollect(bid));
                            MyToast.showShortToast(MyApplication.getMyApplication(), getString(R.string.reading_add_favorite_success));
                            showCollection = true;
                            getArguments().putBoolean("collection",true);
                            dialog.dismiss();
                            showPushAlert();

                        }
                    }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        }else {
            showPushAlert();
        }
    }

    /**
     * Delegates to Tools.downloadChpList with the bid field.
     */
    private void saveChapterCount(final int bookid){
        Tools.downloadChpList(bid);
    }
    /**
     * Returns early for a finished book or a book with no shelf row. If notifications are disabled
     * for the app, confirm opens the app's system settings when they are still off, and records
     * the alert flag and the server switch in either case. If notifications are enabled, the
     * dialog appears only when keyid2 is not 1. With keyid2 equal to 1 and notifications on,
     * nothing is shown.
     */
    private void showPushAlert() {
        Log.e("是否完结",""+isFinished);
        if (isFinished) {
            return;
        }

        List<BookShelf> bookShelfs = DbSeeionHelper.getInstance().getBookShelf(Integer.parseInt(bid));
        if(bookShelfs == null || bookShelfs.size() == 0){
            return;
        }
        BookShelf mBookShelf = bookShelfs.get(0);
        int b = mBookShelf.getKeyid2();
        System.out.println("是否已经开启" + b);
       boolean notificationCheckSwitch = NotificationManagerCompat.from(getActivity()).areNotificationsEnabled();
        if(!notificationCheckSwitch){
            new CustomDialog.Builder(getContext())
                    .setTitle(R.string.push_title)
                    .setMessage(R.string.push_alert)
                    .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!NotificationManagerCompat.from(getActivity()).areNotificationsEnabled()) {
                                MyToast.showShortToast(MyApplication.getMyApplication(), getString(R.string.push_alert));
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", MyApplication.getMyApplication().getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                            DbSeeionHelper.getInstance().setBookShelfUpdateAlert(Integer.parseInt(bid),1);
                            Tools.setBookUpdateSwitch("open", MyApplication.pushClientID, bid + "");
                        }
                    }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();

        }else{
            if(b != 1){
                new CustomDialog.Builder(getContext())
                        .setTitle(R.string.push_title)
                        .setMessage(R.string.push_alert)
                        .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DbSeeionHelper.getInstance().setBookShelfUpdateAlert(Integer.parseInt(bid),1);
                                Tools.setBookUpdateSwitch("open", MyApplication.pushClientID, bid + "");
                                dialog.dismiss();
                                MyToast.showShortToast(MyApplication.getMyApplication(), "开启成功");
                            }
                        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        }
    }

    /**
     * Created during field initialisation with the no-argument constructor, so it posts to the
     * Looper of the thread that builds the fragment; it is used for the delayed history clear and
     * content reveals.
     */
    private Handler mHandle = new Handler();
    private class AndroidJavaScript {
        Context mContxt;

        public AndroidJavaScript(Context context) {
            this.mContxt = context;
        }
        @JavascriptInterface
        public String getP30(){
            Log.i(TAG,"getP30: "+ HttpUtils.buildP30(""));
            String p = HttpUtils.buildP30("");
            String q[] =  p.split("['?']");
            if(q[1] != null){
                return q[1];
            }else {
                return "";
            }
        }
        @JavascriptInterface
        public String getLocalCacheData(String localhistory) { //  --  由js调用获取历史记录
            if(TextUtils.isEmpty(localhistory)){
                return "";
            }
            String rs = "";

            String cached = ACache.get(mContxt).getAsString(localhistory);
             rs = cached == null ? "" : cached;

            Log.e("params","getLocalHistory: "+rs);
            return rs;
        }

        @JavascriptInterface
        public void setLocalCacheData(String localhistory, String jsonhistory) {
                if(TextUtils.isEmpty(localhistory)){
                    return;
                }
                if(TextUtils.isDigitsOnly(jsonhistory)){
                    return;
                }
                Log.e("params",localhistory+"-------: "+jsonhistory);
                ACache.get(mContxt).put(localhistory,jsonhistory);
        }


    }
}
