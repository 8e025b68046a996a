package com.galradex.util;

import java.io.File;

import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import com.selranex.DogApp;
import com.selranex.settings.DeviceUtils;

/**
 * Network and storage checks. With showToast set, a failed check is also told to the user.
 */
public class CommonUtils {

	/** Below 100 MB of free space no more audio is saved. */
	private static final long MIN_FREE_SPACE = 100L * 1024 * 1024;

	protected CommonUtils() {
	}

	public static boolean isNetworkAvailable(boolean showToast) {
		boolean available = DeviceUtils.isNetworkAvailable();
		if (!available && showToast) {
			toast("网络不可用，请检查网络设置");
		}
		return available;
	}

	public static boolean hasStorage(boolean showToast) {
		boolean mounted = DeviceUtils.isSdCardMounted();
		if (!mounted && showToast) {
			toast("没有SD卡");
		}
		return mounted;
	}

	/**
	 * Free bytes on the file system holding path; 0 if it can't be read.
	 */
	public static long getFreeSpace(String path) {
		try {
			StatFs stat = new StatFs(path);
			return stat.getAvailableBytes();
		} catch (IllegalArgumentException e) {
			return 0;
		}
	}

	public static boolean hasEnoughSpace() {
		File dir = DogApp.appContext.getExternalFilesDir(null);
		if (dir == null) {
			dir = Environment.getDataDirectory();
		}
		return getFreeSpace(dir.getPath()) >= MIN_FREE_SPACE;
	}

	/**
	 * The last path segment of url without its query, e.g. "http://h/a/b.mp3?x=1" gives "b.mp3".
	 */
	public static String fileNameFromUrl(String url) {
		if (url == null) {
			return null;
		}
		String name = url;
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		return name.substring(name.lastIndexOf('/') + 1);
	}

	private static void toast(String msg) {
		if (DogApp.appContext != null) {
			Toast.makeText(DogApp.appContext, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
