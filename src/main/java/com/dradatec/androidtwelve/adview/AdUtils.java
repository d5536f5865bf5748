/*
 * Turns per-channel ad weights kept in the gdt_ad_info preferences file into an ordered list of
 * channel names for each ad placement, and reads stored id strings from the same file. Each
 * placement method reads a rule type and one integer weight per channel under keys built from a
 * prefix, keeps the channels it puts in a map, and sorts them by weight, highest first. Rule type
 * 0 returns that sorted order. Any other value, including the default 1 used when nothing is
 * stored, draws a number from 1 to 100, picks a lead channel in proportion to the weights, then
 * appends the remaining channels as backups. The methods share no state apart from the preferences
 * file, and until it holds values every weight reads as 0. Each call recomputes its list from
 * scratch, so the random path can give a different lead on every call.
 */
package com.dradatec.androidtwelve.adview;

import android.content.Context;
import android.content.SharedPreferences;

import com.dradatec.androidtwelve.application.MyApplication;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Holds only static members. Every placement method reaches preferences through
 * MyApplication.getMyApplication(), while the two id readers use a context supplied by the caller.
 */
public class AdUtils {


    /**
     * These are compile-time String constants, so any class that uses them gets the value inlined
     * and must be recompiled when a value changes.
     */
    public final static String admob_unit_id = "";
    public final static String admob_appid = "";
    public final static String admob_category_banner = "";
    public final static String admob_reader_banner = "";
    public final static String admob_shelf_baner = "";

    //书架
    public static final String bookshelf_appid = "bookshelf_appid";
    /**
     * Each placement constant pair, an appid and an adid, holds its own field name as its text.
     * Renaming a field therefore leaves the string unchanged, while editing the text changes what
     * every user of the constant sees.
     */
    public static final String bookshelf_adid = "bookshelf_adid";
    //阅读
    public static final String reading_appid = "reading_appid";
    public static final String reading_adid = "reading_adid";
    //信息流
    public static final String informationflow_appid = "informationflow_appid";
    public static final String informationflow_adid = "informationflow_adid";
    //书库banner
    public static final String store_banner_appid = "store_banner_appid";
    public static final String store_banner_adid = "store_banner_adid";
    //书库信息流
    public static final String store_informationflow_appid = "store_informationflow_appid";
    public static final String store_informationflow_adid = "store_informationflow_adid";
    //详情页
    public static final String book_detail_appid = "book_detail_appid";
    public static final String book_detail_adid = "book_detail_adid";

    //个人中心原生
    public static final String person_na_appid = "person_na_appid";
    public static final String person_na_adid = "person_na_adid";

    //书架原生
    public static final String shelf_na_appid = "shelf_na_appid";
    public static final String shelf_na_adid = "shelf_na_adid";



    /**
     * 获取广告优先级
     */
    public static List<String> getAdQuDao(String key) {
        // Builds the list for a general placement. The key is the prefix for every read below: key
        // "x" reads x_rule_type, x_google, x_facebook_native, x_mopub, x_baidu and x_mintegral.
        // The facebook suffix here is _facebook_native, unlike the plain _facebook used by most
        // other methods.
        List<String> quDaoList = new ArrayList<>();
        // Mode 0 is Context.MODE_PRIVATE. Every method in this class opens the same file name, so
        // all placements share one preferences file and differ only by key prefix.
        SharedPreferences spf = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", 0);
        // A missing rule type reads as 1, so an unconfigured placement takes the weighted random
        // path rather than the sorted one.
        int rule_type = spf.getInt(key+"_rule_type", 1);
        int googleAd = spf.getInt(key+"_google" , 0);
        int facebookAd = spf.getInt(key+"_facebook_native" , 0 );
        int mopubAd =  spf.getInt(key+"_mopub" , 0);
        int baiduAd = spf.getInt(key+"_baidu" , 0);
        int mintegralAd = spf.getInt(key+"_mintegral" , 0);
        // Only nonzero weights enter the map, so a channel with no stored value never appears in
        // the sorted result or as a backup.
        Map<String,Integer> adIdTypeMap = new HashMap<>();
        if(googleAd!=0){
            adIdTypeMap.put("google", googleAd);
        }
        if(facebookAd!=0){
            adIdTypeMap.put("facebook", facebookAd);
        }
        if(mopubAd!=0){
            adIdTypeMap.put("moPub", mopubAd);
        }
        if(baiduAd!=0){
            adIdTypeMap.put("baidu", baiduAd);
        }
        if(mintegralAd!=0){
            adIdTypeMap.put("mintegral", mintegralAd);
        }
        // The entries are copied into a list because a HashMap has no order of its own to sort.
        List<Map.Entry<String,Integer>> adIdTypeList = new ArrayList<>(adIdTypeMap.entrySet());
        //降序排序
        Collections.sort(adIdTypeList, (o1, o2) -> (o2.getValue().compareTo(o1.getValue())));
        // Sorted mode lists every configured channel, highest weight first. The list is empty when
        // no weight is stored, so callers must handle an empty list on this path.
        if(rule_type==0){
            for(Map.Entry<String, Integer> entry : adIdTypeList){
                System.out.println("test排序结果：优先" + entry.getKey() + ":" + entry.getValue());
                quDaoList.add(entry.getKey());
            }
            // Returns before the summary log at the end, so sorted mode prints only the per-entry
            // lines.
            return quDaoList;
        }else{
            // nextInt(100) yields 0 to 99, the % 100 leaves that unchanged, and +1 shifts it to 1
            // to 100 inclusive, giving each percentage point one equally likely value.
            int conditionIndex = (new Random().nextInt(100))%100 + 1;
            // Weights act as percentages laid end to end in the order google, facebook, moPub,
            // mintegral, baidu. With google 30, facebook 50 and moPub 20, an index of 1 to 30
            // picks google, 31 to 80 facebook, and 81 to 100 moPub. A weight of 0 leaves an empty
            // range, so that channel is never drawn.
            if(conditionIndex>=1 && conditionIndex<=googleAd){
                System.out.println("广告渠道 比例 ：google");
                quDaoList.add("google");
            }else if (conditionIndex>googleAd && conditionIndex<=googleAd+facebookAd){
                System.out.println("广告渠道 比例 ：facebook");
                quDaoList.add("facebook");
            }else if (conditionIndex>googleAd+facebookAd && conditionIndex<=googleAd+facebookAd+mopubAd){
                System.out.println("广告渠道 比例 ：mopub");
                quDaoList.add("moPub");
            }else if (conditionIndex>googleAd+facebookAd+mopubAd && conditionIndex<=googleAd+facebookAd+mopubAd+mintegralAd){
                System.out.println("广告渠道 比例 ：mintegral");
                quDaoList.add("mintegral");
            }else if (conditionIndex>googleAd+facebookAd+mopubAd+mintegralAd && conditionIndex<=googleAd+facebookAd+mopubAd+mintegralAd+baiduAd){
                System.out.println("广告渠道 比例 ：baidu");
                quDaoList.add("baidu");
            }else {
                quDaoList.add("moPub");
            }

            //添加后补
            for(Map.Entry<String, Integer> entry : adIdTypeList){
                // get(0) cannot fail, because the branch above always adds exactly one entry. The
                // nonzero test repeats the filter that was applied when the map was built.
                if(!quDaoList.get(0).equals(entry.getKey())&&entry.getValue()!=0){
                    quDaoList.add(entry.getKey());
                }
            }
        }
        System.out.println(key+" 广告渠道比例排序："+quDaoList.toString());
        return quDaoList;
    }



