/*
 * Keeps app settings in one private SharedPreferences file behind a lazily created, process-wide
 * singleton. It offers string and boolean save and read helpers, an "isPlayDog" flag built on
 * them, and an append-only activity log stored as one JSON array string. Every write commits
 * synchronously. The constructor reads DogApp.appContext, so getInstance must not run before that
 * context is set.
 */
package com.galradex;

import android.content.Context;
import android.content.SharedPreferences;

import com.selranex.DogApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserPrefs {
	private static UserPrefs instance;
	SharedPreferences prefs = null;

	private UserPrefs() {
		prefs = DogApp.appContext.getSharedPreferences("sd.lk",
				Context.MODE_PRIVATE);
	}

	public static synchronized UserPrefs getInstance() {
		if (instance == null) {
			instance = new UserPrefs();
		}
		return instance;
	}

	public final void saveString(String key, String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public final void saveBoolean(String key, boolean b) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, b);
		editor.commit();
	}

	public final void setPlayDog(boolean b) {
		saveBoolean("isPlayDog", b);
	}

	/**
	 * A missing key reads as false, so an unset flag and an explicit false look the same.
	 */
	public final boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}

	/**
	 * A missing key reads as null rather than an empty string.
	 */
	public final String getString(String key) {
		return prefs.getString(key, null);
	}

	public final boolean isPlayDog() {
		return getBoolean("isPlayDog");
	}

	/**
	 * Parses the stored array, or starts an empty one when the key is absent, then appends one
	 * object with activeTime and network and writes the whole array back; a malformed stored
	 * string throws JSONException, which is printed, and the new entry is dropped.
	 */
	public final void recordActivity(long activeTime, int network) {
		String activityInfo = prefs.getString("activityUserInfo", null);
		try {
			JSONArray activityJsonArray = null;
			if (activityInfo != null) {
				activityJsonArray = new JSONArray(activityInfo);
			} else {
				activityJsonArray = new JSONArray();
			}
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("activeTime", activeTime);
			jsonObject.put("network", network);

			activityJsonArray.put(jsonObject);
			saveString("activityUserInfo", activityJsonArray.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
