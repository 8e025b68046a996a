/*
 * Wraps the app's private SharedPreferences file "WeiZhang", which holds the user name, the city
 * version code, the last update time and the guide activities already shown. The accessors are
 * static and read a static prefs field that only the constructor sets, so getInstance must run
 * once before any of them or they throw NullPointerException. Writes use commit(), which blocks
 * until the value is stored.
 */
package com.solvezo.weizhangchaxun.storage;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {
	
	private static PrefsStore instance = null;
	private static SharedPreferences prefs = null;
	
	private PrefsStore(Context context) {
		// The application context keeps the singleton from holding an Activity alive.
		prefs = context.getApplicationContext().getSharedPreferences("WeiZhang", Context.MODE_PRIVATE);
	}
	
	public static PrefsStore getInstance(Context context) {
		if(instance == null) {
			// Only the first call's context is used; later calls return the existing instance.
			instance = new PrefsStore(context);
		}
		return instance;
	}
	
	public static String getUserName() {
		return prefs.getString("UserName", null);
	}
	
	public static void setUserName(final String userName) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("UserName", userName);
		editor.commit();		
	}
	
	public static int getCityVersionCode() {
		// Returns 0 when no version has been stored yet.
		return prefs.getInt("CityVersionCode", 0);
	}
	
	public static void setCityVersionCode(final int versionCode) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("CityVersionCode", versionCode);
		editor.commit();
	}
	
	public static void setLastUpdateTime(final long lastUpdateTime) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("LastUpdateTime", lastUpdateTime);
		editor.commit();
	}
	
	public static boolean hasGuideActivity(String actName) {
		boolean result = false;
		if (null == actName || "".equalsIgnoreCase(actName))
			return result;
		
		String version = prefs.getString("guide_activity", "");
		
		// Shown guide activities are stored as one "|"-separated string
		String[] versions = version.split("\\|");
		
		for (String s : versions) {
			if (actName.equalsIgnoreCase(s)) {
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	public static void addGuideActivity(Context context,String activityName) {
		if (context == null || activityName == null || "".equalsIgnoreCase(activityName))
			return;
		
		String version = prefs.getString("guide_activity", "");
		
		// The "|" always comes first, so the stored text starts with an empty entry, and a name
		// already present is appended again.
		StringBuilder sb = new StringBuilder(version).append("|").append(activityName);
		
		prefs.edit().putString("guide_activity", sb.toString()).commit();
	}
}
