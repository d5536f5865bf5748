/*
 * Loads and shows one interstitial ad at a time for a placement, choosing Facebook Audience
 * Network or Google AdMob from the first entry of the channel list that
 * AdUtils.getVideoRewardQuDao returns. loadChaPinAd sets the shared isLoading flag and posts a
 * five-second timeout runnable on a static Handler. A network's load callback cancels that
 * runnable and shows the ad, unless isDestory is set (and, for AdMob, unless the timeout already
 * fired). On dismissal, depending on network and placement, a reward request goes through
 * JiFenTool, and its JSON reply triggers a page refresh event and a toast. The singleton keeps the
 * Activity from the first getInstance call, and setP_code/setT_id must be called before a
 * web_video_reward ad for rewardChaPin to send anything.
 */
package com.dradatec.androidtwelve.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dradatec.androidtwelve.adview.AdUtils;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.otherapp.JiFenTool;
import com.dradatec.androidtwelve.service.RequestVipService;
import com.dradatec.androidtwelve.tools.Tools;
import com.facebook.ads.Ad;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.unity3d.ads.UnityAds;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAdUtils {
    /**
     * Set only by the first getInstance call; the AdMob load and show both use this Activity.
     */
    private Activity activity;
    private static WebAdUtils instance;
    /**
     * Created with the looper of the thread that first initialises this class, and runs the
     * timeout runnable on it.
     */
    private static Handler handler = new Handler();
    private static String TAG = WebAdUtils.class.getSimpleName();
    /**
     * Channel names for the current placement; the entry that is used is removed from this list
     * before loading starts.
     */
    private List<String> requestAdList;
    private InterstitialAdLoadCallback mInterstitialAdLoadCallback;
    private String facebookidFullScreen;
    private InterstitialAd  interstitialAd_faceBook;
    private com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAdMob;
    private String unity_pl_full;

    private MyUnityAdsListener myChayeAdsListener;

    /**
     * Creates the instance on the first call, under a class lock; on later calls the activity
     * argument is ignored.
     */
    public static WebAdUtils getInstance(Activity activity) {
        if (instance == null) {
            synchronized (WebAdUtils.class) {
                if (instance == null) {
                    instance = new WebAdUtils(activity);
                }
            }
        }
        return instance;
    }

    private WebAdUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Timeout action, run five seconds after a load starts unless a load callback cancels it
     * first. It sets timeOut so a late AdMob ad is not shown, destroys any Facebook ad, drops the
     * AdMob ad and shows a toast unless isDestory is set. It then clears isLoading so a new
     * request can start.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            timeOut = true;
            if(interstitialAd_faceBook!=null){
                interstitialAd_faceBook.destroy();
            }
            if(myChayeAdsListener!=null){
                UnityAds.removeListener(myChayeAdsListener);
            }

            if(mInterstitialAdMob!=null){
               mInterstitialAdMob=null;
            }

            if (!isDestory) {
                MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("\u5e7f\u544a\u52a0\u8f7d\u8d85\u65f6\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5"));
            }
            isLoading = false;
        }
    };
    /**
     * Reset on each load and set by the timeout runnable; the AdMob load callback checks it before
     * showing.
     */
    private boolean timeOut = false;
    /**
     * Cleared on timeout, on AdMob load or show failure, and on AdMob or Facebook dismissal.
     */
    private boolean isLoading = false; //是否正在加载插屏
    private boolean testMode = false;

    /**
     * Public so outside code can set it; while it is true, loaded ads are not shown and the
     * timeout toast is skipped. loadChaPinAd resets it to false.
     */
    public boolean isDestory = false;
    /**
     * Example: for the list ["facebook"], the entry is removed and the Facebook ad loads. If the
     * first entry is neither "facebook" nor "google", nothing loads and isLoading stays true until
     * the timeout clears it five seconds later.
     */
    public void loadChaPinAd(final String place_pos) {
        if (isLoading) {//防止在广告还没有结束的时候就加载
            MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("\u5e7f\u544a\u52a0\u8f7d\u4e2d\uff0c\u8bf7\u7a0d\u540e"));
            return;
        }
        // Set before the empty-list check so a second call made meanwhile is rejected; the empty
        // branch undoes it.
        isLoading = true;
        isDestory = false;
        requestAdList = AdUtils.getVideoRewardQuDao(place_pos);
        if (null == requestAdList || requestAdList.size() == 0) {
            isLoading = false;
            return;
        }
        // Removing any pending timeout first means only one countdown runs, and it is measured
        // from this call.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 5 * 1000);//超时报错
        timeOut = false;

        // Only the first channel is tried; it is removed before its loader runs.
        if (requestAdList.get(0).equals("facebook")) {//facebook 渠道
            requestAdList.remove(0);
            loadFaceBookAdChaPin(place_pos);
        } else if (requestAdList.get(0).equals("google")) {
            requestAdList.remove(0);
            // Dispatched to the UI thread; loadAdMobFullScreen dispatches its own load call there
            // again.
            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {
                    loadAdMobFullScreen(place_pos);
                }
            });

        }
    }

    /**
     * Reads the AdMob unit id saved under "<place_pos>_google_id" in the gdt_ad_info preferences.
     * With no id it returns without loading, and isLoading stays set until the timeout clears it.
     */
    private void loadAdMobFullScreen(String place_pos) {
        Log.i(TAG, "loadFullScreen Google AdMob: ");
        // Final copy that the dismissal callback reads to choose the reward.
        final String placePos = place_pos;
        String googleId = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE).getString(place_pos + "_google_id", "");
        Log.i(TAG, "loadFullScreen Google AdMob: : "+googleId);
        if (TextUtils.isEmpty(googleId)) {//为空表示没有下发该广告位
            return;
        }


        mInterstitialAdLoadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                // Kept in the field so the timeout runnable can drop it.
                mInterstitialAdMob = interstitialAd;
                // Decides what follows a show: a failure to show clears the ad and isLoading,
                // while a dismissal pays a reward for two placements and frees isLoading.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        mInterstitialAdMob = null;
                        isLoading = false;
                        Log.e(TAG, "onAdFailedToShowFullScreenContent");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        Log.e(TAG, "onAdShowedFullScreenContent");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        Log.e(TAG, "onAdDismissedFullScreenContent");
                        // web_video_reward uses the p_code/t_id reward and taskcenter_fullscreen
                        // uses the general reward; any other placement gets no reward.
                        if (placePos.equals("web_video_reward")) {
                            rewardChaPin();
                        } else if (placePos.equals("taskcenter_fullscreen")) {
                            rewardQianDaoChaye();
                        }

                        isLoading = false;
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        Log.e(TAG, "\u63d2\u5c4f\u5e7f\u544a \u63d2\u9875 Google, \u300b\u300b\u300b\u300b\u300b\u5c55\u793a\u6210\u529f!!!\u300b\u300b\u300b\u300b");
                    }
                });
                // The timeout sets timeOut and clears isLoading, so an ad that arrives after five
                // seconds falls to the else branch and is never shown.
                if (!isDestory && !timeOut && isLoading) {
                    // Cancels the countdown so it cannot discard the ad while it is on screen.
                    handler.removeCallbacks(runnable);
                    Log.i(TAG, "\u63d2\u5c4f\u5e7f\u544a \u63d2\u9875 Google, onAdLoaded and ready to be shown");
                    mInterstitialAdMob.show(activity);
                } else {
                    if (isDestory) {
                        Log.e(TAG, "\u63d2\u5c4f\u5e7f\u544a Google, \u9875\u9762\u4e0d\u5b58\u5728");
                    } else {
                        Log.e(TAG, "\u63d2\u5c4f\u5e7f\u544a Google, \u5012\u8ba1\u65f6\u7ed3\u675f");
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                String code = String.format("domain: %s, code: %d, message: %s", loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                Log.i(TAG, "\u63d2\u5c4f\u5e7f\u544a Google,\u63d2\u9875 onAdFailedToLoad code=" + code);
                // Frees the guard at once, but the timeout is still pending and will show its
                // toast unless isDestory is set.
                isLoading=false;
            }
        };
        AppUtils.runOnUI(()->{
            com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, googleId, new AdRequest.Builder().build(), mInterstitialAdLoadCallback);
        });
    }
    /**
     * Reads the id under "<place_pos>_facebook_id"; when Constant.HOST contains "mcdn", a fixed
     * placement string replaces it.
     */
    private void loadFaceBookAdChaPin(final String place_pos) {
        facebookidFullScreen = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE).getString(place_pos + "_facebook_id", "");
        Log.i(TAG, "loadFullScreendFaceBook: " + facebookidFullScreen);
        if(Constant.HOST.contains("mcdn")){
            facebookidFullScreen="YOUR_PLACEMENT_ID";
        }
           if (TextUtils.isEmpty(facebookidFullScreen)) {//为空表示没有下发该广告位
            return;
        }
        // Built with the application context; the listener below shows the ad as soon as it loads.
        interstitialAd_faceBook = new InterstitialAd(MyApplication.getMyApplication(), facebookidFullScreen);
        // Registers these device ids with AdSettings.addTestDevice so the SDK serves test ads to
        // them.
        AdSettings.addTestDevice("a7c17ef7-ca27-4d2c-813f-09a88c534f25");
        AdSettings.addTestDevice("ecc672b1-96d9-490d-a808-54ca8bd58cbc");
        AdSettings.addTestDevice("b4754543-283b-4a5f-9d72-2cc5ef4efca8");
        AdSettings.addTestDevice("cde55aad-ef99-42cf-bbdd-f01e93d301e9");

        interstitialAd_faceBook.loadAd(
                interstitialAd_faceBook
                        .buildLoadAdConfig()
                        .withAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                Log.e(TAG, "\u63d2\u5c4f\u5e7f\u544a facebook Interstitial ad displayed.");
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Every Facebook dismissal sends the general reward, whatever the
                                // placement.
                                rewardQianDaoChaye();
                                Log.e(TAG, "\u63d2\u5c4f\u5e7f\u544a facebook Interstitial ad dismissed."+interstitialAd_faceBook.isAdInvalidated());
                                isLoading = false;
                            }

                            @Override
                            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                                Log.e(TAG, "\u63d2\u5c4f\u5e7f\u544a facebook\uff1aInterstitial ad failed to load: " + adError.getErrorMessage());
                                // Reports the error code and message through EventTool; isLoading
                                // stays set until the timeout runnable clears it.
                                EventTool.pointCountNotSelf("taskcent_FullScreen_facebook:" +adError.getErrorCode()+" message:"+adError.getErrorMessage());
                            }
                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Only isDestory is checked here, because on timeout the runnable
                                // destroys this ad instead of setting a flag that this callback
                                // reads.
                                if (!isDestory) {
                                    handler.removeCallbacks(runnable);
                                    interstitialAd_faceBook.show();
                                }
                                Log.d(TAG, "\u63d2\u5c4f\u5e7f\u544a facebook\uff1aInterstitial ad is loaded and ready to be displayed!");
                            }
                            @Override
                            public void onAdClicked(Ad ad) {
                                Log.d(TAG, "\u63d2\u5c4f\u5e7f\u544a facebook\uff1aInterstitial ad clicked!");

                            }
                            @Override
                            public void onLoggingImpression(Ad ad) {
                                    Log.d(TAG, "\u63d2\u5c4f\u5e7f\u544a facebook\uff1aInterstitial ad impression logged!");
                            }
                        })
                        .build());
    }

    //刷新所有页面的金币
    private void rewardQianDaoChaye() {
        //刷新VIP
        MyApplication.getMyApplication().startService(new Intent(MyApplication.getMyApplication(), RequestVipService.class));
        // Starts RequestVipService first, then requests the reward. The reply is parsed as JSON,
        // and a missing or non-integer "status" sends it to the outer catch, which shows the
        // failure toast.
        com.dradatec.androidtwelve.otherapp.JiFenTool.rewordChayeAd(new com.dradatec.androidtwelve.otherapp.JiFenTool.ChayeAdReword() {
            @Override
            public void rewordChayeAns(String beans) {
                try {
                    JSONObject jsonObject = new JSONObject(beans);
                    int status = jsonObject.getInt("status");
                    // The RefreshAllWeb event is posted before "message" is read, so the refresh
                    // happens even when the fallback toast is used. The fallback chooses its text
                    // by whether status equals 1.
                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                RxBus.getInstance().post(new Event.RefreshAllWeb());
                                Toast.makeText(MyApplication.getMyApplication(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (status == 1) {
                                    Toast.makeText(MyApplication.getMyApplication(), "\u5956\u52b1\u53d1\u653e\u6210\u529f", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(MyApplication.getMyApplication(), "\u5956\u52b1\u53d1\u653e\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(MyApplication.getMyApplication(), "\u5956\u52b1\u53d1\u653e\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Supplied by the caller before a web_video_reward ad; rewardChaPin sends both values with the
     * reward request.
     */
    private String p_code;
    private String t_id;

    public void setP_code(String p_code) {
        this.p_code = p_code;
    }

    public void setT_id(String t_id) {
        this.t_id = t_id;
    }

    //展示完毕后给予奖励
    private void rewardChaPin() {
        // Without p_code no request is made, so the ad plays with no reward.
        if (TextUtils.isEmpty(p_code)) {
            return;
        }
        // The reply is handled as in rewardQianDaoChaye: a refresh event, then the server message,
        // or a status-based toast as the fallback.
        JiFenTool.rewordAd(p_code, t_id, new JiFenTool.AdReword() {
            @Override
            public void rewordAns(String beans) {
                try {
                    JSONObject jsonObject = new JSONObject(beans);
                    int status = jsonObject.getInt("status");
                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                RxBus.getInstance().post(new Event.RefreshAllWeb());
                                Toast.makeText(MyApplication.getMyApplication(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (status == 1) {
                                    Toast.makeText(MyApplication.getMyApplication(), "\u5956\u52b1\u53d1\u653e\u6210\u529f", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(MyApplication.getMyApplication(), "\u5956\u52b1\u53d1\u653e\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(MyApplication.getMyApplication(), "\u5956\u52b1\u53d1\u653e\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }


}
