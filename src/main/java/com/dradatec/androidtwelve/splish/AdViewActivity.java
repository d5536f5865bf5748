/*
 * Runs the launch splash screen: it decides whether to show a splash or forward a push payload,
 * asks for storage and phone-state permissions below API 29, and then routes to a class-selection
 * screen on first launch or to HomeActivity otherwise. Extras that hold a "type" key skip the
 * splash and open HomeActivity with those extras. Otherwise control runs onCreate,
 * toNextPageWithOutGoogle, requestPermission, optionally the permission dialog and
 * onRequestPermissionsResult, then start, and after 2 s either toNextPage or doUi. doUi tries a
 * native splash ad with a skip countdown and keeps a polling timer as the fallback exit. The
 * handler, timer1/timerTask1 and the flags canJump, isloadAdView and loadCurrent coordinate these
 * steps, and onDestroy clears the handler.
 */
package com.dradatec.androidtwelve.splish;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArrayMap;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.adview.AdUtils;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.dialog.PermissionDialog;
import com.dradatec.androidtwelve.entity.db.OfflineRouterBean;
import com.dradatec.androidtwelve.offline.OfflineUtils;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.HomeActivity;
import com.dradatec.androidtwelve.ui.view.xbanner.OnDoubleClickListener;
import com.dradatec.androidtwelve.utils.ACache;
import com.dradatec.androidtwelve.utils.AppUtils;
import com.dradatec.androidtwelve.utils.AssetsUtils;
import com.dradatec.androidtwelve.utils.MyToast;
import com.dradatec.androidtwelve.utils.SharedPreferencesUtil;
import com.facebook.FacebookSdk;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AdViewActivity extends AppCompatActivity {

    /**
     * Key in the FIRST_OPEN_FILE preferences; a missing value reads as true, meaning the splash
     * has not yet routed anyone to the class-selection screen.
     */
    private static String FIRST_OPEN = "FIRST";
    private static String FIRST_OPEN_FILE = "hsfirstopen";
    private Timer         timer;
    private Timer         timer1;
    private long          fetchSplashADTime = 0;
    /**
     * Bound to the main looper, so every delayed step posted through it touches views on the UI
     * thread; onDestroy removes all of its pending callbacks.
     */
    private Handler       handler           = new Handler(Looper.getMainLooper());

    /**
     * Set false in onPause and true in onResume; next() uses it to postpone leaving the splash
     * while the activity is not in the foreground.
     */
    public  boolean       canJump          = false;
    private static final  int REQUEST_PERMISSION   = 5121;
    private               int minSplashTimeWhenNoAD = 2000;
    private               long startTime            = 0l;
    /**
     * Holds the last filtered set of string extras built by getDataFromGoogle; it starts empty and
     * is replaced, not merged, on each call.
     */
    private Map<String, String> pushData = new HashMap<String, String>();
    /**
     * Format for the skip label used by timerTask; %d receives skipCountdownSeconds.
     */
    private static final String SKIP_TEXT = "点击跳过 %d";


    MyCountDownTimer countDownTimer;

    private int skipCountdownSeconds = 5;

    private PermissionDialog detailDialog;



    /**
     * Each run lowers skipCountdownSeconds by one and posts the new label to the UI thread;
     * starting from 5, the label reads 4, 3, 2, 1, 0, and on reaching 0 it cancels timer and
     * itself and calls toNextPage from the timer's own thread.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            skipCountdownSeconds--;
            Log.e("执行", "dsajiadisjasdijdasisad------" + skipCountdownSeconds);
            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {
                    skipView.setText(String.format(SKIP_TEXT, skipCountdownSeconds));
                }
            });
            if (skipCountdownSeconds == 0) {
                timer.cancel();
                timerTask.cancel();
                toNextPage();
            }
        }

    };


    /**
     * True once a native ad has been added to the container; timerTask1 leaves the splash only
     * while this is false.
     */
    private boolean isloadAdView   = false;
    /**
     * Starts at 3 so the first timerTask1 checks cannot pass; the delayed reset in timerTask1 sets
     * it to 0.
     */
    private int     loadCurrent = 3;
    private SharedPreferences     firstOpen;

    /**
     * 展示开屏的container
     */
    private ViewGroup  container;
    /**
     * 跳过按钮
     */
    private TextView   skipView;

    private ImageView  imageView;

    private ImageView  logoImageView;

    /**
     * Ad channel names for the splash slot, consumed from the front by doUi.
     */
    List<String> splashQuDao;


    /**
     * Fallback exit for when no ad shows up, scheduled by doUi every 1000 ms on timer1's thread.
     * Each run posts a reset of loadCurrent to 0 two seconds later and posts a check to the main
     * thread. Worked timing: the ticks at 0 s and 1 s see loadCurrent still 3; the reset from the
     * first tick lands near 2 s, so the check at the 2 s or 3 s tick passes if no ad loaded and
     * the activity is not finishing.
     */
    TimerTask timerTask1 = new TimerTask() {
        @Override
        public void run() {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadCurrent =0;
                }
            }, 2000);


            Log.e("zzzzzmmm", isloadAdView + "," + loadCurrent);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isloadAdView && loadCurrent == 0 && !isFinishing()) {
                        if(timer1!=null) {
                            timer1.cancel();
                        }
                        if(timerTask1!=null) {
                            timerTask1.cancel();
                        }
                        toNextPage();
                        Log.e("zzzzzmmmdddd", isloadAdView + "," + loadCurrent);
                    }
                }
            });
        }
    };
    /**
     * Set by start(); onRestart relies on it so that returning from the settings screen re-runs
     * the permission flow only until startup has actually begun.
     */
    private boolean started = false;
    private MoPubNative moPubNative;
    String splash_mopubid;
    private AdapterHelper adapterHelper;

    @Override
    protected void onRestart() {
        // Coming back from the app settings page opened by the denied-permission dialog lands
        // here, so unfinished startup asks for the permissions again.
        super.onRestart();
        if (!started) {
            requestPermission();
        }
    }

    /**
     * The nested do-while loops act as a filter: they skip keys that are not Strings, keys
     * starting with "google." or "gcm.", and the keys "from", "message_type" and "collapse_key",
     * and they keep only String values. Example: {google.sent_time, from="x", type="book", count=3
     * as an int} yields {type="book"}. A null bundle returns the previous pushData unchanged.
     */
    public final Map<String, String> getDataFromGoogle(Bundle data) {
        if (data != null) {
            ArrayMap params = new ArrayMap();
            Iterator keyIterator = data.keySet().iterator();
            while(true) {
                Object key;
                do {
                    do {
                        do {
                            do {
                                do {
                                    do {
                                        if (!keyIterator.hasNext()) {
                                            this.pushData = params;
                                            return this.pushData;
                                        }
                                        key = keyIterator.next();
                                    } while(!(key instanceof String));
                                } while(((String)key).startsWith("google."));
                            } while(((String)key).startsWith("gcm."));
                        } while(((String)key).equals("from"));
                    } while(((String)key).equals("message_type"));
                } while(((String)key).equals("collapse_key"));

                Object value = data.get((String)key);
                if (value instanceof String) {
                    String strValue = (String)value;
                    params.put(key, strValue);
                }
            }
        } else {
            return this.pushData;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both grants are read before super.onCreate because they decide both the early finish and
        // which branch below runs.
        boolean storageGranted = selfPermissionGranted(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        boolean phoneStateGranted = selfPermissionGranted(this, "android.permission.READ_PHONE_STATE");
        // When the launch only brought an existing task to the front and both permissions are
        // granted, this splash is closed; finish() does not return from onCreate, so the code
        // below still runs.
        if (((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)) != 0) {
            if (phoneStateGranted && storageGranted) {
                finish();
            }
        }
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(this);
        Uri targetUrl = getIntent().getData();
        if (targetUrl != null) {
            Log.i("UriUriUriUri", "testFbDeepLink: " + targetUrl.toString());
        }
        Bundle data = this.getIntent().getExtras();
        Map<String, String> dataFromGoogle;
        // Routing: with no extras or a missing permission the splash flow runs; extras containing
        // "type" after filtering go straight to HomeActivity; any other extras also fall back to
        // the splash flow.
        if (data == null || !phoneStateGranted || !storageGranted) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.activity_splish);
            toNextPageWithOutGoogle();
        } else if ((dataFromGoogle = this.getDataFromGoogle(data)).keySet().contains("type")) {
                startActivity(getPendingIntent(data));
                finish();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.activity_splish);
            toNextPageWithOutGoogle();
        }

        // Seeds the default class preferences only while "save_class" is empty, so later user
        // choices are never overwritten; this runs on every branch above, including the direct
        // HomeActivity forward.
        if(SharedPreferencesUtil.getInstance().getString("save_class", "").length()==0){
            SharedPreferencesUtil.getInstance().putString("save_class", "1");//默认选男生
            SharedPreferences selectclass = getSharedPreferences("select_class_id_file", MODE_PRIVATE);
            selectclass.edit().putString("nv_select_class_id", "101,100").apply();
            selectclass.edit().putString("nan_select_class_id", "60,61").apply();
        }

    }

    /**
     * Copies every original extra, including the keys that getDataFromGoogle filtered out, onto
     * the HomeActivity intent.
     */
    private Intent getPendingIntent(Bundle data) {
            Intent activityIntent = new Intent(this, HomeActivity.class);
            activityIntent.putExtras(data);
        return activityIntent;
    }


    private void toNextPageWithOutGoogle() {
        // The views must be bound here before requestPermission, because start() and the skip
        // handler use imageView, logoImageView, skipView and container.
        container = (ViewGroup) this.findViewById(R.id.splash_container);
        skipView = (TextView) findViewById(R.id.skip_view);
        imageView = (ImageView) findViewById(R.id.ad_lancher);
        firstOpen = getSharedPreferences(FIRST_OPEN_FILE, Context.MODE_PRIVATE);
        logoImageView = (ImageView) findViewById(R.id.app_logo);

        // May call start() synchronously when no dialog is needed, so firstOpen and the views are
        // already set by the time it runs.
        requestPermission();
        startTime = System.currentTimeMillis();
        skipView.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Skipping cancels the ad countdown first, so its onFinish cannot call next()
                // again after this navigation.
                countDownTimer.cancel();
                toNextPage();
            }
        });

    }

    /**
     * Compares the stored router version with current_ver from the bundled offlinerouter.txt as
     * integers. Example: stored "0" and current_ver "3" writes one OfflineRouterBean per
     * key-to-filename pair of data.router to the database, saves "3", then copies offline.zip
     * tagged with "3"; stored "3" instead loads the router through OfflineUtils. An empty asset
     * also falls back to OfflineUtils. commit() writes the new version synchronously before the
     * zip copy starts.
     */
    private void getofflineWebData() {
        SharedPreferences routerSharepreference = getSharedPreferences("web_versions", Context.MODE_PRIVATE);
        String routerversion = routerSharepreference.getString("routerversion", "0");
        String offlinerouter = AssetsUtils.readAssetsTxt(MyApplication.getMyApplication(), "offlinerouter.txt");
        if (!TextUtils.isEmpty(offlinerouter)) {
            try {
                JSONObject obj = new JSONObject(offlinerouter);
                JSONObject data = obj.optJSONObject("data");
                String current_ver = data.optString("current_ver", "0");

                if (Integer.parseInt(routerversion) < Integer.parseInt(current_ver)) {

                    JSONObject router = data.optJSONObject("router");
                    Iterator<String> keys = router.keys();
                    List<OfflineRouterBean> rounters = new ArrayList<OfflineRouterBean>();
                    while (keys.hasNext()) {
                        String key = keys.next().toString();
                        String filename = router.optString(key);
                        OfflineRouterBean offlineRouterBean = new OfflineRouterBean();
                        offlineRouterBean.setFilename(filename);
                        offlineRouterBean.setKey(key);
                        rounters.add(offlineRouterBean);
                    }

                    DbSeeionHelper.getInstance().insertOfflineRouterBean(rounters);
                    routerSharepreference.edit().putString("routerversion", current_ver).commit();
                    AssetsUtils.copyAssetsFile2Phone(MyApplication.getMyApplication(), "offline.zip", current_ver);
                } else {
                    OfflineUtils.getInstance(MyApplication.getMyApplication()).getrouter();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            OfflineUtils.getInstance(MyApplication.getMyApplication()).getrouter();
        }
    }


    /**
     * Must run on the UI thread, since it changes views and posts to the main handler; the asset
     * reads below run on a separate thread so the splash is not blocked.
     */
    private void start() {
        started = true;
        //读取json放缓存
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // getJson returns "" on read failure, so an empty string can be cached under
                    // these keys.
                    String category = getJson(AdViewActivity.this, "categoryboy.json");
                    ACache.get(MyApplication.getMyApplication()).put("store_category_newnan", category);
                    category = getJson(AdViewActivity.this, "category.json");
                    ACache.get(MyApplication.getMyApplication()).put("store_category_newnv", category);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }).start();

        imageView.setVisibility(View.VISIBLE);

        // The logo fades in after 1.5 s, and the decision below fires at 2 s; onDestroy removes
        // both pending runnables if the activity dies first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                logoImageView.setVisibility(View.VISIBLE);

                Animation animation = AnimationUtils.loadAnimation(AdViewActivity.this, R.anim.ad_logo_show);

                logoImageView.startAnimation(animation);

            }
        }, 1500);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // An isAdVip value of 1 in gdt_ad_info skips the ad step entirely and leaves after
                // the 2 s logo display.
                if (MyApplication.getMyApplication()
                        .getSharedPreferences("gdt_ad_info", MODE_PRIVATE)
                        .getInt("isAdVip", 0) == 1) {
                    toNextPage();
                } else {
                    doUi();
                }
            }
        },2000);
    }

    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }


    /**
     * Callers treat true as permission to skip the request dialog, so below Android M the splash
     * never asks for anything.
     */
    public static boolean selfPermissionGranted(Context context, String permission) {
        // For Android < Android M, self permissions are always granted.
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getTargetSdkVersion(context) >= Build.VERSION_CODES.M) {
                // targetSdkVersion >= Android M, we can
                // use Context#checkSelfPermission
                result = context.checkSelfPermission(permission)
                        == PackageManager.PERMISSION_GRANTED;
            } else {
                // targetSdkVersion < Android M, we have to use PermissionChecker
                result = PermissionChecker.checkSelfPermission(context, permission)
                        == PermissionChecker.PERMISSION_GRANTED;
            }
        }
        return result;
    }




    /**
     * Only API levels below 29 check the two permissions; from 29 on startup begins straight away.
     * When both are granted, ClientId and autoRegister run before start(), the same order used
     * after a successful request.
     */
    private void requestPermission(){
        if (android.os.Build.VERSION.SDK_INT<29) {
            boolean storageGranted = selfPermissionGranted(this, "android.permission.WRITE_EXTERNAL_STORAGE");
            boolean phoneStateGranted = selfPermissionGranted(this, "android.permission.READ_PHONE_STATE");
            if (!storageGranted && !phoneStateGranted) { //同时不同意
                requestPermission(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"});
            } else if (!storageGranted && phoneStateGranted) { //不同意外部存储
                requestPermission(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
            } else if (storageGranted && !phoneStateGranted) { //不同意电话
                requestPermission(new String[]{"android.permission.READ_PHONE_STATE"});
            } else {//同时同意
                MyApplication.getMyApplication().ClientId();
                Tools.autoRegister();
                start();
            }

        }else {
            MyApplication.getMyApplication().ClientId();
            Tools.autoRegister();
            start();
        }

    }

    /**
     * The dialog is built once and reused, so its click handler keeps the array passed on the
     * first call; later calls re-show that same dialog. The isFinishing check keeps show() from
     * running on a closing activity.
     */
    private void requestPermission(final String[] requestPermissions) {
        if(detailDialog==null){
            detailDialog=new PermissionDialog(this, R.style.basedialog, new PermissionDialog.Click() {
               @Override
               public void click() {
                   detailDialog.dismiss();
                   ActivityCompat.requestPermissions(AdViewActivity.this, requestPermissions, REQUEST_PERMISSION);
               }
           });
        }
        if(!AdViewActivity.this.isFinishing()) {
            detailDialog.show();
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION:
                // An empty result array means the request ended without an answer, and nothing
                // happens until onRestart or another call asks again.
                if (grantResults.length > 0) {
                    List<String> deniedPermissions = new ArrayList<String>();
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            deniedPermissions.add(permissions[i]);
                        }
                    }
                    if (deniedPermissions.isEmpty()) {
                        System.out.println("已经全部授权!");
                        MyApplication.getMyApplication().ClientId();
                        Tools.autoRegister();
                        start();
                    } else {
                        /**
                         * 调用ActivityCompat.shouldShowRequestPermissionRationale后，应用没有权限会返回true；
                         * 如果选中了"不再提醒"，会返回false;
                         * 如果应用从来没有申请过该权限也会返回true
                         * 通过此机制检测用户是否勾选了”不再提醒“
                         * 在Android6.0之前，ActivityCompat.shouldShowRequestPermissionRationale返回值总为false
                         */
                        boolean flag = false;
                        // Below Android M the flag stays false, so the first denied permission
                        // sends the user to the settings dialog; on M and later a false rationale
                        // for any denied permission does the same and returns at once.
                        for (String deniedPermission : deniedPermissions) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                flag = shouldShowRequestPermissionRationale(deniedPermission);
                            }
                            if (!flag) {
                                //如果用户勾选了不再提醒
                                permissionShouldShowRationale(deniedPermissions);
                                return;
                            }
                        }
                        // Reached only when every denied permission may still be asked for
                        // normally, so the request dialog is shown again.
                        permissionHasDenied(deniedPermissions);
                    }
                }
                break;

        }
    }

    private void permissionHasDenied(List<String> deniedPermissions) {
        // Re-running requestPermission re-shows the dialog, so the user loops here until both
        // permissions are granted or "don't ask again" leads to the settings path.
        if (deniedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) || deniedPermissions.contains("android.permission.READ_PHONE_STATE")) {
            requestPermission();
            MyToast.showShortToast(getApplicationContext(),getString(R.string.refuse_permission));
        }
    }



    private void permissionShouldShowRationale(List<String> deniedPermissions) {
        // Not cancelable, so the only way out is the settings screen; returning from it triggers
        // onRestart.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.remind))
                .setMessage(getString(R.string.refuse_permission_dialog))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getAppDetailSettingIntent(AdViewActivity.this);
                    }
                })
                .show();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK opens settings in its own task. API 9 and later use the
     * application-details action with a "package:" URI for this app; the older branch targets the
     * legacy settings component by class name.
     */
    private void getAppDetailSettingIntent(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(localIntent);
    }

    /**
     * A first call while canJump is false only arms it, so the next onResume performs the jump.
     * Example: the countdown ends while the user is away, next() sets canJump true, and on return
     * onResume calls next() again, which now navigates.
     */
    private void next() {
        if (canJump) {
            this.toNextPage();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume canJump is still false, so nothing happens; later resumes finish a
        // jump that next() deferred while paused.
        if (canJump) {
            next();
        }
        canJump = true;
    }

    /**
     * 开屏页一定要禁止用户对返回按钮的使用 注意：其它页面可以正常展示返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default back handling never closes the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            //免疫返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending runnable and message, including the logo animation,
        // the 2 s decision and the loadCurrent and isloadAdView resets.
        handler.removeCallbacksAndMessages(null);
        if(countDownTimer!=null) {
            countDownTimer.cancel();
        }
        if(moPubNative!=null){
            moPubNative.destroy();
            moPubNative=null;
        }
    }

    /**
     * 跳转到主页面
     */

    private void toNextPage() {
        try {
            // Fields are nulled after cancelling, so the null checks in timerTask1's posted check
            // and in doUi see that the fallback is gone.
            if (timer1 != null) {
                timer1.cancel();
                timer1 = null;
            }
            if (timerTask1 != null) {
                timerTask1.cancel();
                timerTask1 = null;
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        // Posted runnables or timer callbacks can arrive after the activity is destroyed;
        // returning here avoids starting an activity from a dead one.
        if (isDestroyed()) {
            return;
        }
        // Reading and clearing the flag together means BookClassSelectActivity is shown only on
        // the first pass through here; every later pass goes to HomeActivity.
        if (Boolean.valueOf(firstOpen.getBoolean(FIRST_OPEN, true))) {
            firstOpen.edit().putBoolean(FIRST_OPEN, false).apply();
            Intent mainIntent = new Intent(this, BookClassSelectActivity.class);
            startActivity(mainIntent);
        } else {
            Intent mainIntent = new Intent(this, HomeActivity.class);
            startActivity(mainIntent);
        }
        Log.e("结束加大设计大赛", "大四觉得就爱上的家");
        finish();


    }



    /**
     * Lines are appended without their line breaks and the result is trimmed. Example: a two-line
     * file "{" and "}" gives "{}". On an IOException the partial text is discarded and "" is
     * returned; the reader is closed in finally on every path.
     */
    public static String getJson(Context mContext, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = mContext.getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            stringBuilder.delete(0, stringBuilder.length());
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString().trim();
    }

    /**
     * firstOpen is reloaded because this runs on the delayed handler path. On a first launch no ad
     * is tried and the user goes to class selection at once.
     */
    private void doUi() {

        firstOpen = getSharedPreferences(FIRST_OPEN_FILE, Context.MODE_PRIVATE);

        if (Boolean.valueOf(firstOpen.getBoolean(FIRST_OPEN, true))) {
            toNextPage();

        } else {
            // Only the first call creates timer1 and schedules timerTask1; exceptions from
            // schedule are swallowed so the ad request below still runs.
            if (timer1 == null) {
                timer1 = new Timer();
                try {
                    timer1.schedule(timerTask1, 0, 1000);
                } catch (Exception e) {

                }
                // Three seconds in, isloadAdView is forced back to false; onNativeLoad cancels
                // timerTask1, so after a load this flag no longer drives an exit.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isloadAdView = false;
                    }
                }, 3000);
            }
            // A null or empty channel list, or an unrecognised first entry, returns with only
            // timerTask1 left to move the user on.
            splashQuDao = AdUtils.getSplashAdQuDao("splash");
            if (splashQuDao == null || splashQuDao.size() == 0) {
                return;
            }
            // Removing the chosen channel from the list keeps it from being picked again from the
            // same list.
            String qudao = splashQuDao.get(0);
            if (qudao.equals("moPub")) {
                splashQuDao.remove(0);
                getMopubNativeAd();
            } else if (qudao.equals("baidu")) {
                splashQuDao.remove(0);
                getDuAd();
            } else {
                return;
            }
        }
    }

    private void getMopubNativeAd() {

        // An empty ad unit id from gdt_ad_info returns without a request, leaving the exit to
        // timerTask1.
        splash_mopubid = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", MODE_PRIVATE).getString("splash_mopubid", "");

        if (Constant.HOST.contains("mcdn")) {
            splash_mopubid = "YOUR_MOPUB_AD_UNIT_ID";
        }

        if (TextUtils.isEmpty(splash_mopubid)) {
            return;
        }


        // A click on the ad calls next(), which navigates at once while resumed or defers until
        // the next onResume.
        NativeAd.MoPubNativeEventListener moPubNativeEventListener = new NativeAd.MoPubNativeEventListener() {
            @Override
            public void onImpression(View view) {
            }

            @Override
            public void onClick(View view) {
                next();
            }
        };

        // A failure only logs; timerTask1 remains the exit path, since it is cancelled only in
        // onNativeLoad or toNextPage.
        MoPubNative.MoPubNativeNetworkListener moPubNativeNetworkListener = new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {

                Log.i("798789789", "onNativeLoad: ");
                // Replaces anything already in the container with the rendered ad. adapterHelper
                // is set at the end of getMopubNativeAd and must exist before this callback runs.
                View mopubView = adapterHelper.getAdView(null, container, nativeAd, new ViewBinder.Builder(R.layout.mopub_native_layout).build());
                nativeAd.setMoPubNativeEventListener(moPubNativeEventListener);
                container.removeAllViews();
                container.addView(mopubView);
                isloadAdView = true;
                // Cancelling timerTask1 stops further fallback ticks, so from here the 5 s
                // countdown or a skip decides when the splash ends.
                try {
                    timerTask1.cancel();
                } catch (Exception e) {
                }
                skipView.setVisibility(View.VISIBLE);
                skipView.setText("5s 跳过");
                // Counts 5000 ms in 1000 ms steps; its onFinish goes through next(), so an ad
                // click that has already navigated and a paused activity are both handled there.
                countDownTimer = new MyCountDownTimer(5000, 1000);
                countDownTimer.start();
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                Log.i("798789789", "onNativeFail: " + errorCode.toString());
            }
        };

        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(splash_mopubid).build();
        // Initialization is asynchronous; the native loader, its renderer bound to the ad layout's
        // view ids, and the request are set up only in this callback.
        MoPub.initializeSdk(this, sdkConfiguration, new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                moPubNative = new MoPubNative(AdViewActivity.this, splash_mopubid, moPubNativeNetworkListener);
                final ViewBinder viewBinder = new ViewBinder.Builder(R.layout.mopub_native_layout).mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image).titleId(R.id.native_title).textId(R.id.native_text)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image).build();
                MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
                moPubNative.registerAdRenderer(moPubStaticNativeAdRenderer);
                moPubNative.makeRequest();

            }
        });

        adapterHelper=new AdapterHelper(this,0,3);

    }

    private void getDuAd() {

    }

    /**
     * Drives the skip label for a loaded ad; both callbacks run on the thread that created the
     * timer, here the main thread.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds by integer division. Example: 4990 ms left shows "4s", and 3010 ms
            // shows "3s".
            skipView.setText(millisUntilFinished / 1000 + "s 跳过");
        }

        @Override
        public void onFinish() {
            skipView.setText("0s 跳过");
            // Goes through next() rather than toNextPage so a countdown that ends while paused
            // waits for onResume.
            next();
        }
    }


}
