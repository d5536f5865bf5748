/*
 * Static text helpers. They build cache keys, check for blank strings and read string resources
 * through the application object. They also convert ASCII to full-width characters, turn
 * timestamps or date strings into relative labels, format byte sizes and word counts, and indent
 * paragraphs with two full-width spaces. Relative-time and word-count suffixes go through
 * LanguageUtil: traditionalToSimple when Tools.getLanage() returns "zh", and simpleToTraditional
 * otherwise. Each date method builds its own SimpleDateFormat, so nothing is shared between calls.
 */
package com.dradatec.androidtwelve.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.tools.Tools;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 字符串工具类
 */
@SuppressLint("DefaultLocale")
public class StringUtils {

    @SuppressLint("SimpleDateFormat")

    private static final int TIME_UNIT = 60;
    private static final int HOUR_OF_DAY = 24;
    /**
     * Whole-day difference below which a date is labelled yesterday.
     */
    private static final int DAY_OF_YESTERDAY = 2;
    /**
     * Binary size steps: each unit is 1024 times the one before, up to T = 1024^4 bytes.
     */
    private static final long K = 1024;
    private static final long M = K * K;
    private static final long G = M * K;
    private static final long T = G * K;


    /**
     * 拼装Acache关键字
     */
    public static String creatAcacheKey(Object... param) {
        // Puts a dash before every argument and then removes only the first dash. For ("a", 1,
        // null) the key grows "-a", "-a-1", "-a-1-null" and ends as "a-1-null". With no arguments
        // the result is an empty string.
        String key = "";
        for (Object p : param) {
            key = key + "-" + p;
        }
        key = key.replaceFirst("-", "");
        return key;
    }

