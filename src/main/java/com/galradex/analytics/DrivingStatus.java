/*
 * Turns device and playback state into short text labels or int codes: screen lock, foreground
 * task, audio output route, GPS provider, cache status, player state and screen shape. It also
 * maps numbers such as speeds and camera types to fixed labels. Methods without a Context
 * parameter read DogApp.appContext, which must be set before they run. buildAudioLog combines an
 * audio's ids and name with the lock state and getAudioRoute into one slash-separated string.
 */
package com.galradex.analytics;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.location.LocationManager;
import android.media.AudioManager;
import android.util.DisplayMetrics;

import com.selranex.DogApp;
import com.valrorel.cache.CacheManager;
import com.valrorel.domain.KaoLaAudio;
import com.valrorel.domain.OfflineCache;
import com.galradex.PlayerHolder;
import com.galradex.UserPrefs;
import com.galradex.domain.Audio;
import com.galradex.util.ActivityNames;
import com.galradex.util.Logger;

import java.util.List;

public final class DrivingStatus {

	public static String buildAudioLog(Audio audio) {
		StringBuilder logBuilder;
		// audio must be a KaoLaAudio, or the cast throws ClassCastException.
		KaoLaAudio ka = (KaoLaAudio) audio;
		// The result has the form albumId/id/name/lockLabel_routeLabel.
		logBuilder = new StringBuilder(String.valueOf(ka.getAlbumId())).append("/");
		logBuilder.append(audio.getId()).append("/");
		logBuilder.append(audio.name).append("/");// 音频名字
		Context context = DogApp.appContext;
		KeyguardManager km = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
		boolean isScreenLock = km.inKeyguardRestrictedInputMode();
		String phoneStatus = null;
		if (isScreenLock) {
			Logger.log("在锁屏状态.............");
			phoneStatus = "锁屏状态";
		} else {
			Logger.log("在开屏状态.............");
			phoneStatus = "开屏状态";
		}
		String audioRoute = getAudioRoute(context);
		logBuilder.append(phoneStatus + "_" + audioRoute);
		return logBuilder.toString();
	}

	public static int speedDeviationPercent(int realtimeSpeed, int gpsSpeed) {
		// Gives the percent by which realtimeSpeed exceeds gpsSpeed, relative to realtimeSpeed,
		// and the int cast truncates it toward zero. For example, (80, 72) gives 8/80*100 = 10,
		// and (80, 100) gives -25. A zero realtimeSpeed returns the sentinel -10000 instead of
		// dividing by zero.
		return realtimeSpeed != 0 ? (int) ((float) (realtimeSpeed - gpsSpeed) / realtimeSpeed * 100)
				: -10000;
	}

	public static String getSpeedDeviationLevel(int realtimeSpeed, int gpsSpeed) {

		// A positive p means gpsSpeed is below realtimeSpeed, and a negative p means it is above.
		// Branches are tried in order, so p = 0 takes the first nonnegative bucket and p = 20
		// takes the "<=20" one. For example, 10 falls in the third branch and -25 in the (-30,
		// -20] branch.
		int p = speedDeviationPercent(realtimeSpeed, gpsSpeed);
		String level = "无效速度差异";

		// Any p of -10000 is read as invalid, including a real result such as (1, 101).
		if (p == -10000) {
			level = "无效速度差异";
		} else if (p >= 0 && p < 5) {
			level = "低于限速5%以内";
		} else if (p >= 5 && p < 10) {
			level = "低于限速10%以内";
		} else if (p >= 10 && p <= 20) {
			level = "低于限速20%以内";
		} else if (p >= 20 && p < 30) {
			level = "低于限速30%以内";
		} else if (p >= 30 && p < 50) {
			level = "低于限速50%以内";
		} else if (p >= 50) {
			level = "低于限速50%以上";
		} else if (p <= 0 && p > -5) {
			level = "超速5%以内";
		} else if (p <= -5 && p > -10) {
			level = "超速10%以内";
		} else if (p <= -10 && p > -20) {
			level = "超速20%以内";
		} else if (p <= -20 && p > -30) {
			level = "超速30%以内";
		} else if (p <= -30 && p > -50) {
			level = "超速50%以内";
		} else if (p <= -50) {
			level = "超速50%以上";
		}
		return level;
	}

