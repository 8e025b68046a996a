/*
 * Builds and sends labeled analytics events for playback, camera-point ("eye") handling, location
 * fixes, pushes, caching and navigation. Each report method fills a fresh map with current state
 * read from DeviceUtils and DrivingStatus, such as network type, GPS state, screen orientation and
 * play status. It then passes the map and an event name to AnalyticsTracker. Several methods first
 * turn a raw number into a range label, and the playback methods also notify AudioPlayStatManager
 * before sending their event. The timing methods near the end keep start state in static fields,
 * so an end call reports only after a matching start call.
 */
package com.galradex.analytics;

import android.content.Context;

import com.selranex.DogApp;
import com.selranex.model.MessageItem;
import com.selranex.settings.DeviceUtils;
import com.selranex.util.TimeUtils;
import com.valrorel.domain.ChannelItem;
import com.valrorel.domain.ChannelItem.ChannelType;
import com.valrorel.domain.KaoLaAudio;
import com.valrorel.loader.PlaybackManager;
import com.galradex.UserPrefs;
import com.galradex.domain.Audio;
import com.galradex.log.Logger;

import java.util.HashMap;
import java.util.Map;

public final class SdAnalyticHelper {

	/**
	 * 用于报业务 - GPS相关
	 * 
	 * reportLocation(LocationType#START_LOCATION) <BR>
	 * reportLocation(LocationType#SUCCEED_LOCATION) <BR>
	 * reportLocation(LocationType#FAILED_LOCATION) <BR>
	 */
	public enum LocationType {

		START_LOCATION,

		CANCEL_LOCATION, // GPS没有打开

		SUCCEED_LOCATION,

		FAILED_LOCATION,

		/**
		 * CANCEL_LOCATION and NO_GPS_MODEL both send the same "GPS没有打开" event in
		 * reportLocationWithDuration, so the analytics data cannot tell them apart.
		 */
		NO_GPS_MODEL

	}

	/**
	 * 报业务启动
	 */
	public static void reportStartup() {
		// No Context is passed in here, so the GPS state is read through the application-wide
		// DogApp.appContext.
		Map<String, String> param = new HashMap<String, String>();
		param.put("网络状态", DeviceUtils.getNetworkType());
		param.put("GPS打开状态", DrivingStatus.getGpsStatus(DogApp.appContext));
		param.put("电子狗状态", DrivingStatus.getEnabledStatus());
		param.put("屏幕方向", DrivingStatus.getScreenOrientation());
		AnalyticsTracker.onUiEventWithParams("启动", param);

	}

	/**
	 * 创建新行程
	 */
	public static void reportNewRoute(float distanceKM) {

		// 区间 <1KM, 1-5KM，5-15KM,15-30KM,30-60KM,60-100KM，100-200KM,200-500KM,>500KM
		String distance = ">500KM";
		// Each bound is exclusive on the upper side. For example, 4.99 gives "1-5KM" and exactly 5
		// gives "5-15KM". A value of 500 or more never matches a branch and keeps the ">500KM"
		// default. So does NaN, because every comparison with NaN is false.
		if (distanceKM < 1) {
			distance = "<1KM";
		} else if (distanceKM < 5) {
			distance = "1-5KM";
		} else if (distanceKM < 15) {
			distance = "5-15KM";
		} else if (distanceKM < 30) {
			distance = "15-30KM";
		} else if (distanceKM < 60) {
			distance = "30-60KM";
		} else if (distanceKM < 100) {
			distance = "60-100KM";
		} else if (distanceKM < 200) {
			distance = "100-200KM";
		} else if (distanceKM < 500) {
			distance = "200-500KM";
		}

		Map<String, String> param = new HashMap<String, String>();
		param.put("播放状态", DrivingStatus.getPlayStatus());
		param.put("网络状态", DeviceUtils.getNetworkType());
		param.put("里程", distance);
		param.put("屏幕方向", DrivingStatus.getScreenOrientation());
		AnalyticsTracker.onUiEventWithParams("创建新行程", param);

	}

