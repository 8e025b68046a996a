package com.valrorel;

import android.content.Context;
import android.content.SharedPreferences;

import com.selranex.DogApp;

/**
 * The player's own values (music list break point and extra data), in the "fm_preferences"
 * preferences.
 */
public final class Preferences {

	/**
	 * Red-hearted music may take up to 200 MB.
	 */
	private static final long MAX_CACHE_SIZE = 200L * 1024 * 1024;

	private static Preferences instance;
	private final SharedPreferences prefs;

	private Preferences() {
		prefs = DogApp.appContext.getSharedPreferences("fm_preferences", Context.MODE_PRIVATE);
	}

	public static synchronized Preferences getInstance() {
		if (instance == null) {
			instance = new Preferences();
		}
		return instance;
	}

	public final int getInt(String key) {
		return prefs.getInt(key, 0);
	}

	public final void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public final String getString(String key) {
		return prefs.getString(key, null);
	}

	public final void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	/**
	 * Bytes the cache directory may hold.
	 */
	public final long getMaxCacheSize() {
		return MAX_CACHE_SIZE;
	}
}
