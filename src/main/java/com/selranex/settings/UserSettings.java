/*
 * Keeps the app's user preferences and account data in one lazily created instance, backed by the
 * SharedPreferences file "eDog.lk". getInstance builds the instance on its first call and copies
 * each stored value into a field; when a key is absent, the field keeps its declared initializer.
 * After that, getters read the fields, except for the topic getters, which read the preferences
 * directly. Every setter and mark method updates its field and then writes the same key through
 * saveInt, saveLong, saveBoolean or saveString, each of which commits, so memory and storage stay
 * matched. DogApp.appContext must be set before the first getInstance call.
 */
package com.selranex.settings;

import android.content.SharedPreferences;

import com.selranex.DogApp;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserSettings {
	/**
	 * Created on the first getInstance call and then reused; nothing in this class resets it.
	 */
	private static UserSettings instance = null;
	private boolean keepLight = true;
	private long lastReadTime;
	/**
	 * The initial value 5 applies only when "trackDuration" has never been stored.
	 */
	private int trackDuration = 5;
	private boolean isSupportViolation;
	private String lastLongitude;
	private String lastLatitude;
	/**
	 * Opened once in getInstance. The save helpers and the topic getters all go through it, so it
	 * must be non-null before any setter or topic getter runs.
	 */
	public SharedPreferences prefs;
	private boolean firstUse = false;
	/**
	 * Loaded from "userName". getDeviceId2 also writes a device identifier here through
	 * setUserName.
	 */
	private String userName = null;
	private String latestGridVersion = null;
	private int reportTrackTime = 5;
	private String reportVersion = null;
	private boolean speedLimit = true;
	private boolean redLight = true;
	private boolean illegalTraffic = true;
	private boolean drivingSafe = true;
	private long lastPushTime = 0;
	private int monitorDogNum = 0;
	private boolean onceLocate = false;
	private boolean uploadUserInfo = false;
	private boolean realtimeTraffic;
	private boolean remindFatigueDriving = false;
	/**
	 * Stored and read as a float, so reading this key with a different type would fail.
	 */
	private float fatigueTime = 3;
	private String baiduPushUserID = null;
	private String baiduPushChannelID = null;
	private String jPushUserID = null;
	private boolean remindReport = false;
	private boolean remindAdd = false;
	private boolean screenOrientation = true;
	private boolean remindedViolation = false;
	private boolean getPushMsg = true;
	private String tencentAccessToken = null;
	private long tencentExpiresIn = 0;
	private String tencentOpenid = null;
	private String tencentUserName = null;
	private String weiboAccessToken = null;
	private long weiboExpiresIn = 0;
	private long weiboUserID = 0;
	private String weiboUserName = null;
	private long lastRouteTime = 0;
	private String phoneNum = null;
	private String phonePassword = null;
	private String systemID = null;
	private String nickName = null;
	private String splashADUrl = null;
	private String splashUrl = null;
	/**
	 * The default title text (猜你喜欢) is replaced by any stored "recommendTitle".
	 */
	private String recommendTitle = "猜你喜欢";
	/**
	 * The default is a comma-separated pair of values; a stored "userQQ" or setUserQQ replaces it
	 * whole.
	 */
	private String userQQ = "12345678,87654321";
	private String bannerUrl = null;
	private String bannerImg = null;
	private boolean voiceTips = true;
	private boolean reuploadAddDog = true;
	/**
	 * Default download locations for four native libraries. A stored value, or the matching
	 * setter, overrides each one.
	 */
	private String ttsUrl = "http://audio.example/1/1/1/edog_android_base_file/libejTTS.so";
	private String cnPackageUrl = "http://audio.example/1/1/1/edog_android_base_file/libCNPackage.so";
	private String dmPackageUrl = "http://audio.example/1/1/1/edog_android_base_file/libDMPackage.so";
	private String coordConvertUrl = "http://audio.example/1/1/1/edog_android_base_file/libCoordConvert.so";
	/**
	 * Has no initializer, but getInstance reads it with a default of 1, so it is 1 when the key is
	 * absent.
	 */
	private int clickUrlInterval;
	/**
	 * 是否是高级用户
	 */
	private boolean advancedUser = false;

	private UserSettings() {
	}

	/**
	 * On the first call, copies each stored key into its field. Each default argument is the
	 * field's current value, so an absent key keeps the declared default. The tencent and weibo
	 * keys pass literal 0 or null, which match their initializers. Later calls return the same
	 * instance without reading storage again.
	 */
	public static UserSettings getInstance() {
		if (instance == null) {
			instance = new UserSettings();
			// Mode 0 is Context.MODE_PRIVATE. Every key below lives in this one file, so renaming
			// it would make every setting read as its default.
			instance.prefs = DogApp.appContext.getSharedPreferences("eDog.lk",
					0);
			if (instance.prefs != null) {
				instance.userName = instance.prefs.getString("userName",
						instance.userName);
				instance.latestGridVersion = instance.prefs.getString(
						"latestGridVersion", instance.latestGridVersion);
				instance.reportTrackTime = instance.prefs.getInt(
						"reportTrackTime", instance.reportTrackTime);
				instance.reportVersion = instance.prefs.getString(
						"reportVersion", instance.reportVersion);
				instance.redLight = instance.prefs.getBoolean("redLight",
						instance.redLight);
				instance.speedLimit = instance.prefs.getBoolean("speedLimit",
						instance.speedLimit);
				instance.illegalTraffic = instance.prefs.getBoolean(
						"illegalTraffic", instance.illegalTraffic);
				instance.drivingSafe = instance.prefs.getBoolean("drivingSafe",
						instance.drivingSafe);
				instance.keepLight = instance.prefs.getBoolean("keepLight",
						instance.keepLight);
				instance.voiceTips = instance.prefs.getBoolean("voiceTips",
						instance.voiceTips);
				instance.realtimeTraffic = instance.prefs.getBoolean(
						"realtimeTraffic", instance.realtimeTraffic);
				instance.lastPushTime = instance.prefs.getLong("lastPushTime",
						instance.lastPushTime);
				instance.monitorDogNum = instance.prefs.getInt("monitorDogNum",
						instance.monitorDogNum);
				instance.onceLocate = instance.prefs.getBoolean("onceLocate",
						instance.onceLocate);
				instance.uploadUserInfo = instance.prefs.getBoolean(
						"uploadUserInfo", instance.uploadUserInfo);
				instance.remindFatigueDriving = instance.prefs.getBoolean(
						"remindFatigueDriving", instance.remindFatigueDriving);
				instance.fatigueTime = instance.prefs.getFloat("fatigueTime",
						instance.fatigueTime);
				instance.firstUse = instance.prefs.getBoolean("firstUse",
						instance.firstUse);
				instance.baiduPushUserID = instance.prefs.getString(
						"baiduPushUserID", instance.baiduPushUserID);
				instance.baiduPushChannelID = instance.prefs.getString(
						"baiduPushChannelID", instance.baiduPushChannelID);
				instance.jPushUserID = instance.prefs.getString("jPushUserID",
						instance.jPushUserID);
				instance.remindReport = instance.prefs.getBoolean(
						"remindReport", instance.remindReport);
				instance.remindAdd = instance.prefs.getBoolean("remindAdd",
						instance.remindAdd);
				instance.screenOrientation = instance.prefs.getBoolean(
						"screenOrientation", instance.screenOrientation);
				instance.remindedViolation = instance.prefs.getBoolean(
						"remindedViolation", instance.remindedViolation);
				instance.getPushMsg = instance.prefs.getBoolean("getPushMsg",
						instance.getPushMsg);
				instance.lastRouteTime = instance.prefs.getLong(
						"lastRouteTime", instance.lastRouteTime);
				instance.lastReadTime = instance.prefs.getLong("lastReadTime",
						instance.lastReadTime);
				// Coordinates are held as strings; setLastLongitude and setLastLatitude write them
				// from doubles.
				instance.lastLongitude = instance.prefs.getString(
						"lastLongitude", instance.lastLongitude);
				instance.lastLatitude = instance.prefs.getString("lastLatitude",
						instance.lastLatitude);
				instance.isSupportViolation = instance.prefs.getBoolean(
						"isSupportViolation", instance.isSupportViolation);
				instance.trackDuration = instance.prefs.getInt("trackDuration",
						instance.trackDuration);
				instance.tencentExpiresIn = instance.prefs.getLong(
						"tencentExpiresIn", 0);
				instance.tencentOpenid = instance.prefs.getString(
						"tencentOpenid", null);
				instance.tencentAccessToken = instance.prefs.getString(
						"tencentAccessToken", null);
				instance.tencentUserName = instance.prefs.getString(
						"tencentUserName", null);
				instance.weiboAccessToken = instance.prefs.getString(
						"weiboAccessToken", null);
				instance.weiboExpiresIn = instance.prefs.getLong(
						"weiboExpiresIn", 0);
				instance.weiboUserID = instance.prefs
						.getLong("weiboUserID", 0);
				instance.weiboUserName = instance.prefs.getString(
						"weiboUserName", null);
				instance.phoneNum = instance.prefs.getString("phoneNum",
						instance.phoneNum);
				instance.phonePassword = instance.prefs.getString(
						"phonePassword", instance.phonePassword);
				instance.systemID = instance.prefs.getString("systemID",
						instance.systemID);
				instance.nickName = instance.prefs.getString("nickName",
						instance.nickName);
				instance.splashADUrl = instance.prefs.getString("splashADUrl",
						instance.splashADUrl);
				instance.splashUrl = instance.prefs.getString("splashUrl",
						instance.splashUrl);
				instance.recommendTitle = instance.prefs.getString(
						"recommendTitle", instance.recommendTitle);
				instance.userQQ = instance.prefs.getString(
						"userQQ", instance.userQQ);
				// Unlike the lines around it, this default is the literal 1, not the field's
				// value.
				instance.clickUrlInterval = instance.prefs.getInt("clickUrlInterval", 1);
				instance.reuploadAddDog = instance.prefs.getBoolean(
						"reuploadAddDog", instance.reuploadAddDog);
				instance.ttsUrl = instance.prefs.getString("ttsUrl",
						instance.ttsUrl);
				instance.cnPackageUrl = instance.prefs.getString("cnPackageUrl",
						instance.cnPackageUrl);
				instance.dmPackageUrl = instance.prefs.getString("dmPackageUrl",
						instance.dmPackageUrl);
				instance.coordConvertUrl = instance.prefs.getString(
						"coordConvertUrl", instance.coordConvertUrl);
				instance.advancedUser = instance.prefs.getBoolean("advancedUser", instance.advancedUser);
			}
		}
		return instance;
	}

	/**
	 * Each save helper opens its own editor and calls commit, which writes synchronously on the
	 * calling thread, so setters should not be called in tight loops on the UI thread.
	 */
	private void saveInt(String key, int value) {
		SharedPreferences.Editor activityVersionEditor = prefs.edit();
		activityVersionEditor.putInt(key, value);
		activityVersionEditor.commit();
	}

	private void saveLong(String key, long value) {
		SharedPreferences.Editor activityVersionEditor = prefs.edit();
		activityVersionEditor.putLong(key, value);
		activityVersionEditor.commit();
	}

	private void saveBoolean(String key, boolean value) {
		SharedPreferences.Editor activityVersionEditor = prefs.edit();
		activityVersionEditor.putBoolean(key, value);
		activityVersionEditor.commit();
	}

	/**
	 * The value is stored as given; nothing in this class compares it with the clock.
	 */
	public void setTencentExpiresIn(long tencentExpiresIn) {
		this.tencentExpiresIn = tencentExpiresIn;
		saveLong("tencentExpiresIn", this.tencentExpiresIn);
	}

	public void setWeiboExpiresIn(long weiboExpiresIn) {
		this.weiboExpiresIn = weiboExpiresIn;
		saveLong("weiboExpiresIn", this.weiboExpiresIn);
	}

	public void setWeiboUserID(long weiboUserID) {
		this.weiboUserID = weiboUserID;
		saveLong("weiboUserID", this.weiboUserID);
	}

	/**
	 * Persisted as an int under "monitorDogNum"; getMonitorDogNum returns the in-memory copy.
	 */
	public void setMonitorDogNum(int monitorDogNum) {
		this.monitorDogNum = monitorDogNum;
		saveInt("monitorDogNum", this.monitorDogNum);
	}

	public void setLastPushTime(long lastPushTime) {
		this.lastPushTime = lastPushTime;
		saveLong("lastPushTime", this.lastPushTime);
	}

	/**
	 * getDeviceId2 calls this to save the identifier it picked, so userName may hold a telephony
	 * id, a MAC or an OpenUDID.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
		this.saveString("userName", this.userName);
	}

	/**
	 * Public, so callers can store keys that have no field here, such as "topicViewedTime".
	 * Storing null through putString removes the key, so a later read returns its default.
	 */
	public void saveString(String key, String value) {
		SharedPreferences.Editor activityVersionEditor = prefs.edit();
		activityVersionEditor.putString(key, value);
		activityVersionEditor.commit();
	}

	public void setLatestGridVersion(String latestGridVersion) {
		this.latestGridVersion = latestGridVersion;
		saveString("latestGridVersion", this.latestGridVersion);
	}

	public void setBaiduPushUserID(String baiduPushUserID) {
		this.baiduPushUserID = baiduPushUserID;
		saveString("baiduPushUserID", this.baiduPushUserID);
	}

	public void setBaiduPushChannelID(String baiduPushChannelID) {
		this.baiduPushChannelID = baiduPushChannelID;
		saveString("baiduPushChannelID", this.baiduPushChannelID);
	}

	public void setJPushUserID(String jPushUserID) {
		this.jPushUserID = jPushUserID;
		saveString("jPushUserID", this.jPushUserID);
	}

	/**
	 * getReportVersion returns the in-memory value, which stays null until this is called or a
	 * stored value was loaded.
	 */
	public void setReportVersion(String reportVersion) {
		this.reportVersion = reportVersion;
		saveString("reportVersion", this.reportVersion);
	}

	public void setRedLight(boolean redLight) {
		this.redLight = redLight;
		saveBoolean("redLight", this.redLight);
	}

	public void setSpeedLimit(boolean speedLimit) {
		this.speedLimit = speedLimit;
		saveBoolean("speedLimit", this.speedLimit);
	}

	public void setIllegalTraffic(boolean illegalTraffic) {
		this.illegalTraffic = illegalTraffic;
		saveBoolean("illegalTraffic", this.illegalTraffic);
	}

	public void setDrivingSafe(boolean drivingSafe) {
		this.drivingSafe = drivingSafe;
		saveBoolean("drivingSafe", this.drivingSafe);
	}

	public void setKeepLight(boolean keepLight) {
		this.keepLight = keepLight;
		saveBoolean("keepLight", this.keepLight);
	}
	
	public void setAdvancedUser(boolean advancedUser) {
		this.advancedUser = advancedUser;
		saveBoolean("advancedUser", this.advancedUser);
	}

	public void setRealtimeTraffic(boolean realtimeTraffic) {
		this.realtimeTraffic = realtimeTraffic;
		saveBoolean("realtimeTraffic", this.realtimeTraffic);
	}

	public void setUploadUserInfo(boolean uploadUserInfo) {
		this.uploadUserInfo = uploadUserInfo;
		saveBoolean("uploadUserInfo", this.uploadUserInfo);
	}

	public void setTencentOpenid(String tencentOpenid) {
		this.tencentOpenid = tencentOpenid;
		saveString("tencentOpenid", this.tencentOpenid);
	}

	/**
	 * The access token, openid and expiry are saved by separate setters, each with its own commit,
	 * so a failure between calls can leave them out of step in storage.
	 */
	public void setTencentAccessToken(String tencentAccessToken) {
		this.tencentAccessToken = tencentAccessToken;
		saveString("tencentAccessToken", this.tencentAccessToken);
	}

	public void setTencentUserName(String tencentUserName) {
		this.tencentUserName = tencentUserName;
		saveString("tencentUserName", this.tencentUserName);
	}

	public void setWeiboAccessToken(String weiboAccessToken) {
		this.weiboAccessToken = weiboAccessToken;
		saveString("weiboAccessToken", this.weiboAccessToken);
	}

	public void setWeiboUserName(String weiboUserName) {
		this.weiboUserName = weiboUserName;
		saveString("weiboUserName", this.weiboUserName);
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
		saveString("phoneNum", this.phoneNum);
	}

	public void setPhonePassword(String phonePassword) {
		this.phonePassword = phonePassword;
		saveString("phonePassword", this.phonePassword);
	}

	public void setSystemID(String systemID) {
		this.systemID = systemID;
		saveString("systemID", this.systemID);
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
		saveString("nickName", this.nickName);
	}

	public void setSplashADUrl(String splashADUrl) {
		this.splashADUrl = splashADUrl;
		saveString("splashADUrl", this.splashADUrl);
	}

	public void setSplashUrl(String splashUrl) {
		this.splashUrl = splashUrl;
		saveString("splashUrl", this.splashUrl);
	}
	
	public void setRecommendTitle(String recommendTitle) {
		this.recommendTitle  = recommendTitle;
		saveString("recommendTitle", this.recommendTitle);
	}
	
	public void setUserQQ(String userQQ) {
		this.userQQ = userQQ;
		saveString("userQQ", this.userQQ);
	}
	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl  = bannerUrl;
		saveString("bannerUrl", this.bannerUrl);
	}

	public void setBannerImg(String bannerImg) {
		this.bannerImg = bannerImg;
		saveString("bannerImg", this.bannerImg);
	}
	
	public void setTtsUrl(String ttsUrl) {
		this.ttsUrl = ttsUrl;
		saveString("ttsUrl", this.ttsUrl);
	}

	public void setCnPackageUrl(String cnPackageUrl) {
		this.cnPackageUrl = cnPackageUrl;
		saveString("cnPackageUrl", this.cnPackageUrl);
	}

	public void setDmPackageUrl(String dmPackageUrl) {
		this.dmPackageUrl = dmPackageUrl;
		saveString("dmPackageUrl", this.dmPackageUrl);
	}

	public void setCoordConvertUrl(String coordConvertUrl) {
		this.coordConvertUrl = coordConvertUrl;
		saveString("coordConvertUrl", this.coordConvertUrl);
	}
	
	/**
	 * One-way: sets the flag to false and persists it, and nothing in this class sets it back to
	 * true.
	 */
	public void disableReuploadAddDog() {
		this.reuploadAddDog = false;
		saveBoolean("reuploadAddDog", this.reuploadAddDog);
	}
	
	public boolean isFirstUse() {
		// When DogApp.featureFlag is set, this reports false whatever firstUse was loaded as.
		if (DogApp.featureFlag) {
			return false;
		} else {
			return this.firstUse;
		}
	}

	public int getMonitorDogNum() {
		return monitorDogNum;
	}

	public boolean isOnceLocate() {
		return onceLocate;
	}

	/**
	 * A one-way marker, like markRemindReport, markRemindAdd and markRemindedViolation: it only
	 * ever sets true.
	 */
	public void markOnceLocate() {
		this.onceLocate = true;
		saveBoolean("onceLocate", this.onceLocate);
	}

	public long getLastPushTime() {
		return lastPushTime;
	}

	public long getLastReadTime() {
		return lastReadTime;
	}

	/**
	 * Stored with saveLong, so it must be read back with getLong, as getInstance does.
	 */
	public void setLastReadTime(long lastReadTime) {
		this.lastReadTime = lastReadTime;
		saveLong("lastReadTime", this.lastReadTime);
	}

	public String getLastLongitude() {
		return lastLongitude;
	}

	public void setLastLongitude(double lastLongitude) {
		// String.valueOf keeps the double's text form; for example, 116.397 is stored as
		// "116.397". getLastLongitude returns that string, or null before the first write.
		this.lastLongitude = String.valueOf(lastLongitude);
		saveString("lastLongitude", this.lastLongitude);
	}

	public String getLastLatitude() {
		return lastLatitude;
	}

	public void setLastLatitude(double lastLatitude) {
		// Uses the same conversion as setLastLongitude; the latitude reads as null until one is
		// written or loaded.
		this.lastLatitude = String.valueOf(lastLatitude);
		saveString("lastLatitude", this.lastLatitude);
	}

	public boolean isSupportViolation() {
		return isSupportViolation;
	}

	public void setSupportViolation(boolean isSupportViolation) {
		this.isSupportViolation = isSupportViolation;
		saveBoolean("isSupportViolation", this.isSupportViolation);
	}

	public int getTrackDuration() {
		return trackDuration;
	}

	/**
	 * The new value replaces the initial 5 both in memory and in storage.
	 */
	public void setTrackDuration(int trackDuration) {
		this.trackDuration = trackDuration;
		saveInt("trackDuration", this.trackDuration);
	}

	public String getTencentOpenid() {
		return tencentOpenid;
	}

	public long getTencentExpiresIn() {
		return tencentExpiresIn;
	}

	public String getTencentAccessToken() {
		return tencentAccessToken;
	}

	public String getWeiboAccessToken() {
		return weiboAccessToken;
	}

	public long getWeiboExpiresIn() {
		return weiboExpiresIn;
	}

	public String getTencentUserName() {
		return tencentUserName;
	}

	public long getWeiboUserID() {
		return weiboUserID;
	}

	public String getWeiboUserName() {
		return weiboUserName;
	}

	public String getBaiduPushUserID() {
		return baiduPushUserID;
	}

	public String getBaiduPushChannelID() {
		return baiduPushChannelID;
	}

	public String getJPushUserID() {
		return jPushUserID;
	}

	public boolean isRemindReport() {
		return remindReport;
	}

	public void markRemindReport() {
		this.remindReport = true;
		saveBoolean("remindReport", this.remindReport);
	}

	public boolean isRemindAdd() {
		return remindAdd;
	}

	public void markRemindAdd() {
		this.remindAdd = true;
		saveBoolean("remindAdd", this.remindAdd);
	}

	/**
	 * Changes the in-memory flag and commits it; isScreenOrientation reflects the change right
	 * away.
	 */
	public void setScreenOrientation(boolean screenOrientation) {
		this.screenOrientation = screenOrientation;
		saveBoolean("screenOrientation", this.screenOrientation);
	}

	public boolean isScreenOrientation() {
		return screenOrientation;
	}

	public void markRemindedViolation() {
		this.remindedViolation = true;
		saveBoolean("remindedViolation", this.remindedViolation);
	}

	public boolean isRealtimeTraffic() {
		return realtimeTraffic;
	}

	/** false: a setting changed since the last upload to the account. */
	public boolean isUploadUserInfo() {
		return uploadUserInfo;
	}

	public boolean isRedLight() {
		return redLight;
	}

	public boolean isSpeedLimit() {
		return speedLimit;
	}

	public boolean isIllegalTraffic() {
		return illegalTraffic;
	}

	public boolean isDrivingSafe() {
		return drivingSafe;
	}

	public boolean isKeepLight() {
		return keepLight;
	}

	public void setGetPushMsg(boolean getPushMsg) {
		// Stored under "getPushMsg"; the default of true applies until this is first called.
		this.getPushMsg = getPushMsg;
		saveBoolean("getPushMsg", this.getPushMsg);

	}

	public boolean isGetPushMsg() {
		return getPushMsg;
	}

	public String getUserName() {
		return userName;
	}

	public String getLatestGridVersion() {
		return latestGridVersion;
	}

	public String getReportVersion() {
		return reportVersion;
	}
	
	public String getPhoneNum() {
		return phoneNum;
	}
	public String getSystemID() {
		return systemID;
	}
	
	public String getTopicModules() {
		// Read straight from preferences on every call instead of from a field, so it reflects any
		// value stored through saveString.
		return prefs.getString("topicModules",
				null);
	}

	public void setTopicViewedTime(String TopicViewedTime) {
		// A null argument is ignored, so a stored time cannot be cleared through this method.
		if (TopicViewedTime != null) {
			saveString("topicViewedTime", TopicViewedTime);
		}
		return;
	}

	public String getTopicViewedTime() {
		// Returns null until setTopicViewedTime has stored a non-null value.
		return prefs.getString("topicViewedTime", null);
	}

	public String getNickName() {
		return nickName;
	}
	
	public String getSplashADUrl() {
		return splashADUrl;
	}
	
	public String getSplashUrl() {
		return splashUrl;
	}
	
	public String getUserQQ() {
		return userQQ;
	}

	public boolean isReuploadAddDog() {
		return reuploadAddDog;
	}
	
	public String getCnPackageUrl() {
		return cnPackageUrl;
	}
	
	public String getDmPackageUrl() {
		return dmPackageUrl;
	}
	
	public String getCoordConvertUrl() {
		return coordConvertUrl;
	}
	
	public boolean isAdvancedUser() {
		return this.advancedUser;
	}
	/**
	 * Encodes six alert and display flags as 1 or 0; for example, redLight true gives
	 * "PlayRedLight": 1. Returns null if a put throws.
	 */
	public JSONObject toJsonSettings() {
		JSONObject jsonSettings = null;
		try {
			jsonSettings = new JSONObject();
			jsonSettings.put("PlayRedLight", this.redLight ? 1 : 0);
			jsonSettings.put("PlaySpeedLimit", this.speedLimit ? 1 : 0);
			jsonSettings.put("PlayTrafficLegal", this.illegalTraffic ? 1 : 0);
			jsonSettings.put("PlayDirveSafe", this.drivingSafe ? 1 : 0);
			jsonSettings.put("ScreenLight", this.keepLight ? 1 : 0);
			jsonSettings.put("PlayRealtimeTraffic",
					this.realtimeTraffic ? 1 : 0);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonSettings = null;
		}

		return jsonSettings;
	}
}
