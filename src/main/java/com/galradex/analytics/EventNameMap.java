/*
 * Holds two global switches and a lookup table that turns the Chinese event labels callers use
 * into the English event identifiers used for analytics. The table is a plain HashMap filled once
 * by the static initializer when the class loads, so every entry exists before any lookup. Both
 * switches are public mutable statics that start out false. Callers look up a label with get and
 * receive null for any label not put here.
 */
package com.galradex.analytics;

import java.util.HashMap;
import java.util.Map;

public final class EventNameMap {
	
	// 开启或者关闭上报
	public static boolean reportingEnabled = false;
	
	// 是否在关键节点输出log
	public static boolean loggingEnabled = false;

	/**
	 * Keys are the Chinese labels and values the identifiers. Several keys can share one value, so
	 * mapping an identifier back to a label is not unique.
	 */
	public final static Map<String, String> eventNames = new HashMap<String, String>();

	static {
		eventNames.put("单曲播放时长", "singlePlayTime");
		eventNames.put("单次停顿时长", "singleNoSmoothTime");
		eventNames.put("第一次缓存", "firstPrepare");
		eventNames.put("启动", "launch");
		eventNames.put("播放", "play");
		eventNames.put("暂停", "pause");
		eventNames.put("继续", "resume");
		// These keys are literal percentage ranges, and a lookup must match the string exactly,
		// percent sign included.
		eventNames.put("0-1%", "nextLess1");
		eventNames.put("1-5%", "nextLess5");
		eventNames.put("5-20%", "nextLess20");
		eventNames.put("20-50%", "nextLess50");
		eventNames.put("80-90%", "nextLess80");
		eventNames.put("90-95%", "nextLess95");
		eventNames.put("95-100%", "nextmostCompletion");
		eventNames.put("播放结束", "playCompletion");
		eventNames.put("播放错误", "mediaplayerError");
		eventNames.put("继续播放上次", "playLast");
		eventNames.put("不播放上次", "playLastCancel");
		eventNames.put("下载", "download");
		eventNames.put("下载成功", "downloadSuccess");
		eventNames.put("下载开始", "downloadStart");
		eventNames.put("下载添加", "downloadAdd");
		eventNames.put("提高音量", "volumeUp");
		eventNames.put("降低音量", "volumeDown");
		eventNames.put("耳机操作", "headset");
		eventNames.put("全部开始下载", "downloadListAll");
		eventNames.put("下载所有", "downloadall");
		eventNames.put("播放专辑", "playall");
		eventNames.put("订阅专辑", "subscribe");
		eventNames.put("播放卡顿", "playNoSmooth");
		eventNames.put("点击播放音频", "playAudioClickItem");
		eventNames.put("点击大类", "clickCatogory");
		eventNames.put("点击专辑", "clickAlbum");
		eventNames.put("回到播放界面", "clickGoPlay");
		eventNames.put("搜索", "search");
		eventNames.put("搜索返回结果", "searchReturn");
		eventNames.put("清除搜素历史", "searchClearList");
		eventNames.put("播放专辑列表", "clicktoPlayAlbumList");
		eventNames.put("切换在线离线", "swtichOnOrOffline");
		// This key was already put a few lines above, and HashMap.put replaces the earlier value,
		// so looking it up returns clickMainCategory.
		eventNames.put("点击大类", "clickMainCategory");
		eventNames.put("网络切换", "netSwitch");
		eventNames.put("发现节目", "toFind");
		eventNames.put("返回", "goBack");
		eventNames.put("通知栏操作", "notifyBarOp");
		eventNames.put("锁屏操作", "screenOnOp");
		eventNames.put("桌面小控件操作", "widgetOp");
		eventNames.put("退出程序", "quitApp");
		eventNames.put("分享", "share");
		eventNames.put("分享结果", "shareResult");
		eventNames.put("音频焦点", "audiofoucs");
		// 电子狗
		eventNames.put("换一组", "switchGroup");
		eventNames.put("开启电子狗", "startDog");
		eventNames.put("匹配到电子狗", "matchedDog");

		// gps定位
		eventNames.put("开始定位", "start_position");
		// Identifiers mix underscores and camel case, so callers must use each one exactly as
		// stored.
		eventNames.put("GPS没有打开", "cancel_position");
		eventNames.put("定位成功", "positionSuc");
		eventNames.put("定位失败", "positionFail");
		eventNames.put("没有定位模块", "nogpsmodel");
		eventNames.put("电台和电子狗都使用过", "hasUseBoth");
		eventNames.put("电台和电子狗同时使用", "hasUseingBoth");
		eventNames.put("充电", "charging");

		// 自动
		eventNames.put("播放内容类型", "playContentType");
		eventNames.put("播放收听手段", "playOutputType");
		eventNames.put("切换自动缓存", "autobuffer");
		// Shares the value autobuffer with the key on the line above, so both labels report the
		// same identifier.
		eventNames.put("自动缓存", "autobuffer");
		eventNames.put("自动缓存下载一首", "autobufferDownloadOne");

		eventNames.put("点击通知栏", "clickNotification");
		eventNames.put("收到通知", "receiveNotification");

		eventNames.put("不喜欢", "pressDislike");
		eventNames.put("加红心", "pressHeart");
		eventNames.put("取消红心", "cancelHeart");
		eventNames.put("下一首", "next");
		eventNames.put("点播", "dianbo");
		eventNames.put("进入节目库", "enterLib");
		eventNames.put("切换频道", "switchChan");
		eventNames.put("切换电子狗", "switchDog");
		eventNames.put("上报轨迹", "uploadTrack");
		eventNames.put("切换首页", "switchHome");
		eventNames.put("首页下载", "downloadInHome");
		eventNames.put("滑动切换下一首", "scrollNext");
		eventNames.put("切换音频", "switchAudio");
		eventNames.put("创建新行程", "newRoute");
		eventNames.put("收听等待时间", "listenWait");

		// 电子狗
		eventNames.put("添加电子眼", "addDog");
		eventNames.put("举报电子眼", "reportDog");
		eventNames.put("播报电子眼", "playDog");
		eventNames.put("通过电子眼", "passDog");

		// 推送
		eventNames.put("收到推送", "newPush");
		eventNames.put("打开推送", "openPush");
		eventNames.put("推送提醒", "showPushNotification");
		eventNames.put("收听推送", "listenPush");

		// Vip和专辑下载
		eventNames.put("锁屏事件", "lockscreen");
		eventNames.put("VIP计划", "vipProgram");
		eventNames.put("存储空间不足", "strorageNoEnough");
		eventNames.put("没有存储卡", "strorageNoSDCard");
		
		eventNames.put("选择音乐频道", "selectMusicChannel");

		eventNames.put("开始缓存", "startCache");
		eventNames.put("结束缓存", "finishCache");
		// The last entry; a new event needs its own put inside this initializer so it exists
		// before the first lookup.
		eventNames.put("单次定位时长", "singleLocationTime");
	}
}
