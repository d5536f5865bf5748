/*
 * Hosts a web page inside a pull-to-refresh layout and, for task-center pages, a banner ad area.
 * getWebLayout builds the layout, and onViewCreated then reads its refresh container, ad group and
 * WebView, registers two JavaScript bridges and starts the refresh animation. A pull reloads the
 * page, and smartRefreshLayoutRefreshdone ends the animation. Banner loading walks an ordered list
 * of ad network names from AdUtils: each attempt removes the head of the list, and a failure
 * callback calls reloadAdView to try the next entry until the list is empty. The Facebook
 * CallbackManager is shared with JSHandler and receives activity results.
 */
package com.dradatec.androidtwelve.browser;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.adview.AdUtils;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.utils.ACache;
import com.dradatec.androidtwelve.utils.AppUtils;
import com.dradatec.androidtwelve.utils.HttpUtils;
import com.dradatec.androidtwelve.utils.RxBus;
import com.dradatec.androidtwelve.utils.Utils;
import com.facebook.CallbackManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.just.agentweb.IWebLayout;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class SmartRefreshWebFragment extends BounceWebFragment {

    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Set by getWebLayout; onViewCreated dereferences it, so getWebLayout has to have run first.
     */
    private SmartRefreshWebLayout mSmartRefreshWebLayout = null;
    private com.facebook.ads.AdView faceBookAdView;
    /**
     * Created with the fragment and handed to JSHandler; onActivityResult forwards results to it
     * so callbacks registered on it by the Facebook SDK receive them.
     */
    private CallbackManager mCallBackManager = CallbackManager.Factory.create();
    private boolean completed = false;
    private RelativeLayout ad_view_group;
    /**
     * Padding in pixels around a loaded Facebook banner; loadFaceBookBannerNew replaces the
     * default 5 with the pixel value of 2dp.
     */
    int adPadding = 5;

    private MoPubView moPubView;
    /**
     * Subscription to WebLoadSuccess events on RxBus; it is disposed before each resubscribe and
     * again in onDestroyView.
     */
    private Disposable webLoadSuccessDisposable;

    /**
     * Stores the bundle through setArguments so it survives the system recreating the fragment.
     */
    public static SmartRefreshWebFragment getInstance(Bundle bundle) {
        SmartRefreshWebFragment mSmartRefreshWebFragment = new SmartRefreshWebFragment();
        mSmartRefreshWebFragment.setArguments(bundle);
        return mSmartRefreshWebFragment;
    }

    @Override
    public String getUrl() {
        return super.getUrl();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast holds because SmartRefreshWebLayout.getLayout returns its SmartRefreshLayout.
        mSmartRefreshLayout = (SmartRefreshLayout) mSmartRefreshWebLayout.getLayout();
        ad_view_group = mSmartRefreshWebLayout.getAdViewGroup();
        WebView webView = mSmartRefreshWebLayout.getWebView();
        // Exposes JSHandler to page scripts as HongshuJs through AgentWeb, passing the shared
        // callback manager so its results come back through onActivityResult.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("HongshuJs", new JSHandler(getActivity(), mAgentWeb, paramKey,
                sex, online_url, mCallBackManager));
        // A second bridge registered directly on the WebView under the name AndroidWebView; only
        // its @JavascriptInterface methods are reachable from the page.
        webView.addJavascriptInterface(new AndroidJavaScript(getActivity()), "AndroidWebView");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        // Sets the same flag again through reflection; any failure is only printed and setup
        // continues.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Method m = webView.getSettings().getClass().getMethod(
                        "setAllowUniversalAccessFromFileURLs", new Class[]{Boolean.TYPE});
                if (m != null) {
                    m.invoke(webView.getSettings(), false);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // A pull reloads through AgentWeb's URL loader until smartRefreshLayoutRefreshdone
        // replaces this listener.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mAgentWeb.getUrlLoader().reload();
            }
        });
        // Disposes any earlier subscription so a view recreated from the back stack does not leave
        // two subscriptions active.
        if (webLoadSuccessDisposable != null) {
            webLoadSuccessDisposable.dispose();
        }
        webLoadSuccessDisposable = RxBus.getInstance().toObservable(Event.WebLoadSuccess.class).subscribe(new Consumer<Event.WebLoadSuccess>() {
            @Override
            public void accept(final Event.WebLoadSuccess webRefesh) throws Exception {
                AppUtils.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        if (getUrl().equals(webRefesh.getUrl())) {
                        }
                    }
                });
            }
        });

        // Plays the header animation without calling onRefresh, so the indicator shows during the
        // first load until smartRefreshLayoutRefreshdone stops it.
        mSmartRefreshLayout.autoRefreshAnimationOnly();

    }


    @Override
    public void smartRefreshLayoutRefreshdone(String url) {
        super.smartRefreshLayoutRefreshdone(url);
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mAgentWeb.getWebCreator().getWebView().reload();
            }
        });
    }

    @Override
    protected IWebLayout getWebLayout() {
        // Kept in a field so onViewCreated can reach the ad group and WebView of the same layout.
        mSmartRefreshWebLayout = new SmartRefreshWebLayout(getActivity());
        return mSmartRefreshWebLayout;
    }


    @Override
    protected void addBGChild(FrameLayout mFrameLayout) {
        // Replaces the base behaviour with only a transparent background (color 0).
        mFrameLayout.setBackgroundColor(0);
    }

    /**
     * Bridge exposed to the page as AndroidWebView; its context is the hosting activity, which
     * ACache uses for storage.
     */
    private class AndroidJavaScript {
        Context mContxt;

        public AndroidJavaScript(Context context) {
            this.mContxt = context;
        }

        @JavascriptInterface
        public String getP30() {
            Log.i(TAG, "getP30: " + HttpUtils.buildP30(""));

            // The pattern ['?'] is a character class matching a quote or '?', so for example
            // base?a=1&b=2 splits into base and a=1&b=2, and the second segment is returned.
            String s = HttpUtils.buildP30("");
            String[] split = s.split("['?']");
            return split[1] != null ? split[1] : "";
        }

        /**
         * 获取本地历史
         */
        @JavascriptInterface
        public String getLocalCacheData(String key) {
            // An empty key or a missing entry yields an empty string, so the page never receives
            // null.
            String string = "";
            if (!TextUtils.isEmpty(key)) {
                String cached = ACache.get(mContxt).getAsString(key);
                if (cached != null) {
                    string += cached;
                }
                Log.e("params", "getLocalHistory: " + string);
            }
            return string;
        }

        /**
         * 设置本地历史
         */
        @JavascriptInterface
        public void setLocalCacheData(String key, String params) {
            // Stores only a non-empty key with a value that is not all digits; isDigitsOnly is
            // true for an empty string, so an empty value is skipped too.
            if (!TextUtils.isEmpty(key) && !TextUtils.isDigitsOnly(params)) {
                Log.e("params", key + "-------: " + params);
                ACache.get(mContxt).put(key, params);
            }
        }

    }

    /**
     * Ordered network names still to try for the task-center banner; each attempt removes its
     * head.
     */
    List<String> bannerQuDao;
    String taskcenter_mopubid;


    /**
     * Retry count read from the gdt_ad_info preferences, default 3.
     */
    int shelf_banner_trycount;


    private void loadAdView() {
        // Ads are shown only when the page URL contains taskcenter and the layout supplied an ad
        // group.
        if (getUrl() == null || !getUrl().contains("taskcenter")) {
            return;
        }
        if (ad_view_group == null) {
            return;
        }
        ad_view_group.setVisibility(View.VISIBLE);


        // Only the first entry is tried now; the rest wait for reloadAdView after a failure. An
        // entry other than moPub or facebook stops the chain and stays in the list.
        bannerQuDao = AdUtils.getAdQuDao("taskcenter");
        if (bannerQuDao == null || bannerQuDao.size() == 0) {
            return;
        }
        shelf_banner_trycount = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", 0).getInt("taskcenter_trycount", 3);
        if (bannerQuDao.get(0).equals("moPub")) {
            bannerQuDao.remove(0);
            loadMopubBanner();
        } else if (bannerQuDao.get(0).equals("facebook")) {
            bannerQuDao.remove(0);
            loadFaceBookBannerNew();
        }

    }


    private void loadFaceBookBannerNew() {
        // Converts 2dp to pixels for the banner padding.
        adPadding = Utils.dipTopx(2);
        String facebook_placementid = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", 0).
                getString("taskcenter_facebookid", "");

        // For hosts containing mcdn the stored placement ID is replaced with a fixed one.
        if (Constant.HOST.contains("mcdn")) {
            facebook_placementid = "YOUR_PLACEMENT_ID";
        }

        // With no placement ID nothing is requested and the next network is not tried.
        if (TextUtils.isEmpty(facebook_placementid)) {
            return;
        }

        faceBookAdView = new com.facebook.ads.AdView(MyApplication.getMyApplication(), facebook_placementid, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        AdListener listener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.i(TAG, "横幅广告onError" + "ad failed to loa: " + adError.getErrorMessage());
                // The failed view is destroyed before the next network in bannerQuDao is tried.
                faceBookAdView.destroy();
                reloadAdView();

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                ad_view_group.removeAllViews();
                // Clears any earlier banner from the group, then adds this one with padding and a
                // framed background.
                ad_view_group.addView(faceBookAdView);
                ad_view_group.setPadding(adPadding, adPadding, adPadding, adPadding);
                ad_view_group.setBackgroundResource(R.drawable.gd_bg_shape1);

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // Request an ad
        faceBookAdView.loadAd(faceBookAdView.buildLoadAdConfig().withAdListener(listener).build());
    }


    private void loadMopubBanner() {
        // Kept in a field because the SDK initialization callback reads it later.
        taskcenter_mopubid = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", 0).
                getString("taskcenter_mopubid", "");
        if (Constant.HOST.contains("mcdn")) {
            taskcenter_mopubid = "YOUR_MOPUB_AD_UNIT_ID";
        }
        // With no ad unit ID nothing is requested and the next network is not tried.
        if (TextUtils.isEmpty(taskcenter_mopubid)) {
            return;
        }
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(taskcenter_mopubid).build();
        // The banner request waits until MoPub initialization finishes; the view is created once
        // and reused by later attempts, and any exception inside is swallowed.
        SdkInitializationListener initListener = new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                try {
                    if (getContext() != null) {
                        if (moPubView == null)
                            moPubView = new MoPubView(getContext());
                    }
                    if (moPubView != null) {
                        moPubView.setAdUnitId(taskcenter_mopubid);
                        moPubView.loadAd();
                        moPubView.setBannerAdListener(bannerAdListener);

                    }
                } catch (Exception e) {

                }
            }
        };
        MoPub.initializeSdk(MyApplication.getMyApplication(), sdkConfiguration, initListener);

    }


    /**
     * One listener for every MoPub attempt: a load puts the view into the ad group, and a failure
     * moves on to the next network.
     */
    MoPubView.BannerAdListener bannerAdListener = new MoPubView.BannerAdListener() {
        @Override
        public void onBannerLoaded(MoPubView banner) {

            if (ad_view_group != null && moPubView != null) {
                ad_view_group.removeAllViews();
                ad_view_group.addView(moPubView);
                ad_view_group.setBackgroundResource(R.drawable.gd_bg_shape);

            }
            Log.i(AgentWebFragment.TAG, "mopub  onBannerLoaded: Mopub Banner LoadSuccessed");
        }

        @Override
        public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
            Log.i(AgentWebFragment.TAG, "mopub   onBannerFailed: " + errorCode);
            reloadAdView();
        }

        @Override
        public void onBannerClicked(MoPubView banner) {
        }

        @Override
        public void onBannerExpanded(MoPubView banner) {

        }

        @Override
        public void onBannerCollapsed(MoPubView banner) {

        }
    };

    /**
     * Same network dispatch as loadAdView without its visibility and preference setup; each
     * failure callback advances one entry, so a list of two networks gives at most two attempts.
     */
    private void reloadAdView() {
        if (getUrl() == null || !getUrl().contains("taskcenter")) {
            return;
        }
        if (bannerQuDao == null || bannerQuDao.size() == 0) {
            return;
        }
        if (bannerQuDao.get(0).equals("moPub")) {
            bannerQuDao.remove(0);
            loadMopubBanner();
        } else if (bannerQuDao.get(0).equals("facebook")) {
            bannerQuDao.remove(0);
            loadFaceBookBannerNew();
        }
    }

    /**
     * Forwards results to the Facebook callback manager before the base class handles them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("SmartRefreshWebFragment", "onActivityResult");
        if (mCallBackManager != null) {
            mCallBackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private int adnum = 1;

    @Override
    public void onDestroyView() {
        // Disposed here because the subscription belongs to the view set up in onViewCreated.
        if (webLoadSuccessDisposable != null) {
            webLoadSuccessDisposable.dispose();
            webLoadSuccessDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The MoPub banner outlives the view and is destroyed only with the fragment.
        if (moPubView != null) {
            moPubView.destroy();
        }


    }


}
