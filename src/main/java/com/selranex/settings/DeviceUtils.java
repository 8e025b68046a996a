/*
 * Gathers facts about the device, app and network: the package version, a chain of fallbacks for a
 * stable device identifier, hashed identifiers, the kind of active network, screen size and music
 * volume. Most methods read system services from DogApp.appContext, so that context must be set
 * before they run; the others take a Context argument. getDeviceId2 saves the identifier it picks
 * through UserSettings, and getMacAddress2 keeps its result in a static field, so repeated calls
 * skip the hardware queries. Failures inside the try blocks are logged or printed and turned into
 * a fallback result ("", 0 or null) instead of being thrown.
 */
package com.selranex.settings;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.selranex.DogApp;
import com.selranex.util.StringUtils;

import java.security.MessageDigest;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class DeviceUtils {
	/**
	 * Null until getMacAddress2 finds a usable MAC. A null lookup result is stored as null, so the
	 * Wi-Fi query runs again on every call until a real address is found.
	 */
	static String macAddressCache;

	/**
	 * Returns the installed package's versionName, or "" when that name is null or empty or when
	 * the package lookup throws.
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			final PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = pinfo.versionName;
			if (versionName != null && versionName.length() > 0) {
				return versionName;
			} else {
				versionName = "";
			}
		} catch (final Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}
	/**
	 * Returns the installed package's versionCode, or 0 when the package lookup throws.
	 */
	public static int getAppVersionCode(Context context) {
		int versionCode = 0;
		try {
			final PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = pinfo.versionCode;
		} catch (final Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionCode;
	}
	// Returns null for missing, placeholder or all-zero identifiers.
	private static String normalizeDeviceId(String deviceID) {
		// The final test removes every zero and checks what is left, so an id of any length made
		// only of zeros, such as "000000000000000", is rejected.
		if (deviceID == null
				|| deviceID.length() <= 0
				|| deviceID.equalsIgnoreCase("Unknown")
				|| deviceID.equalsIgnoreCase("004999010640000")
				|| deviceID.equalsIgnoreCase("0x00000000")
				|| deviceID.replace("0", "").length() == 0) {
			return null;
		} else {
			return deviceID;
		}
	}
	/**
	 * 是否联网
	 */
	public static boolean isNetworkAvailable() {
		boolean isNetworkAvailable = false;
		Context context = DogApp.appContext;

		if (context != null) {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			// True only when there is an active network and it reports itself available. Without
			// an app context the result stays false.
			isNetworkAvailable = manager != null && info != null ? info.isAvailable() : false;
		}

		return isNetworkAvailable;
	}

	/**
	 * Tries sources in a fixed order: the saved userName, the telephony device id, the Wi-Fi MAC,
	 * and then an OpenUDID when that manager is initialized. Whichever source answers first is
	 * saved as userName, so later calls return it from UserSettings without touching hardware.
	 * Returns null only when every source fails.
	 */
	public static String getDeviceId2() {
		String deviceId = UserSettings.getInstance().getUserName();

		if (deviceId == null || deviceId.length() <= 0) {
			Context bc = DogApp.appContext;
			TelephonyManager tm = (TelephonyManager) bc.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = normalizeDeviceId(tm.getDeviceId());

			if (deviceId != null) {
				UserSettings.getInstance().setUserName(deviceId);
			} else {
				WifiManager wm = (WifiManager) bc.getSystemService(Context.WIFI_SERVICE);
				deviceId = normalizeDeviceId(wm.getConnectionInfo().getMacAddress());

				if (deviceId != null) {
					UserSettings.getInstance().setUserName(deviceId);
				} else if (org.OpenUDID.OpenUDID_manager.isInitialized()) {
					deviceId = org.OpenUDID.OpenUDID_manager.getOpenUDID();
					UserSettings.getInstance().setUserName(deviceId);
				}else{
					deviceId = null;
				}
			}
		}

		return deviceId;
	}

	/**
	 * Does the same telephony lookup as getDeviceId2 but has no fallbacks and saves nothing. It
	 * returns null for any value that normalizeDeviceId rejects.
	 */
	public static String getDeviceIdOrNull() {
		Context context = DogApp.appContext;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return normalizeDeviceId(tm.getDeviceId());
	}

	public static String getMacAddress2() {
		if (macAddressCache != null)
			return macAddressCache;

		WifiManager wm = (WifiManager) DogApp.appContext.getSystemService(Context.WIFI_SERVICE);
		String macAddress = normalizeDeviceId(wm.getConnectionInfo().getMacAddress());
		macAddressCache = macAddress;
		return macAddress;
	}

	public static String getIpAddress2() {
		WifiManager wm = (WifiManager) DogApp.appContext.getSystemService(Context.WIFI_SERVICE);
		int ip = wm.getConnectionInfo().getIpAddress();
		// The int holds the first octet in its lowest byte, so the octets are read from the low
		// end upward. For example, 0x0100A8C0 gives 192.168.0.1. The 0xFF mask after each shift
		// also drops sign bits when the top octet is 128 or more.
		int[] ip4 = new int[]{ip & 0xFF, ip >> 8 & 0xFF, ip >> 16 & 0xFF, ip >> 24 & 0xFF};
		return ip4[0] + "." + ip4[1] + "." + ip4[2] + "." + ip4[3];
	}

	// First 12 hex digits of the MD5 of a salt plus the lower-cased device UUID.
	public static String getShortHash(Context context) {
		String shortHash = null;

		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.reset();
			// If getDeviceUuid returns null, toLowerCase throws, and the catch turns that into a
			// null result.
			digest.update("SALT_PLACEHOLDER".concat(getDeviceUuid(context).toLowerCase()).getBytes("UTF-8"));
			byte[] s = digest.digest();
			StringBuffer buffer = new StringBuffer();

			for (int i = 0; i < s.length; ++i) {
				if (Integer.toHexString(s[i] & 255).length() == 1) {
					buffer.append("0").append(Integer.toHexString(s[i] & 255));
				} else {
					buffer.append(Integer.toHexString(s[i] & 255));
				}
			}

			// Twelve hex characters cover the first 6 of the 16 digest bytes.
			shortHash = buffer.substring(0, 12).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return shortHash;
	}

	/**
	 * Builds a JSON object with "mac" and "device_id" keys. device_id is the telephony id, or the
	 * MAC when the id is blank, or android_id when both are blank; the second put overwrites the
	 * earlier value. Returns null if building throws.
	 */
	public static String getDeviceInfoJson(Context context) {
		JSONObject json = null;
		String jsonStr = null;

		try {
			json = new JSONObject();
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			String devId = tm.getDeviceId();
			String macAddr = wm.getConnectionInfo().getMacAddress();
			json.put("mac", macAddr);
			json.put("device_id", StringUtils.isBlank(devId) ? macAddr : devId);
			if (StringUtils.isBlank(devId) && StringUtils.isBlank(macAddr)) {
				json.put("device_id", Settings.Secure.getString(context.getContentResolver(), "android_id"));
			}

			jsonStr = json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonStr;
	}

	/**
	 * Sorts the active connection into a code. Mobile subtypes map to 1, 3 or 4, an unlisted
	 * mobile subtype maps to 20, and Wi-Fi maps to 2. The code stays 10 when there is no context,
	 * no manager or no active network, and for a connection that is neither mobile nor Wi-Fi.
	 */
	public static int getNetworkTypeCode() {
		Context context = DogApp.appContext;
		int type = 10;

		if (context != null) {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info;

			if (manager != null && (info = manager.getActiveNetworkInfo()) != null) {
				if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
					switch (info.getSubtype()) {
						case 1:
						case 2:
						case 4:
						case 7:
						case 11:
							type = 1;
							break;
						case 3:
						case 5:
						case 6:
						case 8:
						case 9:
						case 10:
						case 12:
						case 14:
						case 15:
							type = 3;
							break;
						case 13: //LTE
							type = 4;
							break;
						default:
							type = 20;
					}
				} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
					type = 2;
				}
			}
		}

		return type;
	}

	public static String getNetworkType() {
		String result;

		// Code 10 falls into the default case. So both "no connection" and a connection that is
		// neither mobile nor Wi-Fi are labelled as no network (无网络), while code 20 is labelled as
		// unknown network (未知网络).
		switch (getNetworkTypeCode()) {
			case 1:
				result = "2G";
				break;
			case 2:
				result = "Wifi";
				break;
			case 3:
				result = "3G";
				break;
			case 4:
				result = "4G";
				break;
			case 20:
				result = "未知网络";
				break;
			default:
				result = "无网络";
		}

		return result;
	}

	public static boolean isSdCardMounted() {
		// Compares against the literal value of Environment.MEDIA_MOUNTED, so a read-only mount
		// does not count.
		return Environment.getExternalStorageState().equals("mounted");
	}

	/**
	 * Builds a 32-character hex id from android_id, the telephony device id and the SIM serial.
	 * String concatenation turns a null serial or android_id into the text "null", so every
	 * hashCode call has a string to work on.
	 */
	public static String getDeviceUuid(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();
		deviceId = (deviceId == null ? "" : deviceId);

		// An empty or all-zero device id is treated as empty.
		int count = 0;
		Matcher m = Pattern.compile("0").matcher(deviceId);
		m.find();
		m.reset();

		while (m.find())
			count++;

		// The count equals the length only when every character is a zero, and for an empty id the
		// test is 0 == 0.
		if (count == deviceId.length()) {
			deviceId = "";
		}

		String simSerialNumber = "" + tm.getSimSerialNumber();
		String androidId = "" + Settings.Secure.getString(context.getContentResolver(), "android_id");
		// The hash of androidId fills the high 64 bits. The low 64 bits hold the device id hash
		// shifted into their upper half, ORed with the SIM serial hash.
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long) deviceId.hashCode() << 32) | simSerialNumber.hashCode());
		return md5Hex(deviceUuid.toString());
	}

	/**
	 * Puts the shorter side first, so a 1080x1920 display gives "1080_1920" in both portrait and
	 * landscape.
	 */
	public static String getScreenResolution(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		return display.getWidth() > display.getHeight() ?
				new StringBuilder(String.valueOf(display.getHeight())).append("_").append(display.getWidth()).toString() :
				new StringBuilder(String.valueOf(display.getWidth())).append("_").append(display.getHeight()).toString();
	}

	public static boolean isWifiConnected() {
		return getNetworkTypeCode() == 2;
	}

	/**
	 * Uses integer division. With a maximum of 15, a music volume below 5 is set to 7 with no
	 * flags, and a volume at or above a third of the maximum is left alone.
	 */
	public static void raiseVolumeIfLow(Context context) {
		AudioManager amanager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		if (amanager.getStreamVolume(AudioManager.STREAM_MUSIC) < maxVolume / 3) {
			amanager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume / 2, 0);
		}
	}

	/**
	 * Returns the 32-character lowercase hex MD5 of the UTF-8 bytes of src, or null if hashing
	 * throws.
	 */
	private static String md5Hex(String src) {
		String result = null;

		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.reset();
			md5.update(src.getBytes("UTF-8"));
			byte[] b = md5.digest();
			StringBuffer des = new StringBuffer();

			for (int i = 0; i < b.length; ++i) {
				// Masking with 255 maps a negative byte into 0..255, and a single hex digit gets a
				// leading zero so every byte takes two characters. For example, byte 5 becomes
				// "05" and byte -1 becomes "ff".
				if (Integer.toHexString(b[i] & 255).length() == 1) {
					des.append("0").append(Integer.toHexString(b[i] & 255));
				} else {
					des.append(Integer.toHexString(b[i] & 255));
				}
			}

			result = des.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