	/**
	 * 添加电子眼
	 */
	public static void reportAddEye(int velocity, int speedLimit, int currSpeedKmh) {

		Map<String, String> param = new HashMap<String, String>();
		param.put("播放状态", DrivingStatus.getPlayStatus());
		param.put("网络状态", DeviceUtils.getNetworkType());
		param.put("瞬时速度", DrivingStatus.getSpeedRange(currSpeedKmh));
		param.put("屏幕方向", DrivingStatus.getScreenOrientation());
		// A negative velocity is an operation code, not a speed: -3, -1 and -2 each map to a
		// cancel label. Any other negative value keeps the default "取消添加". Zero and above go to
		// getLimitDescription together with speedLimit.
		if (velocity < 0) {
			String op = "取消添加";
			if (velocity == -3) {
				op = "非操控区取消";
			} else if (velocity == -1) {
				op = "取消添加";
			} else if (velocity == -2) {
				op = "重复添加取消";
			}
			param.put("添加类型", op);
		} else {
			param.put("添加类型", DrivingStatus.getLimitDescription(velocity, speedLimit));
		}

		AnalyticsTracker.onUiEventWithParams("添加电子眼", param);

	}

	/**
	 * 播放触发
	 */
	public static void reportPlay(Context context, Audio enclosureInfor) {
		// 播放统计
    	AudioPlayStatManager.getInstance(context).recordPlayStart(enclosureInfor);
    	
		// The play-start record above is written before the analytics event. The channel type is
		// read from PlaybackManager's current channel, not from the audio object.
		Map<String, String> param = new HashMap<String, String>();
		param.put("网络状态", DeviceUtils.getNetworkType());
		param.put("内容来源", DrivingStatus.getCacheStatus(enclosureInfor));
		param.put("收听设备", DrivingStatus.getAudioRoute(context));
		param.put("频道类型", ChannelItem.ChannelType.toLabel(PlaybackManager.getInstance().getCurrentChannel()));
		AnalyticsTracker.onUiEventWithParams("播放", param);

	}

	/**
	 * 播放结束统计
	 */
	public static void reportAudioEnd(Context context, Audio audio, int playedTime, boolean completed) {
		Logger.log("onAudioEnd.........");
		// The third argument is false here, while reportAudioSwitch passes true on its skip path.
		// The completed flag is forwarded unchanged.
		AudioPlayStatManager.getInstance(context).recordPlayFinish(audio, playedTime, false, completed);
	}

