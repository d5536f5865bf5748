package com.dradatec.androidtwelve.newoffline;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.dradatec.androidtwelve.api.RetrofitWithGsonHelper;
import com.dradatec.androidtwelve.api.RetrofitWithStringHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.newoffline.bean.CheckVersionBean;
import com.dradatec.androidtwelve.newoffline.bean.FullBackBean;
import com.dradatec.androidtwelve.newoffline.db.FileList;
import com.dradatec.androidtwelve.newoffline.db.OfflineRefreshList;
import com.dradatec.androidtwelve.newoffline.db.RouterList;
import com.dradatec.androidtwelve.newoffline.zip.IZipCallback;
import com.dradatec.androidtwelve.newoffline.zip.ZipManager;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.utils.ACache;
import com.dradatec.androidtwelve.utils.FileUtils;
import com.dradatec.androidtwelve.utils.HttpUtils;
import com.dradatec.androidtwelve.utils.MD5;
import com.dradatec.androidtwelve.utils.RxBus;
import com.dradatec.androidtwelve.utils.RxUtil;
import com.dradatec.androidtwelve.utils.SharedPreferencesUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * Lazily created singleton. Instance methods carry the version-check, package-request and download
 * chain. Static methods do the URL matching, the file checks and the cleanup, and read shared
 * state only through the database, preferences and the static strings cache.
 */
public class OfflineUtils {
    private static OfflineUtils instance;
    /**
     * Cached FileList rows for checkIn. They are loaded from the database when the list is empty
     * and replaced by an empty list after each successful install, so the next checkIn reloads the
     * new table.
     */
    private static List<FileList> strings=new ArrayList<>();
    public static OfflineUtils getInstance() {
        if (instance==null){
            synchronized (OfflineUtils.class){
                if (instance==null){
                    instance=new OfflineUtils();
                }
            }
        }
        return instance;
    }

    private OfflineUtils(){}
    /**
     * Sends the stored package version and a signature built from the full parameter map, then
     * reads the plain-string reply as the server's version. Both values are parsed as integers. A
     * reply that isn't a number throws inside doOnSuccess, and that error only reaches the error
     * consumer, which prints it.
     */
    public void checkVersion(){
        String usercode="";
        // An empty string stands in for the user code when the user entity has none, so the signed
        // map never holds a null user id.
        if (!TextUtils.isEmpty(MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode)){
            usercode=MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode;
        }else {
            usercode="";
        }
        Map<String, String> body = new HashMap<>();
        // "0" is the default version when no package has been installed yet, so any server version
        // above 1 counts as newer.
        body.put("ver", SharedPreferencesUtil.getInstance().getString("offline_version","0"));
        body.put("version", "1.4.8");
        body.put("P30", Uri.encode(usercode));//用户ID
        body.put("P27", Uri.encode(MyApplication.getMyApplication().mVersionName));//版本号
        body.put("P29", Uri.encode(MyApplication.mClientId));//客户标示
        body.put("P35", MyApplication.getMyApplication().mChannel);//渠道号
        body.put("P34", Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry()) ? "zh-cn" : "zh-tw");//语言标示
        body.put("P33", MyApplication.getMyApplication().getP33());
        body.put("P31", MyApplication.getMyApplication().getSexFlag(MyApplication.getMyApplication()));
        body.put("client", Uri.encode("android"));

