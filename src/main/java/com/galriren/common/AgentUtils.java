package com.galriren.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Device and app facts for the report header. The app key and channel are the manifest's
 * meta-data PLAYDATA_APPKEY and PLAYDATA_CHANNEL.
 */
public final class AgentUtils {

	public static String currentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	public static boolean hasPermission(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/** The latest last-known fix of GPS or network, or null. */
	public static Location getLocation(Context context) {
		try {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			if (lm == null)
				return null;
			Location best = null;
			if (hasPermission(context, "android.permission.ACCESS_FINE_LOCATION"))
				best = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")
					|| hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
				Location net = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (net != null && (best == null || net.getTime() > best.getTime()))
					best = net;
			}
			return best;
		} catch (SecurityException e) {
			return null;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public static boolean isOnline(Context context) {
		if (!hasPermission(context, "android.permission.ACCESS_NETWORK_STATE"))
			return false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	private static String metaData(Context context, String name) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle meta = ai.metaData;
			if (meta != null && meta.get(name) != null)
				return String.valueOf(meta.get(name));
		} catch (PackageManager.NameNotFoundException e) {
			// no such package
		}
		return null;
	}

	public static String getAppKey(Context context) {
		return metaData(context, "PLAYDATA_APPKEY");
	}

	public static String getChannel(Context context) {
		String channel = metaData(context, "PLAYDATA_CHANNEL");
		return channel == null ? "Unknown" : channel;
	}

	/** Letters, digits, '.', '_' and '-' only. */
	public static boolean isValidChannel(String channel) {
		return !TextUtils.isEmpty(channel) && channel.matches("[\\w.\\-]+");
	}

	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getAppVersion(Context context) {
		PackageInfo pi = packageInfo(context);
		return pi == null || pi.versionName == null ? "Unknown" : pi.versionName;
	}

	public static String getBuildVersion(Context context) {
		PackageInfo pi = packageInfo(context);
		return pi == null ? "Unknown" : String.valueOf(pi.versionCode);
	}

	public static String getResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	public static String getCountry(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		return locale == null ? "Unknown" : locale.getCountry();
	}

	public static String getLanguage(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		return locale == null ? "Unknown" : locale.getLanguage();
	}

	/** "pad" on large screens, else "phone". */
	public static String getTerminalType(Context context) {
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "pad" : "phone";
	}

	public static String getCarrier(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String name = tm == null ? null : tm.getNetworkOperatorName();
		return TextUtils.isEmpty(name) ? "Unknown" : name;
	}

	/** The mobile country code, or null. */
	public static String getMcc(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String op = tm == null ? null : tm.getNetworkOperator();
		return op != null && op.length() >= 3 ? op.substring(0, 3) : null;
	}

	/** The processor line of /proc/cpuinfo, or "". */
	public static String getCpuInfo() {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
			String line;
			while ((line = reader.readLine()) != null) {
				int colon = line.indexOf(':');
				if (colon > 0) {
					String key = line.substring(0, colon).trim();
					if (key.equalsIgnoreCase("Processor") || key.equalsIgnoreCase("model name")
							|| key.equalsIgnoreCase("Hardware"))
						return line.substring(colon + 1).trim();
				}
			}
		} catch (IOException e) {
			// no cpu info
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					// nothing more to do
				}
			}
		}
		return "";
	}

	/** MD5 of the UTF-8 text, in lower-case hex. */
	public static String hash(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return String.valueOf(text.hashCode());
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(text.hashCode());
		}
	}
}
