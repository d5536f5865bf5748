/*
 * Fetches offline web packages and router tables from the server, records their file lists in the
 * database, and triggers a download-and-unzip step whose completion bumps the stored package
 * version. getrouter is the usual entry point: it checks the server's current version and then
 * calls either the full-package request (when the storage directory is missing) or the incremental
 * request (when the server is newer). Each request builds the same ten-entry parameter map, signs
 * it with getSign, and sends only the version and the signature. The fields offlineversion and
 * onlineWebVersion are shared across these calls. The completion listener compares them after the
 * archive is extracted, so onlineWebVersion must be set before doDownLoadWork runs.
 */
package com.dradatec.androidtwelve.offline;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.dradatec.androidtwelve.api.RetrofitWithGsonHelper;
import com.dradatec.androidtwelve.api.RetrofitWithStringHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.entity.db.OfflineBean;
import com.dradatec.androidtwelve.entity.db.OfflineRouterBean;
import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.utils.MD5;
import com.dradatec.androidtwelve.utils.RxBus;
import com.dradatec.androidtwelve.utils.RxUtil;
import com.dradatec.androidtwelve.utils.TimeUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One process-wide object reached through getInstance; its download state lives in instance
 * fields, so all calls should go through the same instance.
 */
public class OfflineUtils {
    /**
     * Built lazily by getInstance on the first call and kept for the life of the process.
     */
    private static OfflineUtils instance;
    /**
     * Absolute path of the app's files directory, filled in by the constructor; doDownLoadWork
     * passes it to the downloader as the target folder.
     */
    public static String PATH = "";

    /**
     * Last stored package version, re-read from the "web_versions" preferences at the start of
     * each request and again in zipOver.
     */
    String offlineversion = "0";
    /**
     * Version reported by the server for the package being downloaded. An empty value tells
     * zipOver not to update the stored version.
     */
    private String onlineWebVersion = "";
    /**
     * Router version read from preferences in getrouter; it is set there but not read anywhere in
     * this class.
     */
    private String routerVersion = "";
    /**
     * Time in milliseconds of the last getrouter call that got past the throttle; 0 lets the first
     * call through.
     */
    private long lastRequestTime = 0;

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock keeps two racing threads from both constructing. The
     * Context passed on later calls is ignored.
     */
    public static OfflineUtils getInstance(Context mContext) {
        if (instance == null) {
            synchronized (OfflineUtils.class) {
                if (instance == null) {
                    instance = new OfflineUtils(mContext);
                }
            }
        }
        return instance;
    }

    private Context mContext;

    /**
     * Resolves PATH from the application's files directory and makes sure it exists. Any exception
     * is swallowed, and PATH then keeps whatever value it had, initially empty.
     */
    public OfflineUtils(Context mContext) {
        this.mContext = mContext;

        try {
            File dir = MyApplication.getMyApplication().getFilesDir();
            Log.i("", "OfflineUtils: " + dir.getName());
            PATH = dir.getAbsolutePath();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // PATH names the same directory as dir, so this second existence check repeats the one
            // above.
            File webpackgeDir = new File(PATH);
            if (!webpackgeDir.exists()) {
                webpackgeDir.mkdirs();
            }
        } catch (Exception e) {

        }
        Log.i("", "OfflineUtils: " + PATH);
    }

