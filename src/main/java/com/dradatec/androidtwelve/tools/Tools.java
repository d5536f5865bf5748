/*
 * Static helpers for a book-reading app that turn in-app URLs into activity launches, decide
 * between simplified and traditional Chinese from stored preferences or the system locale, and
 * keep the channel flag and selected class ids in SharedPreferences. Book content arrives two
 * ways: downloadZip fetches a zip with downLoadFile, unpacks it and hands the text file to
 * saveChapterInTextFileString, which writes per-chapter files through saveChapterFile and records
 * progress in DbSeeionHelper; importBook copies bundled asset books and fills the database through
 * insertBookEntity, insertChapterEntity and insertChapterList. Much of the file and database work
 * runs on plain new Threads that keep running after the starting method returns. mImportBookCount
 * and mIsImportBookFinished are shared static state that importBook sets for other code to poll.
 * Network calls go through the Retrofit helpers with RxJava subscribers that only log or store the
 * result.
 */
package com.dradatec.androidtwelve.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.api.RetrofitWithGsonHelper;
import com.dradatec.androidtwelve.api.RetrofitWithStringHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.browser.BrowserActivity;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.entity.BookEntity;
import com.dradatec.androidtwelve.entity.ChapterEntity;
import com.dradatec.androidtwelve.entity.DownloadEntity;
import com.dradatec.androidtwelve.entity.Language;
import com.dradatec.androidtwelve.entity.LocalBookEntityJson;
import com.dradatec.androidtwelve.entity.RegisterResponse;
import com.dradatec.androidtwelve.entity.SimplifiedChinese;
import com.dradatec.androidtwelve.entity.TraditionalChinese;
import com.dradatec.androidtwelve.entity.db.BookChapter;
import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.newoffline.LogUtils;
import com.dradatec.androidtwelve.newoffline.web.BroActivity;
import com.dradatec.androidtwelve.ui.activity.AllCommentActivity;
import com.dradatec.androidtwelve.ui.activity.BookDeatailActivity;
import com.dradatec.androidtwelve.ui.activity.CommentDetailActivity;
import com.dradatec.androidtwelve.ui.activity.FullScreenAdsActivity;
import com.dradatec.androidtwelve.ui.activity.GoCommentActivity;
import com.dradatec.androidtwelve.ui.activity.HomeActivity;
import com.dradatec.androidtwelve.ui.activity.JingPinActivity;
import com.dradatec.androidtwelve.ui.activity.RankActivity;
import com.dradatec.androidtwelve.ui.activity.SearchActivity;
import com.dradatec.androidtwelve.utils.Base64;
import com.dradatec.androidtwelve.utils.EventTool;
import com.dradatec.androidtwelve.utils.FileUtils;
import com.dradatec.androidtwelve.utils.HttpUtils;
import com.dradatec.androidtwelve.utils.LanguageUtil;
import com.dradatec.androidtwelve.utils.RxBus;
import com.dradatec.androidtwelve.utils.RxUtil;
import com.dradatec.androidtwelve.utils.SharedPreferencesUtil;
import com.dradatec.androidtwelve.utils.SupportLanguageUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Tools {
    /**
     * build.prop keys checked by CheckDeviceIsXiaoMi; the presence of any one of the three is
     * enough for it to return true.
     */
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    /**
     * Opened during class initialisation, so MyApplication.getMyApplication() must already return
     * the running application the first time any member of Tools is used.
     */
    private static SharedPreferences adsConfig = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);


    /**
     * Builds, but does not start, the Intent for a web link: null for a null or empty URL, a
     * book-detail Intent when the URL has a numeric "books/" segment, otherwise a BrowserActivity
     * Intent. The caller must start it, and the flags let it be started from a non-activity
     * context.
     */
    public static Intent openWebIntent(Context mContext, String url) {
        if (url == null || url.length() == 0)
            return null;
        // Relative links become absolute, e.g. "books/12.html" becomes API_BASE_URL +
        // "books/12.html"; because this is a contains check, a URL that has the base anywhere in
        // it is left unchanged.
        if (!url.contains(Constant.API_BASE_URL)) {
            url = Constant.API_BASE_URL + url;
        }
        // Any "books/" followed by digits, anywhere in the URL, counts as a detail page; the whole
        // URL is passed on so the detail screen can take the id from it.
        Pattern pattern = Pattern.compile("books/[0-9]+");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            Intent mIntent = new Intent(mContext, BookDeatailActivity.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            mIntent.putExtra("book_detail_url", url);
            return mIntent;
        }
        Intent mIntent = new Intent(mContext, BrowserActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        Log.e("go_url", url);
        // buildP30 is skipped when "P30" already appears, so a URL that already carries it is not
        // passed through a second time.
        if (!url.contains("P30"))
            url = HttpUtils.buildP30(url);
        mIntent.putExtra("go_url", url);
        return mIntent;
    }

    /**
     * Returns the clipboard's first text item URL-encoded, or "" when there is no clipboard, no
     * clip, no text, the text is too long or anything throws.
     */
    public static String getPasteString(Context mContext) {
        System.out.println("zzzzzzz");
        try {
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);

            if (cmb == null)
                return "";
            ClipData clipData = cmb.getPrimaryClip();
            if (clipData == null)
                return "";
            // Only the first item of the primary clip is read; further items are ignored.
            ClipData.Item item = clipData.getItemAt(0);
            if (item == null || item.getText() == null)
                return "";
            String pase = item.getText().toString();
            System.out.println("剪贴板信息+" + pase);
            // Text longer than 50 characters is dropped entirely, not cut down, so the result is
            // either "" or the encoding of at most 50 characters; the encoded form can be longer,
            // since each non-ASCII character becomes several %XX groups.
            if (pase.length() > 50) {
                pase = "";
            }
            // The one-argument URLEncoder.encode uses the platform default charset.
            return URLEncoder.encode(pase);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Today's date as four-digit year, month and day joined by hyphens, in the device's default
     * time zone; a new formatter is built on each call, so no formatter state is shared between
     * threads.
     */
    public static String formatCurrentDay() {
        final long timeInterval = System.currentTimeMillis();

        // 构建输入SimpleDateFormat对象
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        return simpleDateFormat.format(timeInterval);
    }


    // 所需的全部权限
    public static String[] permissionsREAD = new String[]{
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    /**
     * Returns true as soon as one entry of permissionsREAD is denied, and false only when every
     * one of them is granted.
     */
    public static boolean lacksPermissions(Context mContexts) {
        for (String permission : permissionsREAD) {
            if (lacksPermission(mContexts, permission)) {
                return true;
            }
        }
        return false;
    }

    // 判断是否缺少权限
    private static boolean lacksPermission(Context mContexts, String permission) {
        // checkSelfPermission yields either PERMISSION_GRANTED or PERMISSION_DENIED, so comparing
        // with DENIED is the same as "not granted".
        return ContextCompat.checkSelfPermission(mContexts, permission) ==
                PackageManager.PERMISSION_DENIED;
    }


    /**
     * MD5 of the string's bytes in the platform default charset, returned as 32 uppercase hex
     * characters, two per digest byte.
     */
    public static String Md5(String plainText) {
        String encodeStr = null;
        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(plainText.getBytes());
            byte[] md = mdInst.digest();
            StringBuffer hexValue = new StringBuffer("");
            for (int i = 0; i < md.length; i++) {
                // Java bytes are signed, so masking with 0xff maps them to 0..255; for example
                // byte -1 becomes 255, which prints as "ff".
                int val = ((int) md[i]) & 0xff;
                // Values below 16 would print as one hex digit, so a leading zero keeps every byte
                // at two characters; byte 10 becomes "0a", not "a".
                if (val < 16)
                    hexValue.append("0");
                hexValue.append(Integer.toHexString(val));
                encodeStr = hexValue.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return encodeStr.toUpperCase();
    }


    /**
     * Loads build.prop from the system root directory and reports whether any of the three keys
     * above is set; if the file cannot be opened or read, the IOException is caught and the result
     * is false.
     */
    public static boolean CheckDeviceIsXiaoMi() {
        Properties prop = new Properties();
        try (FileInputStream propIn = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            prop.load(propIn);
            return prop.getProperty(
                    KEY_MIUI_VERSION_CODE, null) != null
                    || prop.getProperty(
                    KEY_MIUI_VERSION_NAME, null) != null
                    || prop.getProperty(
                    KEY_MIUI_INTERNAL_STORAGE, null) != null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断当前设备是否是小米
     */
    public static boolean isMIUI() {
        try {
            // Compares Build.MANUFACTURER with one fixed name, ignoring case; unlike
            // CheckDeviceIsXiaoMi it reads no build.prop keys.
            if ("xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
                Log.e("system--?", "是小米");
                return true;
            } else {
                Log.e("system--?", "不是小米");
            }
        } catch (final Exception e) {
            return false;
        }

        return false;
    }


    /**
     * Returns 1 when the first of up to 20 running tasks has its top activity in packageName, 2
     * when a later one does, and 3 when none of them does.
     */
    public static int getAppSatus(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(20);

        // 判断程序是否在栈顶
        if (list.get(0).topActivity.getPackageName().equals(packageName)) {
            return 1;
        } else {
            // 判断程序是否在栈里
            for (ActivityManager.RunningTaskInfo taskInfo : list) {
                if (taskInfo.topActivity.getPackageName().equals(packageName)) {
                    return 2;
                }
            }
            return 3;// 栈里找不到，返回3
        }
    }


    /**
     * Converts text into the script of the stored interface language: when getCurrentLanguage has
     * the SIMPLIFIED_CHINESE country ("CN"), traditional text becomes simplified; every other
     * country, including non-Chinese system locales, gets simplified-to-traditional conversion.
     */
    public static String convertToReadCurrentLanguage(String content) {
        String seetingLanage = getCurrentLanguage(MyApplication.getMyApplication())
                .getCountry();
        if (seetingLanage.equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
            return LanguageUtil.traditionalToSimple(content);
        } else {
            return LanguageUtil.simpleToTraditional(content);
        }
    }


    /**
     * Same decision as convertToReadCurrentLanguage, driven by the "lanager" preference through
     * getCurrentLanguage.
     */
    public static String convertToCurrentLanguage(String content) {
        String seetingLanage = getCurrentLanguage(MyApplication.getMyApplication())
                .getCountry();
        if (seetingLanage.equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
            return LanguageUtil.traditionalToSimple(content);
        } else {
            return LanguageUtil.simpleToTraditional(content);
        }
    }

    /**
     * Resolves the interface locale from the "lanager" preference, which changeLanage writes,
     * falling back to the system language when nothing is stored.
     */
    public static Locale getCurrentLanguage(Context context) {
        Locale locale;
        // The literal string "null" is the default and so means "never set"; once any value is
        // stored, "zh" gives simplified Chinese and every other value gives traditional Chinese.
        if (SharedPreferencesUtil.getInstance().getString("lanager", "null").equals("null")) {
            Log.e("获取首选", "获取首选文字");
            // From API 24 the system's preferred-language list is used; older devices read the
            // single locale from the resource configuration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = SupportLanguageUtil.getSystemPreferredLanguage();
            } else {
                Resources resources = context.getResources();
                Configuration configuration = resources.getConfiguration();
                locale = configuration.locale;
            }
        } else {
            if (SharedPreferencesUtil.getInstance().getString("lanager", "null").equals("zh")) {
                locale = Locale.SIMPLIFIED_CHINESE;
                Log.e("获取首选", "简体文字");
            } else {
                locale = Locale.TRADITIONAL_CHINESE;
                Log.e("获取首选", "繁体文字");
            }
        }
        return locale;
    }


    /**
     * Same resolution as getCurrentLanguage, but driven by the "zh_read_new" key, so the reading
     * language can differ from the interface language.
     */
    public static Locale getCurrentLanguageRead(Context context) {
        Locale locale;
        if (SharedPreferencesUtil.getInstance().getString("zh_read_new", "null").equals("null")) {
            Log.e("获取首选", "获取首选文字");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = SupportLanguageUtil.getSystemPreferredLanguage();
            } else {
                Resources resources = context.getResources();
                Configuration configuration = resources.getConfiguration();
                locale = configuration.locale;
            }
        } else {
            if (SharedPreferencesUtil.getInstance().getString("zh_read_new", "null").equals("zh")) {
                locale = Locale.SIMPLIFIED_CHINESE;
                Log.e("获取首选", "简体文字");
            } else {
                locale = Locale.TRADITIONAL_CHINESE;
                Log.e("获取首选", "繁体文字");
            }
        }
        return locale;
    }

    /**
     * Looks up a per-user choice in the "language" preference, a JSON map from user uid to a
     * language tag, and falls back to the configuration locale when no choice is found.
     */
    public static Language getCurrentLanguage2(Context context) {

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        String s = SharedPreferencesUtil.getInstance().getString("language");
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        Language language = null;
        try {
            HashMap<String, String> map = new Gson().fromJson(s, type);
            if (map == null) {
                map = new HashMap<String, String>();
            }
            if (MyApplication.getMyApplication().getUserEntity(context) == null) {
                MyApplication.getMyApplication().getUserEntity(context);
            }
            // If getUserEntity returns null, reading .uid throws and the catch below leaves
            // language null, so the locale fallback decides; an empty or missing entry for the uid
            // does the same.
            if (!TextUtils.isEmpty(map.get(MyApplication.getMyApplication().getUserEntity(context).uid + ""))) {
                language = map.get(MyApplication.getMyApplication().getUserEntity(context).uid + "").equals(new SimplifiedChinese().getTag()) ?
                        new SimplifiedChinese() : new TraditionalChinese();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fresh SimplifiedChinese or TraditionalChinese objects are returned either way, so
        // callers never get the instance built from the map.
        if (language != null) {
            if (language.isSimple()) {
                return new SimplifiedChinese();
            } else {
                return new TraditionalChinese();
            }
        } else {
            // Simplified is chosen only when both the language and the country match
            // Language.SIMPLE; a locale with the right language but another country gets
            // traditional.
            if (configuration.locale.getLanguage().equals(Language.SIMPLE.getLanguage()) &&
                    configuration.locale.getCountry().equals(Language.SIMPLE.getCountry())) {
                return new SimplifiedChinese();
            } else {
                return new TraditionalChinese();
            }
        }
    }


    /**
     * Stores the interface language read by getCurrentLanguage and getCurrentReadLanguage; "zh"
     * selects simplified, and any other stored value selects traditional.
     */
    public static void changeLanage(String la) {
        SharedPreferencesUtil.getInstance().putString("lanager", la);
    }


    /**
     * Maps the resolved locale to the tag used elsewhere: country "CN" gives "zh", every other
     * country gives "zh-hant".
     */
    public static String getLanage() {
        String seetingLanage = getCurrentLanguage(MyApplication.getMyApplication())
                .getCountry();
        if (seetingLanage.equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
            return "zh";
        } else {
            return "zh-hant";
        }
    }

    /**
     * Returns the same value as getLanage, so it follows the "lanager" key and not "zh_read_new".
     */
    public static String getReadLanage() {
        return getLanage();
    }


    /**
     * True only when the stored flag is exactly "nan"; null or any other value counts as false.
     */
    public static boolean isCurrentBoy() {
        if ("nan".equals(MyApplication.getMyApplication().getSexFlag(MyApplication.getMyApplication()))) {
            return true;
        }
        return false;
    }

    /**
     * 获取本地选择的ID
     *
     * @param mContext
     * @return
     */
    public static String getSelectClassid(Context mContext) {
        // Returns "" when no id is saved; the same preferences file also holds the nan_ and nv_
        // variants read further down.
        SharedPreferences sp = mContext.getSharedPreferences(
                "select_class_id_file", Context.MODE_PRIVATE);
        return sp.getString("select_class_id", "");
    }


    public static String fromUrlGetBid(String mUrl) {

        if (mUrl == null || mUrl.length() == 0)
            return "";
        String mid = "";
        String tmp[] = mUrl.split("books/");
        if (tmp.length < 2)
            return "";
        // Only a URL with exactly one "books/" fills mid; with two or more the split has three or
        // more parts and the method returns "".
        if (tmp.length == 2) {
            String mm[] = tmp[1].split("\\.");
            if (mm.length < 1)
                return "";
            mid = mm[0];
        }
        System.out.println("匹配的bid" + mid);
        return mid;

    }


    /**
     * A null context is ignored; FLAG_ACTIVITY_NEW_TASK lets this be called with an application
     * context as well as an activity.
     */
    public static void openBookDetailActivity(Context mContext, String bid) {
        if (mContext == null)
            return;
        Intent mIntent = new Intent(mContext, BookDeatailActivity.class);
        mIntent.putExtra("bid", bid);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        mContext.startActivity(mIntent);
    }


    /**
     * Routes a URL to a native screen by matching, in order, book detail, add-comment, comment
     * detail, all comments, search, ranking, new books and quality-picks links, then rewrites some
     * page URLs and opens everything else in BroActivity. The first match wins and returns, so the
     * order of checks decides which screen handles an overlapping URL.
     */
    public static void openBroActivity(Context mContext, String url) {
        Pattern pattern = Pattern.compile("books/[0-9]+");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            Intent mIntent = new Intent(mContext, BookDeatailActivity.class);
            mIntent.putExtra("book_detail_url", url);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            mContext.startActivity(mIntent);
            return;
        }

        // Must come before the "comment/[0-9]+" check: "addcomment/5" also contains "comment/5"
        // and would otherwise open AllCommentActivity.
        String addcommentID = "addcomment/[0-9]+";
        pattern = Pattern.compile(addcommentID);
        matcher = pattern.matcher(url);
        if (matcher.find()) {
            Intent mIntent = new Intent(mContext, GoCommentActivity.class);
            mIntent.putExtra("bid", fromAddcommentUrlGetBid(url));
            mContext.startActivity(mIntent);
            return;
        }

        // Both numbers are passed on, e.g. "commentdetail/12/34.html" gives bid "12" and
        // comment_id "34".
        String commentDetailID = "commentdetail/[0-9]+/[0-9]+";
        pattern = Pattern.compile(commentDetailID);
        matcher = pattern.matcher(url);
        if (matcher.find()) {
            Intent mIntent = new Intent(mContext, CommentDetailActivity.class);
            mIntent.putExtra("bid", fromCommentDetailUrlGetBid(url));
            mIntent.putExtra("comment_id", fromCommentDetailUrlGetCommentID(url));
            mContext.startActivity(mIntent);
            return;
        }

        // The bid is the text after "comment/" up to the first dot.
        String commentID = "comment/[0-9]+";
        pattern = Pattern.compile(commentID);
        matcher = pattern.matcher(url);
        if (matcher.find()) {
            Intent mIntent = new Intent(mContext, AllCommentActivity.class);
            mIntent.putExtra("bid", fromcommentUrlGetBid(url));
            mContext.startActivity(mIntent);
            return;
        }

        // Any URL containing "search." opens the search screen without passing the query, and a
        // failed launch is swallowed.
        if (url.contains("search.")) {
            try {
                Intent mIntent = new Intent(mContext, SearchActivity.class);
                mContext.startActivity(mIntent);
            } catch (Exception ee) {
            }
            return;
        }

        // Ranking links from the home position open FullScreenAdsActivity with NO_HISTORY and the
        // source tag, so that entry leaves no back-stack record; all other ranking links open
        // RankActivity.
        if (url.contains("ranklists.do")) {
            Intent mIntent;
            if (url.contains("position=home")) {
                mIntent = new Intent(mContext, FullScreenAdsActivity.class);
                mIntent.putExtra("source", "ranklists.do");
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            } else {
                mIntent = new Intent(mContext, RankActivity.class);
            }
            // An explicit sex_flag in the URL wins; without one the value stored under
            // "sex_flag_key" is used, defaulting to "nv".
            if (url.contains("sex_flag=nan")) {
                mIntent.putExtra("sex", "nan");
            } else if (url.contains("sex_flag=nv")) {
                mIntent.putExtra("sex", "nv");
            } else {
                SharedPreferences types = MyApplication.getMyApplication().getSharedPreferences("sex_flag_name",
                        Context.MODE_PRIVATE);
                mIntent.putExtra("sex", types.getString("sex_flag_key", "nv"));
            }
            mContext.startActivity(mIntent);
            return;
        }

        // Removes "position=home" from category links so the position=home checks below do not
        // treat them as home-launched pages.
        if (url.contains("category.do")) {
            url = url.replace("position=home", "");
        }

        // Any new-books link goes to FullScreenAdsActivity; unlike the ranking branch, a URL
        // without "sex_flag=nan" always gets "nv" instead of the stored flag.
        if (url.contains("newbooks.do")) {
            Intent mIntent = new Intent(mContext, FullScreenAdsActivity.class);
            mIntent.putExtra("source", "newbooks.do");
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

            if (url.contains("sex_flag=nan")) {
                mIntent.putExtra("sex", "nan");
            } else {
                mIntent.putExtra("sex", "nv");
            }
            mContext.startActivity(mIntent);
            return;
        }

        // Quality-picks links open JingPinActivity, with the same nan-or-else-nv rule as above.
        if (url.contains("jingpin.do")) {
            Intent mIntent;
            mIntent = new Intent(mContext, JingPinActivity.class);
            if (url.contains("sex_flag=nan")) {
                mIntent.putExtra("sex", "nan");
            } else {
                mIntent.putExtra("sex", "nv");
            }
            mContext.startActivity(mIntent);
            return;
        }


        LogUtils.e("跳转url：" + url);

        // A path such as "/rank.do" becomes a hash route in the local page, Constant.FILE_DATA +
        // "index.html#/rank.do", before the remaining checks run.
        if (url.startsWith("/")) {
            url = Constant.FILE_DATA + "index.html#" + url;
        }
        // Finished-book links are handled like new books: full-screen screen with NO_HISTORY and a
        // sex taken from the URL, defaulting to "nv".
        if (url.contains("wanben.do")) {

            Intent mIntent = new Intent(mContext, FullScreenAdsActivity.class);
            mIntent.putExtra("source", "wanben.do");
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

            if (url.contains("sex_flag=nan")) {
                mIntent.putExtra("sex", "nan");
            } else {
                mIntent.putExtra("sex", "nv");
            }
            mContext.startActivity(mIntent);
            return;
        } else if (url.contains("kefu.do")) {
            // Whatever the incoming URL, a support link is replaced by Constant.HOST + "kefu.do",
            // passed through buildP30 and opened in BrowserActivity rather than BroActivity.
            url = Constant.HOST + "kefu.do";
            url = HttpUtils.buildP30(url);
            Intent mIntent = new Intent(mContext, BrowserActivity.class);
            mIntent.putExtra("go_url", url);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            mContext.startActivity(mIntent);
            return;
        } else if (url.contains("categoryjuhedetails")) {
            // Category-detail links are not launched here; they get the sex parameter through
            // buildP30WithSex and fall through to the BroActivity launch at the end.
            if (url.contains("sex_flag=nan")) {
                url = HttpUtils.buildP30WithSex(url, "nan");
            } else {
                url = HttpUtils.buildP30WithSex(url, "nv");
            }


        }
        // Both this and the taskcenter branch need "position=home"; without it the URL falls
        // through to BroActivity, and the whole URL is the source extra.
        if (url.contains("juhecategoryindex.do") && url.contains("position=home")) {

            Intent mIntent = new Intent(mContext, FullScreenAdsActivity.class);
            mIntent.putExtra("source", url);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

            mContext.startActivity(mIntent);
            return;
        } else if (url.contains("taskcenter.do") && url.contains("position=home")) {

            Intent mIntent = new Intent(mContext, FullScreenAdsActivity.class);
            mIntent.putExtra("source", url);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

            mContext.startActivity(mIntent);
            return;
        } else if (url.contains("shudancenter.do")) {
            // Book-list centre links are replaced by the local page's "/shudanlist.do" route,
            // dropping any query the original had.
            url = Constant.FILE_DATA + "index.html#/shudanlist.do";
        }
        // The next three rewrites are independent ifs, so a URL can be changed by more than one of
        // them; the later full replacements win.
        if (url.contains("buyAdVipRecord.html")) {
            url = Constant.FILE_DATA + "index.html#/buyviplog.do";
        }
        if (url.contains("myprofile.do")) {
            url = url.replace("myprofile.do", "personal.do");
        }
        if (url.contains("buyadvip.do")) {
            url = Constant.FILE_DATA + "index.html#/buyadvip.do";
        }

        // Only URLs that reach the BroActivity launch are reported through submitClientActive;
        // every earlier branch returns without reporting.
        EventTool.submitClientActive(url);

        Intent mIntent = new Intent(mContext, BroActivity.class);
        mIntent.putExtra("go_url", url);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        mContext.startActivity(mIntent);
    }

    /**
     * Shares the first four pattern checks with openBroActivity, but then only special-cases
     * "usercenter" and sends every other URL to BroActivity with the given sex applied; it has no
     * relative-path, ranking or rewrite handling.
     */
    public static void openBroActivityWithSex(Context mContext, String url, String sex) {
        Pattern pattern = Pattern.compile("books/[0-9]+");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            Intent mIntent = new Intent(mContext, BookDeatailActivity.class);
            mIntent.putExtra("book_detail_url", url);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            mContext.startActivity(mIntent);
            return;
        }

        String addcommentID = "addcomment/[0-9]+";
        pattern = Pattern.compile(addcommentID);
        matcher = pattern.matcher(url);
        if (matcher.find()) {
            Intent mIntent = new Intent(mContext, GoCommentActivity.class);
            mIntent.putExtra("bid", fromAddcommentUrlGetBid(url));
            mContext.startActivity(mIntent);
            return;
        }

        String commentDetailID = "commentdetail/[0-9]+/[0-9]+";
        pattern = Pattern.compile(commentDetailID);
        matcher = pattern.matcher(url);
        if (matcher.find()) {
            Intent mIntent = new Intent(mContext, CommentDetailActivity.class);
            mIntent.putExtra("bid", fromCommentDetailUrlGetBid(url));
            mIntent.putExtra("comment_id", fromCommentDetailUrlGetCommentID(url));
            mContext.startActivity(mIntent);
            return;
        }

        String commentID = "comment/[0-9]+";
        pattern = Pattern.compile(commentID);
        matcher = pattern.matcher(url);
        if (matcher.find()) {
            Intent mIntent = new Intent(mContext, AllCommentActivity.class);
            mIntent.putExtra("bid", fromcommentUrlGetBid(url));
            mContext.startActivity(mIntent);
            return;
        }


        // The user centre is a tab of HomeActivity, picked with "tab" = 3 in the extras; a failed
        // launch is swallowed.
        if (url.contains("usercenter")) {
            try {
                Intent mIntent = new Intent(mContext, HomeActivity.class);
                Bundle mbundle = new Bundle();
                mbundle.putInt("tab", 3);
                mIntent.putExtras(mbundle);
                mContext.startActivity(mIntent);
            } catch (Exception ee) {
            }
            return;
        }

        EventTool.submitClientActive(url);

        Intent mIntent = new Intent(mContext, BroActivity.class);
        // The sex parameter is always applied through buildP30WithSex, whatever the URL already
        // contains.
        mIntent.putExtra("go_url", HttpUtils.buildP30WithSex(url, sex));
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        mContext.startActivity(mIntent);
    }

    /**
     * Flips the stored flag, "nan" to "nv" and any other value (null included) to "nan", then
     * posts Event.Switch on RxBus so subscribers can reload.
     */
    public static void switchBoyGril() {
        if (Tools.isCurrentBoy()) {
            Tools.saveSexFlag(MyApplication.getMyApplication(), "nv");
        } else {

            Tools.saveSexFlag(MyApplication.getMyApplication(), "nan");
        }
        Event.Switch mstate = new Event.Switch();
        RxBus.getInstance().post(mstate);
    }

    /**
     * commit writes synchronously, so a getSexFlag-style read right after this call sees the new
     * value.
     */
    public static void saveSexFlag(Context context, String sex_flag) {
        SharedPreferences types = context.getSharedPreferences(
                "sex_flag_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = types.edit();
        editor.putString("sex_flag_key", sex_flag);// 保存了频道
        System.out.println("保存了频道" + sex_flag);
        editor.commit();
    }


    /**
     * Broadcasts the given string in an Event.LikeChange on RxBus; this method keeps no state of
     * its own.
     */
    public static void LikeChange(String string) {
        Event.LikeChange mstate = new Event.LikeChange();
        mstate.setString(string);
        RxBus.getInstance().post(mstate);
    }


    /**
     * Same file as getSelectClassid, with separate keys per channel; each returns "" when nothing
     * is stored.
     */
    public static String getNanSelectClassid(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(
                "select_class_id_file", Context.MODE_PRIVATE);
        return sp.getString("nan_select_class_id", "");
    }

    public static String getNvSelectClassid(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(
                "select_class_id_file", Context.MODE_PRIVATE);
        return sp.getString("nv_select_class_id", "");
    }


    /**
     * Registers the device with the server unless a user with a non-empty usercode already exists
     * or there is no client id; a successful response is parsed and passed to
     * MyApplication.autoregisterSucess.
     */
    public static void autoRegister() {
        if (MyApplication.getMyApplication()
                .getUserEntity(MyApplication.getMyApplication()) != null && !TextUtils.isEmpty(MyApplication
                .getMyApplication().getUserEntity(MyApplication
                        .getMyApplication())
                .usercode)) {
            Log.e("用户已经有数据", MyApplication.getMyApplication()
                    .getUserEntity(MyApplication.getMyApplication()).usercode);
            return;
        }

        // Without a client id the request is not sent at all, so a later call is needed once
        // mClientId is set.
        if (TextUtils.isEmpty(MyApplication.getMyApplication().mClientId)) {
            return;
        }

        // Subscribed through RxUtil::toNewThreadSingle; the method returns immediately and the
        // result is handled in the callbacks.
        RetrofitWithStringHelper.getService().autoRegister().
                compose(RxUtil::toNewThreadSingle).subscribe(s -> {
            Log.e("自动注册", s);
            RegisterResponse re = null;
            try {
                // A response that fails to parse, or parses to null so that toString throws, is
                // only printed; autoregisterSucess is then not called.
                re = new Gson().fromJson(s, new TypeToken<RegisterResponse>() {
                }.getType());
                Log.e("保存用户信息", re.toString());
                MyApplication.getMyApplication().autoregisterSucess(re);
            } catch (Exception ex) {
                ex.printStackTrace();
            }


        }, e -> {
            Log.e("获取世纪大厦", "哈杜莎读书");
            e.printStackTrace();
        });
    }

    /**
     * Writes "zh" or "zh-hant" under the "zh_read" key.
     */
    public static void changeReadLanage(boolean zh) {
        SharedPreferencesUtil.getInstance().putString("zh_read", zh ? "zh" : "zh-hant");
    }

    /**
     * Instance method, unlike the rest of the class: a Tools object is needed; the fetched book is
     * inserted into the shelf table, and errors are only printed.
     */
    public void clientGetBookInfo(String bid) {
        RetrofitWithGsonHelper.getService().getBookInfo(bid)
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(e -> {
                    DbSeeionHelper.getInstance().insertBookShelfToDB(e);
                }, e -> {
                    e.printStackTrace();
                });
    }


    /**
     * Starts the activity and then sets a slide-in enter animation with no exit animation; the
     * override must follow startActivity to apply to this transition.
     */
    public static void startActivity(Intent intent, Activity activity) {
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in, 0);
    }


    /**
     * Only sets the exit animation for the activity's next transition; it does not finish the
     * activity, so the caller still has to do that.
     */
    public static void finish(Activity activity) {
        activity.overridePendingTransition(0, R.anim.anim_right_out);
    }


    /**
     * Same result as getCurrentLanguage (it reads "lanager"), without the logging in the
     * stored-value branch.
     */
    public static Locale getCurrentReadLanguage(Context context) {
        Locale locale;
        if (SharedPreferencesUtil.getInstance().getString("lanager", "null").equals("null")) {
            Log.e("获取首选", "获取首选文字");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = SupportLanguageUtil.getSystemPreferredLanguage();
            } else {
                Resources resources = context.getResources();
                Configuration configuration = resources.getConfiguration();
                locale = configuration.locale;
            }
        } else {
            if (SharedPreferencesUtil.getInstance().getString("lanager", "null").equals("zh")) {
                locale = Locale.SIMPLIFIED_CHINESE;
            } else {
                locale = Locale.TRADITIONAL_CHINESE;
            }
        }
        return locale;
    }


    /**
     * Converts using getCurrentReadLanguage, with the same country "CN" rule as
     * convertToCurrentLanguage.
     */
    public static String convertToCurrentReadLanguage(String content) {
        String seetingLanage = getCurrentReadLanguage(MyApplication.getMyApplication())
                .getCountry();
        if (seetingLanage.equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
            return LanguageUtil.traditionalToSimple(content);
        } else {
            return LanguageUtil.simpleToTraditional(content);
        }
    }


    /**
     * Downloads a book's content as a zip and turns it into chapter files and rows. It runs the
     * HTTP transfer on the calling thread, so it must not be called on the main thread. Status 0
     * is set before the download and 3 on a missing zip or unzip failure; 1 is set later by
     * saveChapterInTextFileString.
     */
    public static void downloadZip(BookEntity bookEntity, boolean onlyfree, int chid) {
        if (bookEntity == null)
            return;
        try {


            String url;
            int onlyfreeTmp;
            if (onlyfree) {

                // Free-only downloads use PROTOCOL_BUYFREE with the bid filled in and "&batch=1"
                // appended, without buildP30, and are recorded with onlyfree 1.
                url = Constant.PROTOCOL_BUYFREE.replace("{bid}",
                        bookEntity.getData().getSiteBookID())
                        + "&batch=1";
                onlyfreeTmp = 1;
            } else {

                // chid 0 means the whole book through PROTOCOL_BUYALL; any other value fills
                // {chid} in PROTOCOL_REMAIN_DOWNLOAD, e.g. chid 57 puts "57" in the URL. Both go
                // through buildP30.
                if (chid == 0) {
                    url = HttpUtils
                            .buildP30(Constant.PROTOCOL_BUYALL.replace("{bid}",
                                    bookEntity.getData().getSiteBookID())
                                    + "&batch=1");
                } else {
                    url = HttpUtils.buildP30(Constant.PROTOCOL_REMAIN_DOWNLOAD
                            .replace("{bid}", bookEntity.getData().getSiteBookID())
                            .replace("{chid}", Integer.toString(chid))
                            + "&batch=1");
                }

                onlyfreeTmp = 0;
            }
            System.out.println("下载的连接" + url);
            // Records the download row before any network work; a non-numeric site book id makes
            // parseInt throw, and the outer catch ends the method with no status written.
            DbSeeionHelper.getInstance().setDownload(
                    Integer.parseInt(bookEntity.getData().getSiteBookID()), 1, 0, bookEntity.getData().getName(),
                    "", onlyfreeTmp, bookEntity.getData().getImageUrl(), 0, 0);

            DbSeeionHelper.getInstance().setDownloadStatus(
                    bookEntity.getData().getSiteBookID(), 0);

            // The returned File is ignored; success is judged below by whether the zip file
            // exists.
            downLoadFile(url);

            String path = Constant.PATH_DATA + "/" + "tmp.zip";
            File tmpFile = new File(path);

            if (!tmpFile.exists()) {
                DbSeeionHelper.getInstance().setDownloadStatus(
                        bookEntity.getData().getSiteBookID(), 3);
                return;
            }

            try {
                // Unpacks into Constant.PATH_DATA and deletes the zip, then expects the text file
                // "<siteBookId>.txt" there and passes it on with filesize 0.
                ZipTool.upZipFile(tmpFile, Constant.PATH_DATA);
                if (tmpFile.exists())
                    tmpFile.delete();
                String path_topath = Constant.PATH_DATA + "/"
                        + bookEntity.getData().getSiteBookID() + ".txt";
                saveChapterInTextFileString(bookEntity, new File(path_topath), 0);
            } catch (IOException e) {
                DbSeeionHelper.getInstance().setDownloadStatus(
                        bookEntity.getData().getSiteBookID(), 3);
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Keeps the colour and scales only alpha, truncating: 0xFF336699 with fraction 0.5 gives alpha
     * (int) 127.5 = 127, i.e. 0x7F336699; fraction is expected in 0..1.
     */
    public static int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Uses one value for red, green and blue, giving an opaque gray: 128 gives 0xFF808080; the
     * value is expected in 0..255.
     */
    public static int White2Black(int color) {
        return Color.rgb(color, color, color);
    }

    /**
     * Reads a whole text file into one string; null yields "", and a read error returns whatever
     * was read before it.
     */
    public static String readTxtFile(File file) {
        // Locks on Tools.class, the same monitor used by the static synchronized methods, so this
        // read never overlaps one of their bodies.
        synchronized (Tools.class) {

            StringBuilder sb = new StringBuilder();

            try {
                if (file != null) {
                    try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                        String temp = null;
                        // readLine strips line breaks and nothing is added back, so lines are
                        // joined directly; content is split later by the chapter marker, not by
                        // lines.
                        while ((temp = reader.readLine()) != null) {
                            sb.append(temp);
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return sb.toString();
        }
    }


    /**
     * Parses the unzipped text file on a new thread and returns at once; the synchronized modifier
     * covers only starting the thread. Each marker-separated piece is one chapter's JSON, saved as
     * a file and a database row with progress updated; at the end it sets status 3 if any piece
     * failed, otherwise it posts DownloadSucess.
     */
    public static synchronized void saveChapterInTextFileString(final BookEntity bookEntity,
                                                                final File txtFile,
                                                                final long filesize) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                String readStringCon = readTxtFile(txtFile);

                // With no marker the whole text is one piece; an empty file gives one empty piece,
                // which fails to parse and so marks the download failed.
                String read_chapter_split[] = readStringCon.split("<!!#chapter_split#!!>");

                Gson mGson = new Gson();

                ChapterEntity chapterEntitys;

                System.out.println(" 保存的章节数" + read_chapter_split.length);
                // onlyfree is copied from the stored download row so the progress updates keep it;
                // 2 is used only when no row exists.
                int onlyfree = 2;
                DownloadEntity entity = DbSeeionHelper.getInstance().getDownLoadEntity(bookEntity.getData().getSiteBookID());
                if (entity != null) {
                    onlyfree = entity.getOnlyfree();
                }
                boolean failed = false;
                for (int i = 0; i < read_chapter_split.length; i++) {
                    try {
                        chapterEntitys = mGson.fromJson(read_chapter_split[i],
                                new TypeToken<ChapterEntity>() {
                                }.getType());

                        // Chapter files and database rows are keyed by ID, so it is set from
                        // Chapter_ID before saving.
                        chapterEntitys.ID = chapterEntitys.Chapter_ID;
                        saveChapterFile(bookEntity, chapterEntitys);

                        DbSeeionHelper.getInstance().insertChapter(chapterEntitys);
                        // Progress is written after every piece: with 3 pieces the done count goes
                        // 1, 2, 3 against a total of 3.
                        DbSeeionHelper.getInstance().setDownload(
                                Integer.parseInt(bookEntity.getData().getSiteBookID()), read_chapter_split.length, i + 1, bookEntity.getData().getName(),
                                chapterEntitys.Chapter_ID + "", onlyfree, bookEntity.getData().getImageUrl(), filesize, 0);
                        // Only the last piece sets status 1 and deletes the text file. Any piece
                        // that fails to parse sets status 3 below.
                        if ((i + 1) == read_chapter_split.length) {
                            DbSeeionHelper.getInstance().setDownloadStatus(
                                    bookEntity.getData().getSiteBookID(), 1);
                            if (txtFile.exists()) {
                                txtFile.delete();
                            }
                        }

                    } catch (Exception e) {
                        // A failed piece does not stop the loop, so later chapters are still saved
                        // before the final status is decided.
                        failed = true;
                        System.out.print(e.getMessage());
                    }

                }
                // Runs after the last piece may already have set status 1, so any failure
                // overrides it with 3, and the success event is not posted.
                if (failed) {
                    DbSeeionHelper.getInstance().setDownloadStatus(
                            bookEntity.getData().getSiteBookID(), 3);
                    return;
                }
                Event.DownloadSucess state = new Event.DownloadSucess();
                state.setBid(bookEntity.getData().getSiteBookID());
                state.setBookName(bookEntity.getData().getName());
                RxBus.getInstance().post(state);
            }
        }).start();

    }

    /**
     * 解析章节内容，生成章节文件
     *
     * @param bookEntity  书本内容
     * @param chapterData 章节内容
     */
    public static File saveChapterFile(BookEntity bookEntity,
                                       ChapterEntity chapterData) {
        // Writes one chapter to "book/<book ID>/<chapter ID>.sht" through FileUtils.WriteFile and
        // returns the file it gives back; null input returns null without writing.
        if (bookEntity == null || chapterData == null) {
            return null;
        }
        File bookFile = null;

        String dir = "book/" + bookEntity.getData().ID;
        String filename = chapterData.ID + ".sht";
        FileUtils fileUtils = new FileUtils();
        ByteArrayInputStream byteArrayInputStream = null;
        if (chapterData.Content != null && chapterData.Content.length() != 0) {
            try {

                // The stored chapter text is Base64; the decoded bytes are written as they are.
                byte[] contentData = Base64.decode(chapterData.Content);
                byteArrayInputStream = new ByteArrayInputStream(contentData);
            } catch (UnsupportedEncodingException ignored) {
            }

            bookFile = fileUtils.WriteFile(dir, filename,
                    byteArrayInputStream);
        } else {
            // A chapter with no content still gets a file: the localized lost-chapter message,
            // with HTML markup removed by Html.fromHtml, is written under the same name.
            String errorText = MyApplication.getMyApplication().getString(R.string.reading_error_prompt_lostchapter_error);
            ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(Html.fromHtml(errorText)
                    .toString()
                    .getBytes());
            return fileUtils.WriteFile(dir,
                    filename,
                    localByteArrayInputStream);
        }

        return bookFile;
    }


    /**
     * Fetches target_url into the fixed file PATH_DATA + "tmp.zip" and returns it, or null for a
     * malformed URL, an I/O error or an HTTP status of 400 or more.
     */
    public static File downLoadFile(String target_url) {
        File zipFile = new File(Constant.PATH_DATA);

        if (!zipFile.exists()) {
            // mkdir creates only the last directory level, so the parent of PATH_DATA must already
            // exist.
            zipFile.mkdir();

        }
        File tmpFile = new File(Constant.PATH_DATA + "tmp.zip");
        // Any earlier tmp.zip is removed first, so a failed transfer does not leave an old archive
        // looking like a new one.
        if (tmpFile.exists())
            tmpFile.delete();

        URL url;
        try {
            url = new URL(target_url);
            try {
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                try (InputStream in = conn.getInputStream();
                     FileOutputStream out = new FileOutputStream(tmpFile)) {

                    // Copied in 256-byte chunks until read returns -1 at end of stream.
                    byte[] buffer = new byte[256];
                    int count = 0;


                    conn.connect();

                    // Checked after getInputStream, which already throws for most error statuses;
                    // those reach the IOException handler and also return null.
                    if (conn.getResponseCode() >= 400) {
                        return null;
                    }


                    while (in != null && (count = in.read(buffer)) > 0) {

                        out.write(buffer, 0, count);
                    }
                    conn.disconnect();

                    return tmpFile;
                }

            } catch (IOException e) {
                return null;
            }
        } catch (MalformedURLException e1) {
            return null;
        }

    }

    /**
     * Reads one value from the assets file config.properties, trimmed; a missing key makes
     * getProperty return null, and the trim failure, like any other error, is swallowed, so the
     * result is null.
     */
    public static String getConfigProperties(String key) {
        String value = null;
        try (InputStream is = FileUtils.openAssetFile(MyApplication.getMyApplication(), "config.properties")) {
            Properties properties = new Properties();
            properties.load(is);
            value = properties.getProperty(key).trim();
        } catch (Exception e) {
        }
        return value;

    }


    /**
     * Shared import state: the count is set to the number of bundled book directories, and the
     * flag is false only while importBook's synchronous part runs; threads it started may still be
     * writing afterwards.
     */
    public static int mImportBookCount = 1;
    public static boolean mIsImportBookFinished = true;

    /**
     * Copies the bundled books for the current channel from assets "book/nan/" or "book/nv/" into
     * "book/<id>/" and the database. Each subdirectory name is a numeric book id holding a .txt
     * index and .sht chapter files. Only each book's first chapter is copied before the method
     * returns; the other chapters and the chapter-list rows are written by background threads.
     */
    public static int importBook(final Context context, final Handler handler) {
        AssetManager am = MyApplication.getMyApplication().getAssets();

        final MyApplication myapp = MyApplication.getMyApplication();
        int firstBookId = 0;
        // Every return path below sets this back to true, including the early exits and the
        // exception path.
        mIsImportBookFinished = false;

        // Misc data is loaded here and saved at the end, after the embedded-book fields are set.
        myapp.getFavDATA(context);
        myapp.getMiscDATA(context);

        String BOOK_DIR;
        String sex = MyApplication.getMyApplication().getSexFlag(MyApplication.getMyApplication());
        // Only "nan" and "nv" have asset folders; a null or any other flag imports nothing and
        // returns 0.
        if (sex == null) {
            mIsImportBookFinished = true;
            return 0;
        }
        if (sex.equals("nan")) {
            BOOK_DIR = "book/nan/";
        } else if (sex.equals("nv")) {
            BOOK_DIR = "book/nv/";
        } else {
            mIsImportBookFinished = true;
            return 0;
        }
        final ArrayList<String> mBookEntityArray = new ArrayList<String>();
        final ArrayList<String> mChapterEntityArray = new ArrayList<String>();
        final ArrayList<Integer> mChapterCountArray = new ArrayList<Integer>();
        String[] bookDirList = null;
        try {
            final FileUtils fu = new FileUtils();

            // AssetManager.list takes a path without the trailing slash: "book/nan/" becomes
            // "book/nan".
            String path = BOOK_DIR.substring(0, BOOK_DIR.length() - 1);
            System.out.println("....mmm-->" + path);
            bookDirList = am.list(path);
            System.out.println("....mmm-->" + bookDirList.length);
            if (bookDirList == null) {
                mIsImportBookFinished = true;
                return 0;
            }

            // Updated before any book is processed, so pollers see the total while the import
            // runs.
            mImportBookCount = bookDirList.length;
            InputStream is = null;
            for (String dirName : bookDirList) {
                // Set for each directory; the loop never resets it.
                MyApplication.mImportEmbeddedBook = true;

                final String BOOK_DIR_PARAM = BOOK_DIR + dirName;
                final String BOOK_WRITE_DIR_PARAM = "book/" + dirName;
                // A directory name that is not an integer throws, and the catch returns the id of
                // the last book handled before it.
                firstBookId = Integer.parseInt(dirName);
                final int bookId = firstBookId;

                Log.i("", "importBook: " + bookId);

                // Each imported book is also added to favourites on the server through
                // getCollcetion.
                getCollcetion(bookId);

                final String[] bookFiles = am.list(BOOK_DIR_PARAM);
                String firstChapterFile = "";
                BufferedReader chapterReader;
                InputStream chapterInputStream;
                for (final String filename : bookFiles) {
                    // Line one of the .txt is the book's JSON and line two the chapter-list JSON;
                    // either may be missing.
                    if (filename.endsWith(".txt")) {
                        chapterInputStream = am.open(BOOK_DIR_PARAM + "/" + filename);
                        chapterReader = new BufferedReader(new InputStreamReader(chapterInputStream));
                        String bookInfoLine = chapterReader.readLine();
                        if (bookInfoLine != null) {
                            mBookEntityArray.add(bookInfoLine);
                        }
                        final String chapterListInfoLine = chapterReader.readLine();
                        if (chapterListInfoLine != null) {
                            // The chapter list is stored as the book's catalog on its own thread,
                            // while the same line is also kept for insertChapterEntity.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("写入文件", chapterListInfoLine + "");
                                    insertChapterList(context, bookId, chapterListInfoLine);
                                }
                            }).start();
                            mChapterEntityArray.add(chapterListInfoLine);
                            // The chapter count used later is the directory's file count minus
                            // two.
                            mChapterCountArray.add(bookFiles.length - 2);

                            // The id follows the 14-character marker "Chapter_ID":", e.g. in
                            // [{"Chapter_ID":"5012",... it takes the text after the marker and
                            // cuts at the next quote, giving "5012". pos > 0 requires text before
                            // the marker, such as the opening bracket.
                            int pos = chapterListInfoLine.indexOf("\"Chapter_ID\":\"");
                            if (pos > 0 && chapterListInfoLine.length() > pos + 14) {
                                firstChapterFile = chapterListInfoLine.substring(pos + 14);
                                int endpos = firstChapterFile.indexOf("\"");

                                if (endpos < firstChapterFile.length())
                                    firstChapterFile = firstChapterFile.substring(0, endpos);
                                else
                                    firstChapterFile = "";
                            }
                        }
                        chapterReader.close();
                    }
                }
                // When no id was found, findFirstChapterId supplies one, and the file opened is
                // "<that id>.sht".
                if (firstChapterFile.length() <= 0) {
                    firstChapterFile = Integer.toString(findFirstChapterId(context, bookId));
                }

                //Write first chapter
                is = am.open(BOOK_DIR_PARAM + "/"
                        + firstChapterFile + ".sht");
                // The first chapter is written synchronously so it exists when importBook returns;
                // the rest follow on the thread below.
                fu.WriteFile(BOOK_WRITE_DIR_PARAM, firstChapterFile
                        + ".sht", is);
                is.close();
                //End write first chapter

                //Import other chapters
                final String firstChpId = firstChapterFile;
                // Copies every other .sht file of this book; an I/O error skips only that file.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        FileUtils chapterFileUtils = new FileUtils();
                        for (String filename : bookFiles) {
                            if (filename.endsWith(".sht")
                                    && !filename.equals(firstChpId + ".sht")) {
                                try {
                                    InputStream is = am.open(BOOK_DIR_PARAM + "/"
                                            + filename);
                                    chapterFileUtils.WriteFile(BOOK_WRITE_DIR_PARAM, filename,
                                            is);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }).start();
                //End import other chapters
            }
        } catch (Exception e) {
            // Any failure ends the import here, skipping the database inserts and the saved misc
            // data; the id of the last parsed directory is returned.
            mIsImportBookFinished = true;
            return firstBookId;
        }

        Log.e("插入到本地数据库", "插入到本地数据库");
        // The book rows are inserted first, then the chapter rows, after every directory has been
        // read.
        insertBookEntity(mBookEntityArray);
        insertChapterEntity(context, mChapterEntityArray, mChapterCountArray);

        // Records which asset books were imported and for which version code, and then persists it
        // through saveMiscDATA.
        myapp.mLastEmbeddedBookid = new ArrayList<String>(Arrays.asList(bookDirList));
        myapp.mLastVersionCode = myapp.mVesrionCode;
        myapp.mHasBookImportedToSDcard = true;
        myapp.saveMiscDATA(context);
        mIsImportBookFinished = true;
        return firstBookId;
    }

    /**
     * Fire-and-forget request adding bookId to favourites; an empty response is ignored, a
     * non-empty one is only logged, and errors are printed.
     */
    public static void getCollcetion(int bookId) {
        RetrofitWithStringHelper.getService().insertfav(bookId + "")
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String bookEntity) throws Exception {

                    }
                })
                .compose(RxUtil::toSimpleSingle).subscribe(e -> {
            if (e.length() == 0) {
                return;
            }
            Log.e("收藏返回数据", e);

        }, e -> {


            e.printStackTrace();
        });
    }

    /**
     * Parses each line as LocalBookEntityJson and adds it to the shelf; the first unparsable line
     * stops the loop, so entries after it are not inserted.
     */
    public static void insertBookEntity(ArrayList<String> dataArray) {
        if (dataArray == null || dataArray.size() < 1) {
            return;
        }
        Log.e("插入到本地数据库", dataArray.toString());
        Gson sharedGson = new Gson();
        for (String bookEntityJson : dataArray) {
            LocalBookEntityJson bookEntity;

            try {
                bookEntity = sharedGson.fromJson(bookEntityJson, LocalBookEntityJson.class);
            } catch (Exception ex) {
                // return rather than continue, so one bad entry ends the whole batch.
                return;
            }
            DbSeeionHelper.getInstance().insertBookShelfToDB(bookEntity);
        }
    }

    /**
     * Inserts chapter rows for each book's chapter list: index i of chapterListArray is paired
     * with index i of chapterCountArray, so both must be the same non-zero size or nothing
     * happens. A list that fails to parse stops the loop and skips all later books.
     */
    public static void insertChapterEntity(final Context context,
                                           ArrayList<String> chapterListArray,
                                           ArrayList<Integer> chapterCountArray) {
        final int firstChapterNumber = 1;
        if (chapterListArray == null || chapterCountArray == null ||
                chapterListArray.size() < 1 || chapterListArray.size() != chapterCountArray.size()) {
            return;
        }
        Gson sharedGson = new Gson();
        int index = 0;
        for (String caperListJson : chapterListArray) {
            final List<ChapterEntity> listdata;
            try {
                listdata = sharedGson.fromJson(caperListJson, new TypeToken<List<ChapterEntity>>() {
                }.getType());
            } catch (Exception ex) {
                return;
            }

            //Insert first chapter
            if (index == 0) {
                // Only the first book's first chapter is inserted on the calling thread, so it is
                // in the database before this method returns; other books' first chapters go
                // through background threads.
                ChapterEntity chapterFirst = listdata.get(0);
                chapterFirst.ID = chapterFirst.Chapter_ID;
                DbSeeionHelper.getInstance().insertChapter(chapterFirst);

            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ChapterEntity chapterFirst = listdata.get(0);
                        chapterFirst.ID = chapterFirst.Chapter_ID;
                        insertChapterEntityToDB(context, chapterFirst);
                    }
                }).start();

            }

            //Insert the other chapters
            final int realSize = Math.min(chapterCountArray.get(index), listdata.size());
            // The remaining chapters run from index 1 up to the smaller of the counted files and
            // the list size: with a count of 10 and 12 list entries, indexes 1 to 9 are inserted.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = firstChapterNumber; i < realSize; i++) {
                        final ChapterEntity chapterTemp = listdata.get(i);
                        chapterTemp.ID = chapterTemp.Chapter_ID;
                        insertChapterEntityToDB(context, chapterTemp);
                    }
                }
            }).start();
            index++;
        }
    }

    /**
     * Saves the raw chapter-list JSON as the catalog of bookId; a null list is ignored.
     */
    public static void insertChapterList(Context context, int bookId, String chapterListJson) {
        if (chapterListJson != null) {
            DbSeeionHelper.getInstance().addBookCatalog("" + bookId, chapterListJson);
        }
    }


    /**
     * Direct insert through DbSeeionHelper, used by the background threads in insertChapterEntity.
     */
    public static void insertChapterEntityToDB(Context context, ChapterEntity chapter) {

        DbSeeionHelper.getInstance().insertChapter(chapter);
    }

    /**
     * Always returns 0, which importBook turns into the file name "0.sht".
     */
    public static int findFirstChapterId(Context mContext, int bookId) {
        return 0;
    }

    /**
     * Text after "comment/" up to the first dot: ".../comment/88.html" gives "88"; "" when
     * "comment/" is absent or appears more than once.
     */
    private static String fromcommentUrlGetBid(String mUrl) {

        String mid = "";
        String tmp[] = mUrl.split("comment/");
        if (tmp.length < 2)
            return "";
        if (tmp.length == 2) {
            String mm[] = tmp[1].split("\\.");
            if (mm.length < 1)
                return "";
            mid = mm[0];
        }
        System.out.println("匹配的bid" + mid);
        return mid;
    }

    /**
     * First number after "commentdetail/": "commentdetail/12/34.html" gives "12"; fewer than two
     * slash-separated parts give "".
     */
    private static String fromCommentDetailUrlGetBid(String mUrl) {

        String mid = "";
        String tmp[] = mUrl.split("commentdetail/");
        if (tmp.length < 2)
            return "";
        if (tmp.length == 2) {
            String mm[] = tmp[1].split("/");
            if (mm.length < 2)
                return "";
            mid = mm[0];
        }
        System.out.println("匹配的bid" + mid);
        return mid;
    }

    /**
     * Second number after "commentdetail/": "12/34.html" splits to "34.html" and the dot split
     * leaves "34"; with no dot the part is returned unchanged.
     */
    private static String fromCommentDetailUrlGetCommentID(String mUrl) {

        String mid = "";
        String tmp[] = mUrl.split("commentdetail/");
        if (tmp.length < 2)
            return "";
        if (tmp.length == 2) {
            String mm[] = tmp[1].split("/");
            if (mm.length < 2)
                return "";
            mid = mm[1];

        }
        String comment[] = mid.split("\\.");
        if (comment.length > 1) {
            mid = comment[0];
        }
        System.out.println("匹配的commentid" + mid);
        return mid;
    }

    /**
     * Text after "addcomment/" up to the first dot: ".../addcomment/7.html" gives "7".
     */
    private static String fromAddcommentUrlGetBid(String mUrl) {

        String mid = "";
        String tmp[] = mUrl.split("addcomment/");
        if (tmp.length < 2)
            return "";
        if (tmp.length == 2) {
            String mm[] = tmp[1].split("\\.");
            if (mm.length < 1)
                return "";
            mid = mm[0];
        }
        System.out.println("匹配的bid" + mid);
        return mid;

    }


    /**
     * True only for non-empty strings of ASCII digits: "123" is true, and "12a", "-1" and "1.5"
     * are false; matches() requires the whole string to fit the pattern.
     */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        boolean reBli;
        try {
            Pattern pattern = Pattern.compile("[0-9]*");
            reBli = pattern.matcher(str).matches();
        } catch (Exception ex) {
            return false;
        }

        if (reBli == false) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Replaces the clipboard with empty text; a missing clipboard or any exception is silently
     * ignored.
     */
    public static void clearPaste(Context mContext) {
        try {
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb == null)
                return;
            cmb.setText("");
        } catch (Exception ex) {
        }
    }

    /**
     * Fetches a book's chapter list as a raw string on the RxUtil new-thread scheduler and stores
     * it through addToDb; errors are only printed.
     */
    public static void downloadChpList(final String bid) {

        RetrofitWithStringHelper.getService().getChapterList(bid).doOnSuccess(new Consumer<String>() {
            @Override
            public void accept(String bookEntity) throws Exception {

            }
        }).compose(RxUtil::toNewThreadSingle).subscribe(e -> {
            addToDb(bid, e);
        }, e -> {
            e.printStackTrace();
        });
    }

    /**
     * Stores the raw list as the book's catalog first, then parses it, copies Chapter_ID into ID
     * for each entry and saves the entries as BookChapter rows asynchronously; an empty list saves
     * no rows.
     */
    private static void addToDb(String bid, String data) {
        Log.e("addToDb", "addToDb");
        DbSeeionHelper.getInstance().addBookCatalog(bid, data);
        Gson mGson = new Gson();
        List<ChapterEntity> books = mGson.fromJson(data, new TypeToken<List<ChapterEntity>>() {
        }.getType());
        for (ChapterEntity entry : books) {
            entry.ID = entry.Chapter_ID;
        }

        List<BookChapter> data2 = new ArrayList<>();
        if (books != null && books.size() > 0) {
            for (int i = 0; i < books.size(); i++) {
                ChapterEntity entry = books.get(i);

                data2.add(new BookChapter(entry.ID, entry.ChapterName, entry.BookID, entry.IsVipChapter,
                        entry.Category_ID, entry.PreviousChapterId, entry.NextChapterId, entry.ChapterCategoryName,
                        entry.IsOrder, entry.IsVipBook));
            }
            DbSeeionHelper.getInstance().saveBookChaptersWithAsync(data2);
        }
    }


    public static void pushUserBehavior(String bid, String push_type, String client_id) {
        if (push_type == null || client_id == null || client_id.length() == 0 ||
                push_type.length() == 0)
            return;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (bid != null && bid.length() != 0) {
            params.add(new BasicNameValuePair("bid", bid));
        }
        params.add(new BasicNameValuePair("type", push_type));
        params.add(new BasicNameValuePair("client_id", client_id));
    }

    /**
     * Fire-and-forget request adding the book to the cloud shelf; the response is ignored and
     * errors are printed.
     */
    public static void cloudAddBook(String bid) {

        RetrofitWithStringHelper.getService().addbookbshelf(bid + "").doOnSuccess(new Consumer<String>() {
            @Override
            public void accept(String bookEntity) throws Exception {

            }
        }).compose(RxUtil::toNewThreadSingle).subscribe(e -> {
        }, e -> {
            e.printStackTrace();
        });
    }

    /**
     * Sends the update-reminder switch for a book; an empty argument sends nothing, and the
     * service receives id before bid, unlike this method's parameter order.
     */
    public static void setBookUpdateSwitch(String open, String bid, String id) {
        if (open.length() == 0 || bid.length() == 0 || id.length() == 0)
            return;
        Log.e("提交更新提醒", open + "," + id + "," + bid);

        RetrofitWithStringHelper.getService().bookPushSwitch(open, id, bid).doOnSuccess(new Consumer<String>() {
            @Override
            public void accept(String bookEntity) throws Exception {

            }
        }).compose(RxUtil::toNewThreadSingle).subscribe(e -> {

            Log.e("提交更新提醒返回", e);
        }, e -> {
            e.printStackTrace();
        });
    }

    /**
     * Opens BroActivity with the URL plus collection state, bid and finished state as extras, with
     * NEW_TASK so a non-activity context can start it.
     */
    public static void goFinalActivity(Context mContext, String url, Boolean colleacted, String id, Boolean finished) {
        Intent mIntent = new Intent(mContext, BroActivity.class);
        mIntent.putExtra("go_url", url);
        // Boolean objects select Intent's Serializable overload of putExtra, so a null value is
        // stored as null instead of being unboxed.
        mIntent.putExtra("collection", colleacted);
        mIntent.putExtra("bid", id);
        mIntent.putExtra("isFinished", finished);
        Log.e("collection", colleacted + "");
        Log.e("bid", id + "");
        Log.e("isFinished", finished + "");
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        mContext.startActivity(mIntent);
    }


}
