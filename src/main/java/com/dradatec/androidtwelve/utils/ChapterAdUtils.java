/*
 * Loads native ads for the reader page from Facebook Audience Network, AdMob or MoPub, using ad
 * unit ids read from the "gdt_ad_info" preferences. Each loaded ad goes to whichever callback was
 * registered through the matching setListener overload. One shared instance holds the latest ad
 * for each network, the last context, and an ordered list of network names set with
 * setReaderChapter. When a load fails, reloadAdView takes the head of that list and checks that
 * network's cooldown in "readpage_ad_notes". It then either starts that network's load or skips to
 * the next name, so failures walk the list until a load starts or the list is empty. Callers must
 * set the list before loading, or a failure starts no fallback.
 */
package com.dradatec.androidtwelve.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;

import java.util.List;

public class ChapterAdUtils {
    private static ChapterAdUtils chapterAdUtils;
    private final String TAG = ChapterAdUtils.class.getSimpleName();
    private int reader_page_trycount;
    loadFaceAdSuccess loadFaceAdSuccess;

    /**
     * One of four setListener overloads, chosen by the argument's interface type. Each keeps a
     * single listener, so a later call replaces the earlier one for that type.
     */
    public void setListener(loadFaceAdSuccess loadFaceAdSuccess) {
        this.loadFaceAdSuccess = loadFaceAdSuccess;
    }

    loadadmobAdSuccess1 loadadmobAdSuccess1;
    public interface loadadmobAdSuccess1{
        void success1(NativeAd mNativeAd);
    }
    public void setListener(loadadmobAdSuccess1 loadadmobAdSuccess1) {
        this.loadadmobAdSuccess1 = loadadmobAdSuccess1;
    }
    public interface loadFaceAdSuccess1{}

    loadFaceAdSuccess1 loadFaceAdSuccess1;
    public void setListener(loadFaceAdSuccess1 loadFaceAdSuccess1) {
        this.loadFaceAdSuccess1 = loadFaceAdSuccess1;
    }

    //保存facebook native 广告的变量
    private com.facebook.ads.NativeAd nativeAd;
    private com.google.android.gms.ads.nativead.NativeAd mUnifiedNativeAd;
    /**
     * Ordered network names to try after a failure. reloadAdView recognises facebook_native,
     * admob_native, mopub_native and baidu_native, and removes entries from this same list object.
     */
    private List<String> reader_chapter;
    private Context mContext;
    private int facebookADCount=0;
    /**
     * Creates the shared instance on first use. reloadAdView also goes through this method, so
     * every load and fallback works on the same fields.
     */
    public static ChapterAdUtils getInstance() {
        if (chapterAdUtils == null) {
            synchronized (ChapterAdUtils.class) {
                chapterAdUtils = new ChapterAdUtils();
            }
        }
        return chapterAdUtils;
    }

    //获取facebook native ad 接口
    public interface loadFaceAdSuccess {
        void success(com.facebook.ads.NativeAd nativeAd);
    }

    public com.facebook.ads.NativeAd getmNativeAd() {
        return nativeAd;
    }

