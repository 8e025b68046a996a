package com.selranex.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * 网络错误处理
 */
public final class NetworkUtils {

	/** 打开系统的网络设置界面, 让用户打开移动网络 */
	public static void handleNetworkError(Context context) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (android.content.ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
