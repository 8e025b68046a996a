package com.galradex;

import java.io.File;

import android.content.Context;

import com.selranex.DogApp;

/**
 * Directories and files of the app, under the app's external files dir (its internal files dir
 * when there is no external storage). init() must run before any path is read; every directory
 * path ends with a separator.
 */
public final class AppPaths {

	/** Download status broadcast; extra "Status" 100 done, 101 failed, 102 refresh. */
	public static final String ACTION_DOWNLOAD_STATUS = "com.galradex.action.DOWNLOAD_STATUS";
	public static final String ACTION_AUDIO = ACTION_DOWNLOAD_STATUS;

	public static final int BUFFER_SIZE = 8192;

	/** Asset path of the app's font. */
	public static final String fontPath = "fonts/LCD.TTF";

	public static String rootDir;
	public static String basePath;
	public static String cacheDir;
	public static String tempDir;
	public static String imageDir;
	public static String logDirPath;
	public static String libDirPath;
	public static String coordLibDirPath;
	public static String trackDir;
	public static String recordDir;
	public static String routeDir;
	public static String routeDirPath;

	/** Downloaded programs. */
	public static String downloadDir;
	public static String DOWNLOAD_DIR;
	/** Auto-cache of the personal channel. */
	public static String privateChannelDir;
	public static String MIXED_CACHE_PATH;
	/** Auto-cache of the music channel. */
	public static String musicDir;
	public static String MUSIC_CACHE_PATH;
	public static String favoriteMusicDir;

	/** Prompt sounds played when the e-dog is started or closed. */
	public static String startDog;
	public static String closeDog;
	public static String dogPath;

	private AppPaths() {
	}

	public static void init() {
		Context context = DogApp.appContext;
		File root = context.getExternalFilesDir(null);
		if (root == null) {
			root = context.getFilesDir();
		}
		rootDir = dir(root.getPath() + "/");
		basePath = dir(rootDir + "download/");
		downloadDir = basePath;
		DOWNLOAD_DIR = basePath;
		cacheDir = dir(rootDir + "cache/");
		tempDir = dir(rootDir + "temp/");
		imageDir = dir(rootDir + "images/");
		logDirPath = dir(rootDir + "log/");
		libDirPath = dir(rootDir + "lib/");
		coordLibDirPath = libDirPath;
		// Track points, trip routes and camera records share one directory: SyncManager uploads
		// tracks from recordDir.
		recordDir = dir(rootDir + "record/");
		trackDir = recordDir;
		routeDir = recordDir;
		routeDirPath = recordDir;
		privateChannelDir = dir(cacheDir + "personal/");
		MIXED_CACHE_PATH = privateChannelDir;
		musicDir = dir(cacheDir + "music/");
		MUSIC_CACHE_PATH = musicDir;
		favoriteMusicDir = dir(cacheDir + "favorite/");
		String soundDir = dir(rootDir + "sound/");
		startDog = SoundRes.dogStarted.writeTo(soundDir);
		closeDog = SoundRes.dogClosed.writeTo(soundDir);
		dogPath = closeDog;
	}

	private static String dir(String path) {
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		return path;
	}
}