    /**
     * 获取阅读广告优先级
     */
    public static List<String> getReadAdQuDao(String key) {
        // Reading-page variant that reads key_facebook rather than _facebook_native. Here the
        // facebook weight stands for three names, facebook1, facebook2 and facebook3, which
        // callers receive in that order.
        List<String> quDaoList = new ArrayList<>();
        SharedPreferences spf = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", 0);
        int rule_type = spf.getInt(key+"_rule_type", 1);
        int googleAd = spf.getInt(key+"_google" , 0);
        int facebookAd = spf.getInt(key+"_facebook" , 0);
        int mopubAd =  spf.getInt(key+"_mopub" , 0);
        int baiduAd = spf.getInt(key+"_baidu" , 0);
        Map<String,Integer> adIdTypeMap = new HashMap<>();
        // google is put into the map even with weight 0, so it takes part in the sort. The nonzero
        // checks in both modes are what keep a zero google out of the result.
        adIdTypeMap.put("google", googleAd);
        if(facebookAd!=0){
            adIdTypeMap.put("facebook1", facebookAd);
        }
        if(mopubAd!=0){
            adIdTypeMap.put("moPub", mopubAd);
        }
        if(baiduAd!=0){
            adIdTypeMap.put("baidu", baiduAd);
        }
        List<Map.Entry<String,Integer>> adIdTypeList = new ArrayList<>(adIdTypeMap.entrySet());
        //降序排序
        Collections.sort(adIdTypeList, (o1, o2) -> (o2.getValue().compareTo(o1.getValue())));
        if(rule_type==0){
            for(Map.Entry<String, Integer> entry : adIdTypeList){
                System.out.println("test排序结果：优先" + entry.getKey() + ":" + entry.getValue());
                // In sorted mode only facebook1 is listed for the facebook weight. The facebook2
                // and facebook3 names are added only on the random path.
                if (entry.getValue()!=0){
                    quDaoList.add(entry.getKey());
                }
            }
            return quDaoList;
        }else{
            int conditionIndex = (new Random().nextInt(100))%100 + 1;
            if(conditionIndex>=1 && conditionIndex<=googleAd){
                System.out.println("广告渠道 比例 ：google");
                quDaoList.add("google");
            }else if (conditionIndex>googleAd && conditionIndex<=googleAd+facebookAd){
                System.out.println("广告渠道 比例 ：facebook");
                quDaoList.add("facebook1");
                quDaoList.add("facebook2");
                quDaoList.add("facebook3");
            }else if (conditionIndex>googleAd+facebookAd && conditionIndex<=googleAd+facebookAd+mopubAd){
                System.out.println("广告渠道 比例 ：mopub");
                quDaoList.add("moPub");
            }else if (conditionIndex>googleAd+facebookAd+mopubAd && conditionIndex<=googleAd+facebookAd+mopubAd+baiduAd){
                System.out.println("广告渠道 比例 ：baidu");
                quDaoList.add("baidu");
            }else {
                quDaoList.add("google");
            }
            //添加后补
            for(Map.Entry<String, Integer> entry : adIdTypeList){
                // Only index 0 is compared, so when facebook1 leads the loop skips its entry and
                // the extra facebook names are not repeated. When another channel leads, a nonzero
                // facebook weight appends all three facebook names at facebook's place in the
                // sorted order. Example: google 60 and facebook 40 with a draw of 70 give
                // [facebook1, facebook2, facebook3, google].
                if(!quDaoList.get(0).equals(entry.getKey())&&entry.getValue()!=0){
                    quDaoList.add(entry.getKey());
                    if (entry.getKey().equals("facebook1")){
                        quDaoList.add("facebook2");
                        quDaoList.add("facebook3");
                    }
                }
            }
        }
        System.out.println(key+" 广告渠道比例排序："+quDaoList.toString());
        return quDaoList;
    }