    /**
     * 加载facebook native 广告
     * mContext   context
     */
    public void loadNativeAd(Context mContext) {
        Log.i(TAG, "loadNativeAd: ");
        this.mContext = mContext;
        // A missing or empty id ends the call quietly. No load starts and reloadAdView is not
        // called, so the fallback chain stops here.
        String reader_page_facebookidnativeid = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", 0).getString("reader_page_facebookidnativeid", "");
        Log.e(TAG, "reader_page_facebookidnativeid1" + reader_page_facebookidnativeid);
        if (TextUtils.isEmpty(reader_page_facebookidnativeid)) {
            return;
        }
        Log.e(TAG, "reader_page_facebookidnativeid" + reader_page_facebookidnativeid);
        // Each call replaces the field; the check in onAdLoaded relies on this to recognise the
        // newest request.
        nativeAd = new com.facebook.ads.NativeAd(mContext,reader_page_facebookidnativeid);
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(new NativeAdListener() {

                            @Override
                            public void onMediaDownloaded(Ad ad) {
                                // Native ad finished downloading all assets
                                Log.e(TAG, "Native ad finished downloading all assets.");
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Native ad failed to load
                                Log.e(TAG, "Native ad failed to load: " + adError.getErrorCode() + adError.getErrorMessage());
                                // Passes control to the next network named in reader_chapter, if
                                // there is one.
                                reloadAdView(mContext);
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Native ad is loaded and ready to be displayed
                                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                                // Drops a callback for an ad that is no longer the one in the
                                // field, for example when loadNativeAd ran again before the
                                // earlier ad finished. Only the newest request reaches the
                                // listener.
                                if (nativeAd ==null||nativeAd != ad){
                                   return;
                                }
                                nativeAd= (com.facebook.ads.NativeAd) ad;
                                if (loadFaceAdSuccess!=null){
                                    loadFaceAdSuccess.success(nativeAd);
                                }
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Native ad clicked
                                Log.d(TAG, "Native ad clicked!");
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Native ad impression
                                Log.d(TAG, "Native ad impression logged!");
                            }
                        })
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .build());
    }
    /**
     * 加载加载谷歌原生native 广告
     * mContext   context
     */
    public void loadAdmobNativeAd(Context mContext) {
        this.mContext = mContext;
        Log.i(TAG, "loadAdmobNativeAd: ");
        try {
            // Same empty-id rule as loadNativeAd: nothing is loaded and no fallback runs.
            String reader_page_googlenativeid = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", 0).getString("reader_page_google_native", "");
            if (TextUtils.isEmpty(reader_page_googlenativeid)) {
                return;
            }

            AdLoader.Builder builder = new AdLoader.Builder(mContext, reader_page_googlenativeid);
            builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                    Log.e(TAG, "hasloadAdmobNativeAd");
                    // The ad is kept in the field and also passed to loadadmobAdSuccess1 when that
                    // is set; with no listener it is only stored.
                    mUnifiedNativeAd = nativeAd;
                    if(loadadmobAdSuccess1!=null){
                        loadadmobAdSuccess1.success1(mUnifiedNativeAd);
                    }
                }
            });

            // Video ads in the native ad start muted.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            builder.withNativeAdOptions(adOptions);

            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError errorCode) {
                    Log.e(TAG + "admob", errorCode+"loadAdmobNativeAd");
                    // A failed AdMob load moves on to the next network in reader_chapter.
                    reloadAdView(mContext);
                }

            }).build();

            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            // An exception while building or starting the request is only printed, so no fallback
            // runs in that case.
            e.printStackTrace();
        }
    }

    /**
     * Stores the reference, not a copy, so the caller sees reloadAdView's removals in its own
     * list.
     */
    public void setReaderChapter(List<String> reader_chapter) {
        this.reader_chapter = reader_chapter;
    }

    private LinearLayout adContainer;

    /**
     * Looks at the first name in reader_chapter and always removes it. If that network's cooldown
     * has passed, it loads that network. Otherwise it recurses to try the next name. Because each
     * step removes one entry, the recursion goes at most as deep as the list is long.
     */
    private void reloadAdView(Context mContext  ) {
        this.mContext = mContext;
        // A null or empty list means every fallback has been used up, so nothing more is tried.
        if (reader_chapter == null || reader_chapter.size() == 0) return;
        Log.i(TAG, "reloadAdView: 广告获取失败 获取其他广告" + reader_chapter.get(0));
        SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("readpage_ad_notes", 0);
        // Example with facebook_native_ad_time_interval set to 60000 and facebook_native_time
        // 30000 ms ago: 30000 > 60000 is false, so the entry is skipped. With both keys missing,
        // the defaults of 0 give now − 0 > 0, which is true, so the load starts.
        if (reader_chapter.get(0).equals("facebook_native")) {
            Long facebook_native_time = preferences.getLong("facebook_native_time", 0);
            Long facebook_native_time_interval = preferences.getLong("facebook_native_ad_time_interval", 0);
            if (System.currentTimeMillis() - facebook_native_time > facebook_native_time_interval) {
                reader_chapter.remove(0);
                // getInstance() returns this same object, so this re-stores the already shortened
                // list. The new load's failure handler will then continue from the next entry.
                ChapterAdUtils.getInstance().setReaderChapter(reader_chapter);
                ChapterAdUtils.getInstance().loadNativeAd(mContext);
            } else {
                reader_chapter.remove(0);
                // The cooldown has not passed, so this network is skipped and the next name is
                // tried at once.
                reloadAdView(mContext);
            }
        } else if (reader_chapter.get(0).equals("admob_native")) {
            Long admob_native_time = preferences.getLong("admob_native_time", 0);
            Long admob_native_time_interval = preferences.getLong("admob_native_ad_time_interval", 0);
            if (System.currentTimeMillis() - admob_native_time > admob_native_time_interval) {
                reader_chapter.remove(0);
                ChapterAdUtils.getInstance().setReaderChapter(reader_chapter);
                // The shortened list stays stored, so an AdMob failure continues with the
                // following entry.
                ChapterAdUtils.getInstance().loadAdmobNativeAd(mContext);
            } else {
                reader_chapter.remove(0);
                reloadAdView(mContext);
            }
        } else if (reader_chapter.get(0).equals("mopub_native")) {
            Long mopub_native_time = preferences.getLong("mopub_native_time", 0);
            Long mopub_native_time_interval = preferences.getLong("mopub_native_ad_time_interval", 0);
            if (System.currentTimeMillis() - mopub_native_time > mopub_native_time_interval) {
                reader_chapter.remove(0);
                ChapterAdUtils.getInstance().setReaderChapter(reader_chapter);
                // MoPub is started only after its own SDK initialisation, and its failure callback
                // comes back here.
                ChapterAdUtils.getInstance().loadMopubNativeAd(mContext);
            } else {
                reader_chapter.remove(0);
                reloadAdView(mContext);
            }
        } else if (reader_chapter.get(0).equals("baidu_native")) {
            Long baidu_native_time = preferences.getLong("baidu_native_time", 0);
            Long baidu_native_time_interval = preferences.getLong("baidu_native_ad_time_interval", 0);
            // For baidu_native, a passed cooldown only drops the entry and re-stores the list. No
            // load is started here, so the chain ends at this point.
            if (System.currentTimeMillis() - baidu_native_time> baidu_native_time_interval){
                reader_chapter.remove(0);
                ChapterAdUtils.getInstance().setReaderChapter(reader_chapter);
            }else {
                reader_chapter.remove(0);
                reloadAdView(mContext);
            }
        }
    }

    private int loadadViewFailcount = 0;
    private MoPubNative moPubNative;
    private com.mopub.nativeads.NativeAd mopubNativeAd;

    public interface loadMopubAdSuccess {

        void success2(com.mopub.nativeads.NativeAd mopubNativeAd);
    }

    loadMopubAdSuccess loadMopubAdSuccess;

    public void setListener(loadMopubAdSuccess loadMopubAdSuccess) {
        this.loadMopubAdSuccess = loadMopubAdSuccess;
    }
    private String mopub_adid = null;
    private MoPubNative.MoPubNativeNetworkListener moPubNativeNetworkListener;

    public void loadMopubNativeAd(final Context mContext) {
        this.mContext = mContext;
        mopub_adid = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", 0).getString("reader_page_mopubidnativeid", "");
        // When Constant.HOST contains "mcdn", the id read from preferences is replaced by the
        // fixed unit id below. This happens before the empty check.
        if(Constant.HOST.contains("mcdn")){
            mopub_adid = "YOUR_MOPUB_AD_UNIT_ID";
        }
        if (TextUtils.isEmpty(mopub_adid)) {
            return;
        }
        // The SDK is initialised with the same ad unit id. The native request is built only inside
        // the finish callback, so nothing is requested before initialisation ends.
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(mopub_adid).build();
        MoPub.initializeSdk(mContext, sdkConfiguration, new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                moPubNativeNetworkListener = new MoPubNative.MoPubNativeNetworkListener() {
                    @Override
                    public void onNativeLoad(com.mopub.nativeads.NativeAd nativeAd) {
                        Log.d("MoPub", "Native ad has loaded.");
                        // The ad is stored and then passed to loadMopubAdSuccess when that
                        // listener is set.
                        mopubNativeAd = nativeAd;
                        if (loadMopubAdSuccess!=null) {
                            loadMopubAdSuccess.success2(mopubNativeAd);
                        }

                    }

                    @Override
                    public void onNativeFail(NativeErrorCode error) {
                        Log.d("MoPub", "````` MoPub Native ad failed to load with error: " + error.toString());
                        // A failed MoPub load moves on to the next network in reader_chapter.
                        reloadAdView(mContext);
                    }
                };
                moPubNative = new MoPubNative(mContext, mopub_adid, moPubNativeNetworkListener);

                // Binds the views of mopub_native_ad_layout to the ad's main image, icon, title,
                // text, privacy icon and call-to-action button.
                ViewBinder viewBinder = new ViewBinder.Builder(R.layout.mopub_native_ad_layout)
                        .mainImageId(R.id.native_ad_main_image)
                        .iconImageId(R.id.native_ad_icon_image)
                        .titleId(R.id.native_ad_title)
                        .textId(R.id.native_ad_text)
                        .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                        .callToActionId(R.id.ad_call_to_action)
                        .build();
                MoPubStaticNativeAdRenderer adRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
                // Each call to loadMopubNativeAd builds a new MoPubNative and listener and
                // replaces the fields. The renderer is registered on this instance before
                // makeRequest sends the request.
                moPubNative.registerAdRenderer(adRenderer);
                moPubNative.makeRequest();
            }
        });


    }
}