	/**
	 * 切换电子狗
	 */
	public static void reportSwitchEdog(Context context, boolean enabled) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("开启电子狗", enabled ? "开启" : "关闭");
		param.put("GPS打开状态", DrivingStatus.getGpsStatus(context));
		param.put("网络状态", DeviceUtils.getNetworkType());
		param.put("播放状态", DrivingStatus.getPlayStatus());
		AnalyticsTracker.onUiEventWithParams("切换电子狗", param);
	}

	/**
	 * 报滑动切换下一首
	 */
	public static void reportSwipeNext(ChannelType channelType, Audio audio, String pageName) {

		// Unlike reportPlay, the channel type comes from the caller rather than PlaybackManager,
		// so it reflects whatever channel the caller passes.
		Map<String, String> audioParams = new HashMap<String, String>();
		audioParams.put("操作页面", pageName);
		audioParams.put("频道类型", ChannelItem.ChannelType.toLabel(channelType));
		audioParams.put("内容来源", DrivingStatus.getCacheStatus(audio));
		audioParams.put("屏幕方向", DrivingStatus.getScreenOrientation());
		AnalyticsTracker.onUiEventWithParams("滑动切换下一首", audioParams);

	}

	/**
	 * 报接受推送
	 */
	public static void reportReceivePush(KaoLaAudio audio) {
		// A null audio sends nothing. The numeric class id is turned into a string by
		// concatenating it with an empty string.
		if (audio != null) {
			Map<String, String> audioParams = new HashMap<String, String>();
			audioParams.put("网络状态", DeviceUtils.getNetworkType());
			audioParams.put("音频类型", "" + audio.getClassId());
			AnalyticsTracker.onUiEventWithParams("收听推送", audioParams);
		}
	}

	/**
	 * 0开始 1成功
	 * 
	 * 报下载
	 */
	public static void reportDownload(KaoLaAudio audio, int status) {
		Map<String, String> audioParams = new HashMap<String, String>();
		audioParams.put("网络状态", DeviceUtils.getNetworkType());
		audioParams.put("classid", "" + audio.getClassId());
		String op = "";
		// Only 0 and 1 are mapped to event names. The resulting label is used as the event name
		// itself, not as a parameter.
		if (status == 0) {
			op = "下载开始";
		} else if (status == 1) {
			op = "下载成功";
		}
		AnalyticsTracker.onUiEventWithParams(op, audioParams);

	}

	/**
	 * reportLocation(LocationType#START_LOCATION) <BR>
	 * reportLocation(LocationType#SUCCEED_LOCATION) <BR>
	 * reportLocation(LocationType#FAILED_LOCATION) <BR>
	 */
	public static void reportLocation(LocationType type) {

		// -1 falls into the "无效时间" bucket if the type is SUCCEED_LOCATION, and it is also sent as
		// the event value.
		reportLocationWithDuration(type, -1);

	}

	/**
	 * 报定位相关
	 */
	public static void reportLocationWithDuration(LocationType type, int seconds) {

		// All four shared parameters are filled before the switch, so every location event carries
		// the same base set.
		Map<String, String> gpsParams = new HashMap<String, String>();
		gpsParams.put("网络状态", DeviceUtils.getNetworkType());
		gpsParams.put("播放状态", DrivingStatus.getPlayStatus());
		gpsParams.put("屏幕方向", DrivingStatus.getScreenOrientation());
		gpsParams.put("工作状态", DrivingStatus.getAppState());
		String op = "";
		switch (type) {
			case START_LOCATION:
				op = "开始定位";
				AnalyticsTracker.onUiEventWithParams("开始定位", gpsParams);
				break;

			case CANCEL_LOCATION:
				op = "GPS没有打开";
				AnalyticsTracker.onUiEventWithParams("GPS没有打开", gpsParams);
				break;

			case SUCCEED_LOCATION:

				// 用过电台且第一次使用电子狗时上报
				if(UserPrefs.getInstance().getBoolean("hasUseRadio") && !UserPrefs.getInstance().getBoolean("hasUseEDOG")){
					AnalyticsTracker.onEventLabel("业务", "电台和电子狗都使用过", "定位成功_" + DeviceUtils.getNetworkType());
				}
				
				//保存使用电子狗的标记 
				UserPrefs.getInstance().saveBoolean("hasUseEDOG", true);
				
				op = "定位成功";
				AnalyticsTracker.onUiEventWithParams("定位成功", gpsParams);

				// The nested ternaries turn seconds into a bucket label with exclusive upper
				// bounds. For example, 7 gives "5-10秒", 20 gives "20-30秒", 150 gives "2-3分钟", and
				// 600 or more gives "10分钟以上".
				String locationTime = seconds < 0 ? "无效时间" //
						: seconds < 5 ? "5秒以内"//
								: seconds < 10 ? "5-10秒"//
										: seconds < 20 ? "10-20秒"
												: "" + //
														(seconds < 30 ? "20-30秒" : //
														(seconds < 45 ? "30-45秒" : //
														(seconds < 60 ? "45-60秒" : //
														(seconds < 90 ? "60-90秒" : //
														(seconds < 120 ? "90-120秒" : //
														(seconds < 180 ? "2-3分钟" : //
														(seconds < 300 ? "3-5分钟" : //
														(seconds < 600 ? "5-10分钟" : "10分钟以上"))))))));
				// 添加自定义变量
				gpsParams.put("定位时间", locationTime);
				// The success event is sent twice in different forms: once above without the
				// duration, and once here with the bucket label added and the raw seconds as the
				// value.
				AnalyticsTracker.onUiEventValue("单次定位时长", gpsParams, seconds);
				break;

			case FAILED_LOCATION:
				op = "定位失败";
				AnalyticsTracker.onUiEventWithParams("定位失败", gpsParams);
				break;

			case NO_GPS_MODEL:
				op = "GPS没有打开";
				AnalyticsTracker.onUiEventWithParams("GPS没有打开", gpsParams);
				break;
		}

		Logger.log("onEventLoaction  for " + op);

	}

	/**
	 * 报切换音频， 会上报对于当前音频的播放进度，以百分比来统计，如用户切换到下一首
	 */
	public static void reportAudioSwitch(Audio audio, int playedTime, boolean reportNext) {

		// The current channel is captured before the null check, so it is read even when the
		// method returns early.
		ChannelType channelType = PlaybackManager.getInstance().getCurrentChannel();
		if (audio == null) {
			Logger.log("onEventNext audio == null");
			return;
		}

		String playStatus = "";

		int per = 0;
		if (!reportNext) {

			// getAudioLength() is multiplied by 1000 to put it on the same scale as playedTime,
			// and the adding 0.5 rounds to the nearest percent. For example, length 200 and
			// playedTime 50000 give 50000/200000*100+0.5 = 25.5, cast to 25, which falls into
			// "20-50%". A length of 0 or less gives 0 and the label "0-1%".
			int totalTime = audio.getAudioLength() * 1000;
			per = totalTime > 0 ? (int) ((float) playedTime / totalTime * 100f + 0.5) : 0;
			// Each bucket includes its upper bound: exactly 5 gives "1-5%" and exactly 95 gives
			// "80-95%".
			playStatus = per <= 1 ? "0-1%" //
					: per <= 5 ? "1-5%" //
							: per <= 20 ? "5-20%" //
									: per <= 50 ? "20-50%" //
											: per <= 80 ? "50-80%" : per <= 95 ? "80-95%" : "95-100%";
			// 播放统计
			Logger.log("onAudioEnd.........");
	    	AudioPlayStatManager.getInstance(DogApp.appContext).recordPlayFinish(audio, playedTime, true,false);

		} else {
            // The reportNext path forces the value to 100 with a "播放结束" label instead of a
            // computed percentage. It records the finish through reportAudioEnd with completed set
            // to true.
            playStatus = "播放结束"; 
            per = 100 ;
            reportAudioEnd(DogApp.appContext, audio, playedTime, true);
		}
		Map<String, String> param = new HashMap<String, String>();
		param.put("频道类型", ChannelItem.ChannelType.toLabel(channelType));
		param.put("网络状态", DeviceUtils.getNetworkType());
		param.put("内容来源", DrivingStatus.getCacheStatus(audio));
		param.put("收听完整度", playStatus);
		param.put("屏幕方向", DrivingStatus.getScreenOrientation());
		param.put("工作状态", DrivingStatus.getAppState());
		// The percentage is sent as the event value, so its range buckets and its raw number
		// arrive together.
		AnalyticsTracker.onUiEventValue("切换音频", param, per);

	}

	/**
	 * The click path string is sent as given, together with the current network and play status.
	 */
	public static void reportClick(String clickPath) {

		Map<String, String> audioParams = new HashMap<String, String>();
		audioParams.put("点播路径", clickPath);
		audioParams.put("网络状态", DeviceUtils.getNetworkType());
		audioParams.put("播放状态", DrivingStatus.getPlayStatus());
		AnalyticsTracker.onUiEventWithParams("点播", audioParams);

	}

	/**
	 * 报推送渠道来源和推送类型，如用户收听的是系统消息从百度推送过来
	 */
	public static void reportPushChannel(String eventName, int channel, int type) {

		// Channel codes 3, 2 and 1 and type codes 2, 1 and 0 each map to one label. Any other code
		// becomes "未知".
		String channelString = channel == 3 ? "极光" : channel == 2 ? "百度" : channel == 1 ? "个推" : "未知";
		String pushType = type == 2 ? "音频专辑" : type == 1 ? "论坛回复" : type == 0 ? "系统通知" : "未知";

		Map<String, String> pushDownMap = new HashMap<String, String>();
		pushDownMap.put("网络状态", DeviceUtils.getNetworkType());
		pushDownMap.put("推送渠道", channelString);
		pushDownMap.put("推送类型", pushType);
		AnalyticsTracker.onUiEventWithParams(eventName, pushDownMap);

	}

	public static void reportPush(String eventName, MessageItem messageItem) {

		// getCount() is read as the push channel code and getMsgType() as the push type, using the
		// same number-to-label mapping as reportPushChannel. Each later assignment replaces the
		// label only when its code matches, so unmatched codes stay "未知".
		String channel = messageItem.getCount() == 1 ? "个推" : "未知";
		channel = messageItem.getCount() == 2 ? "百度" : channel;
		channel = messageItem.getCount() == 3 ? "极光" : channel;

		String pushType = messageItem.getMsgType() == 0 ? "系统通知" : "未知";
		pushType = messageItem.getMsgType() == 1 ? "论坛回复" : pushType;
		pushType = messageItem.getMsgType() == 2 ? "音频专辑" : pushType;

		Map<String, String> pushDownMap = new HashMap<String, String>();
		pushDownMap.put("网络状态", DeviceUtils.getNetworkType());
		pushDownMap.put("推送渠道", channel);
		pushDownMap.put("推送类型", pushType);
		pushDownMap.put("工作状态", DrivingStatus.getAppState());

		AnalyticsTracker.onUiEventWithParams(eventName, pushDownMap);

	}

	/**
	 * The caller supplies both the event name and the channel labels, so this method only adds the
	 * device and camera state.
	 */
	public static void reportChannelEvent(String eventType, String channelString, String channelorigin) {

		Map<String, String> param = new HashMap<String, String>();
		param.put("频道类型", channelString);
		param.put("内容来源", channelorigin);
		param.put("网络状态", DeviceUtils.getNetworkType());
		param.put("电子狗状态", DrivingStatus.getEnabledStatus());
		param.put("屏幕方向", DrivingStatus.getScreenOrientation());
		AnalyticsTracker.onUiEventWithParams(eventType, param);
	}

	// ======================================================================
	// 变量计算区
	// 为了提取分析变量出来

	static long prepareStartTime = 0;
	/**
	 * These static fields are shared by every caller. prepareStartTime and isPreparing serve
	 * trackPrepareTime, and the cache fields serve trackCache. Only one prepare and one cache
	 * measurement can be open at a time.
	 */
	static boolean isPreparing = false;
	static boolean isCaching = false;
	static String cachedChannel;// only 1 channel at a time
	static long cacheStartTime = 0;

	public static void trackPrepareTime(boolean endType) {
		// true starts the clock, and a second start before an end restarts it. false reports the
		// elapsed milliseconds only if a start is pending, so an end with no start, or a second
		// end, sends nothing.
		if (endType) {
			isPreparing = true;
			prepareStartTime = TimeUtils.currentTimeMillis();
			Logger.log("start trackPrapareTime ...." + prepareStartTime);
		} else {
			if (isPreparing) {
				isPreparing = false;
				Map<String, String> params = new HashMap<String, String>();
				params.put("网络状态", DeviceUtils.getNetworkType());
				params.put("GPS打开状态", DrivingStatus.getGpsStatus(DogApp.appContext));
				params.put("电子狗状态", DrivingStatus.getEnabledStatus());
				// The current time is read twice, once for the event and once for the log, so the
				// two logged durations can differ slightly.
				AnalyticsTracker.trackTimeWithParams("音频", TimeUtils.currentTimeMillis() - prepareStartTime, "收听等待时间", params);
				Logger.log("trackPrapareTime ...." + (TimeUtils.currentTimeMillis() - prepareStartTime));
			}
		}
	}

	public static void trackCache(boolean endType, String channel) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("网络状态", DeviceUtils.getNetworkType());
		params.put("缓存频道", channel);
		// A start (endType false) is accepted only while no cache is being tracked. A start during
		// an open cache falls into the else branch and does nothing, because endType is false
		// there.
		if (!isCaching && !endType) {// start
			isCaching = true;
			cachedChannel = channel;
			cacheStartTime = TimeUtils.currentTimeMillis();
			AnalyticsTracker.onUiEventWithParams("开始缓存", params);
		} else {// end

			// An end is reported only for the channel that started, compared case-insensitively.
			// The cast applies to the millisecond difference before the division, so 12500 ms
			// becomes 12500 / 1000 = 12 whole seconds.
			if (isCaching && endType && channel.equalsIgnoreCase(cachedChannel)) {
				isCaching = false;
				AnalyticsTracker.onUiEventValue("结束缓存", params, (int) (TimeUtils.currentTimeMillis() - cacheStartTime) / 1000);
			}
		}

	}

	// 上报轨迹
	public static void reportTrace() {
		Map<String, String> param = new HashMap<String, String>();
		param.put("网络状态", DeviceUtils.getNetworkType());
		param.put("播放状态", DrivingStatus.getPlayStatus());
		AnalyticsTracker.onUiEventWithParams("上报轨迹", param);
	}

	/**
	 * 举报电子眼
	 */
	public static void reportAlertEye(int eyeId, int type, int speed) {

		// Mirrors reportAddEye but with fewer codes: -1 gives "取消添加" and every other negative id
		// gives "取消举报".
		Map<String, String> param = new HashMap<String, String>();
		param.put("播放状态", DrivingStatus.getPlayStatus());
		param.put("网络状态", DeviceUtils.getNetworkType());
		param.put("瞬时速度", DrivingStatus.getSpeedRange(speed));
		param.put("屏幕方向", DrivingStatus.getScreenOrientation());
		if (eyeId < 0) {
			String op = "取消添加";
			if (eyeId == -1) {
				op = "取消添加";
			} else {
				op = "取消举报";
			}
			param.put("举报类型", op);
		} else {
			param.put("举报类型", DrivingStatus.getLimitDescription(eyeId, type));
		}

		AnalyticsTracker.onUiEventWithParams("举报电子眼", param);
	}

	/**
	 * 报暂停
	 */
	public static void reportPause(Context context, Audio audio) {
		// 暂停统计
    	AudioPlayStatManager.getInstance(context).recordPause(audio);
    	
		// The pause record above is written before this event. Its parameters match reportPlay, so
		// play and pause events can be compared directly.
		Logger.log("onAudioPause.........");
		Map<String, String> param = new HashMap<String, String>();
		param.put("网络状态", DeviceUtils.getNetworkType());
		param.put("内容来源", DrivingStatus.getCacheStatus(audio));
		param.put("收听设备", DrivingStatus.getAudioRoute(context));
		param.put("频道类型", ChannelItem.ChannelType.toLabel(PlaybackManager.getInstance().getCurrentChannel()));		
		AnalyticsTracker.onUiEventWithParams("暂停", param);

	}

	/**
	 * 进入节目库
	 */
	public static void reportEnterLibrary(String fromPage) {

		// fromPage is sent as the home-page state label without any change.
		Map<String, String> audioParams = new HashMap<String, String>();
		audioParams.put("首页状态", fromPage);
		audioParams.put("网络状态", DeviceUtils.getNetworkType());
		audioParams.put("屏幕方向", DrivingStatus.getScreenOrientation());
		AnalyticsTracker.onUiEventWithParams("进入节目库", audioParams);

	}

	/**
	 * 播报电子眼
	 */
	public static void reportBroadcastEye(int type, int velocity, int speed) {

		Map<String, String> audioParams = new HashMap<String, String>();
		audioParams.put("网络状态", DeviceUtils.getNetworkType());

		// 超限速度区间
		audioParams.put("速度差异", DrivingStatus.getSpeedDeviationLevel(velocity, speed));
		// 超限超速电子狗类型
		audioParams.put("电子狗类型", DrivingStatus.getLimitDescription(type, velocity));
		audioParams.put("屏幕方向", DrivingStatus.getScreenOrientation());

		// The value sent is the negation of DrivingStatus.speedDeviationPercent, so its sign is
		// the opposite of that helper's result.
		int overSpeedPercent = 0 - DrivingStatus.speedDeviationPercent(velocity, speed);

		AnalyticsTracker.onUiEventValue("播报电子眼", audioParams, overSpeedPercent);
	}

	/**
	 * 报继续播放
	 */
	public static void reportResume(Context context, Audio audio) {
		// 继续播放统计
		AudioPlayStatManager.getInstance(context).recordResume(audio);
		
		Logger.log("onAudioResume.........");
		
		// Same parameter set as reportPlay and reportPause, sent after the resume is recorded.
		Map<String, String> param = new HashMap<String, String>();
		param.put("网络状态", DeviceUtils.getNetworkType());
		param.put("内容来源", DrivingStatus.getCacheStatus(audio));
		param.put("收听设备", DrivingStatus.getAudioRoute(context));
		param.put("频道类型", ChannelItem.ChannelType.toLabel(PlaybackManager.getInstance().getCurrentChannel()));	
		AnalyticsTracker.onUiEventWithParams("继续", param);

	}

	/**
	 * 切换频道
	 */
	public static void reportSwitchChannel(String channelName) {

		// The channel name is reported as given, along with GPS and camera state read through the
		// application context.
		Map<String, String> params = new HashMap<String, String>();
		params.put("频道", channelName);
		params.put("网络状态", DeviceUtils.getNetworkType());
		params.put("GPS打开状态", DrivingStatus.getGpsStatus(DogApp.appContext));
		params.put("电子狗状态", DrivingStatus.getEnabledStatus());
		params.put("屏幕方向", DrivingStatus.getScreenOrientation());
		AnalyticsTracker.onUiEventWithParams("切换频道", params);
	}

	/**
	 * 通过电子眼
	 */
	public static void reportPassEye(int type, int velocity, int speed) {

		Map<String, String> audioParams = new HashMap<String, String>();
		audioParams.put("播放状态", DrivingStatus.getPlayStatus());
		audioParams.put("网络状态", DeviceUtils.getNetworkType());
		audioParams.put("速度差异", DrivingStatus.getSpeedDeviationLevel(velocity, speed));
		audioParams.put("电子狗类型", DrivingStatus.getLimitDescription(type, velocity));
		audioParams.put("屏幕方向", DrivingStatus.getScreenOrientation());

		// Negated the same way as in reportBroadcastEye, so passing and announcing a camera point
		// report values on the same scale.
		int overSpeedPercent = 0 - DrivingStatus.speedDeviationPercent(velocity, speed);

		AnalyticsTracker.onUiEventValue("通过电子眼", audioParams, overSpeedPercent);
	}

	/**
	 * 首页切换上报，方式为点击
	 */
	public static void reportSwitchHome(String pageName) {

		// The method is "点击" (click) for every call, so the page name is the only field that
		// varies from the caller.
		Map<String, String> param = new HashMap<String, String>();
		param.put("方式", "点击");
		param.put("目的页面", pageName);
		param.put("电子狗状态", DrivingStatus.getEnabledStatus());
		param.put("播放状态", DrivingStatus.getPlayStatus());
		param.put("屏幕方向", DrivingStatus.getScreenOrientation());
		AnalyticsTracker.onUiEventWithParams("切换首页", param);

	}

	/**
	 * type is copied into the "类型" parameter without any mapping.
	 */
	public static void reportExit(String type) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("GPS打开状态", DrivingStatus.getGpsStatus(DogApp.appContext));
		param.put("网络状态", DeviceUtils.getNetworkType());
		param.put("播放状态", DrivingStatus.getPlayStatus());
		param.put("类型", type);
		param.put("电子狗状态", DrivingStatus.getEnabledStatus());
		param.put("屏幕方向", DrivingStatus.getScreenOrientation());
		AnalyticsTracker.onUiEventWithParams("退出程序", param);
	}

	/**
	 * The channel type comes from PlaybackManager at the moment of the lock-screen action, not
	 * from the caller.
	 */
	public static void reportLockScreen(String type) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("网络状态", DeviceUtils.getNetworkType());
		param.put("频道类型", ChannelItem.ChannelType.toLabel(PlaybackManager.getInstance().getCurrentChannel()));
		param.put("电子狗状态", DrivingStatus.getEnabledStatus());
		param.put("事件", type);
		AnalyticsTracker.onUiEventWithParams("锁屏事件", param);
	}

	/**
	 * Same parameter layout as reportLockScreen, except the caller's type is stored under "操作".
	 */
	public static void reportNotificationAction(String type) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("网络状态", DeviceUtils.getNetworkType());
		param.put("频道类型", ChannelItem.ChannelType.toLabel(PlaybackManager.getInstance().getCurrentChannel()));
		param.put("电子狗状态", DrivingStatus.getEnabledStatus());
		param.put("操作", type);
		AnalyticsTracker.onUiEventWithParams("通知栏操作", param);
	}

	/**
	 * The caller supplies the event name directly, and every call gets the same four state
	 * parameters.
	 */
	public static void reportGenericEvent(String eventId) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("网络状态", DeviceUtils.getNetworkType());
		param.put("电子狗状态", DrivingStatus.getEnabledStatus());
		param.put("GPS打开状态", DrivingStatus.getGpsStatus(DogApp.appContext));
		param.put("播放状态", DrivingStatus.getPlayStatus());
		AnalyticsTracker.onUiEventWithParams(eventId, param);
	}

	/**
	 * Only network, channel name and play status are sent. No screen orientation or camera state
	 * is added here.
	 */
	public static void reportSelectMusicChannel(String channelName) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("网络状态", DeviceUtils.getNetworkType());
		params.put("音乐频道", channelName);
		params.put("播放状态", DrivingStatus.getPlayStatus());
		AnalyticsTracker.onUiEventWithParams("选择音乐频道", params);
	}
}
