/*
 * Text helpers for display and hashing: compass bearings to travel-direction labels, metre
 * distances and elapsed milliseconds to localized readable strings, a narrow blank check and an
 * MD5 hex digest.
 */
package com.selranex.util;

import com.selranex.DogApp;
import com.tingwuye.R;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;

public final class StringUtils {

	/**
	 * 返回方向对应的字符串 摄像头方向编码 0:N; 45:NE;90:E;135:SE;180:S;225:SW;270:W;315:NW;360:N（容差+-45度）
	 */
	public static String getDirectionName(float direction) {
		String directionName = null;
		// Normalizes into [0, 360) including negatives: -90 becomes 270, labelled east to west.
		// Bounds 45 and 315 get the northbound label, 135 and 225 the southbound one; NaN matches
		// no branch and returns null.
		direction = (direction % 360 + 360) % 360;
		if (direction >= 0 && direction <= 45 || direction >= 315	&& direction <= 360) {
			directionName = "由南向北";
		} else if (direction > 45 && direction < 135) {
			directionName = "由西向东";
		} else if (direction >= 135 && direction <= 225) {
			directionName = "由北向南";
		} else if (direction > 225 && direction < 315) {
			directionName = "由东向西";
		}
		return directionName;
	}
	
	/**
	 * 格式化距离 距离小于1k时显示米，
	 * 距离在1~100k时，显示xx.x公里（一位小数）
	 * 距离大于100k时，显示xxx 公里（舍去小数点后面的值）
	 * @param distance
	 *            米为单位的整数
	 */
	public static String formatDistance(int distance) {
		String txt = "";
		// Negative distances also take the metre branch. Examples: 999 gives "999米", 1500 gives
		// "1.5公里", and 123456 is truncated to "123公里".
		if (distance < 1000) {
			txt = distance + "米";
		} else if (distance < 100000) {
			DecimalFormat decimalFormat = new DecimalFormat("###.0");
			double d = (double) distance / 1000;
			txt = decimalFormat.format(d) + "公里";
		} else {
			int km = distance / 1000;
			txt = km + "公里";
		}
		return txt;
	}
	
	/**
	 * 格式化时间
	 * 约定：不到1秒的算1秒，然后规定好时间单位（1秒，1分钟，1小时|1:00,1天|24:00,1年|365）
	 */
	public static String formatTimeAgo(long timeMillis) {
		String secondsAgo = DogApp.appContext.getString(R.string.tweet_created_at_beautify_sec);
		String minutesAgo = DogApp.appContext.getString(R.string.tweet_created_at_beautify_min);
		String hoursAgo = DogApp.appContext.getString(R.string.tweet_created_at_beautify_hour);
		String daysAgo = DogApp.appContext.getString(R.string.tweet_created_at_beautify_day);
		String yearsAgo = DogApp.appContext.getString(R.string.tweet_created_at_beautify_year);

		// Zero, negative and sub-second durations all read as one second.
		long t_seconds = timeMillis / 1000;
		if (t_seconds <= 0) {
			return "1"+secondsAgo;
		}
		
		// 秒数
		long n_seconds = t_seconds % 60;
		// 总分钟数
		long t_minutes = t_seconds / 60;
		if (t_minutes <= 0) {
			return t_seconds + secondsAgo;
		}
		// 分钟数
		long n_minutes = t_minutes % 60;
		// 总小时数
		long t_hours = t_minutes / 60;
		if (t_hours <= 0) {
			if (n_seconds != 0) {
				return t_minutes + minutesAgo + n_seconds + secondsAgo;
			}
			return t_minutes + minutesAgo;
		}
		
		// 小时数
		long n_hours = t_hours % 24;
		// 总天数
		long t_days = t_hours / 24;
		// Each level shows at most two units, the smaller only when non-zero, and finer units are
		// dropped: 3725000 ms is 62 minutes 5 seconds but prints as 1 hour 2 minutes.
		if (t_days <= 0) {
			if (n_minutes != 0) {
				return t_hours + hoursAgo + n_minutes + minutesAgo;
			}
			return t_hours + hoursAgo;
		}
		// 天数
		long n_days = t_days % 365;
		// 总年数
		long t_years = t_days / 365;
		// Years are counted as 365 days, with no leap-year adjustment.
		if (t_years <= 0) {
			if (n_hours != 0) {
				return t_days + daysAgo + n_hours + hoursAgo;
			}
			return t_days + daysAgo;
		}
		
		if (n_days != 0) {
			return t_years + yearsAgo + n_days + daysAgo;
		}
		return t_years + yearsAgo;
	}
	
	/**
	 * 是否空白
	 */
	public static boolean isBlank(String str) {
		if (str == null || "".equals(str)) {
			return true;
		}
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// Only space, tab, CR and LF count as blank; any other character, including form feed,
			// makes the string non-blank.
			if (c == ' ' || c == '\t' || c == '\r' || c == '\n') {
				continue;
			}
			return false;
		}
		return true;
	}
	
	/**
	 * MD5摘要
	 */
	public static String md5(String val) {
		String md5Str = val;
		try {
			// A null input throws here; the result is 32 lowercase hex digits, each byte
			// zero-padded to two, and if either exception is caught the input is returned
			// unchanged.
			byte[] md5Bytes = val.getBytes("UTF-8");
			MessageDigest m = MessageDigest.getInstance("MD5");
			byte[] result = m.digest(md5Bytes);	
			StringBuffer hexValue = new StringBuffer();
			for (int i = 0; i < result.length; i++) {
				int val2 = ((int) result[i]) & 0xff;
				if (val2 < 16) {
					hexValue.append("0");
				}
				hexValue.append(Integer.toHexString(val2));
			}
			md5Str = hexValue.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return md5Str;
	}
	
}
