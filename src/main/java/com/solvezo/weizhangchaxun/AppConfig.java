package com.solvezo.weizhangchaxun;

import android.content.Context;
import android.content.pm.PackageManager;

import com.selranex.DogApp;
import com.solvezo.weizhangchaxun.storage.PrefsStore;

import java.util.UUID;

/**
 * Module settings: the user name sent with every request (made once and kept in the prefs) and
 * the app's version name, both read through the application context.
 */
public final class AppConfig {
	public static boolean isDebug = false;
	public static String userName = null;
	public static String versionName = null;

	static {
		init();
	}

	public AppConfig() {
		init();
	}

	public static void init() {
		Context context = DogApp.appContext;
		if (context == null)
			return;
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			versionName = null;
		}
		PrefsStore.getInstance(context);
		userName = PrefsStore.getUserName();
		if (userName == null) {
			userName = UUID.randomUUID().toString().replace("-", "");
			PrefsStore.setUserName(userName);
		}
	}
}
