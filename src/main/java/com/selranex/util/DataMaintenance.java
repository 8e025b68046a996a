package com.selranex.util;

import com.selranex.DogApp;
import com.selranex.db.GridDogDatabase;
import com.selranex.db.PushDispatcher;
import com.selranex.settings.UserSettings;
import com.galradex.AppPaths;

import java.io.File;

/**
 * 本地数据维护: 首次使用, 启动时清理, 删除行程文件.
 */
public final class DataMaintenance {

	/** 首次使用: 清除数据版本, 让配置与网格数据重新下载 */
	public static void runFirstUse() {
		UserSettings.getInstance().setReportVersion(null);
		UserSettings.getInstance().setLatestGridVersion(null);
	}

	/** 删除非当前版本的网格数据, 推送消息只保留最新的 */
	public static void runMaintenance() {
		String version = UserSettings.getInstance().getLatestGridVersion();
		try {
			GridDogDatabase.deleteGridsNotVersion(version);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		PushDispatcher.trimOldMessages();
	}

	/** 删除某一行程的所有行程文件及其记录 */
	public static void deleteRouteFiles(String routeId) {
		if (routeId == null) {
			return;
		}
		File[] files = new File(AppPaths.routeDir).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile() && file.getName().contains(routeId)) {
					DogApp.routeStore.deleteFile(file.getName());
					file.delete();
				}
			}
		}
	}
}