    /**
     * 獲取全屏広告優先級
     */
    public static List<String> getFullAdQuDao(String key) {
        // Full-screen variant over google, facebook, moPub and baidu. Facebook is named facebook1
        // here, but no facebook2 or facebook3 entries are ever added.
        List<String> quDaoList = new ArrayList<>();
        SharedPreferences spf = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", 0);
        int rule_type = spf.getInt(key+"_rule_type", 1);
        int googleAd = spf.getInt(key+"_google" , 0);
        int facebookAd = spf.getInt(key+"_facebook" , 0);
        int mopubAd =  spf.getInt(key+"_mopub" , 0);
        int baiduAd = spf.getInt(key+"_baidu" , 0);
        Map<String,Integer> adIdTypeMap = new HashMap<>();
        if(googleAd!=0){
            adIdTypeMap.put("google", googleAd);
        }
        if(facebookAd!=0){
            adIdTypeMap.put("facebook1", facebookAd);
        }
        if(mopubAd!=0){
            adIdTypeMap.put("moPub", mopubAd);
        }
        if(baiduAd!=0){
            adIdTypeMap.put("baidu", baiduAd);
        }
        List<Map.Entry<String,Integer>> adIdTypeList = new ArrayList<>(adIdTypeMap.entrySet());
        //降序排序
        Collections.sort(adIdTypeList, (o1, o2) -> (o2.getValue().compareTo(o1.getValue())));
        if(rule_type==0){
            for(Map.Entry<String, Integer> entry : adIdTypeList){
                System.out.println("test排序结果：优先" + entry.getKey() + ":" + entry.getValue());
                if (entry.getValue()!=0){
                    quDaoList.add(entry.getKey());
                }
            }
            return quDaoList;
        }else{
            int conditionIndex = (new Random().nextInt(100))%100 + 1;
            // Ranges run google, facebook, moPub, baidu. With google 0, facebook 70 and moPub 30,
            // a draw of 1 to 70 gives facebook1, and 71 to 100 gives moPub.
            if(conditionIndex>=1 && conditionIndex<=googleAd){
                System.out.println("广告渠道 比例 ：google");
                quDaoList.add("google");
            }else if (facebookAd!=-1&&conditionIndex>googleAd && conditionIndex<=googleAd+facebookAd){
                System.out.println("广告渠道 比例 ：facebook");
                quDaoList.add("facebook1");
            }else if (conditionIndex>googleAd+facebookAd && conditionIndex<=googleAd+facebookAd+mopubAd){
                System.out.println("广告渠道 比例 ：mopub");
                quDaoList.add("moPub");
            }else if (conditionIndex>googleAd+facebookAd+mopubAd && conditionIndex<=googleAd+facebookAd+mopubAd+baiduAd){
                System.out.println("广告渠道 比例 ：baidu");
                quDaoList.add("baidu");
            }else {
                // With every weight 0, each range is empty and the map is empty, so the result is
                // just [google].
                quDaoList.add("google");
            }

            //添加后补
            for(Map.Entry<String, Integer> entry : adIdTypeList){
                if(!quDaoList.get(0).equals(entry.getKey())&&entry.getValue()!=0){
                    quDaoList.add(entry.getKey());
                }
            }
        }
        System.out.println(key+" 广告渠道比例排序："+quDaoList.toString());
        return quDaoList;
    }

    /**
     * 獲取激励広告优先级
     */
    public static List<String> getVideoRewardQuDao(String key) {
        // Reward-video variant over unity, moPub, mintegral and google. The draw lays out ranges
        // in that fixed order, while backups follow descending weight.
        List<String> quDaoList = new ArrayList<>();
        SharedPreferences spf = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", 0);
        int rule_type = spf.getInt(key+"_rule_type", 1);
        int unityAd = spf.getInt(key+"_unity" , 0);
        int mopubAd =  spf.getInt(key+"_mopub" , 0);
        int mintegralAd =  spf.getInt(key+"_mintegral" , 0);
        int googleAd = spf.getInt(key+"_google" , 0);
        Map<String,Integer> adIdTypeMap = new HashMap<>();
        if(unityAd!=0){
            adIdTypeMap.put("unity", unityAd);
        }
        if(mopubAd!=0){
            adIdTypeMap.put("moPub", mopubAd);
        }
        if(mintegralAd!=0){
            adIdTypeMap.put("mintegral", mintegralAd);
        }
        if(googleAd!=0){
            adIdTypeMap.put("google", googleAd);
        }
        List<Map.Entry<String,Integer>> adIdTypeList = new ArrayList<>(adIdTypeMap.entrySet());
        //降序排序
        Collections.sort(adIdTypeList, (o1, o2) -> (o2.getValue().compareTo(o1.getValue())));

        if(rule_type==0){
            for(Map.Entry<String, Integer> entry : adIdTypeList){
                System.out.println("test排序结果：优先" + entry.getKey() + ":" + entry.getValue());
                quDaoList.add(entry.getKey());
            }
            return quDaoList;
        }else{
            int conditionIndex = (new Random().nextInt(100))%100 + 1;
            // Example: unity 20, moPub 30, mintegral 50 and google 0 send a draw of 1 to 20 to
            // unity, 21 to 50 to moPub, and 51 to 100 to mintegral.
            if(conditionIndex>=1 && conditionIndex<=unityAd){
                System.out.println("广告渠道 比例 ：unity");
                quDaoList.add("unity");
            }else if (conditionIndex>unityAd && conditionIndex<=unityAd+mopubAd){
                System.out.println("广告渠道 比例 ：moPub");
                quDaoList.add("moPub");
            }else if (conditionIndex>unityAd+mopubAd && conditionIndex<=unityAd+mintegralAd+mopubAd){
                System.out.println("广告渠道 比例 ：mintegral");
                quDaoList.add("mintegral");
            }else if (conditionIndex>unityAd+mintegralAd+mopubAd && conditionIndex<=unityAd+mintegralAd+mopubAd+googleAd){
                System.out.println("广告渠道 比例 ：google");
                quDaoList.add("google");
            }else {
                // Any draw past the summed weights falls back to mintegral, even when its weight
                // is 0.
                quDaoList.add("mintegral");
            }

            //添加后补
            for(Map.Entry<String, Integer> entry : adIdTypeList){
                // No nonzero test is needed here, because the map already excludes zero weights,
                // so backups still cover only configured channels.
                if(!quDaoList.get(0).equals(entry.getKey())){
                    quDaoList.add(entry.getKey());
                }
            }
        }
        System.out.println(key+" 广告渠道比例排序："+quDaoList.toString());
        return quDaoList;
    }


