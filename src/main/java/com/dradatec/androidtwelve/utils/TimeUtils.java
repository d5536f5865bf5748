/*
 * Turns times into text: a rough "ago" label from a Date, a countdown string and a last-updated
 * label. It also formats the current date and converts between formatted dates and epoch-second
 * strings. The unit constants assume a 31-day month and a 372-day year, so the ago labels are
 * approximate.
 */
package com.dradatec.androidtwelve.utils;

import com.dradatec.androidtwelve.tools.Tools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

	public final static long minute = 60 * 1000;// 1分钟
	public final static long hour = 60 * minute;// 1小时
	public final static long day = 24 * hour;// 1天
	/**
	 * A month is fixed at 31 days and a year at 12 such months, 372 days.
	 */
	public final static long month = 31 * day;// 月
	public final static long year = 12 * month;// 年

	/**
	 * 返回文字描述的日期
	 *
	 * @param date
	 * @return
	 */
	public static String getTimeFormatText(Date date) {
		// Picks the largest unit that the elapsed time strictly exceeds and rounds the count down.
		// For example, 90 minutes exceeds an hour and gives "1" plus the hours-ago text. One
		// minute or less, and any future date, give the just-now text. A null date returns null.
		if (date == null) {
			return null;
		}
		long diff = new Date().getTime() - date.getTime();
		long r = 0;
		if (diff > year) {
			r = (diff / year);
			return r + (Tools.getLanage().equals("zh") ? LanguageUtil.traditionalToSimple("年前") : LanguageUtil.simpleToTraditional("年前"));
		}
		if (diff > month) {
			r = (diff / month);
			return r + (Tools.getLanage().equals("zh") ? LanguageUtil.traditionalToSimple("个月前") : LanguageUtil.simpleToTraditional("个月前"));
		}
		if (diff > day) {
			r = (diff / day);
			return r + (Tools.getLanage().equals("zh") ? LanguageUtil.traditionalToSimple("天前") : LanguageUtil.simpleToTraditional("天前"));
		}
		if (diff > hour) {
			r = (diff / hour);
			return r + (Tools.getLanage().equals("zh") ? LanguageUtil.traditionalToSimple("个小时前") : LanguageUtil.simpleToTraditional("个小时前"));
		}
		if (diff > minute) {
			r = (diff / minute);
			return r + (Tools.getLanage().equals("zh") ? LanguageUtil.traditionalToSimple("分钟前") : LanguageUtil.simpleToTraditional("分钟前"));
		}
		return Tools.getLanage().equals("zh") ? LanguageUtil.traditionalToSimple("刚刚") : LanguageUtil.simpleToTraditional("刚刚");
	}

	/**
	 * 倒计时
	 * @param remaining
	 * @return
	 */
	public static String convertRemainingTime(long remaining) {
		// Splits milliseconds into whole days and an HH:mm:ss remainder. For example, 90061000 ms
		// is 1 day, leaving 3661000 ms, which formats as 01:01:01.
		if (remaining == 0) {
			return "还剩" + 0 + "天 " + "00:00:00";}
		int remainingDay = (int)(remaining / (1000 * 60 * 60 * 24));
		long br = remaining - remainingDay * 24L * 3600 * 1000;
		int remainingHour = (int)br / (1000 * 3600);
		br = br - remainingHour * 3600 * 1000;
		int remainingMinute = (int)br / (1000 * 60);
		br = br - remainingMinute * 60 * 1000;
		int remainingSecond = (int)br / 1000;

		return ("还剩" + remainingDay + "天 ") + String.format("%02d:%02d:%02d", remainingHour, remainingMinute, remainingSecond);
	}

	/**
	 * 上次更新时间戳
	 *
	 * @param lastTimeMillis
	 * @return
	 */
	public static String convertLastTime(long lastTimeMillis) {
		// A value of 0 means unknown. The prefix sits inside the pattern; it contains no ASCII
		// letters, so SimpleDateFormat prints it as it stands.
		if (lastTimeMillis == 0) {
			return "上次更新时间" + " 未知";
		}
		Date d = new Date(lastTimeMillis);
		SimpleDateFormat format = new SimpleDateFormat("上次更新时间" + " yyyy-MM-dd HH:mm:ss");
		return format.format(d);
	}

	/**
	 * 根据时间格式获取 当月当天
	 *
	 * @return
	 */
	public static String getCurrentDate(String formatStr) {
		SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
		Date curDate = new Date();
		return sdf.format(curDate);
	}

	/**
	 * 将时间格式转换时间戳
	 *
	 * @param s
	 * @return
	 */
	public static String date2TimeStamp(String s, String format) {
		String res;
		try {
			// Returns the parsed time in whole seconds as text. Any failure, including a null s,
			// gives an empty string.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
			long times = simpleDateFormat.parse(s).getTime() / 1000;
			res = String.valueOf(times);
			return res;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 将时间戳转换为时间
	 *
	 * @param s
	 * @return
	 */
	public static String timeStamp2Date(String s, String format) {
		// Null, empty or "null" input gives an empty string. An empty format falls back to
		// yyyy-MM-dd HH:mm:ss.
		if (s == null || s.isEmpty() || s.equals("null")) {
			return "";
		}
		if (format == null || format.isEmpty()) {
			format = "yyyy-MM-dd HH:mm:ss";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		// s is taken as epoch seconds, and appending "000" turns it into milliseconds; for
		// example, "1" becomes 1000 ms. Non-numeric s throws NumberFormatException.
		long lt = new Long(s + "000");
		return sdf.format(new Date(lt));
	}
}