	public static String getLimitDescription(int carmeraType, int speedLimit) {
		String desc = "";
		// Types 1 and 2 share one label, and 11 and 12 share one speed table for 40 to 120. Types
		// 13 and 141 each have tables for 10 to 160 in steps of 10. A limit outside a table falls
		// to that type's generic label, and an unlisted type falls to the final default. For
		// example, (11, 45) gives "监控", because 45 is not a case.
		switch (carmeraType) {
		case 1:
			desc = "闯红灯";
			break;
		case 2:
			desc = "闯红灯";
			break;
		case 11:
		case 12:

			switch (speedLimit) {

			case 40:
				desc = "限速40";
				break;
			case 50:
				desc = "限速50";
				break;
			case 60:
				desc = "限速60";
				break;
			case 70:
				desc = "限速70";
				break;
			case 80:
				desc = "限速80";
				break;
			case 90:
				desc = "限速90";
				break;
			case 100:
				desc = "限速100";
				break;
			case 110:
				desc = "限速110";
				break;
			case 120:
				desc = "限速120";
				break;
			default:
				desc = "监控";
				break;
			}
			break;
		case 13:
			switch (speedLimit) {

			case 10:
				desc = "区间限速10";
				break;
			case 20:
				desc = "区间限速20";
				break;
			case 30:
				desc = "区间限速30";
				break;
			case 40:
				desc = "区间限速40";
				break;
			case 50:
				desc = "区间限速50";
				break;
			case 60:
				desc = "区间限速60";
				break;
			case 70:
				desc = "区间限速70";
				break;
			case 80:
				desc = "区间限速80";
				break;
			case 90:
				desc = "区间限速90";
				break;
			case 100:
				desc = "区间限速100";
				break;
			case 110:
				desc = "区间限速110";
				break;
			case 120:
				desc = "区间限速120";
				break;
			case 130:
				desc = "区间限速130";
				break;
			case 140:
				desc = "区间限速140";
				break;
			case 150:
				desc = "区间限速150";
				break;
			case 160:
				desc = "区间限速160";
				break;
			default:
				desc = "区间测速";
				break;
			}
			break;
		case 22:
			desc = "公交专用道";
			break;
		case 28:
			desc = "流动测速";
			break;
		case 81:
			desc = "学校路段";
			break;
		case 82:
			desc = "事故多发路段";
			break;
		case 84:
			desc = "隧道";
			break;
		case 112:
			desc = "加油站";
			break;
		case 113:
			desc = "收费站";
			break;
		case 141:
			switch (speedLimit) {
			case 10:
				desc = "流动限速10";
				break;
			case 20:
				desc = "流动限速20";
				break;
			case 30:
				desc = "流动限速30";
				break;
			case 40:
				desc = "流动限速40";
				break;
			case 50:
				desc = "流动限速50";
				break;
			case 60:
				desc = "流动限速60";
				break;
			case 70:
				desc = "流动限速70";
				break;
			case 80:
				desc = "流动限速80";
				break;
			case 90:
				desc = "流动限速90";
				break;
			case 100:
				desc = "流动限速100";
				break;
			case 110:
				desc = "流动限速110";
				break;
			case 120:
				desc = "流动限速120";
				break;
			case 130:
				desc = "流动限速130";
				break;
			case 140:
				desc = "流动限速140";
				break;
			case 150:
				desc = "流动限速150";
				break;
			case 160:
				desc = "流动限速160";
				break;
			default:
				desc = "流动测速";
				break;

			}
			break;

		default:
			desc = "其他安全驾驶提醒";
		}

		return desc;

	}

	public static String getAppState() {

		String appstate = "前台";
		Context context = DogApp.appContext;
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top task is fetched. The app counts as background when that task's top activity
		// belongs to another package, and an empty list leaves it foreground.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
		boolean isBackground = false;

		if (!runningTaskInfos.isEmpty()) {
			ComponentName topActivity = runningTaskInfos.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				isBackground = true;
			}
		}

		if (isBackground)
			appstate = "后台";

		KeyguardManager km = (KeyguardManager) DogApp.appContext
				.getSystemService(Context.KEYGUARD_SERVICE);
		boolean isScreenLock = km.inKeyguardRestrictedInputMode();

