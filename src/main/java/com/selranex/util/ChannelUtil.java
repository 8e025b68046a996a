package com.selranex.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.selranex.DogApp;
import com.selranex.R;

/**
 * 渠道信息与引擎数据目录.
 * 渠道取自清单的 meta-data UMENG_CHANNEL, 渠道号取自 CHANNEL_ID.
 */
public final class ChannelUtil {

	/** 引擎数据目录(应用数据目录下的 lib/), 各原生引擎的初始化参数 */
	public static String dataPath = DogApp.appContext.getApplicationInfo().dataDir + "/lib/";
	public static String channel = dataPath;
	public static String context = dataPath;

	private static String channelName = null;

	public static String getChannel(Context ctx) {
		if (channelName == null) {
			Bundle meta = getMetaData(ctx);
			if (meta != null && meta.get("UMENG_CHANNEL") != null) {
				channelName = String.valueOf(meta.get("UMENG_CHANNEL"));
			} else {
				channelName = "";
			}
		}
		return channelName;
	}

	public static String getChannelName(Context ctx) {
		return getChannel(ctx);
	}

	/** 渠道 debug 或 test 为调试渠道 */
	public static boolean isDebugChannel(Context ctx) {
		String name = getChannel(ctx);
		return "debug".equals(name) || "test".equals(name);
	}

	public static int getChannelId() {
		Bundle meta = getMetaData(DogApp.appContext);
		if (meta != null) {
			return meta.getInt("CHANNEL_ID", 0);
		}
		return 0;
	}

	/** 在桌面创建启动快捷方式 */
	public static void createShortcut() {
		Context ctx = DogApp.appContext;
		Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		if (launch == null) {
			return;
		}
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, ctx.getString(R.string.app_name));
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(ctx, R.drawable.icon));
		ctx.sendBroadcast(shortcut);
	}

	private static Bundle getMetaData(Context ctx) {
		try {
			ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			return info.metaData;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
