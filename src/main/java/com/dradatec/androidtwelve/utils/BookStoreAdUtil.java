/*
 * Loads one native ad for the bookstore screen, trying networks in the order
 * AdUtils.getShelfAdQuDao returns for a key built from sex. loadAdView removes the first entry and
 * starts a Facebook or MoPub load. When a load fails, the network callback calls reloadAdView,
 * which removes the next entry, until the list is empty or starts with an unknown name. A loaded
 * ad is rendered into a view and handed to the AdSuccessLisenter from setAdListener, so set the
 * listener before loading. Ad unit ids come from the gdt_ad_info preferences, and destory releases
 * whichever ad objects were created.
 */
package com.dradatec.androidtwelve.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.adview.AdUtils;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;

import java.util.ArrayList;
import java.util.List;

public class BookStoreAdUtil {
    private final String TAG = "广告书城";
    private String sex;
    private Context mContext;
    private NativeAd.MoPubNativeEventListener moPubNativeEventListener;

    MoPubRecyclerAdapter myMoPubAdapter;
    private AdapterHelper adapterHelper;
    private MoPubNative moPubNative;
    /**
     * Read later by the SDK initialization callback, so it must still hold the id when
     * initialization finishes.
     */
    String mopub_adid = "";
    /**
     * Remaining network names in fallback order; each attempt removes its entry, so the list
     * shrinks by one per try.
     */
    List<String> adQuDao;
    private ViewGroup viewgroup;
    private NativeAdLayout nativeAdLayout;
    /**
     * The latest Facebook request; onAdLoaded compares the callback's ad with it to ignore ads
     * from a replaced request.
     */
    private com.facebook.ads.NativeAd nativeAd;

    private MoPubNative.MoPubNativeNetworkListener moPubNativeNetworkListener;

    /**
     * sex becomes part of every preferences key and of the order key; a sex of x yields keys such
     * as bookstore_x_mopub_native.
     */
    public BookStoreAdUtil(Context context, ViewGroup viewGroup, String sex) {
        this.mContext = context;
        this.viewgroup = viewGroup;
        this.sex = sex;
    }

    /**
     * Reads the MoPub unit id and returns without trying another network when it is empty.
     * Otherwise it initializes the MoPub SDK and, only after initialization finishes, builds the
     * MoPubNative with a static renderer and makes the request.
     */
    private void loadMopubNativeAd() {
        SharedPreferences setting;
        setting = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        mopub_adid = setting.getString("bookstore_" + sex + "_mopub_native", "");
        if (Constant.HOST.contains("mcdn")) {
            mopub_adid = "YOUR_MOPUB_AD_UNIT_ID";
        }
        if (TextUtils.isEmpty(mopub_adid)) {
            return;
        }
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(mopub_adid).build();
        moPubNativeNetworkListener = new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                Log.d(TAG + sex + "MoPub", "Native ad has loaded.");
                inflateMopubAd(nativeAd);
            }