		// The lock check runs last, so a locked screen overrides both the foreground and
		// background labels.
		if (isScreenLock) {
			Logger.log("在锁屏状态.............");
			appstate = "锁屏";
		} else {
			Logger.log("在开屏状态.............");
		}
		return appstate;

	}

	public static String getEnabledStatus() {

		return UserPrefs.getInstance().isPlayDog() ? "已开启" : "未开启";

	}

	public static String getAudioRoute(Context context) {
		String route;
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// Checks run in order: wired headset, Bluetooth SCO, Bluetooth A2DP, then speaker. When
		// several routes are on, the first active one wins.
		if (audioManager.isWiredHeadsetOn()) {// 使用耳机收听
			Logger.log("使用耳机收听..........");
			route = "耳机";
		} else if (audioManager.isBluetoothScoOn()) {// 使用单声道蓝牙收听
			Logger.log("使用单声道蓝牙收听..........");
			route = "单声道蓝牙";
		} else if (audioManager.isBluetoothA2dpOn()) {// 使用立体声蓝牙收听
			Logger.log("使用立体声蓝牙收听..........");
			route = "立体声蓝牙";
		} else {
			Logger.log("使用外放收听..........");
			route = "外放";
		}
		return route;
	}

	public static int getAudioSourceType(Audio audio) {
		// Returns 4 for an OfflineCache instance, otherwise 3 when ActivityNames.isCached accepts
		// the audio, otherwise the default 2. The instanceof check comes first, so it wins when
		// both would apply.
		int sourceType = 2;
		if (audio instanceof OfflineCache) {
			sourceType = 4;
		} else if (ActivityNames.isCached(audio)) {
			sourceType = 3;
		}
		return sourceType;
	}

	public static String getCacheStatus(Audio audio) {
		String cacheStatus = "在线";
		if (audio != null) {
			// A local path plus a CacheManager record for the id means cached. A local path
			// without a record gives "下载", no local path keeps the online default, and a null
			// audio gives "未知".
			if (audio.getLocalPath() != null && null != CacheManager.getInstance()
					&& null != CacheManager.getInstance().findById(audio.getId())) {
				cacheStatus = "已缓存";
			} else if (audio.getLocalPath() != null) {
				cacheStatus = "下载";
			}
		} else
			cacheStatus = "未知";

		return cacheStatus;
	}

	public static String getGpsStatus(Context context) {
		String isGpsOpen = "打开";
		LocationManager manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// A device without a GPS provider is reported first. Otherwise the label reflects whether
		// the provider is enabled.
		if (manager.getProvider(LocationManager.GPS_PROVIDER) == null) {// 没有定位模块
			isGpsOpen = "没有定位模块";
		} else if (manager
				.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
			isGpsOpen = "打开";
		} else {
			isGpsOpen = "关闭";
		}
		return isGpsOpen;
	}

	public static String getPlayStatus() {
		// PlayerHolder.getPlayer must return a player here, or isPlaying throws. Any state other
		// than playing counts as paused.
		return PlayerHolder.getPlayer().isPlaying() ? "播放" : "暂停";
	}

	public static String getScreenOrientation() {

		int screenOrientation;
		Context context = DogApp.appContext;
		DisplayMetrics metrics = new DisplayMetrics();
		metrics = context.getResources().getDisplayMetrics();
		// Equal width and height count as landscape, because only a width strictly less than the
		// height is portrait.
		screenOrientation = metrics.widthPixels < metrics.heightPixels ? 0 : 1;
		// 0--portrait ,即竖屏,1--landscape ,即横屏
		return screenOrientation != 0 ? "横屏" : "竖屏";

	}

	public static String getSpeedRange(int gpsSpeed) {

		String range = "0";
		// Zero and negative speeds all give "没有速度". Buckets include their lower bound and exclude
		// their upper bound, e.g. 10 gives "10-20KM" and 55 gives "50-60KM". Steps are 10 up to
		// 120, then 30 up to 180, then 20 up to 200, with 200 and above in the last bucket.
		if (gpsSpeed <= 0) {
			range = "没有速度";

		} else if (gpsSpeed <= 0) {
			range = "0";
		} else if (gpsSpeed < 10) {
			range = "1-10KM";
		} else if (gpsSpeed < 20) {
			range = "10-20KM";
		} else if (gpsSpeed < 30) {
			range = "20-30KM";
		} else if (gpsSpeed < 40) {
			range = "30-40KM";
		} else if (gpsSpeed < 50) {
			range = "40-50KM";
		} else if (gpsSpeed < 60) {
			range = "50-60KM";
		} else if (gpsSpeed < 70) {
			range = "60-70KM";
		} else if (gpsSpeed < 80) {
			range = "70-80KM";
		} else if (gpsSpeed < 90) {
			range = "80-90KM";
		} else if (gpsSpeed < 100) {
			range = "90-100KM";
		} else if (gpsSpeed < 110) {
			range = "100-110KM";
		} else if (gpsSpeed < 120) {
			range = "110-120KM";
		} else if (gpsSpeed < 150) {
			range = "120-150KM";
		} else if (gpsSpeed < 180) {
			range = "150-180KM";
		} else if (gpsSpeed < 200) {
			range = "180-200KM";
		} else {
			range = ">200KM";
		}
		return range;
	}

}
