package com.selranex;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.selranex.location.LocationTracker;
import com.selranex.report.ReportItem;
import com.selranex.settings.UserSettings;
import com.selranex.task.FileDownloadTask;
import com.galradex.AppPaths;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 电子狗控制: 开关提示音, 关闭电子狗, TTS语音包下载, 前方实时路况播报.
 */
public final class DogController {

	/** 电子狗运行时保持CPU的锁, 关闭应用时释放 */
	public static PowerManager.WakeLock wakeLock = newWakeLock();

	/** 当前有效的前方路况, 按 GeoID */
	static final ArrayList<ReportItem> traffic = new ArrayList<ReportItem>();

	private static PowerManager.WakeLock newWakeLock() {
		PowerManager pm = (PowerManager) DogApp.appContext.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "DogController");
		lock.setReferenceCounted(false);
		return lock;
	}

	/** 语音包的下载地址; code 为服务器下发的语音包编号 */
	public static String getTtsPath(String code) {
		if (code == null) {
			return null;
		}
		return UserSettings.getInstance().getCnPackageUrl();
	}

	/** 下载语音包(中文包与数字包)到 AppPaths.libDirPath */
	public static void downloadTts(Context context, String url, int index) {
		Map<String, String> downloads = new HashMap<String, String>();
		downloads.put(url, AppPaths.libDirPath + "libCNPackage.so");
		downloads.put(UserSettings.getInstance().getDmPackageUrl(), AppPaths.libDirPath + "libDMPackage.so");
		new FileDownloadTask(downloads, null).execute();
	}

	/** 撤销服务器取消的路况 */
	public static void cancelTraffic(ArrayList<String> ids) {
		Iterator<ReportItem> it = traffic.iterator();
		while (it.hasNext()) {
			ReportItem item = it.next();
			if (item.GeoID != null && ids.contains(item.GeoID)) {
				it.remove();
			}
		}
	}

	/** 新的路况加入并播报, 已知的(同 GeoID)只更新 */
	public static void updateTraffic(ArrayList<ReportItem> items) {
		for (ReportItem item : items) {
			boolean known = false;
			for (int i = 0; i < traffic.size(); i++) {
				if (item.GeoID != null && item.GeoID.equals(traffic.get(i).GeoID)) {
					traffic.set(i, item);
					known = true;
					break;
				}
			}
			if (!known) {
				traffic.add(item);
				if (item.ReportText != null && !VoicePlayer.isPlaying()) {
					VoicePlayer.speak(DogApp.appContext, item.ReportText, 10);
				}
			}
		}
	}

	/** 播放电子狗开启/关闭的提示音文件 */
	public static void record(Context context, String path) {
		VoicePlayer.play(context, path);
	}

	/** 关闭电子狗(桌面小控件): 停止定位与 DogService, 播放关闭提示音 */
	public static void closeDog(Context context, String path) {
		DogApp.dogEnabled = false;
		LocationTracker.getInstance(DogApp.appContext).stopTracking();
		context.stopService(new Intent(context, DogService.class));
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
		record(context, path);
	}
}
