/*
 * Collects shared date formatters and helpers that render milliseconds either as calendar dates or
 * as zero-padded durations. The date helpers wrap a millisecond value in a Date and format it with
 * one of the static SimpleDateFormat instances, while the duration helpers do the digit arithmetic
 * by hand.
 */
package com.selranex.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 
 * 时间工具类
 * 
 */
public final class TimeUtils {

	/**
	 * ASCTIME格式
	 */
	public final static DateFormat asctimeFormat = new SimpleDateFormat("E MMM d HH:mm:ss Z yyyy", Locale.US);
	
	/**
	 * RFC822格式
	 */
	public final static DateFormat rfc822Format = new SimpleDateFormat("E, d MMM yyyy HH:mm:ss Z", Locale.US);
	
	/**
	 * 天格式
	 */
	public final static DateFormat dayFormat = new SimpleDateFormat("dd");

	/**
	 * 月年格式
	 */
	public final static DateFormat monthYearFormat = new SimpleDateFormat("yy/MM");

	/**
	 * 中文日期格式
	 */
	public final static DateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
	
	/**
	 * 通用时间格式
	 */
	public final static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.UK);
	
	/**
	 * 格式化秒
	 */
	public final static SimpleDateFormat minuteSecondFormat = new SimpleDateFormat("mm:ss", Locale.UK);
	
	/**
	 * 格式化秒
	 */
	public final static SimpleDateFormat secondsFormat = new SimpleDateFormat("00:ss", Locale.UK);
	
	/**
	 * 时间戳格式
	 */
	public final static SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSSS", Locale.UK);
	
	/**
	 * 小时格式
	 */
	public final static SimpleDateFormat hourFormat = new SimpleDateFormat("HH", Locale.UK);

	/**
	 * 精确到分钟的日期时间格式
	 */
	public final static DateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");



	/**
	 * 
	 * 取得当前时间(毫秒)
	 * 
	 * @return {@linkplain long}
	 */
	public static long currentTimeMillis() {
		// Same value as System.currentTimeMillis, read through a Calendar.
		return Calendar.getInstance().getTime().getTime();
	}

	/**
	 * 取得某时间段的字符形式
	 * 
	 * @param duration
	 *            int 毫秒数
	 * @return String
	 */
	public static String formatDuration(int duration) {
		int hour1 = 0, hour2 = 0;
		int minute1 = 0, minute2 = 0;
		int second1 = 0, second2 = 0;
		String time = "";

		// Hours appear only when duration exceeds one hour, and each unit is split into tens and
		// ones digits. For 3,725,000: hour1 0, hour2 1, remainder 125,000; minute1 0, minute2 2,
		// remainder 5,000; second1 0, second2 5, giving "01:02:05".
		if (duration > (60 * 60 * 1000)) {
			hour1 = duration / (10 * 60 * 60 * 1000);
			hour2 = duration % (10 * 60 * 60 * 1000) / (60 * 60 * 1000);
			duration = duration % (10 * 60 * 60 * 1000) % (60 * 60 * 1000);
			time += hour1 + "" + hour2 + ":";
		}

		minute1 = duration / (10 * 60 * 1000);
		minute2 = duration % (10 * 60 * 1000) / (60 * 1000);
		duration = duration % (10 * 60 * 1000) % (60 * 1000);

		second1 = duration / (10 * 1000);
		// Milliseconds below one second are dropped, so 65,999 gives "01:05".
		second2 = duration % (10 * 1000) / 1000;

		time += minute1 + "" + minute2 + ":" + second1 + "" + second2;

		return time;
	}

	/**
	 * 取得某时间段的字符形式
	 * 
	 * @param duration
	 *            int 毫秒数
	 * @return String
	 */
	public static String formatDuration(int length, int duration) {
		int hour1 = 0, hour2 = 0;
		int minute1 = 0, minute2 = 0;
		int second1 = 0, second2 = 0;
		String time = "";

		// Here length, not duration, decides whether the hour field appears, so every value shown
		// against one total uses the same layout; length 4,000,000 with duration 65,000 gives
		// "00:01:05".
		if (length > (60 * 60 * 1000)) {
			hour1 = duration / (10 * 60 * 60 * 1000);
			hour2 = duration % (10 * 60 * 60 * 1000) / (60 * 60 * 1000);
			duration = duration % (10 * 60 * 60 * 1000) % (60 * 60 * 1000);
			time += hour1 + "" + hour2 + ":";
		}

		minute1 = duration / (10 * 60 * 1000);
		minute2 = duration % (10 * 60 * 1000) / (60 * 1000);
		duration = duration % (10 * 60 * 1000) % (60 * 1000);

		second1 = duration / (10 * 1000);
		second2 = duration % (10 * 1000) / 1000;

		time += minute1 + "" + minute2 + ":" + second1 + "" + second2;

		return time;
	}

	/**
	 * 格式化分钟
	 * 
	 * @param time
	 *            毫秒时间
	 * @return String 格式化后得时间点
	 */
	public static String formatMinute(long time) {
		Date date = new Date();
		date.setTime(time);
		// SimpleDateFormat keeps state while formatting, so these shared static formatters need
		// outside synchronization if several threads call them; minuteFormat also uses the default
		// locale.
		return minuteFormat.format(date);
	}

	/**
	 * 当前时间戳
	 * 
	 * @return String 当前时间戳
	 */
	public static String currentTimestamp() {
		long time = currentTimeMillis();
		Date date = new Date();
		date.setTime(time);
		// The timestamp pattern prints milliseconds with four digits, e.g. 5 ms as 0005.
		return timestampFormat.format(date);
	}

	/**
	 * 取得日
	 * 
	 * @param time
	 *            long
	 * @return String
	 */
	public static String formatDay(long time) {
		Date date = new Date();
		date.setTime(time);
		return dayFormat.format(date);
	}

	/**
	 * 取得月年
	 * 
	 * @param time
	 *            long
	 * @return String
	 */
	public static String formatMonthYear(long time) {
		Date date = new Date();
		date.setTime(time);
		return monthYearFormat.format(date);
	}

	/**
	 * 取得中文日期
	 * 
	 * @param time
	 *            long
	 * @return String
	 */
	public static String formatChineseDate(long time) {
		Date date = new Date();
		date.setTime(time);
		return chineseDateFormat.format(date);
	}

}