    /**
     * 獲取章节页中间穿插的广告优先级
     */
    public static List<String> getChapterPageAdQuDao() {
        // Takes no prefix and always reads reader_page_* keys. It returns names with a _native
        // suffix, so its results do not match the plain channel names that the other methods
        // return.
        List<String> quDaoList = new ArrayList<>();
        SharedPreferences spf = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", 0);
        int rule_type = spf.getInt("reader_page_rule_type", 1);
        // Although admob is read first, its range is laid out last in the draw below.
        int admob_native_ad = spf.getInt("reader_page_admob_native" , 0); // admob 占比
        int facebook_native_ad = spf.getInt("reader_page_facebook_native" , 0 );
        int mopub_native_ad =  spf.getInt("reader_page_mopub_native" , 0);
        int mintegral_native_ad =  spf.getInt("reader_page_mintegral_native" , 0);

        Map<String,Integer> adIdTypeMap = new HashMap<>();
        if(admob_native_ad!=0){
            adIdTypeMap.put("admob_native", admob_native_ad);
        }
        if(facebook_native_ad!=0){
            adIdTypeMap.put("facebook_native", facebook_native_ad);
        }
        if(mopub_native_ad!=0){
            adIdTypeMap.put("mopub_native", mopub_native_ad);
        }
        if(mintegral_native_ad!=0){
            adIdTypeMap.put("mintegral_native", mintegral_native_ad);
        }
        List<Map.Entry<String,Integer>> adIdTypeList = new ArrayList<>(adIdTypeMap.entrySet());
        // Sorted descending, with the same tie behaviour as the other methods.
        Collections.sort(adIdTypeList, (o1, o2) -> (o2.getValue().compareTo(o1.getValue())));
        if(rule_type==0){
            for(Map.Entry<String, Integer> entry : adIdTypeList){
                System.out.println("排序结果：" + entry.getKey() + ":" + entry.getValue());
                quDaoList.add(entry.getKey());
            }
            return quDaoList;
        }else{
            int conditionIndex = (new Random().nextInt(100))%100 + 1;
            // Ranges run facebook_native, mopub_native, mintegral_native, admob_native, whatever
            // the sort order. For example, facebook 10 and admob 90 send a draw of 1 to 10 to
            // facebook_native and 11 to 100 to admob_native.
            if(conditionIndex>=1 && conditionIndex<=facebook_native_ad){
                quDaoList.add("facebook_native");
            }else if (conditionIndex>facebook_native_ad && conditionIndex<=mopub_native_ad+facebook_native_ad){
                quDaoList.add("mopub_native");
            }else if (conditionIndex>mopub_native_ad+facebook_native_ad && conditionIndex<=mopub_native_ad+facebook_native_ad+mintegral_native_ad){
                quDaoList.add("mintegral_native");
            }else if (conditionIndex>mopub_native_ad+facebook_native_ad+mintegral_native_ad && conditionIndex<=mopub_native_ad+facebook_native_ad+mintegral_native_ad+admob_native_ad){
                quDaoList.add("admob_native");
            }else{
                // Fallback is facebook_native, added even if its weight is 0.
                quDaoList.add("facebook_native");
            }

            //添加后补
            for(Map.Entry<String, Integer> entry : adIdTypeList){
                if(!quDaoList.get(0).equals(entry.getKey())){
                    quDaoList.add(entry.getKey());
                }
            }
        }
        System.out.println("ChapterPage 广告渠道比例排序："+quDaoList.toString());
        return quDaoList;
    }

    //阅读页底部広告
    public static List<String> getReaderBannerAdQuDao(String adType) {
        // Bottom reader banner with seven weights under the given prefix. The stored _cloud weight
        // is reported under the name cloudMobi.
        List<String> quDaoList = new ArrayList<>();
        SharedPreferences spf = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", 0);
        int rule_type = spf.getInt(adType+"_rule_type", 1);
        int googleAd = spf.getInt(adType+"_google" , 0);
        int facebookAd = spf.getInt(adType+"_facebook" , 0);
        int mopubAd =  spf.getInt(adType+"_mopub" , 0);
        int baiduAd = spf.getInt(adType+"_baidu" , 0);
        int mintegralAd = spf.getInt(adType+"_mintegral" , 0);
        int unity = spf.getInt(adType+"_unity" , 0);
        int cloud = spf.getInt(adType+"_cloud" , 0);
        Map<String,Integer> adIdTypeMap = new HashMap<>();
        // Map insertion order does not matter, because HashMap ignores it and the list is sorted
        // next.
        if(unity!=0){
            adIdTypeMap.put("unity", unity);
        }
        if(cloud!=0){
            adIdTypeMap.put("cloudMobi", cloud);
        }
        if(googleAd!=0){
            adIdTypeMap.put("google", googleAd);
        }
        if(facebookAd!=0){
            adIdTypeMap.put("facebook", facebookAd);
        }
        if(mopubAd!=0){
            adIdTypeMap.put("moPub", mopubAd);
        }
        if(baiduAd!=0){
            adIdTypeMap.put("baidu", baiduAd);
        }
        if(mintegralAd!=0){
            adIdTypeMap.put("mintegral", mintegralAd);
        }
        List<Map.Entry<String,Integer>> adIdTypeList = new ArrayList<>(adIdTypeMap.entrySet());
        //降序排序
        Collections.sort(adIdTypeList, (o1, o2) -> (o2.getValue().compareTo(o1.getValue())));
        if(rule_type==0){
            for(Map.Entry<String, Integer> entry : adIdTypeList){
                System.out.println("test排序结果：优先" + entry.getKey() + ":" + entry.getValue());
                if (entry.getValue()!=0) {
                    quDaoList.add(entry.getKey());
                }
            }
            return quDaoList;
        }else{
            int conditionIndex = (new Random().nextInt(100))%100 + 1;
            // Ranges run google, facebook, moPub, unity, cloudMobi, baidu, mintegral, each taking
            // the next slice of 1 to 100. For example, google 10 and mintegral 90 send 1 to 10 to
            // google and 11 to 100 to mintegral.
            if(conditionIndex>=1 && conditionIndex<=googleAd){
                System.out.println("广告渠道 比例 ：google");
                quDaoList.add("google");
            }else if (conditionIndex>googleAd && conditionIndex<=googleAd+facebookAd){
                System.out.println("广告渠道 比例 ：facebook");
                quDaoList.add("facebook");
            }else if (conditionIndex>googleAd+facebookAd && conditionIndex<=googleAd+facebookAd+mopubAd){
                System.out.println("广告渠道 比例 ：mopub");
                quDaoList.add("moPub");
            }else if (conditionIndex>googleAd+facebookAd+mopubAd && conditionIndex<=googleAd+facebookAd+mopubAd+unity){
                System.out.println("广告渠道 比例 ：unity");
                quDaoList.add("unity");
            }else if (conditionIndex>googleAd+facebookAd+mopubAd+unity && conditionIndex<=googleAd+facebookAd+mopubAd+unity+cloud){
                System.out.println("广告渠道 比例 ：cloudMobi");
                quDaoList.add("cloudMobi");
            }else if (conditionIndex>googleAd+facebookAd+mopubAd+unity+cloud && conditionIndex<=googleAd+facebookAd+mopubAd+unity+cloud+baiduAd){
                System.out.println("广告渠道 比例 ：baidu");
                quDaoList.add("baidu");
            }else if (conditionIndex>googleAd+facebookAd+mopubAd+unity+cloud+baiduAd && conditionIndex<=googleAd+facebookAd+mopubAd+unity+cloud+baiduAd+mintegralAd){
                System.out.println("广告渠道 比例 ：mintegral");
                quDaoList.add("mintegral");
            }else {
                // A draw beyond the total, including the all-zero case, falls back to moPub.
                quDaoList.add("moPub");
            }
            //添加后补
            for(Map.Entry<String, Integer> entry : adIdTypeList){
                if(!quDaoList.get(0).equals(entry.getKey())&&entry.getValue()!=0){
                    quDaoList.add(entry.getKey());
                }
            }
        }
        System.out.println(adType+" 广告渠道比例排序："+quDaoList.toString());
        return quDaoList;
    }