    //获取增量离线包
    public void getZengliangPackage() {
        // Cleared first so that, if this request fails, a later zipOver does not act on a version
        // left over from an earlier request.
        onlineWebVersion = "";
        SharedPreferences sp = mContext.getSharedPreferences("web_versions", 0);
        // Stored version defaults to "1" when nothing has been saved yet; it is sent to the server
        // and later compared with the server's current_ver.
        offlineversion = sp.getString("offlineversion", "1"); // 离线高速包版本号 默认为1

        // Parameters used only to compute the signature; each value is URL-encoded before signing.
        // P30 falls back to an empty string when usercode is empty, and P34 is "zh-cn" only when
        // the current language's country equals simplified Chinese's, otherwise "zh-tw".
        Map<String, String> map = new HashMap<>();
        map.put("ver", URLEncoder.encode(offlineversion));
        map.put("version", URLEncoder.encode("1.4.8"));
        map.put("P27", URLEncoder.encode(MyApplication.getMyApplication().mVersionName));
        map.put("P30", URLEncoder.encode(!TextUtils.isEmpty(MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode)
                ? MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode : ""));
        map.put("P31", URLEncoder.encode(MyApplication.getMyApplication().getSharedPreferences("sex_flag_name", 0).getString("sex_flag_key", "nv")));
        map.put("P34", URLEncoder.encode(Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry()
                .equals(Locale.SIMPLIFIED_CHINESE.getCountry()) ? "zh-cn" : "zh-tw"));
        map.put("P35", URLEncoder.encode(MyApplication.mChannel));
        map.put("P29", URLEncoder.encode(MyApplication.mClientId));
        map.put("P33", URLEncoder.encode(MyApplication.getMyApplication().getP33()));
        map.put("client", URLEncoder.encode("android"));

        String sign = getSign(map);

        // Only the version and signature travel in the request. The empty doOnSuccess consumer has
        // no effect, and errors are ignored in onError.
        RetrofitWithGsonHelper.getService().Incrementpack(offlineversion, sign)
                .doOnSuccess(new Consumer<OfflineEntity>() {
                    @Override
                    public void accept(OfflineEntity offlinePackageZengling) throws Exception {

                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(new SingleObserver<OfflineEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(OfflineEntity offlineUpdate) {
                        // Acts only on status 1 and when the server version is numerically
                        // greater, for example current_ver "12" against stored "9" gives 12 > 9.
                        // Comparing the strings directly would order "12" before "9".
                        if (offlineUpdate.getStatus() == 1) {
                            if (Integer.parseInt(offlineUpdate.getData().getCurrent_ver()) > Integer.parseInt(offlineversion)) {
                                List<OfflineEntity.DataBean.FilelistBean> filelist = offlineUpdate.getData().getFilelist();
                                // New file names and CRCs are added to the existing database rows;
                                // unlike the full package, nothing is deleted first.
                                if (filelist != null) {
                                    List<OfflineBean> mList = new ArrayList<>();
                                    for (int i = 0; i < filelist.size(); i++) {
                                        OfflineBean mOfflineBean = new OfflineBean();
                                        mOfflineBean.setCrc(filelist.get(i).getCrc());
                                        mOfflineBean.setFilename(filelist.get(i).getFile());
                                        mList.add(mOfflineBean);
                                    }
                                    DbSeeionHelper.getInstance().insertOfflineBean(mList);
                                }

                                // Must be set before the download starts, because zipOver reads it
                                // once extraction finishes.
                                onlineWebVersion = offlineUpdate.getData().getCurrent_ver();
                                doDownLoadWork(offlineUpdate.getData().getPackurl());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    //获取多router结构
    public void getrouter() {
        // Throttle: a call made within TimeUtils.minute of the previous accepted call returns at
        // once. The timestamp is recorded before the request, so a failed request still blocks
        // retries for that period.
        if (System.currentTimeMillis() - lastRequestTime < TimeUtils.minute) {
            return;
        }
        lastRequestTime = System.currentTimeMillis();


        // Loads both stored versions, each defaulting to "1".
        SharedPreferences sp = mContext.getSharedPreferences("web_versions", 0);
        offlineversion = sp.getString("offlineversion", "1"); // 离线高速包版本号 默认为1
        routerVersion = sp.getString("routerversion", "1");// 离线路由包版本号 默认为1

        Map<String, String> map = new HashMap<>();
        map.put("ver", URLEncoder.encode(offlineversion));
        map.put("version", URLEncoder.encode("1.4.8"));
        map.put("P27", URLEncoder.encode(MyApplication.getMyApplication().mVersionName));
        map.put("P30", URLEncoder.encode(TextUtils.isEmpty(MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode)
                ? "" : MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode));
        map.put("P31", URLEncoder.encode(MyApplication.getMyApplication().getSharedPreferences("sex_flag_name", 0).getString("sex_flag_key", "nv")));
        map.put("P34", URLEncoder.encode(Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry()
                .equals(Locale.SIMPLIFIED_CHINESE.getCountry()) ? "zh-cn" : "zh-tw"));
        map.put("P35", URLEncoder.encode(MyApplication.mChannel));
        map.put("P29", URLEncoder.encode(MyApplication.mClientId));
        map.put("P33", URLEncoder.encode(MyApplication.getMyApplication().getP33()));
        map.put("client", URLEncoder.encode("android"));
        String sign = getSign(map);

        // Uses the string-returning service so the response can be parsed by hand with JSONObject.
        RetrofitWithStringHelper.getService().getrouter(offlineversion, sign)
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String offlinePackageZengling) throws Exception {

                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject dataJSONObject = new JSONObject(data);
                            // A missing or zero status is treated as failure and nothing is
                            // stored.
                            if (dataJSONObject.optInt("status") == 0) {
                                return;
                            }
                            JSONObject jsonObject = dataJSONObject.optJSONObject("data");
                            String current_ver = jsonObject.optString("current_ver"); // 离线路由包版本号
                            // A missing download directory forces a full package, even if the
                            // versions match. Otherwise the incremental package is requested only
                            // when current_ver is numerically greater than the stored
                            // offlineversion, for example 7 > 6.
                            File webpackgeDir = new File(PATH);
                            if (!webpackgeDir.exists()) {
                                try {
                                    webpackgeDir.mkdirs();
                                    getOfflinePackage();
                                } catch (Exception e) {

                                }
                            } else {
                                if (Integer.parseInt(current_ver) > Integer.parseInt(offlineversion)) {
                                    getZengliangPackage();
                                }
                            }

                            // Each key/value pair of the "router" object becomes one
                            // OfflineRouterBean row, with the key and the file name taken from the
                            // value.
                            JSONObject router = jsonObject.optJSONObject("router");
                            Iterator<String> it = router.keys();
                            List<OfflineRouterBean> list = new ArrayList<>();
                            while (it.hasNext()) {
                                String key = it.next().toString();
                                String value = router.optString(key);
                                OfflineRouterBean mOfflineRouterBean = new OfflineRouterBean();
                                mOfflineRouterBean.setFilename(value);
                                mOfflineRouterBean.setKey(key);
                                list.add(mOfflineRouterBean);
                            }
                            DbSeeionHelper.getInstance().insertOfflineRouterBean(list);

                            // Saves current_ver as the router version with commit, so the write
                            // finishes before this callback returns.
                            mContext.getSharedPreferences("web_versions", 0).edit().putString("routerversion", current_ver).commit(); // 离线路由包版本号
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Requests the complete package. It is used when no local copy exists, and it replaces the
     * recorded file list instead of extending it.
     */
    public void getOfflinePackage() {
        onlineWebVersion = "";
        SharedPreferences sp = mContext.getSharedPreferences("web_versions", 0);
        offlineversion = sp.getString("offlineversion", "1"); // 离线高速包版本号 默认为1
        Map<String, String> map = new HashMap<>();
        map.put("ver", URLEncoder.encode(offlineversion));
        map.put("version", URLEncoder.encode("1.4.8"));
        map.put("P27", URLEncoder.encode(MyApplication.getMyApplication().mVersionName));
        map.put("P30", URLEncoder.encode(!TextUtils.isEmpty(MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode)
                ? MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode : ""));
        map.put("P31", URLEncoder.encode(MyApplication.getMyApplication().getSharedPreferences("sex_flag_name", 0).getString("sex_flag_key", "nv")));
        map.put("P34", URLEncoder.encode(Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry()
                .equals(Locale.SIMPLIFIED_CHINESE.getCountry()) ? "zh-cn" : "zh-tw"));
        map.put("P35", URLEncoder.encode(MyApplication.mChannel));
        map.put("P29", URLEncoder.encode(MyApplication.mClientId));
        map.put("P33", URLEncoder.encode(MyApplication.getMyApplication().getP33()));
        map.put("client", URLEncoder.encode("android"));
        String sign = getSign(map);

        RetrofitWithGsonHelper.getService().fullpack(offlineversion, sign)
                .doOnSuccess(new Consumer<OfflineEntity>() {
                    @Override
                    public void accept(OfflineEntity offlinePackageZengling) throws Exception {

                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(new SingleObserver<OfflineEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(OfflineEntity offlinePackageQuanliang) {
                        if (offlinePackageQuanliang.getStatus() == 1) {
                            List<OfflineEntity.DataBean.FilelistBean> filelist = offlinePackageQuanliang.getData().getFilelist();
                            // The old rows are deleted only when the new list has entries, so an
                            // empty or null list keeps the previous file records.
                            if (filelist != null && filelist.size() != 0) {
                                DbSeeionHelper.getInstance().deleteOfflineBean();
                                List<OfflineBean> mList = new ArrayList<>();
                                for (int i = 0; i < filelist.size(); i++) {
                                    OfflineBean mOfflineBean = new OfflineBean();
                                    mOfflineBean.setCrc(filelist.get(i).getCrc());
                                    mOfflineBean.setFilename(filelist.get(i).getFile());
                                    mList.add(mOfflineBean);
                                }
                                DbSeeionHelper.getInstance().insertOfflineBean(mList);
                            }
                            // Set on every successful response, so zipOver compares against this
                            // version after extraction.
                            onlineWebVersion = offlinePackageQuanliang.getData().getCurrent_ver();
                            doDownLoadWork(offlinePackageQuanliang.getData().getPackurl());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * 缺失文件补偿
     *
     * @param files
     */
    public void getLostFiles(String files) {
        // Cleared and never set again in this method, so zipOver will not raise the stored version
        // after lost files are downloaded.
        onlineWebVersion = "";
        SharedPreferences sp = mContext.getSharedPreferences("web_versions", 0);
        offlineversion = sp.getString("offlineversion", "1"); // 离线高速包版本号 默认为1
        Map<String, String> map = new HashMap<>();
        map.put("ver", URLEncoder.encode(offlineversion));
        map.put("version", URLEncoder.encode("1.4.8"));
        map.put("P27", URLEncoder.encode(MyApplication.getMyApplication().mVersionName));
        map.put("P30", URLEncoder.encode(!TextUtils.isEmpty(MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode)
                ? MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode : ""));
        map.put("P31", URLEncoder.encode(MyApplication.getMyApplication().getSharedPreferences("sex_flag_name", 0).getString("sex_flag_key", "nv")));
        map.put("P34", URLEncoder.encode(Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry()
                .equals(Locale.SIMPLIFIED_CHINESE.getCountry()) ? "zh-cn" : "zh-tw"));
        map.put("P35", URLEncoder.encode(MyApplication.mChannel));
        map.put("P29", URLEncoder.encode(MyApplication.mClientId));
        map.put("P33", URLEncoder.encode(MyApplication.getMyApplication().getP33()));
        map.put("client", URLEncoder.encode("android"));
        String sign = getSign(map);

        // The caller's string is sent as a single "files[]" form value; it is not included in the
        // signature.
        Map<String, String> mMap = new HashMap<>();
        mMap.put("files[]", files);
        RetrofitWithGsonHelper.getService().lostfiles(offlineversion, sign, mMap)
                .doOnSuccess(new Consumer<OfflineEntity>() {
                    @Override
                    public void accept(OfflineEntity offlinePackageLostFiles) throws Exception {

                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(new SingleObserver<OfflineEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(OfflineEntity mOfflineEntity) {
                        if (mOfflineEntity.getStatus() == 1) {
                            List<OfflineEntity.DataBean.FilelistBean> filelist = mOfflineEntity.getData().getFilelist();
                            // The download starts before the returned file records are inserted
                            // into the database.
                            doDownLoadWork(mOfflineEntity.getData().getPackurl());
                            if (filelist != null) {
                                List<OfflineBean> mList = new ArrayList<>();
                                for (int i = 0; i < filelist.size(); i++) {
                                    OfflineBean mOfflineBean = new OfflineBean();
                                    mOfflineBean.setCrc(filelist.get(i).getCrc());
                                    mOfflineBean.setFilename(filelist.get(i).getFile());
                                    mList.add(mOfflineBean);
                                }

                                DbSeeionHelper.getInstance().insertOfflineBean(mList);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }


    /**
     * Called by the download task once the archive is extracted. It saves the new version and
     * broadcasts a WebRefesh event so web views reload.
     */
    public ZipExtractorTask.ZipOverListener mZipOverListener = new ZipExtractorTask.ZipOverListener() {
        @Override
        public void zipOver() {
            SharedPreferences sp = mContext.getSharedPreferences("web_versions", 0);
            offlineversion = sp.getString("offlineversion", "1"); // 默认
            // Skipped after a lost-files download or a failed request, because onlineWebVersion is
            // empty then. Otherwise it saves only if the new version is greater, for example "8"
            // over stored "7". A downgrade or an equal version leaves the preferences untouched
            // and posts no event.
            if (!TextUtils.isEmpty(onlineWebVersion)) {
                if (Integer.parseInt(onlineWebVersion) > Integer.parseInt(offlineversion)) {
                    sp.edit().putString("offlineversion", onlineWebVersion).commit(); // 离线高速包版本号
                    RxBus.getInstance().post(new Event.WebRefesh());//刷新网页
                    Log.i("", "zipOver: 存储最新离线包版本号：" + onlineWebVersion);
                }
            }

            // Lists the extracted file names in the log only when the configured host contains
            // "mcdn".
            if (Constant.HOST.contains("mcdn")) {
                Log.i("", "zipOver: 离线包解压成功");
                String[] dic = mContext.getFilesDir().list();
                for (int i = 0; i < dic.length; i++) {
                    Log.i("", "zipOver: " + dic[i].toString());
                }
            }

        }
    };

    /**
     * Sorts the keys ascending and joins them as key=value pairs separated by "&". It then takes
     * the MD5 of that string, appends a fixed suffix to the hex result, and takes MD5 again. For
     * example, {ver=3, client=android} becomes "client=android&ver=3", which is hashed, suffixed
     * and hashed.
     */
    public String getSign(Map<String, String> parameterValueMap) {
        //把key按字典升序排序
        Map<String, String> perSignMap = sortMapByKey(parameterValueMap, true);
//拼接key=value&
        StringBuffer sbBefore32MD5 = new StringBuffer();
        // Every pair ends with "&"; the trailing one is removed before hashing. Because of this
        // the map must not be empty, and every caller here passes ten entries.
        for (Map.Entry<String, String> entryMap : perSignMap.entrySet()) {
            sbBefore32MD5.append(entryMap.getKey() + "=" + entryMap.getValue() + "&");
        }

//截掉最后一个&不参与md5

        String sbBefore32MD5Str = sbBefore32MD5.toString().substring(0, sbBefore32MD5.toString().length() - 1);

//32位md5签名
        return MD5.getMessageDigest((MD5.getMessageDigest(sbBefore32MD5Str.getBytes()) + "&SIGN_SECRET_PLACEHOLDER").getBytes());
    }

    /**
     * @Description: 使用 Map按key进行排序
     */
    private static Map<String, String> sortMapByKey(Map<String, String> oriMap, final boolean isRise) {
        // Returns null for a null or empty map instead of an empty one.
        if (oriMap == null || oriMap.isEmpty()) {
            return null;
        }
        // The TreeMap orders keys with String.compareTo, which compares char codes. This makes
        // uppercase keys such as "P27" sort before lowercase ones such as "client" and "ver".
        // isRise false reverses the order.
        Map<String, String> sortedMap = new TreeMap<String, String>(new Comparator<String>() {

            @Override
            public int compare(String key1, String key2) {
                if (isRise) { //升序
                    return key1.compareTo(key2);
                } else { //降序
                    return key2.compareTo(key1);
                }
            }
        });
        // Duplicate keys cannot occur, since the source is itself a map; each entry keeps its
        // value.
        sortedMap.putAll(oriMap);

        return sortedMap;
    }

    /**
     * Starts an asynchronous download into PATH. mZipOverListener runs zipOver once the archive
     * has been extracted.
     */
    private void doDownLoadWork(String downloadURL) {
        DownLoaderTask task = new DownLoaderTask(downloadURL, PATH, mContext, mZipOverListener);
        task.execute();
    }

}