    /**
     * 判断字符创是否为空
     */
    public static boolean isSpace(String str) {
        // True for null, for an empty string, and for a string made only of characters that trim
        // removes (code points up to U+0020).
        if ((str == null) || (str.trim().length() == 0)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 拼装获得资源文件字符串
     */
    public static String getString(int resId) {
        // Resources come from the MyApplication instance, so that instance must already exist.
        return MyApplication.getMyApplication().getResources().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return MyApplication.getMyApplication().getResources()
                .getString(resId, formatArgs);
    }


    /**
     * 半角转换为全角
     */
    public static String halfToFull(String input) {
        // A space (32) becomes the ideographic space 12288. Each printable ASCII character from 33
        // to 126 is shifted by 65248 into the full-width block; for example, 'A' (65) becomes
        // 65313. All other characters are left unchanged, and a null input throws.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 32) // 半角空格
            {
                c[i] = (char) 12288;
                continue;
            }

            if (c[i] > 32 && c[i] < 127) // 其他符号都转换为全角
                c[i] = (char) (c[i] + 65248);
        }
        return new String(c);
    }

    /**
     * 把时间根据时间格式转换为字符串
     *
     * @param time
     * @param pattern
     * @return
     */
    public static String dateConvert(long time, String pattern) {
        // Formats milliseconds since the epoch with the default time zone and locale.
        Date d = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(d);

    }

    /**
     * 把时间根据时间格式转换为字符串
     *
     * @param time
     * @param pattern
     * @return
     */
    public static String dateConvert(String time, String pattern) {
        // Parses time with pattern and labels it relative to now. If the parsed time falls on hour
        // 0, as with date-only patterns, the label is based on whole days: today, yesterday, or
        // the yyyy-MM-dd date. Otherwise it is seconds, minutes or hours ago, then yesterday or
        // the date. For example, 90 minutes ago gives diffAtMinutes 90 and diffAthours 1, so the
        // label is "1" plus the hours-ago text. The gap is absolute, so future times get the same
        // labels. A parse failure returns an empty string.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Calendar pre = Calendar.getInstance();
        Date predate;
        try {
            predate = format.parse(time);
            // Now is read before pre is moved to the parsed date. After that, pre is used only to
            // read the parsed hour.
            long nowTime = pre.getTimeInMillis();
            pre.setTime(predate);

            long diffAtTime = (Math.abs(nowTime - predate.getTime()) / 1000);
            long diffAtMinutes = diffAtTime / TIME_UNIT;
            long diffAthours = diffAtMinutes / TIME_UNIT;
            long diffAtdays = diffAthours / HOUR_OF_DAY;
            if (pre.get(Calendar.HOUR_OF_DAY) == 0) {
                if (diffAtdays == 0) {
                    return "今天";
                } else if (diffAtdays < DAY_OF_YESTERDAY) {
                    return "昨天";

                } else {
                    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                    return format1.format(predate);
                }
            } else {
                if (diffAtTime < 60) {
                    // 小于60 秒
                    return diffAtTime + (Tools.getLanage().equals("zh") ? LanguageUtil.traditionalToSimple("秒前") : LanguageUtil.simpleToTraditional("秒前"));
                } else if (diffAtMinutes < TIME_UNIT) {
                    // 小时内
                    return diffAtMinutes + (Tools.getLanage().equals("zh") ? LanguageUtil.traditionalToSimple("分钟前") : LanguageUtil.simpleToTraditional("分钟前"));
                } else if (diffAthours < HOUR_OF_DAY) {
                    // 一天内
                    return diffAthours + (Tools.getLanage().equals("zh") ? LanguageUtil.traditionalToSimple("小时前") : LanguageUtil.simpleToTraditional("小时前"));

                } else {
                    // At this point at least 24 hours have passed. A diffAtdays of 1 gives
                    // yesterday, and 2 or more gives the date.
                    if (diffAtdays < DAY_OF_YESTERDAY) {
                        return "昨天";
                    } else {
                        // 大于两天
                        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                        return format1.format(predate);
                    }
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }


        return "";


    }

    /**
     * 文件容量单位
     *
     * @param bytes
     * @return
     */
    public static String bytesToHuman(final long bytes) {
        // Picks the largest unit the value reaches. For example, 1536 is below M but at least K,
        // so it becomes 1536/1024 = 1.5 and "1.5 KB". Values below 1 give "0 B".
        final long[] dividers = new long[]{T, G, M, K, 1};
        final String[] units = new String[]{"TB", "GB", "MB", "KB", "B"};
        if (bytes < 1)
            return "0 " + units[4];
        String result = null;
        for (int i = 0; i < dividers.length; i++) {
            final long divider = dividers[i];
            if (bytes >= divider) {
                result = format(bytes, divider, units[i]);
                break;
            }
        }
        return result;
    }

    private static String format(final long bytes, final long divider, final String unit) {
        // The "#.##" pattern drops trailing zeros, so 2048 bytes gives "2 KB" rather than "2.00
        // KB".
        final double result = divider > 1 ? (double) bytes / (double) divider : (double) bytes;
        return new DecimalFormat("#.##").format(result) + " " + unit;
    }

    /**
     * @param content
     * @return 段尾
     */
    public static String formatContent(String content) {
        // Removes non-breaking spaces (U+00A0) and every ASCII space. It then replaces each
        // non-overlapping pair of newlines with one, so three newlines become two. Finally it adds
        // two full-width spaces after every newline and at the start, so each paragraph begins
        // indented.
        content = content
                .replaceAll("\\xA0", "")
                .replaceAll("[ ]*", "")
                .replace("\n\n", "\n")
                .replace("\n", "\n" + getTwoSpaces());
        return getTwoSpaces() + content;
    }

    /**
     * String转化为Long
     *
     * @param content
     * @return
     */
    public static long stringConvertLong(String content) {
        // Null or empty text becomes 0. Any other non-numeric text still makes parseLong throw
        // NumberFormatException.
        if (TextUtils.isEmpty(content)) {
            content = "0";
        }
        return Long.parseLong(content);
    }

    /**
     * @param num
     * @return String 返回类型
     * @Title: numConvertString
     * @Description: 字数转换
     */
    public static String numConvertString(long num) {
        // From 10000 upward, the count is shown in units of ten thousand with one decimal: 12345
        // gives "1.2" plus the ten-thousand-words text. Below that the raw count is shown, with
        // negative values clamped to 0.
        DecimalFormat df = new DecimalFormat("#.0");
        double w = (double) num / 10000;
        if (w >= 1) {
            return df.format(w) + (Tools.getLanage().equals("zh") ? LanguageUtil.traditionalToSimple("万字") : LanguageUtil.simpleToTraditional("万字"));
        } else {
            if (num < 0) {
                num = 0;
            }
            return num + (Tools.getLanage().equals("zh") ? LanguageUtil.traditionalToSimple("字") : LanguageUtil.simpleToTraditional("字"));
        }
    }

    /**
     * 如果字数大于10000，单位是万
     *
     * @param num
     * @return
     */
    public static String danweiFormat(long num) {
        // Returns the ten-thousand unit when the decimal text has more than four characters, as
        // for 10000. A negative number such as -1000 also has five characters and gets the unit.
        String str = num + "";
        if (str.length() > 4) {
            return Tools.getLanage().equals("zh") ? LanguageUtil.traditionalToSimple("万") : LanguageUtil.simpleToTraditional("万");
        } else {
            return "";
        }
    }

    /**
     * 数字格式化
     *
     * @param num
     * @return
     */
    public static String numFormat(long num){
        // Uses the same threshold as numConvertString but shows no decimals and no unit. "#"
        // rounds half-even, so 15000 (1.5) gives "2" and 25000 (2.5) also gives "2".
        DecimalFormat df = new DecimalFormat("#");
        double w = (double) num / 10000;
        if (w >= 1) {
            return df.format(w) + "";
        } else {
            if (num < 0) {
                num = 0;
            }
            return num + "";
        }
    }

    public static String getTwoSpaces() {
        return "\u3000\u3000";
    }
}
