/*
 * Holds the user on an interstitial-ad screen, then forwards them to a book list or web page
 * chosen by the "source" extra. The ad path is a waterfall: loadIndexIconAds starts a one-second
 * countdown and takes the head of an ordered provider list, loading a Facebook interstitial or a
 * Unity Ads placement; each failure calls reloadFullScreenAdView, which takes the next entry.
 * showFullScreenAd applies a frequency limit kept in shared preferences and shows whichever ad is
 * ready. The timeFinsh and noshow flags, shared with the countdown, decide whether a late ad is
 * still shown or next() forwards the user.
 */
package com.dradatec.androidtwelve.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.adview.AdUtils;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.newoffline.web.BroActivity;
import com.dradatec.androidtwelve.utils.AppUtils;
import com.dradatec.androidtwelve.utils.EventTool;
import com.dradatec.androidtwelve.utils.MyUnityAdsListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.gyf.barlibrary.ImmersionBar;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.List;

/**
 * 用于过渡任务中心
 */
public class FullScreenAdsActivity extends Activity {
    private String TAG = getClass().getSimpleName();
    /**
     * Shared preferences file that supplies the Facebook and Unity ids, the Unity placement, the
     * frequency interval and the last show time used by showFullScreenAd.
     */
    private SharedPreferences adsConfig = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);

    /**
     * Set only by the countdown's onFinish; once true, loaded ads are no longer shown and the ad
     * paths skip their own call to next().
     */
    private boolean timeFinsh = false;
    /**
     * Cleared just before an ad is shown, so the countdown's onFinish does not forward the user
     * while the ad covers the screen.
     */
    private boolean noshow = true;
    private TextView loading;

    private String unity_pl = "";
    private boolean isVip = false;
    private int time = 0;
    private long entryTime = 0;
    private String mPlacementId;
    /**
     * Ordered provider names such as "facebook" or "unity"; each attempt removes the head, so the
     * list shrinks by one per tried source.
     */
    private List<String> index_fullscreen;
    private String source;
    private String sex;
    private MyUnityAdsListener myAdsListener;

    private String facebookidFullScreen;
    private InterstitialAd interstitialAd_faceBook;
    private String fullpage_unity_pl = "";

    /**
     * Starts the single 1000 ms countdown and records the entry time, then tries the first
     * provider in the list. Only a head entry equal to "facebook" or "unity" triggers a load; any
     * other value is left in place and nothing loads, so the countdown's onFinish forwards the
     * user.
     */
    private void loadIndexIconAds() {
        countDownTimer = new MyCountDownTimer(1000, 1000);//全屏广告倒计时
        countDownTimer.start();//图标广告倒计时
        entryTime = System.currentTimeMillis();
        index_fullscreen = AdUtils.getIndexFullscreenAdQuDao("index_icon");
        Log.e(TAG, "index_fullscreen_start" + index_fullscreen.get(0));
        if (index_fullscreen != null && index_fullscreen.size() != 0) {
            if (index_fullscreen.get(0).equals("facebook")) {
                index_fullscreen.remove(0);
                loadFaceBookFullScreen();
            } else if (index_fullscreen.get(0).equals("unity")) {
                index_fullscreen.remove(0);
                loadChayeFullScreenUnity();
            }
        }
    }

    /**
     * Called after a provider fails: tries the next provider the same way, and when none remain
     * forwards the user at once instead of waiting for the countdown, unless it has already
     * finished.
     */
    private void reloadFullScreenAdView() {
        Log.e(TAG, "fullscreen重新加载");
        if (index_fullscreen != null && index_fullscreen.size() != 0) {
            if (index_fullscreen.get(0).equals("facebook")) {
                index_fullscreen.remove(0);
                loadFaceBookFullScreen();
            } else if (index_fullscreen.get(0).equals("unity")) {
                index_fullscreen.remove(0);
                loadChayeFullScreenUnity();
            }
        } else {
            if (!timeFinsh) {
                countDownTimer.cancel();
                next();
            }
        }
    }

    /**
     * Unity path: reads the game id and placement from preferences and registers a listener whose
     * finish callback forwards the user and whose error callback falls back to the next provider.
     */
    private void loadChayeFullScreenUnity() {
        SharedPreferences sharedPreferences = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        String unity = sharedPreferences.getString("index_icon_unity_id", "");
        unity_pl = fullpage_unity_pl = sharedPreferences.getString("index_icon_unity_pl", "");
        Log.e(TAG, "下发的插页UnityPlaceId:" + fullpage_unity_pl + "unity:" + unity);
        UnityAds.setDebugMode(true);

        myAdsListener = MyUnityAdsListener.getInstance(this, fullpage_unity_pl);
        myAdsListener.setUnityListener(new MyUnityAdsListener.UnityAdsListener() {
            @Override
            public void adStart() {
            }

            @Override
            public void adFinish(UnityAds.FinishState finishState) {
                fullpage_unity_pl = "";
                countDownTimer.cancel();
                next();
            }

            @Override
            public void adError() {
                reloadFullScreenAdView();
                // The listener is removed once the fallback has started, so it no longer receives
                // callbacks from this failed attempt.
                UnityAds.removeListener(myAdsListener);
            }
        });
        UnityAds.addListener(myAdsListener);
        // Before initialization the ad can only be shown after readiness is reported through a
        // listener; if the SDK is already initialized the placement is shown straight away.
        if (!UnityAds.isInitialized()) {
            UnityAds.initialize(this, unity, false);
        } else {
            mPlacementId = fullpage_unity_pl;
            if (!timeFinsh) {
                showFullScreenAd();
            }
        }
    }

    /**
     * Facebook path: builds an interstitial for the configured id and shows it from onAdLoaded if
     * the countdown is still running; with an empty id it returns without loading, leaving the
     * countdown to forward the user.
     */
    private void loadFaceBookFullScreen() {
        Log.i(TAG, "loadFullScreendFaceBook: ");
        facebookidFullScreen = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE).getString("index_icon_facebook_id", "");
        Log.i(TAG, "loadFullScreendFaceBook: " + facebookidFullScreen);
        if (Constant.HOST.contains("mcdn")) {
            facebookidFullScreen = "YOUR_PLACEMENT_ID";
        }
        if (TextUtils.isEmpty(facebookidFullScreen)) {
            return;
        }
        interstitialAd_faceBook = new InterstitialAd(MyApplication.getMyApplication(), facebookidFullScreen);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        interstitialAd_faceBook.loadAd(
                interstitialAd_faceBook.buildLoadAdConfig()
                        .withAdListener(
                                new InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {
                                        Log.e(TAG, "插屏广告 facebook Interstitial ad displayed.");
                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        // Closing the ad stops the countdown, so onFinish cannot
                                        // call next() a second time.
                                        countDownTimer.cancel();
                                        next();
                                        Log.e(TAG, "插屏广告 facebook Interstitial ad dismissed." + interstitialAd_faceBook.isAdInvalidated());
                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        Log.e(TAG, "插屏广告 facebook：Interstitial ad failed to load: " + adError.getErrorMessage());
                                        EventTool.pointCountNotSelf("taskcent_FullScreen_facebook:" + adError.getErrorCode() + " message:" + adError.getErrorMessage());
                                        // The load error is reported through EventTool with its
                                        // code and message before the waterfall moves on.
                                        reloadFullScreenAdView();
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        if (!timeFinsh) {
                                            showFullScreenAd();
                                        }
                                        Log.d(TAG, "插屏广告 facebook：Interstitial ad is loaded and ready to be displayed!");
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {
                                        Log.d(TAG, "插屏广告 facebook：Interstitial ad clicked!");
                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {
                                        Log.d(TAG, "插屏广告 facebook：Interstitial ad impression logged!");
                                    }
                                })
                        .build());
    }

    /**
     * Applies the frequency limit, then shows the Facebook ad if it is loaded, else the Unity
     * placement if it is ready, else forwards the user.
     */
    private void showFullScreenAd() {
        Log.i(TAG, "开始展示");
        time = adsConfig.getInt("index_icon_time", 0);//频率控制
        long last_show_time = adsConfig.getLong("index_fullscreen_show_time", 0);

        // The interval is in milliseconds, since it is compared with a currentTimeMillis
        // difference: with an interval of 60000 and a last show 30000 ms ago, 30000 < 60000, so no
        // ad is shown and the user is forwarded.
        if (System.currentTimeMillis() - last_show_time < time) {
            Log.i(TAG, "showfullscreenAd: " + (System.currentTimeMillis() - last_show_time));
            if (!timeFinsh) {
                countDownTimer.cancel();
                next();
            }
            return;
        }
        if (interstitialAd_faceBook != null && interstitialAd_faceBook.isAdLoaded()) {
            Log.i(TAG, "facebook 开始展示");
            interstitialAd_faceBook.show();
            noshow = false;
            // The show time is saved as the ad is shown, which starts the next frequency window.
            adsConfig.edit().putLong("index_fullscreen_show_time", System.currentTimeMillis()).apply();
        } else if (UnityAds.isReady(fullpage_unity_pl)) {
            Log.i(TAG, "unity 开始展示");
            // Unity's show is posted to the UI thread, so noshow and the saved time change only
            // when that runnable runs.
            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {
                    noshow = false;
                    UnityAds.show(FullScreenAdsActivity.this, fullpage_unity_pl);
                    adsConfig.edit().putLong("index_fullscreen_show_time", System.currentTimeMillis()).apply();
                }
            });
        } else {
            if (!timeFinsh) {
                countDownTimer.cancel();
                next();
            }
        }
        Log.i(TAG, "结束");
    }

    /**
     * Routes by the "source" extra: three fixed values open the boutique, ranking and
     * finished-book lists with the "sex" extra; anything else, including null, is reported through
     * EventTool and opened as a URL in BroActivity in a new task excluded from recents.
     */
    private void next() {
        loading.setVisibility(View.GONE);
        if ("newbooks.do".equals(source)) {
            Intent it = new Intent(this, BoutiqueActivity.class);
            it.putExtra("sex", sex);
            startActivity(it);
        } else if ("ranklists.do".equals(source)) { //排行榜
            Intent it = new Intent(this, RankActivity.class);
            it.putExtra("sex", sex);
            startActivity(it);
        } else if ("wanben.do".equals(source)) { //完结
            Intent it = new Intent(this, WanjieActivity.class);
            it.putExtra("sex", sex);
            startActivity(it);
        } else {
            EventTool.submitClientActive(source);
            Intent intent = new Intent(FullScreenAdsActivity.this, BroActivity.class);
            intent.putExtra("go_url", source);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its onFinish cannot start another screen after this activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //如果是支持隐藏StatusBar并改变状态栏字体颜色
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(true).navigationBarEnable(false).init();
        }
        //不支持的话就设置statusBarColor状态栏颜色
        else {
            ImmersionBar.with(this).statusBarColor(R.color.gray).keyboardEnable(true).statusBarDarkFont(true).navigationBarEnable(false).init();
        }
        setContentView(R.layout.fullscreenads_activity);
        // Both extras must be read before next(), which routes on them.
        source = getIntent().getStringExtra("source");
        sex = getIntent().getStringExtra("sex");
        loading = (TextView) findViewById(R.id.loading);
        loading.setVisibility(View.GONE);
        // The ad waterfall is not started here; the loading text is hidden and the user is
        // forwarded immediately.
        next();
    }

    MyCountDownTimer countDownTimer;

    /**
     * One-shot timer: with a 1000 ms length and a 1000 ms interval it fires onFinish once after
     * about a second, acting as the deadline for showing an ad.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }


        @Override
        public void onFinish() {
            Log.i(TAG, "倒计时结束");
            timeFinsh = true;
            if (noshow) {
                next();
            }
        }
    }

    /**
     * Alternative Unity callback set with the same rules: a ready event shows the ad only while
     * the countdown runs, start and finish clear the placement so it is not shown again, and an
     * error moves to the next provider.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {
            Log.e(TAG, "回调返回的插页UnityPlaceId:" + placementId);
            mPlacementId = fullpage_unity_pl;
            // Matching on fullpage_unity_pl ignores readiness reports for other placements.
            if (placementId.equals(fullpage_unity_pl) && !timeFinsh) {
                showFullScreenAd();
            }
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            //广告开始
            fullpage_unity_pl = "";
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            //广告结束
            fullpage_unity_pl = "";
            if (!timeFinsh) {
                countDownTimer.cancel();
                next();
            }


        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            Log.e(TAG, error.name() + message);
            reloadFullScreenAdView();
            UnityAds.removeListener(myAdsListener);

        }
    }
}