        // The signature covers the whole body map, but only the stored version and the signature
        // are passed to the service call.
        String sign = getSign(body);
        Map<String, String> headers = new HashMap<>();
        headers.put("sign", sign);
        headers.put("ver", SharedPreferencesUtil.getInstance().getString("offline_version","0"));
        LogUtils.e("sign is:" + sign);
        RetrofitWithStringHelper.getService().offlineversionnum(SharedPreferencesUtil.getInstance().getString("offline_version","0"),sign).doOnSuccess(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                String oldVersion =SharedPreferencesUtil.getInstance().getString("offline_version","0");
                Log.e("本地离线包版本",oldVersion);
                Log.e("服务端离线包版本",""+s);
                //如果需要下载, 走完整包下载
                if (Integer.parseInt(oldVersion) < Integer.valueOf(s) && 1 < Integer.parseInt(s)) {
                    getFullPackage();
                }

            }
        }).compose(RxUtil::toSimpleSingle)
                .subscribe(/* on success */s -> {}, /* on error */e -> e.printStackTrace());

    }
    /**
     * Second step of the chain. It builds the same signed parameters and asks whether a full
     * package is due, calling getOfflineFullPackage only on status 1. getOfflineUrl also calls it
     * whenever a local check fails, so one page load can start this request.
     */
    public void getFullPackage(){
        String usercode="";
        if (!TextUtils.isEmpty(MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode)){
            usercode=MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode;
        }else {
            usercode="";
        }
        Map<String, String> body = new HashMap<>();
        body.put("ver", SharedPreferencesUtil.getInstance().getString("offline_version","0"));
        body.put("version", "1.4.8");
        body.put("P30", Uri.encode(usercode));//用户ID
        body.put("P27", Uri.encode(MyApplication.getMyApplication().mVersionName));//版本号
        body.put("P29", Uri.encode(MyApplication.mClientId));//客户标示
        body.put("P35", MyApplication.getMyApplication().mChannel);//渠道号
        body.put("P34", Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry()) ? "zh-cn" : "zh-tw");//语言标示
        body.put("P33", MyApplication.getMyApplication().getP33());
        body.put("P31", MyApplication.getMyApplication().getSexFlag(MyApplication.getMyApplication()));
        body.put("client", Uri.encode("android"));

        String sign = getSign(body);
        Map<String, String> headers = new HashMap<>();
        headers.put("sign", sign);
        headers.put("ver", SharedPreferencesUtil.getInstance().getString("offline_version","0"));
        LogUtils.e("sign is:" + sign);
        RetrofitWithGsonHelper.getService().getofflineversion(SharedPreferencesUtil.getInstance().getString("offline_version","0"),sign).doOnSuccess(new Consumer<CheckVersionBean>() {
            @Override
            public void accept(CheckVersionBean s) throws Exception {
               //如果需要下载, 走完整包下载
               if (s.getStatus() == 1) {
                   // The request is made with the currently stored version, read again at reply
                   // time.
                   OfflineUtils.getInstance().getOfflineFullPackage(SharedPreferencesUtil.getInstance().getString("offline_version","0"));
               }

            }
        }).compose(RxUtil::toSimpleSingle)
                .subscribe(/* on success */s -> {}, /* on error */e -> e.printStackTrace());
    }
    /**
     * Third step: fetches the package description (download URL, new version, file list, routers,
     * refresh list) and hands it to doDownLoadWork when the status is 1.
     */
    public void getOfflineFullPackage(String ver){//获取离线全量包
        String usercode="";
        if (!TextUtils.isEmpty(MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode)){
            usercode=MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode;
        }else {
            usercode="";
        }
        Map<String, String> body = new HashMap<>();
        body.put("ver", SharedPreferencesUtil.getInstance().getString("offline_version","0"));
        body.put("version", "1.4.8");
        body.put("P30", Uri.encode(usercode));//用户ID
        body.put("P27", Uri.encode(MyApplication.getMyApplication().mVersionName));//版本号
        body.put("P29", Uri.encode(MyApplication.mClientId));//客户标示
        body.put("P35", MyApplication.getMyApplication().mChannel);//渠道号
        body.put("P34", Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry()) ? "zh-cn" : "zh-tw");//语言标示
        body.put("P33", MyApplication.getMyApplication().getP33());
        body.put("P31", MyApplication.getMyApplication().getSexFlag(MyApplication.getMyApplication()));
        body.put("client", Uri.encode("android"));

        String sign = getSign(body);
        Map<String, String> headers = new HashMap<>();
        headers.put("sign", sign);
        headers.put("ver", SharedPreferencesUtil.getInstance().getString("offline_version","0"));
        LogUtils.e("sign is:" + sign);
        RetrofitWithGsonHelper.getService().offlinefullpack(SharedPreferencesUtil.getInstance().getString("offline_version","0"),sign).doOnSuccess(new Consumer<FullBackBean>() {
            @Override
            public void accept(FullBackBean fullBackBean) throws Exception {
                // A null body ends the callback without starting a download.
                if (fullBackBean == null)return;
                Log.e("fullBackBean","ZZZZ");
                //如果需要下载, 走完整包下载
                if (fullBackBean.getStatus() == 1) {
                    // The whole bean is passed on because the unzip callback later writes its file
                    // list, routers and refresh list into the database.
                    doDownLoadWork(fullBackBean,fullBackBean.getData().getPackurl(), fullBackBean.getData().getCurrent_ver());
                }
            }
        }).compose(RxUtil::toSimpleSingle)
                .subscribe(/* on success */s -> {}, /* on error */e -> e.printStackTrace());
    }


    /**
     * Sorts the parameters by key, joins them as key=value pairs separated by "&", hashes that
     * string with MD5, then hashes the first digest joined to a fixed suffix. Example: {b=2, a=1}
     * becomes "a=1&b=2" before the first digest. Callers here always pass a filled map; an empty
     * one would make sortMapByKey return null and fail on entrySet.
     */
    public String getSign(Map<String,String> args) {

        // 1.参数升序排列
        Map<String,String> param = sortMapByKey(args,true);
        // 2.把参数和参数值链接成字符串 param1=value1&param2=value2...
        StringBuffer sb=new StringBuffer();
        for(Map.Entry<String,String> entry:param.entrySet()){
            String key=entry.getKey();
            String value=entry.getValue();
            sb.append(key+"="+value+"&");
        }
        String result=sb.toString();
        // Drops the "&" left after the last pair.
        String resultPac=result.substring(0,result.toString().length()-1);
        LogUtils.e("需要加密的参数："+resultPac);
        String one = MD5.getMessageDigest(resultPac.getBytes());
        LogUtils.e("第一次md5："+one);
        // The second round hashes the hex digest plus the fixed suffix, so the value sent depends
        // on both the sorted parameters and that suffix.
        String two = MD5.getMessageDigest((one+"&SIGN_SECRET_PLACEHOLDER").getBytes());
        LogUtils.e("最终md5："+two);
        return two;
    }
    /**
     * map根据key排序
     * @param isAscending 为true时升序,否则降序
     */
    private static Map<String,String> sortMapByKey(Map<String,String> oriMap, boolean isAscending) {
        // Null or empty input gives null, not an empty map.
        if (oriMap == null || oriMap.isEmpty()) {
            return null;
        }
        // Ascending order is plain String order by UTF-16 code unit, so upper-case keys come
        // first. The body above sorts to P27, P29, P30, P31, P33, P34, P35, client, ver, version,
        // with "ver" before "version" because it is a prefix.
        Map<String, String> sortedMap = new TreeMap<>(new Comparator<String>() {
            public int compare(String key1, String key2) {
                if(isAscending){
                    return key1.compareTo(key2);
                }else{
                    return key2.compareTo(key1);
                }
            }
        });
        sortedMap.putAll(oriMap);
        return sortedMap;
    }
    /**
     * Cached refresh rows for canRefresh. They are loaded from the database when empty and cleared
     * after each install so new rows are read.
     */
    private  List<OfflineRefreshList> lists=new ArrayList<>();
    /**
     * Runs on a new thread and holds the class lock for the download and the unzip call, so two
     * package downloads started close together run one after the other rather than writing the
     * same folders at once.
     */
    private void doDownLoadWork(FullBackBean value,String path,String cur) {//执行离线包下载
        Log.e("开始下载","doDownLoadWork");
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (OfflineUtils.class) {

                // The download URL is split on "/" so its last segment can serve as the local
                // archive name.
                String [] strs = path.split("/");//全量包下载地址
                // The archive goes to cacheDir/cur and is unpacked to offlineDir/cur, so every
                // installed version has its own folder.
                String savePath = ACache.getCachaePath(MyApplication.getMyApplication()).getAbsolutePath()+"/"+cur;//全量包存储路径
                File file = new File(savePath);
                // Both folders must lie strictly inside their base directories. A version such as
                // "../x", or an empty one that resolves to the base itself, fails isWithin and
                // ends the work before anything is written.
                if (!isWithin(ACache.getCachaePath(MyApplication.getMyApplication()), file)
                        || !isWithin(ACache.getOfflineDir(), new File(ACache.getOfflineDir().getAbsolutePath()+"/"+cur))) {
                    return;
                }
                // mkdir creates only the last level, so the cache directory itself must already
                // exist.
                if(!file.exists()){
                    file.mkdir();
                }
                // A URL with no "/" has no separate file name, so the work stops there.
                if(strs.length<2){
                    return;
                }
                String fileName = strs[strs.length -1];//获取文件名称
                // The file name is checked the same way, which rejects names such as ".." that
                // would resolve outside the version folder.
                if (!isWithin(file, new File(savePath + "/" + fileName))) {
                    return;
                }
                // downLoadFile returns an existing file as-is, so an archive left from an earlier
                // run is unpacked again without being fetched.
                if (downLoadFile(path, savePath, fileName) == null) {
                    return;
                }
                ZipManager.unzip(savePath + "/" + fileName,
                        ACache.getOfflineDir().getAbsolutePath()+"/"+cur, new IZipCallback() {
                            @Override
                            public void onFinish(boolean success) {
                                LogUtils.e("解压成功的离线包版本："+success+cur);
//删除原有数据
                                if(success){
                                    if (success) {
                                        LogUtils.e("解压成功的离线包版本："+cur);
                                        // All file hashes, refresh rows and routers from the
                                        // previous package are removed, so only the new package's
                                        // entries remain.
                                        DbSeeionHelper.getInstance().deleteAllFileList();//删除所有文件md5
                                        DbSeeionHelper.getInstance().deleteAllRefreshList();
                                        DbSeeionHelper.getInstance().deleteRouter();
                                        // Refresh rows are written only when force_update is "1",
                                        // and each one gets open "1", which canRefresh requires.
                                        if (value.getData().getForce_update().equals("1")){
                                            for (int i=0;i<value.getData().getUpdate_list().size();i++){
                                                OfflineRefreshList refreshList=new OfflineRefreshList();
                                                refreshList.setUrls(value.getData().getUpdate_list().get(i));
                                                refreshList.setOpen(value.getData().getForce_update());
                                                DbSeeionHelper.getInstance().insertOrUpdataRefreshList(refreshList);
                                            }
                                        }
                                        LogUtils.e("离线包数据："+value.toString());
                                        // Each file's crc is saved in the cer field together with
                                        // the package sign. getOfflineUrl later compares cer with
                                        // the MD5 of the unpacked file.
                                        for (int i=0;i<value.getData().getFilelist().size();i++){
                                            FileList fileList=new FileList();
                                            fileList.setCer(value.getData().getFilelist().get(i).getCrc());
                                            fileList.setFile(value.getData().getFilelist().get(i).getFile());
                                            fileList.setSign(value.getData().getSign());
                                            DbSeeionHelper.getInstance().insertOrUpdateFileList(fileList);
                                        }
                                        List<RouterList> list=new ArrayList<>();
                                        // The routers are collected and written in one batch, each
                                        // tagged with the new version.
                                        for (int i=0;i<value.getData().getRouter_list().size();i++){
                                            RouterList routerList=new RouterList();
                                            routerList.setVersion(cur);
                                            routerList.setRouter(value.getData().getRouter_list().get(i));
                                            list.add(routerList);
                                        }
                                        DbSeeionHelper.getInstance().insertOrUpdateRouterList(list);
                                        SharedPreferencesUtil.getInstance().putString("offline_version", cur);
                                        Constant.FILE_DATA =SharedPreferencesUtil.getInstance().getString("offline_version","1").equals("1") ? "file:///android_asset/":"file://"+ACache.getOfflineDir().getAbsolutePath()+"/"+SharedPreferencesUtil.getInstance().getString("offline_version","1")+"/";
                                        RxBus.getInstance().post(new Event.RefreshOfflineWeb());
                                        // Once the offline folder holds more than two entries, the
                                        // least recently modified subfolder is deleted, so older
                                        // versions are removed one per install.
                                        deleteLastFile(new File(ACache.getOfflineDir().getAbsolutePath()+"/"));
                                        // Resetting both caches makes checkIn and canRefresh
                                        // reload from the tables just written.
                                        strings = new ArrayList<>();
                                        if (lists!=null){
                                            lists.clear();
                                        }
                                    }
                                } else {
                                    // A failed unzip deletes the archive. Otherwise downLoadFile
                                    // would keep returning the same file on the next attempt
                                    // instead of fetching it again.
                                    new File(savePath + "/" + fileName).delete();
                                }
                            }

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onProgress(int percentDone) {

                            }
                        });

                }
            }
        }).start();





    }
    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The target must start with
     * the base plus a separator, so the base itself is not within it, and "/a/bc" is not within
     * "/a/b". Any IOException counts as outside.
     */
    private static boolean isWithin(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
    public boolean canRefresh(String url){
        try {
            String[] url2 = url.split("\\?");
            String[] temp = url2[0].split(".html#");
            // An empty cache is reloaded on every call, so an empty refresh table is queried each
            // time.
            if (lists==null||lists.size()==0){
                lists= DbSeeionHelper.getInstance().getofflineRefreshList();
            }
            if (lists!=null){
                for (int i=0;i<lists.size();i++) {
                    if (lists.get(i).getOpen().equals("1")) {
                        if (lists.get(i).getUrls().equals(temp[1])) {
                            return true;
                        }
                    }else {
                        return false;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * 读取assets中的fileName文件
     */
    public static String readAssetsTxt(Context context, String fileName) {
        //Return an AssetManager instance for your application's package
        try (InputStream is = context.getAssets()
                    .open(fileName)) {
            // The buffer is sized from available() and decoded as UTF-8. On IOException the trace
            // is printed and null is returned.
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            // Convert the buffer into a string.
            return new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    public static boolean canLoad(String url){

        boolean canLoadNative = false;

        List<RouterList> list = DbSeeionHelper.getInstance().getRouteList();
//去除参数异同
        String [] urls = url.split("\\?");
        for(int i=0;i<list.size();i++){
            LogUtils.e("对比："+urls[0]);
            LogUtils.e("对比："+Constant.HOST+"/"+list.get(i).getRouter());
            LogUtils.e("对比："+Constant.HOST+list.get(i).getRouter());
            if (urls[0].replaceAll("/","").equalsIgnoreCase((Constant.HOST+list.get(i).getRouter()).replaceAll("/",""))){
                canLoadNative=true;
                break;
            }
        }
        LogUtils.e("对比结果："+canLoadNative);
        return canLoadNative;
    }
    // 命中离线路由时返回离线包地址，否则返回带P30参数的在线地址；比较前去掉所有/，兼容路由首尾带/的情况
    public static String getUrl(String url){
        // Uses the same slash-free, case-insensitive router match as canLoad.
        LogUtils.e("获取到的URL1是："+url);
        List<RouterList> list = DbSeeionHelper.getInstance().getRouteList();
        boolean canLoadNative = false;
//去除参数异同
        String [] urls = url.split("\\?");
        for(int i=0;i<list.size();i++){
            LogUtils.e("对比1："+urls[0]);
            LogUtils.e("对比1："+Constant.HOST+"/"+list.get(i).getRouter());
            LogUtils.e("对比1："+Constant.HOST+list.get(i).getRouter());
            if (urls[0].replaceAll("/","").equalsIgnoreCase((Constant.HOST+list.get(i).getRouter()).replaceAll("/",""))){
                canLoadNative=true;
                break;
            }
        }

        if (canLoadNative){
            LogUtils.e("获取到的URL是："+getReloadOfflineUrl(url));
            // Both the log and the return call getReloadOfflineUrl, so the file checks in
            // getOfflineUrl run twice for each matched URL.
            return getReloadOfflineUrl(url);
        }else {
            return HttpUtils.buildP30(url);
        }

    }
    public static String getReloadOfflineUrl(String url){
        try {
            String[] params = url.split("\\?");
            StringBuffer urlbuilder = new StringBuffer();
            if (params[0].contains("index.html#")) {
                String[] temp = params[0].split("index.html#");
                String offlineUrl = getOfflineUrl("file://" + ACache.getOfflineDir().getAbsolutePath() + "/" + SharedPreferencesUtil.getInstance().getString("offline_version", "1") + "/" + "index.html#" + temp[1]);
                urlbuilder.append(offlineUrl);
            } else {
                // HOST is passed to replaceAll as a regular expression, so characters like "." in
                // it match any character.
                urlbuilder.append(Constant.FILE_DATA + "index.html#/" + url.replaceAll(Constant.HOST, "").split("\\?")[0]);
            }

            // Splitting on "?" removes the separators, so each part after the first is added back
            // with its own "?", keeping URLs that contain several.
            for (int i = 0; i < params.length; i++) {
                if (i >= 1) {
                    urlbuilder.append("?");
                    urlbuilder.append(params[i]);
                }
            }


            return urlbuilder.toString();
        }catch (Exception e){
            e.printStackTrace();
            return url;
        }

    }

    public static String getOfflineUrl(String url){

        LogUtils.e("路由前的网址是:" + Constant.PATH_DATA);
        List<String> missingFiles = new ArrayList<>();
        List<String> localFiles = new ArrayList<>();
        // With an empty file table the random pick below calls nextInt(0), which throws.
        // getReloadOfflineUrl catches that and returns the original URL.
        List<FileList> list = DbSeeionHelper.getInstance().getFileList();//获取当前索引完整性
        File fileOrg = new File(ACache.getOfflineDir().getAbsolutePath()+"/"+SharedPreferencesUtil.getInstance().getString("offline_version","1")+"/");
        if(!fileOrg.exists()){//无离线包目录时回退到assets
            LogUtils.e("转还前网址是"+url);
            String temp = "file:///android_asset/"+url.replace("file://"+ACache.getOfflineDir().getAbsolutePath()+"/"+SharedPreferencesUtil.getInstance().getString("offline_version","1")+"/","");
            LogUtils.e("转还后网址是"+temp);
            OfflineUtils.getInstance().getFullPackage();
            return temp;
        }

        // listFiles yields paths relative to the version folder, the same form as the stored file
        // names, so the two lists can be compared as plain strings.
        listFiles(fileOrg,localFiles);
        if (localFiles.size()==0){
            String temp = "file:///android_asset/"+url.replace("file://"+ACache.getOfflineDir().getAbsolutePath()+"/"+SharedPreferencesUtil.getInstance().getString("offline_version","1")+"/","");
            OfflineUtils.getInstance().getFullPackage();
            return temp;
        }



        // Presence is an exact string match between the stored name and a local relative path.
        for (int i=0;i<list.size();i++){//文件完整性验证
            if (!localFiles.contains(list.get(i).getFile())){
                missingFiles.add(list.get(i).getFile());
            }
        }
        LogUtils.e("文件有丢失："+missingFiles.toString());
        //只要有文件丢失就回退到assets并重新拉取全量包
        if (missingFiles.size()!=0){
            String temp = "file:///android_asset/"+url.replace("file://"+ACache.getOfflineDir().getAbsolutePath()+"/"+SharedPreferencesUtil.getInstance().getString("offline_version","1")+"/","");
            OfflineUtils.getInstance().getFullPackage();
            return temp;
        }

        // Hashing only one randomly chosen file per call keeps the cost bounded, and over repeated
        // loads different files get checked.
        FileList fileList = list.get(new Random().nextInt(list.size()));//随机抽取一个文件做MD5校验
        File file = new File(ACache.getOfflineDir().getAbsolutePath()+"/"+SharedPreferencesUtil.getInstance().getString("offline_version","1")+"/"+fileList.getFile());

        if (!file.exists()){
            String temp = "file:///android_asset/"+url.replace("file://"+ACache.getOfflineDir().getAbsolutePath()+"/"+SharedPreferencesUtil.getInstance().getString("offline_version","1")+"/","");
            OfflineUtils.getInstance().getFullPackage();
            return temp;
        }

        // The stored cer value is compared with the file's MD5 through sign.
        if (!sign(file,fileList.getCer())){
            url = "file:///android_asset/"+url.replace("file://"+ACache.getOfflineDir().getAbsolutePath()+"/"+SharedPreferencesUtil.getInstance().getString("offline_version","1")+"/","");
            OfflineUtils.getInstance().getFullPackage();
        }
        return url;
    }
    /**
     * Walks the folder recursively and adds only regular files. Each path has the prefix
     * offlineDir/version/ removed, built from the stored version. Files under another version's
     * folder would therefore keep their absolute paths.
     */
    public static void listFiles(File targetDir,List<String> files ) {

        if (targetDir.exists() && targetDir.isDirectory()) {

            String file[] = targetDir.list();
            for (int i = 0; i < file.length; i++) {
                File temp = new File(targetDir, file[i]);
                if (temp.isFile()) {
                    files.add(temp.getAbsolutePath().replace(""+ACache.getOfflineDir().getAbsolutePath()+"/"+SharedPreferencesUtil.getInstance().getString("offline_version","1")+"/",""));
                    LogUtils.e("文件检测名字："+files.toString());
                }
                else{
                    System.out.println(targetDir + "\\" + temp.getName() + "\t<dir>");
                    listFiles(temp,files);
                }
            }
        }
    }

    /**
     * Acts only when the folder has more than two entries of any kind. Among its subfolders it
     * picks the one with the smallest lastModified and deletes it. Example: folders 5, 6 and 7
     * with 5 modified first leave 6 and 7.
     */
    public static void deleteLastFile(File file){
        if (file.exists()&&file.isDirectory()){
            String[] fileList=file.list();
            if (fileList!=null){
                if (fileList.length>2){
                    Map<File,Long> map = new HashMap<>();
                    for (int i=0;i<fileList.length;i++){
                        File temp= new File(file, fileList[i]);
                        if (temp.isDirectory()){
                            map.put(temp,temp.lastModified());
                        }

                    }

                    // 找出修改时间最早的目录并删除
                    long star=0;
                    // star of 0 means nothing has been chosen yet, and each later folder replaces
                    // the choice only when its timestamp is smaller.
                    File selectFile=null;
                    Iterator<File> it = map.keySet().iterator();
                    while(it.hasNext()){
                        File key = it.next();
                        if (star==0){
                            star=map.get(key);
                            selectFile=key;
                        }else if (star>map.get(key)){
                            star=map.get(key);
                            selectFile=key;
                        }
                    }
                    try {
                        FileUtils.deleteFileOrDirectory(selectFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

        }
    }
    //文件校验：文件不存在或MD5一致时返回true
    public static boolean sign(File file, String md5) {
        if (file.exists()) {
            return (md5)
                    .equals(MD5.getMD5(file));
        } else {
            return true;
        }
    }
    public static boolean checkIn(String url){
        try {
            if (url.startsWith("file:///android_asset/")) {
                return false;
            }
            // The cache is filled from the database only while empty, and doDownLoadWork resets it
            // after an install.
            if (strings.size()==0){
                strings = DbSeeionHelper.getInstance().getFileList();
            }
            String[] temp = url.split("/");

            for (int i=0;i<strings.size();i++){
                if (strings.get(i).getFile().endsWith(temp[temp.length-1])){
                    return true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }
    /**
     * Returns an existing file at path/filename without checking it. Otherwise it streams the
     * response into that file in 256-byte chunks and returns it, or null on a bad URL, an error
     * status or an I/O failure.
     */
    public static File downLoadFile(String httpUrl , String path, String filename) {//下载网络资源



        Log.e("下载的url", httpUrl);
        Log.e("baidudownload下载中", path + "/" + filename);
        File file = new File(path + "/" + filename);
        if (file.exists()) return file;//本地资源存在
        URL url;
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        boolean complete = false;
        try {
            url = new URL(httpUrl);
        } catch (MalformedURLException e) {
            Log.e("baidudownload下载失败", "");
            e.printStackTrace();
            return null;
        }
        try {
            conn = (HttpURLConnection) url.openConnection();
            is = conn.getInputStream();
            // The output file is created before the status is known. The finally block deletes it
            // unless the copy finished, so no partial archive is left for the early return above
            // to reuse.
            fos = new FileOutputStream(file);
            byte[] buf = new byte[256];
            conn.connect();
            // HttpURLConnection throws from getInputStream for error statuses, so most failed
            // responses reach the catch block before this check.
            if (conn.getResponseCode() >= 400) {
                return null;
            } else {
                while (is != null) {
                    Log.e("baidudownload下载中", path + "/" + filename);
                    int numRead = 0;
                    numRead = is.read(buf);
                    if (numRead > 0) {
                        fos.write(buf, 0, numRead);
                    } else {
                        break;
                    }
                }
            }
            conn.disconnect();
            fos.close();
            is.close();
            Log.e("baidudownload下载完成", path + "/" + filename);
            // complete is set only after the streams close normally. Both the error-status return
            // and the catch leave it false, so the file is removed.
            complete = true;
        } catch (IOException e) {
            Log.e("baidudownload下载失败", "");
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
            // A partial or empty file is deleted here, so the next call downloads again rather
            // than returning it.
            if (!complete) {
                file.delete();
            }
        }
        return file;

    }
}
