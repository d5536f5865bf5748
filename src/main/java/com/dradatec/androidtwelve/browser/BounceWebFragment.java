/*
 * Decides whether the embedded browser shows a page stored on the device or the online address,
 * then builds the AgentWeb view around that choice. onViewCreated reads "url_key" from the
 * arguments and calls dealrouter before building the view, because go(getUrl()) reads the state
 * dealrouter leaves behind. dealrouter maps the request path to a router file name and collects
 * path parameters. It then compares the stored online and offline version numbers, or asks the
 * server through versionNumber when the online one is higher. getUrl returns online_url only when
 * the mapped file exists, and the superclass address otherwise. checkFileCrc spot-checks one
 * offline file's MD5 and reloads the page if the hash differs.
 */
package com.dradatec.androidtwelve.browser;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.api.RetrofitWithGsonHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.entity.VersionNumber;
import com.dradatec.androidtwelve.entity.db.OfflineBean;
import com.dradatec.androidtwelve.offline.OfflineUtils;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.utils.AppUtils;
import com.dradatec.androidtwelve.utils.EventTool;
import com.dradatec.androidtwelve.utils.MD5;
import com.dradatec.androidtwelve.utils.MyToast;
import com.dradatec.androidtwelve.utils.RxUtil;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IWebLayout;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class BounceWebFragment extends AgentWebFragment {
    @Override
    public String getUrl() {
        if(exists){
            return online_url;
        }else{
        return super.getUrl();
        }
    }

    /**
     * True only when the router gave a relative file name and that file is present under PATH.
     */
    boolean exists;
    /**
     * Starts as the requested URL and becomes the router file name when a key matches; a value
     * starting with "http" means the page loads online.
     */
    private String url_test;

    protected String online_url;
    /**
     * Path parameter names and their values, kept in matching order. They are cleared before each
     * offline resolution, and paramValue is also stored in MyApplication.params under the file
     * URL.
     */
    List<String> paramKey=new ArrayList<>();
    List<String> paramValue=new ArrayList<>();
    protected String sex = "";
    /**
     * The bundle must carry "url_key", which onViewCreated and checkFileCrc read.
     */
    public static BounceWebFragment getInstance(Bundle bundle) {
        BounceWebFragment bounceWebFragment = new BounceWebFragment();
        bounceWebFragment.setArguments(bundle);
        return bounceWebFragment;
    }


    /**
     * Example: "HOST/book/123.html?x=1" trims to "book/123.html". The key "book/:id" has two
     * segments, like the path. "book" equals "book", and ":id" takes "123" once ".html" is
     * removed, so url_test becomes that key's file name and the hashMap holds id=123.
     */
    private void dealrouter(String url) {
        url_test = url;
        // The regex is a character class matching a quote or a question mark, so the query string
        // is dropped before Constant.HOST is removed.
        String tempurl=url.split("['?']")[0].replace(Constant.HOST,"");
        if(tempurl.startsWith("/")){
            tempurl=tempurl.substring(1,tempurl.length());
        }
        HashMap<String, String> hashMap=new HashMap<>();
        // Maps each router key to its file name; a repeated key keeps the last entry. With no
        // router list the map is empty and url_test stays the original URL.
        Map<String, String> map=new HashMap<>();
        if(MyApplication.sRouterBeanList!=null){
            for (int i = 0; i < MyApplication.sRouterBeanList.size(); i++) {
                map.put(MyApplication.sRouterBeanList.get(i).getKey(),MyApplication.sRouterBeanList.get(i).getFilename());
            }
        }
        for (String s : map.keySet()) {

            if(s.contains("/:")){//带参数
                String[] strings = s.split("/");
                String[] strings1 = tempurl.split("/");
                // A pattern can match only a path with the same number of slash-separated
                // segments.
                if(strings.length==strings1.length){//判断节点数组成是否正确
                    boolean isRight = false;
                    for (int i = 0; i < strings.length; i++) {
                        if(strings[i].startsWith(":")){
                            // replace removes every occurrence of ".do" or ".html" in the segment,
                            // not just a trailing one.
                            if(strings1[i].endsWith(".do")){
                                strings1[i]=strings1[i].replace(".do","");
                            } if(strings1[i].endsWith(".html")){
                                strings1[i]=strings1[i].replace(".html","");
                            }
                            hashMap.put(strings[i].replace(":",""),strings1[i]);
                            isRight=true;
                        }else{
                            // A literal segment that differs discards the parameters collected for
                            // this key and moves on to the next key.
                            if(!strings[i].equals(strings1[i])){//不是参数就要相等
                                hashMap.clear();
                                isRight=false;
                                break;
                            }
                        }
                    }
                    // A match stops the scan. Because HashMap order is unspecified, which key wins
                    // when several patterns fit is not fixed.
                    if(isRight){
                        url_test=map.get(s);//可以替换
                        break;
                    }
                }

            }else{//不带参数
                // Keys without parameters match either the path without its last extension
                // ("rank/index.html" to "rank/index") or the whole path. This branch does not stop
                // the scan, so a later matching key replaces url_test.
                int index = tempurl.lastIndexOf(".");
                // A dot at position 0, or no dot at all, falls back to an exact comparison.
                if(index>0){
                    String substring = tempurl.substring(0, index);
                    if(substring.equals(s)){//相等就直接替换
                        url_test=map.get(s);
                    }else{
                        if(tempurl.equals(s)){
                            url_test=map.get(s);
                        }
                    }
                }else{
                    if(tempurl.equals(s)){
                        url_test=map.get(s);
                    }
                }

            }
        }

        // An unmatched absolute URL, or a file name that is itself a URL, loads online. exists
        // stays false here, so getUrl uses the superclass address.
        if(url_test.startsWith("http")){
            System.out.println("走线上地址--->"+url_test);
            System.out.println("参数--->"+hashMap.toString());
            if(Constant.HOST.contains("mcdn")){
                MyToast.showShortToast(MyApplication.getMyApplication(), "线上");
            }
            EventTool.pointCount("webViewOnline");
        }else{
            System.out.println("走离线包地址--->"+url_test);
            System.out.println("参数--->"+hashMap.toString());
            // Offline files live under PATH, joined with the relative file name.
            exists = new File(PATH+ url_test).exists();
            if(exists){
                // Both versions are stored as strings in "web_versions" and default to "1".
                // parseInt throws on any non-numeric value.
                SharedPreferences preferences_version = getContext().getSharedPreferences("web_versions", 0);
                onlineVersion = preferences_version.getString("onlineversion", "1");
                offlineversions = preferences_version.getString("offlineversion", "1");
                paramKey.clear();
                paramValue.clear();//主要对上次的数据进行清除
                System.out.println("本地离线包版本号--->  " +offlineversions);
                int onlineVersionN = Integer.parseInt(onlineVersion);
                int localVersionN = Integer.parseInt(offlineversions);
                // With online 3 and local 3, the local page is used; with online 4 and local 3,
                // the server is asked instead.
                if (onlineVersionN <= localVersionN) {
                    checkFileCrc();
                    for (String s : hashMap.keySet()) {
                        paramKey.add(s);
                        paramValue.add(hashMap.get(s));
                    }
                    // This is the address getUrl returns, since exists is true here.
                    online_url = "file://" + PATH+ url_test;
                    // Stores the parameter values in the shared MyApplication.params map under the
                    // file URL.
                    MyApplication.params.put(online_url,paramValue);
                    EventTool.pointCount("webViewOffline");
                    if(Constant.HOST.contains("mcdn")){
                        MyToast.showShortToast(MyApplication.getMyApplication(), "离线包存在，使用离线页面，版本号正常--->"+url_test);
                    }
                }else{
                    System.out.println("离线包存在，版本号低--->"+url_test);
                    // The request is asynchronous, so onViewCreated's getUrl call that follows
                    // still sees the original url_key in online_url.
                    versionNumber(url_test,hashMap);
                }
            }else{
                EventTool.pointCount("webViewOfflineFail_LostHtml");
                if(Constant.HOST.contains("mcdn")){
                    MyToast.showShortToast(MyApplication.getMyApplication(), "丢失模板 走线上");
                }
                // The missing file is requested by name, and the page loads through the superclass
                // address in the meantime.
                OfflineUtils.getInstance(MyApplication.getMyApplication()).getLostFiles(url_test);
                //url_test为文件名字
            }
        }
    }
    /**
     * Loads every offline record from the database, checks the MD5 of one randomly chosen file
     * against its stored crc, and on a mismatch reloads the argument URL and fetches the offline
     * package again.
     */
    private void checkFileCrc() {
        DbSeeionHelper.getInstance().getOffileBeanWithSingle().doOnSuccess(new Consumer<List<OfflineBean>>() {
            @Override
            public void accept(List<OfflineBean> offlineBeans) throws Exception {

            }
        }).compose(RxUtil::toSimpleSingle).subscribe(new SingleObserver<List<OfflineBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(List<OfflineBean> value) {
                try {
                    // No records means nothing to verify.
                    if ((value == null) || (value.size() == 0))
                        return;
                    // Only one file is checked per call, picked at random from the records.
                    OfflineBean offlineBean = value.get(new Random().nextInt(value.size()));
                    File file = new File(PATH + offlineBean.getFilename());
                    if (!file.exists())
                        return;
                    String md5 = MD5.getMD5(file);
                    if (!(md5.equals(offlineBean.getCrc()))) {
                        Log.i(TAG, "onSuccess: 签名失败:" + offlineBean.getFilename() + "  当前文件签名：" + md5 + "  文件签名" + offlineBean.getCrc());
                        // The reload runs on the UI thread after 100 ms, with needClearHistory set
                        // so the back stack restarts at the argument URL.
                        AppUtils.runOnUIDelayed(new Runnable() {
                            @Override
                            public void run() {
                                needClearHistory = true;
                                mAgentWeb.getWebCreator().getWebView().loadUrl(getArguments().getString("url_key"));
                            }
                        }, 100);
                        OfflineUtils.getInstance(MyApplication.getMyApplication()).getOfflinePackage();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // online_url starts as the requested URL so that getUrl has an address even when routing
        // leaves it unchanged.
        online_url = getArguments().getString("url_key");
        dealrouter(online_url);
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) view, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .setAgentWebWebSettings(getSettings())
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(mWebChromeClient)
                .setWebLayout(getWebLayout())
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .interceptUnkownUrl()
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .setMainFrameErrorView(R.layout.web_error_page, -1)
                .useMiddlewareWebChrome(getMiddlewareWebChrome())
                .useMiddlewareWebClient(getMiddlewareWebClient())
                .createAgentWeb()
                .ready()
                .go(getUrl());
        AgentWebConfig.debug();
        // LOAD_NO_CACHE makes each page load come from its source, either the file or the network.
        mAgentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAgentWeb.getWebCreator().getWebView().getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Places a label on the web view's parent layout, shown behind the page.
        addBGChild(mAgentWeb.getWebCreator().getWebParentLayout());
        initView(view);

    }


    protected IWebLayout getWebLayout() {
        return new WebLayout(getActivity());
    }

    /**
     * The label is added at index 0 so it sits beneath later children. The top margin is 15 dp
     * rounded to pixels; for example, density 2 gives 30.5, which becomes 30 px.
     */
    protected void addBGChild(FrameLayout mFrameLayout){
        TextView mWarningView = new TextView(mFrameLayout.getContext());
        mWarningView.setText("技术由 星河书城 提供");
        mWarningView.setTextSize(16);
        mWarningView.setTextColor(Color.parseColor("#727779"));
        mFrameLayout.setBackgroundColor(Color.parseColor("#272b2d"));
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(-2, -2);
        mLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mLayoutParams.topMargin =
                (int) (mFrameLayout.getContext().getResources().getDisplayMetrics().density * 15 + 0.5f);
        mFrameLayout.addView(mWarningView, 0, mLayoutParams);
    }

    /**
     * Version strings read from "web_versions" in dealrouter and reused by versionNumber.
     */
    private String onlineVersion;
    private String offlineversions;

    /**
     * Builds a URL-encoded parameter map only to compute a signature, then sends offlineversion,
     * the signature and the file name to the server. On status 1 with a server version no higher
     * than the local one, it switches online_url to the file URL, as dealrouter's offline path
     * does.
     */
    private void versionNumber(String url, HashMap<String, String> hashMap){
        Map<String, String> map = new HashMap<>();
        map.put("ver", URLEncoder.encode(offlineversion));
        map.put("version", URLEncoder.encode("1.4.8"));
        map.put("P27", URLEncoder.encode(MyApplication.getMyApplication().mVersionName));
        map.put("P30", URLEncoder.encode(TextUtils.isEmpty(MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode) ? "" : MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode));
        map.put("P31", URLEncoder.encode(MyApplication.getMyApplication().getSharedPreferences("sex_flag_name", 0).getString("sex_flag_key", "nv")));
        // The current locale's country becomes "zh-cn" when it equals simplified Chinese's
        // country, and "zh-tw" otherwise.
        map.put("P34", URLEncoder.encode(Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry()) ? "zh-cn" : "zh-tw"));
        map.put("P35", URLEncoder.encode(MyApplication.getMyApplication().mChannel));
        map.put("P29", URLEncoder.encode(MyApplication.mClientId));
        map.put("P33", URLEncoder.encode(MyApplication.getMyApplication().getP33()));
        map.put("client", URLEncoder.encode("android"));
        String sign = OfflineUtils.getInstance(getContext()).getSign(map);
        RetrofitWithGsonHelper.getService().versionNumber(offlineversion,sign,url).doOnSuccess(new Consumer<VersionNumber>() {
            @Override
            public void accept(VersionNumber homeNewBean) throws Exception {

            }
        })
                .compose(RxUtil::toSimpleSingle).subscribe(new SingleObserver<VersionNumber>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(VersionNumber versionNumber) {
                if(versionNumber.getStatus()==1){
                    // With server_ver 5 and local 5, the offline file is used; with 6, the online
                    // address stays.
                    if(versionNumber.getData().getServer_ver()<=Integer.parseInt(offlineversions)){
                        checkFileCrc();
                        // The lists were already cleared in dealrouter before this request, so
                        // they hold only this URL's parameters.
                        for (String s : hashMap.keySet()) {
                            paramKey.add(s);
                            paramValue.add(hashMap.get(s));
                        }
                        online_url = "file://" + PATH+ url_test;//替换成正确的url
                        MyApplication.params.put(online_url,paramValue);
                        EventTool.pointCount("webViewOffline");
                    }else{
                        if(Constant.HOST.contains("mcdn")){
                            MyToast.showShortToast(MyApplication.getMyApplication(), "离线包存在，版本号低--->线上地址");
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }
}