    /**
     * 读取保存的 readerid
     */
    public static String getGDTAppId(SoftReference<Context> mContext) {
        // Reads readerid from the same gdt_ad_info file, defaulting to an empty string. get()
        // returns null once the SoftReference has been cleared, so the context must still be held
        // elsewhere when this runs.
        SharedPreferences spfas = mContext.get().getSharedPreferences("gdt_ad_info", 0);
        return spfas.getString("readerid", "");
    }

    /**
     * 读取指定 key 保存的广告 id，出错时返回空串
     */
    public static String getGDTId(SoftReference<Context> mContext, String ad_key) {
        // Any exception, including the one raised when get() returns null for a cleared reference,
        // is printed and turned into an empty-string result. Callers therefore cannot tell a
        // failure from an unset key.
        try {
            SharedPreferences spfas = mContext.get().getSharedPreferences("gdt_ad_info", 0);
            return spfas.getString(ad_key, "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * 有奖励广告优先级
     */
    public static List<String> getChayeRewardQuDao(String key) {
        // Reward variant over unity, moPub, mintegral, facebook and google. Ranges follow that
        // order, and the fallback is mintegral.
        List<String> quDaoList = new ArrayList<>();
        SharedPreferences spf = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", 0);
        int rule_type = spf.getInt(key+"_rule_type", 1);
        int unityAd = spf.getInt(key+"_unity" , 0);
        int mopubAd =  spf.getInt(key+"_mopub" , 0);
        int facebookAd = spf.getInt(key+"_facebook" , 0);
        int mintegralAd =  spf.getInt(key+"_mintegral" , 0);
        int googleAd = spf.getInt(key+"_google" , 0);
        Map<String,Integer> adIdTypeMap = new HashMap<>();
        if(unityAd!=0){
            adIdTypeMap.put("unity", unityAd);
        }
        if(mopubAd!=0){
            adIdTypeMap.put("moPub", mopubAd);
        }
        if(mintegralAd!=0){
            adIdTypeMap.put("mintegral", mintegralAd);
        }
        if(facebookAd!=0){
            adIdTypeMap.put("facebook", facebookAd);
        }
        if(googleAd!=0){
            adIdTypeMap.put("google", googleAd);
        }
        List<Map.Entry<String,Integer>> adIdTypeList = new ArrayList<>(adIdTypeMap.entrySet());
        //降序排序
        Collections.sort(adIdTypeList, (o1, o2) -> (o2.getValue().compareTo(o1.getValue())));

        if(rule_type==0){
            for(Map.Entry<String, Integer> entry : adIdTypeList){
                System.out.println("test排序结果：优先" + entry.getKey() + ":" + entry.getValue());
                quDaoList.add(entry.getKey());
            }
            return quDaoList;
        }else{
            int conditionIndex = (new Random().nextInt(100))%100 + 1;
            // Example: unity 0, moPub 40 and mintegral 60 send a draw of 1 to 40 to moPub and 41
            // to 100 to mintegral, and the other channel becomes the single backup.
            if(conditionIndex>=1 && conditionIndex<=unityAd){
                System.out.println("广告渠道 比例 ：unity");
                quDaoList.add("unity");
            }else if (conditionIndex>unityAd && conditionIndex<=unityAd+mopubAd){
                System.out.println("广告渠道 比例 ：moPub");
                quDaoList.add("moPub");
            }else if (conditionIndex>unityAd+mopubAd && conditionIndex<=unityAd+mintegralAd+mopubAd){
                System.out.println("广告渠道 比例 ：mintegral");
                quDaoList.add("mintegral");
            }else if (conditionIndex>unityAd+mintegralAd+mopubAd && conditionIndex<=unityAd+mintegralAd+mopubAd+facebookAd){
                System.out.println("广告渠道 比例 ：mintegral");
                quDaoList.add("facebook");
            }else if (conditionIndex>unityAd+mintegralAd+mopubAd && conditionIndex<=unityAd+mintegralAd+mopubAd+facebookAd+googleAd){
                System.out.println("广告渠道 比例 ：google");
                quDaoList.add("google");
            }else {
                quDaoList.add("mintegral");
            }

            //添加后补
            for(Map.Entry<String, Integer> entry : adIdTypeList){
                // Backups are every configured channel except the lead, highest weight first.
                if(!quDaoList.get(0).equals(entry.getKey())){
                    quDaoList.add(entry.getKey());
                }
            }
        }
        System.out.println(key+" 广告渠道比例排序："+quDaoList.toString());
        return quDaoList;
    }

    //闪屏广告
    public static List<String> getSplashAdQuDao(String adType) {
        // Splash placement over google, moPub and baidu. Ranges run in that order, with google as
        // fallback.
        List<String> quDaoList = new ArrayList<>();
        SharedPreferences spf = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", 0);
        int rule_type = spf.getInt(adType+"_rule_type", 1);
        int googleAd = spf.getInt(adType+"_google" , 0);
        int mopubAd =  spf.getInt(adType+"_mopub" , 0);
        int baiduAd = spf.getInt(adType+"_baidu" , 0);

        Map<String,Integer> adIdTypeMap = new HashMap<>();
        if(googleAd!=0){
            adIdTypeMap.put("google", googleAd);
        }

        if(mopubAd!=0){
            adIdTypeMap.put("moPub", mopubAd);
        }

        if(baiduAd!=0){
            adIdTypeMap.put("baidu", baiduAd);
        }
        List<Map.Entry<String,Integer>> adIdTypeList = new ArrayList<>(adIdTypeMap.entrySet());
        //降序排序
        Collections.sort(adIdTypeList, (o1, o2) -> (o2.getValue().compareTo(o1.getValue())));
        if(rule_type==0){
            for(Map.Entry<String, Integer> entry : adIdTypeList){
                System.out.println("test排序结果：优先" + entry.getKey() + ":" + entry.getValue());
                // Zero weights never reach the map, so this check leaves the result unchanged
                // here.
                if (entry.getValue()!=0) {
                    quDaoList.add(entry.getKey());
                }
            }
            return quDaoList;
        }else{
            int conditionIndex = (new Random().nextInt(100))%100 + 1;
            // Example: google 50, moPub 0 and baidu 50 send 1 to 50 to google and 51 to 100 to
            // baidu. A draw of 80 gives [baidu, google].
            if(conditionIndex>=1 && conditionIndex<=googleAd){
                System.out.println("广告渠道 比例 ：google");
                quDaoList.add("google");
            }else if (conditionIndex>googleAd && conditionIndex<=googleAd+mopubAd){
                System.out.println("广告渠道 比例 ：mopub");
                quDaoList.add("moPub");
            }else if (conditionIndex>googleAd+mopubAd && conditionIndex<=googleAd+mopubAd+baiduAd){
                System.out.println("广告渠道 比例 ：baidu");
                quDaoList.add("baidu");
            }else {
                quDaoList.add("google");
            }
            //添加后补
            for(Map.Entry<String, Integer> entry : adIdTypeList){
                if(!quDaoList.get(0).equals(entry.getKey())&&entry.getValue()!=0){
                    quDaoList.add(entry.getKey());
                }
            }
        }
        System.out.println(adType+" 广告渠道比例排序："+quDaoList.toString());
        return quDaoList;
    }

    //视频广告
    public static List<String> getVideoAdQuDao(String adType) {
        // Uses the same channels, ranges and fallback as the splash method, with the same key
        // suffixes under its own prefix.
        List<String> quDaoList = new ArrayList<>();
        SharedPreferences spf = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", 0);
        int rule_type = spf.getInt(adType+"_rule_type", 1);
        int googleAd = spf.getInt(adType+"_google" , 0);
        int mopubAd =  spf.getInt(adType+"_mopub" , 0);
        int baiduAd = spf.getInt(adType+"_baidu" , 0);

        Map<String,Integer> adIdTypeMap = new HashMap<>();
        if(googleAd!=0){
            adIdTypeMap.put("google", googleAd);
        }

        if(mopubAd!=0){
            adIdTypeMap.put("moPub", mopubAd);
        }

        if(baiduAd!=0){
            adIdTypeMap.put("baidu", baiduAd);
        }
        List<Map.Entry<String,Integer>> adIdTypeList = new ArrayList<>(adIdTypeMap.entrySet());
        //降序排序
        Collections.sort(adIdTypeList, (o1, o2) -> (o2.getValue().compareTo(o1.getValue())));
        // Unlike the other methods, the sorted branch does not return early. It falls through to
        // the shared log line and the same return, so the list it returns is the same.
        if(rule_type==0){
            for(Map.Entry<String, Integer> entry : adIdTypeList){
                System.out.println("test排序结果：优先" + entry.getKey() + ":" + entry.getValue());
                if (entry.getValue()!=0) {
                    quDaoList.add(entry.getKey());
                }
            }
        }else{
            int conditionIndex = (new Random().nextInt(100))%100 + 1;
            if(conditionIndex>=1 && conditionIndex<=googleAd){
                System.out.println("广告渠道 比例 ：google");
                quDaoList.add("google");
            }else if (conditionIndex>googleAd && conditionIndex<=googleAd+mopubAd){
                System.out.println("广告渠道 比例 ：mopub");
                quDaoList.add("moPub");
            }else if (conditionIndex>googleAd+mopubAd && conditionIndex<=googleAd+mopubAd+baiduAd){
                System.out.println("广告渠道 比例 ：baidu");
                quDaoList.add("baidu");
            }else {
                quDaoList.add("google");
            }
            //添加后补
            for(Map.Entry<String, Integer> entry : adIdTypeList){
                if(!quDaoList.get(0).equals(entry.getKey())&&entry.getValue()!=0){
                    quDaoList.add(entry.getKey());
                }
            }
        }
        System.out.println(adType+" 广告渠道比例排序："+quDaoList.toString());
        return quDaoList;
    }


    //书架原生广告
    public static List<String> getShelfAdQuDao(String adType) {
        // Shelf native placement over google, facebook and moPub, with google as fallback.
        List<String> quDaoList = new ArrayList<>();
        SharedPreferences spf = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", 0);
        int rule_type = spf.getInt(adType+"_rule_type", 1);
        int googleAd = spf.getInt(adType+"_google" , 0);
        int facebookAd = spf.getInt(adType+"_facebook" , 0);
        int mopubAd =  spf.getInt(adType+"_mopub" , 0);

        Map<String,Integer> adIdTypeMap = new HashMap<>();
        // google is always added, even at weight 0, and neither loop filters zeros, so google
        // appears in every result. When unset, it comes after the positive weights in sorted mode,
        // and on the random path it is the lead or a backup.
        adIdTypeMap.put("google", googleAd);
        if(facebookAd!=0){
            adIdTypeMap.put("facebook", facebookAd);
        }
        if(mopubAd!=0){
            adIdTypeMap.put("moPub", mopubAd);
        }
        List<Map.Entry<String,Integer>> adIdTypeList = new ArrayList<>(adIdTypeMap.entrySet());
        //降序排序
        Collections.sort(adIdTypeList, (o1, o2) -> (o2.getValue().compareTo(o1.getValue())));
        if(rule_type==0){
            for(Map.Entry<String, Integer> entry : adIdTypeList){
                System.out.println("test排序结果：优先" + entry.getKey() + ":" + entry.getValue());
                quDaoList.add(entry.getKey());
            }
            return quDaoList;
        }else{
            int conditionIndex = (new Random().nextInt(100))%100 + 1;
            // Example: google 0, facebook 60 and moPub 40 send 1 to 60 to facebook and 61 to 100
            // to moPub. Backups then include the zero-weight google.
            if(conditionIndex>=1 && conditionIndex<=googleAd){
                quDaoList.add("google");
            }else if (conditionIndex>googleAd && conditionIndex<=googleAd+facebookAd){
                quDaoList.add("facebook");
            }else if (conditionIndex>googleAd+facebookAd && conditionIndex<=googleAd+facebookAd+mopubAd){
                quDaoList.add("moPub");
            }else {
                quDaoList.add("google");
            }

            //添加后补
            for(Map.Entry<String, Integer> entry : adIdTypeList){
                if(!quDaoList.get(0).equals(entry.getKey())){
                    quDaoList.add(entry.getKey());
                }
            }
        }
        System.out.println(adType+" 广告渠道比例排序："+quDaoList.toString());
        return quDaoList;
    }

    //书籍详情页原生广告
    public static List<String> getBookdetailAdQuDao(String adType) {
        // Book-detail placement. Its weights use adType_native_retio_* keys, spelled as stored,
        // while the rule type uses the usual adType_rule_type key.
        List<String> quDaoList = new ArrayList<>();
        SharedPreferences spf = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", 0);
        int rule_type = spf.getInt(adType+"_rule_type", 1);
        int googleAd = spf.getInt(adType+"_native_retio_google" , 0);
        int facebookAd = spf.getInt(adType+"_native_retio_facebook" , 0);
        int mopubAd =  spf.getInt(adType+"_native_retio_mopub" , 0);
        int mintegralAd =  spf.getInt(adType+"_native_retio_mintegral" , 0);

        Map<String,Integer> adIdTypeMap = new HashMap<>();
        if(googleAd!=0){
            adIdTypeMap.put("google", googleAd);
        }
        if(facebookAd!=0){
            adIdTypeMap.put("facebook", facebookAd);
        }
        if(mopubAd!=0){
            adIdTypeMap.put("moPub", mopubAd);
        }
        if(mintegralAd!=0){
            adIdTypeMap.put("mintegral", mintegralAd);
        }
        List<Map.Entry<String,Integer>> adIdTypeList = new ArrayList<>(adIdTypeMap.entrySet());
        //降序排序
        Collections.sort(adIdTypeList, (o1, o2) -> (o2.getValue().compareTo(o1.getValue())));
        if(rule_type==0){
            for(Map.Entry<String, Integer> entry : adIdTypeList){
                System.out.println("test排序结果：优先" + entry.getKey() + ":" + entry.getValue());
                quDaoList.add(entry.getKey());
            }
            return quDaoList;
        }else{
            int conditionIndex = (new Random().nextInt(100))%100 + 1;
            // Ranges run google, facebook, moPub, mintegral, and any draw past their total falls
            // back to google.
            if(conditionIndex>=1 && conditionIndex<=googleAd){
                quDaoList.add("google");
            }else if (conditionIndex>googleAd && conditionIndex<=googleAd+facebookAd){
                quDaoList.add("facebook");
            }else if (conditionIndex>googleAd+facebookAd && conditionIndex<=googleAd+facebookAd+mopubAd){
                quDaoList.add("moPub");
            }else if (conditionIndex>googleAd+facebookAd+mopubAd && conditionIndex<=googleAd+facebookAd+mopubAd+mintegralAd){
                quDaoList.add("mintegral");
            }else {
                quDaoList.add("google");
            }

            //添加后补
            for(Map.Entry<String, Integer> entry : adIdTypeList){
                if(!quDaoList.get(0).equals(entry.getKey())){
                    quDaoList.add(entry.getKey());
                }
            }
        }
        System.out.println(adType+" 广告渠道比例排序："+quDaoList.toString());
        return quDaoList;
    }

    //任务中心返回广告
    public static List<String> getTaskcenterBackAdQuDao(String adType) {
        // Task-centre back placement over google, facebook and moPub. Ranges run in that order,
        // with google as fallback.
        List<String> quDaoList = new ArrayList<>();
        SharedPreferences spf = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", 0);
        int rule_type = spf.getInt(adType+"_rule_type", 1);
        int googleAd = spf.getInt(adType+"_google" , 0);
        int facebookAd = spf.getInt(adType+"_facebook" , 0);
        int mopubAd =  spf.getInt(adType+"_mopub" , 0);

        Map<String,Integer> adIdTypeMap = new HashMap<>();
        if(googleAd!=0){
            adIdTypeMap.put("google", googleAd);
        }
        if(facebookAd!=0){
            adIdTypeMap.put("facebook", facebookAd);
        }
        if(mopubAd!=0){
            adIdTypeMap.put("moPub", mopubAd);
        }
        List<Map.Entry<String,Integer>> adIdTypeList = new ArrayList<>(adIdTypeMap.entrySet());
        //降序排序
        Collections.sort(adIdTypeList, (o1, o2) -> (o2.getValue().compareTo(o1.getValue())));
        if(rule_type==0){
            for(Map.Entry<String, Integer> entry : adIdTypeList){
                System.out.println("test排序结果：优先" + entry.getKey() + ":" + entry.getValue());
                quDaoList.add(entry.getKey());
            }
            return quDaoList;
        }else{
            int conditionIndex = (new Random().nextInt(100))%100 + 1;
            // Example: google 0, facebook 0 and moPub 100 always pick moPub, and the result is
            // [moPub] because no other channel is in the map.
            if(conditionIndex>=1 && conditionIndex<=googleAd){
                System.out.println("广告渠道 比例 ：google");
                quDaoList.add("google");
            }else if (facebookAd!=-1&&conditionIndex>googleAd && conditionIndex<=googleAd+facebookAd){
                System.out.println("广告渠道 比例 ：facebook");
                quDaoList.add("facebook");
            }else if (conditionIndex>googleAd+facebookAd && conditionIndex<=googleAd+facebookAd+mopubAd){
                System.out.println("广告渠道 比例 ：mopub");
                quDaoList.add("moPub");
            }else {
                quDaoList.add("google");
            }

            //添加后补
            for(Map.Entry<String, Integer> entry : adIdTypeList){
                if(!quDaoList.get(0).equals(entry.getKey())){
                    quDaoList.add(entry.getKey());
                }
            }
        }
        System.out.println(adType+" 广告渠道比例排序："+quDaoList.toString());
        return quDaoList;
    }

    //首页退出广告
    public static List<String> getIndexBackAdQuDao(String adType) {
        // Home exit placement. It works like the task-centre method, plus a mintegral weight whose
        // range is laid out last.
        List<String> quDaoList = new ArrayList<>();
        SharedPreferences spf = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", 0);
        int rule_type = spf.getInt(adType+"_rule_type", 1);
        int googleAd = spf.getInt(adType+"_google" , 0);
        int facebookAd = spf.getInt(adType+"_facebook" , 0);
        int mopubAd =  spf.getInt(adType+"_mopub" , 0);
        int mintegral =  spf.getInt(adType+"_mintegral" , 0);
        Map<String,Integer> adIdTypeMap = new HashMap<>();
        if(googleAd!=0){
            adIdTypeMap.put("google", googleAd);
        }
        if(facebookAd!=0){
            adIdTypeMap.put("facebook", facebookAd);
        }
        if(mopubAd!=0){
            adIdTypeMap.put("moPub", mopubAd);
        }
        if(mintegral!=0){
            adIdTypeMap.put("mintegral", mintegral);
        }
        List<Map.Entry<String,Integer>> adIdTypeList = new ArrayList<>(adIdTypeMap.entrySet());
        //降序排序
        Collections.sort(adIdTypeList, (o1, o2) -> (o2.getValue().compareTo(o1.getValue())));
        if(rule_type==0){
            for(Map.Entry<String, Integer> entry : adIdTypeList){
                System.out.println("test排序结果：优先" + entry.getKey() + ":" + entry.getValue());
                quDaoList.add(entry.getKey());
            }
            return quDaoList;
        }else{
            int conditionIndex = (new Random().nextInt(100))%100 + 1;
            if(conditionIndex>=1 && conditionIndex<=googleAd){
                System.out.println("广告渠道 比例 ：google");
                quDaoList.add("google");
            }else if (facebookAd!=-1&&conditionIndex>googleAd && conditionIndex<=googleAd+facebookAd){
                System.out.println("广告渠道 比例 ：facebook");
                quDaoList.add("facebook");
            }else if (conditionIndex>googleAd+facebookAd && conditionIndex<=googleAd+facebookAd+mopubAd){
                System.out.println("广告渠道 比例 ：mopub");
                quDaoList.add("moPub");
            }else if (conditionIndex>googleAd+facebookAd+mopubAd && conditionIndex<=googleAd+facebookAd+mopubAd+mintegral){
                System.out.println("广告渠道 比例 ：mintegral");
                quDaoList.add("mintegral");
            }else {
                // A draw beyond all four weights falls back to google, whether or not google is
                // configured.
                quDaoList.add("google");
            }

            //添加后补
            for(Map.Entry<String, Integer> entry : adIdTypeList){
                if(!quDaoList.get(0).equals(entry.getKey())){
                    quDaoList.add(entry.getKey());
                }
            }
        }
        System.out.println(adType+" 广告渠道比例排序："+quDaoList.toString());
        return quDaoList;
    }


    //首页全屏广告
    public static List<String> getIndexFullscreenAdQuDao(String adType) {
        // Home full-screen placement over unity and facebook. unity takes the first range and is
        // also the fallback.
        List<String> quDaoList = new ArrayList<>();
        SharedPreferences spf = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", 0);

        int rule_type = spf.getInt(adType+"_rule_type", 1);
        int facebookAd = spf.getInt(adType+"_facebook" , 0);
        int unity =  spf.getInt(adType+"_unity" , 0);
        Map<String,Integer> adIdTypeMap = new HashMap<>();
        if(unity!=0){
            adIdTypeMap.put("unity", unity);
        }

        if(facebookAd!=0){
            adIdTypeMap.put("facebook", facebookAd);
        }
        List<Map.Entry<String,Integer>> adIdTypeList = new ArrayList<>(adIdTypeMap.entrySet());
        //降序排序
        Collections.sort(adIdTypeList, (o1, o2) -> (o2.getValue().compareTo(o1.getValue())));
        if(rule_type==0){
            for(Map.Entry<String, Integer> entry : adIdTypeList){
                System.out.println("test排序结果：优先" + entry.getKey() + ":" + entry.getValue());
                quDaoList.add(entry.getKey());
            }
            return quDaoList;
        }else{
            int conditionIndex = (new Random().nextInt(100))%100 + 1;
            // Example: unity 30 and facebook 70 send 1 to 30 to unity and 31 to 100 to facebook. A
            // draw of 50 gives [facebook, unity].
            if(conditionIndex>=1 && conditionIndex<=unity){
                System.out.println("广告渠道 比例 ：unity");
                quDaoList.add("unity");
            }else if (facebookAd!=-1&&conditionIndex>unity && conditionIndex<=unity+facebookAd){
                System.out.println("广告渠道 比例 ：facebook");
                quDaoList.add("facebook");
            }else{
                quDaoList.add("unity");
            }

            //添加后补
            for(Map.Entry<String, Integer> entry : adIdTypeList){
                if(!quDaoList.get(0).equals(entry.getKey())){
                    quDaoList.add(entry.getKey());
                }
            }
        }
        System.out.println(adType+" 广告渠道比例排序："+quDaoList.toString());
        return quDaoList;
    }


    /**
     * 网页插页奖励广告优先级
     */
    public static List<String> getWebChayeRewardQuDao(String key) {
        // Web interstitial reward placement reading the same two channels as the home full-screen
        // method. Facebook is put into the map first, but that insertion order has no effect on
        // the HashMap or the sort.
        List<String> quDaoList = new ArrayList<>();
        SharedPreferences spf = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", 0);
        int rule_type = spf.getInt(key+"_rule_type", 1);

        int facebookAd = spf.getInt(key+"_facebook" , 0);
        int unityAd =  spf.getInt(key+"_unity" , 0);
        Map<String,Integer> adIdTypeMap = new HashMap<>();
        if(facebookAd!=0){
            adIdTypeMap.put("facebook", facebookAd);
        }
        if(unityAd!=0){
            adIdTypeMap.put("unity", unityAd);
        }
        List<Map.Entry<String,Integer>> adIdTypeList = new ArrayList<>(adIdTypeMap.entrySet());
        //降序排序
        Collections.sort(adIdTypeList, (o1, o2) -> (o2.getValue().compareTo(o1.getValue())));

        if(rule_type==0){
            for(Map.Entry<String, Integer> entry : adIdTypeList){
                System.out.println("test排序结果：优先" + entry.getKey() + ":" + entry.getValue());
                quDaoList.add(entry.getKey());
            }
            return quDaoList;
        }else{
            int conditionIndex = (new Random().nextInt(100))%100 + 1;
            // unity's range comes first in the draw, so the split is by weight, not by map order.
            if(conditionIndex>=1 && conditionIndex<=unityAd){
                System.out.println("广告渠道 比例 ：unity");
                quDaoList.add("unity");
            }else if (facebookAd!=-1&&conditionIndex>unityAd && conditionIndex<=unityAd+facebookAd){
                System.out.println("广告渠道 比例 ：facebook");
                quDaoList.add("facebook");
            }else{
                // A draw past unity plus facebook, for example when both weights are 0, yields
                // [unity] alone, since the empty map adds no backups.
                quDaoList.add("unity");
            }

            //添加后补
            for(Map.Entry<String, Integer> entry : adIdTypeList){
                if(!quDaoList.get(0).equals(entry.getKey())){
                    quDaoList.add(entry.getKey());
                }
            }
        }
        System.out.println(key+" 广告渠道比例排序："+quDaoList.toString());
        return quDaoList;
    }

}
