package com.valrorel;

import android.content.Context;
import android.content.SharedPreferences;

import com.selranex.DogApp;
import com.galradex.UserPrefs;

import java.util.Date;

/**
 * Settings of the radio's offline cache and player, in the "cache_settings" preferences.
 */
public final class CacheSettings {

	/**
	 * Free space the cache leaves on the card: 100 MB.
	 */
	private static final long CACHE_SIZE_LIMIT = 100L * 1024 * 1024;

	private static CacheSettings instance;
	private final SharedPreferences prefs;

	private CacheSettings() {
		prefs = DogApp.appContext.getSharedPreferences("cache_settings", Context.MODE_PRIVATE);
	}

	public static synchronized CacheSettings getInstance() {
		if (instance == null) {
			instance = new CacheSettings();
		}
		return instance;
	}

	public static CacheSettings getPreferences() {
		return getInstance();
	}

	public final String getString(String key) {
		return prefs.getString(key, null);
	}

	public final void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	/**
	 * 0 means not chosen yet.
	 */
	public final int getMusicType() {
		return prefs.getInt("musicType", 0);
	}

	public final void setMusicType(int musicType) {
		prefs.edit().putInt("musicType", musicType).commit();
	}

	/**
	 * The e-dog's on/off state, kept in UserPrefs ("isPlayDog") with the widget's.
	 */
	public final boolean isDogEnabled() {
		return UserPrefs.getInstance().isPlayDog();
	}

	public final void setDogEnabled(boolean enabled) {
		UserPrefs.getInstance().setPlayDog(enabled);
	}

	public final boolean isSimplePlay() {
		return prefs.getBoolean("simplePlay", false);
	}

	public final void setSimplePlay(boolean simplePlay) {
		prefs.edit().putBoolean("simplePlay", simplePlay).commit();
	}

	public final boolean isSimplePlayMode() {
		return isSimplePlay();
	}

	/**
	 * Offline cache of the personal channel (Wi-Fi only).
	 */
	public final boolean isPersonalCacheEnabled() {
		return prefs.getBoolean("personalCache", true);
	}

	public final void setPersonalCacheEnabled(boolean enabled) {
		prefs.edit().putBoolean("personalCache", enabled).commit();
	}

	/**
	 * Offline cache of the music channel (Wi-Fi only).
	 */
	public final boolean isMusicCacheEnabled() {
		return prefs.getBoolean("musicCache", true);
	}

	public final void setMusicCacheEnabled(boolean enabled) {
		prefs.edit().putBoolean("musicCache", enabled).commit();
	}

	/**
	 * Caching stops when less free space than this (bytes) is left.
	 */
	public final long getCacheSizeLimit() {
		return CACHE_SIZE_LIMIT;
	}

	/**
	 * null until a cache run has ended.
	 */
	public final Date getLastCacheTime() {
		long time = prefs.getLong("lastCacheTime", 0L);
		return time == 0L ? null : new Date(time);
	}

	public final void setLastCacheTime(Date date) {
		prefs.edit().putLong("lastCacheTime", date.getTime()).commit();
	}

	public final long getLastRequestTime() {
		return prefs.getLong("lastRequestTime", 0L);
	}

	public final void setLastRequestTime(long time) {
		prefs.edit().putLong("lastRequestTime", time).commit();
	}

	/**
	 * Counts the downloads added, to badge the download box until it is opened.
	 */
	public final void onDownloadAdded() {
		prefs.edit().putInt("newDownloads", prefs.getInt("newDownloads", 0) + 1).commit();
	}

	public final boolean hasNewDownloads() {
		return prefs.getInt("newDownloads", 0) > 0;
	}

	/**
	 * The search hot words, one string, comma separated.
	 */
	public final void saveHotWords(String hotWords) {
		prefs.edit().putString("hotWords", hotWords).commit();
	}

	public final String getSearchWords() {
		return prefs.getString("hotWords", "");
	}
}