            @Override
            public void onNativeFail(NativeErrorCode nativeErrorCode) {
                Log.d(TAG + sex + "MoPub", "Native ad has error." + nativeErrorCode);
                // A failed MoPub load moves on to the next network still in adQuDao.
                reloadAdView();
            }
        };
        SdkInitializationListener initSdkListener = new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                moPubNative = new MoPubNative(mContext, mopub_adid, moPubNativeNetworkListener);
                ViewBinder viewBinder = new ViewBinder.Builder(R.layout.mopub_bookstore_native_ad).mainImageId(R.id.native_ad_main_image).iconImageId(R.id.native_ad_icon_image)
                        .textId(R.id.native_ad_text).callToActionId(R.id.ad_call_to_action).build();
                MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
                moPubNative.registerAdRenderer(moPubStaticNativeAdRenderer);
                moPubNative.makeRequest();
            }
        };
        MoPub.initializeSdk(mContext, sdkConfiguration, initSdkListener);
    }


    /**
     * Renders the loaded ad through AdapterHelper into viewgroup using the
     * mopub_bookstore_native_ad layout, and passes the view to the listener. The attached event
     * listener's callbacks do nothing.
     */
    public void inflateMopubAd(NativeAd nativeAd) {
        adapterHelper = new AdapterHelper(mContext, 0, 3);
        ViewBinder viewBinder2 = new ViewBinder.Builder(R.layout.mopub_bookstore_native_ad).build();
        View inflateView = adapterHelper.getAdView(null, viewgroup, nativeAd, viewBinder2);
        moPubNativeEventListener = new NativeAd.MoPubNativeEventListener() {
            @Override
            public void onImpression(View view) {

            }

            @Override
            public void onClick(View view) {

            }
        };
        nativeAd.setMoPubNativeEventListener(moPubNativeEventListener);
        // Without a listener the rendered view is dropped.
        if (lisenter != null) {
            lisenter.adSuccess(inflateView);
        }
    }

    /**
     * Fetches a fresh network order on each call. Only index 0 is checked, so a first entry other
     * than facebook or moPub stops loading without trying later entries. Example: for [moPub,
     * facebook], MoPub loads first; if it fails, reloadAdView tries Facebook and leaves the list
     * empty.
     */
    public void loadAdView() {
        if (mContext == null) return;
        adQuDao = AdUtils.getShelfAdQuDao("bookstore_" + sex + "_native_retio");
        if (adQuDao == null || adQuDao.size() == 0) return;
        if (adQuDao.get(0).equals("facebook")) {
            adQuDao.remove(0);
            loadFaceBookNative();
        } else if (adQuDao.get(0).equals("moPub")) {
            adQuDao.remove(0);
            loadMopubNativeAd();
        }
    }

    private AdSuccessLisenter lisenter;

    public void setAdListener(AdSuccessLisenter lisenter) {
        this.lisenter = lisenter;
    }

    public interface AdSuccessLisenter {
        void adSuccess(View view);
    }

    /**
     * Same dispatch as loadAdView, but it reuses the shrinking list instead of fetching a new one,
     * so each list entry is tried at most once.
     */
    private void reloadAdView() {
        if (mContext == null) return;
        if (adQuDao == null || adQuDao.size() == 0) return;
        if (adQuDao.get(0).equals("facebook")) {
            adQuDao.remove(0);
            loadFaceBookNative();
        } else if (adQuDao.get(0).equals("moPub")) {
            adQuDao.remove(0);
            loadMopubNativeAd();
        }
    }


    /**
     * 加载facebook原生广告
     */
    private void loadFaceBookNative() {
        // Like the MoPub path, an empty stored id returns without trying the next network.
        SharedPreferences setting;
        setting = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);

        String facebook_ad_id = setting.getString("bookstore_" + sex + "_facebook_native", "");
        if (Constant.HOST.contains("mcdn")) {
            facebook_ad_id = "YOUR_PLACEMENT_ID";
        }
        if (TextUtils.isEmpty(facebook_ad_id)) {
            return;
        }
        Log.e(TAG + sex, "开始加载facebook");
        // Replacing the field makes a late onAdLoaded from an earlier request fail the identity
        // check below.
        nativeAd = new com.facebook.ads.NativeAd(mContext, facebook_ad_id);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");

        // 加载回调
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(new NativeAdListener() {
                            @Override
                            public void onMediaDownloaded(Ad ad) {
                                Log.e(TAG + sex, "facebook Native ad finished downloading all assets.");
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // An error moves on to the next network in adQuDao.
                                reloadAdView();
                                Log.d(TAG + sex, "facebook Native ad adError" + adError.getErrorMessage());
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                Log.d(TAG + sex, "facebook Native ad is loaded and ready to be displayed!");
                                if (nativeAd == null || nativeAd != ad) {
                                    return;
                                }
                                inflateAd(nativeAd);
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                Log.d(TAG + sex, "facebook Native ad clicked!");
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                Log.d(TAG + sex, "facebook Native ad impression logged!");
                            }
                        })
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .build()
        );
    }

    /**
     * Wraps the facebook_bookstore_native_ad layout in a new NativeAdLayout and adds the AdChoices
     * view. It fills the body and call-to-action text and registers the ad with only the
     * call-to-action button as clickable. The listener receives the NativeAdLayout, not the inner
     * LinearLayout.
     */
    public void inflateAd(com.facebook.ads.NativeAd nativeAd) {
        nativeAdLayout = new NativeAdLayout(mContext);
        // Clears any earlier view registration before registerViewForInteraction below.
        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.facebook_bookstore_native_ad, nativeAdLayout, false);
        nativeAdLayout.addView(adView);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(MyApplication.getMyApplication(), nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdBody.setText(nativeAd.getAdBodyText());
        // INVISIBLE hides the button but keeps its space in the layout.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
        if (lisenter != null) {
            lisenter.adSuccess(nativeAdLayout);
        }
    }


    /**
     * Destroys the MoPubNative and the Facebook ad when they exist, and ignores any exception from
     * either call. The fields are not cleared afterwards.
     */
    public void destory() {
        try {
            if (moPubNative != null) {
                moPubNative.destroy();
            }
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        } catch (Exception e) {

        }
    }
}
