/*
 * Builds HttpRequestTask objects, not yet started, for each server action. Every static method
 * fills a name-value list, joins an action name to one of the base URLs and returns the task; the
 * HttpRequestTask constructor then adds the common parameters. The base URLs are strings built
 * from host. The static block and reloadUrls rebuild the speedCamera and bbs URLs, while
 * pushBaseUrl keeps the value made at class load. The lazily created singleton only holds the
 * HttpClient2 through which every task's compute sends its request.
 */
package com.selranex.task;

import android.location.Location;

import com.selranex.DogApp;
import com.selranex.http.HttpClient2;
import com.selranex.location.MyLocation;
import com.selranex.model.GridDog;
import com.selranex.model.SpeedCamera;
import com.selranex.settings.UserSettings;
import com.selranex.util.ChannelUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public final class TrafficApi {
	
	/**
	 * Changing host alone changes no URL; the base URLs read it only at class load and in
	 * reloadUrls.
	 */
	public static String host = "api.service.example";
	private static String speedCameraBaseUrl = "http://" + host + "/trafficradio/speedCamera/";
	private static String bbsBaseUrl = "http://" + host + "/trafficradio/speedCameraBbs/";
	/**
	 * Built once here and never rebuilt by reloadUrls.
	 */
	private static String pushBaseUrl = "http://" + host + "/trafficradio/thirdpartyPush/";
	private final static String searchBaseUrl = "http://" + host + "/trafficradio/search/";
	
	private static TrafficApi instance = null;
	/**
	 * A single client for all requests, reached by every HttpRequestTask through getInstance().
	 */
	private HttpClient2 httpClient = null;
	
	static {
		// Runs after the field initializers above, so the speedCamera and bbs base URLs are
		// rebuilt once with the current DogApp.debugMode.
		reloadUrls(DogApp.debugMode);
	}
	
	/**
	 * Private, so getInstance is the only way to obtain the client.
	 */
	private TrafficApi() {
		httpClient = new HttpClient2();
	}
	
	public static HttpRequestTask getPostList(int topicType, int sortType, int count, 
			String oldestPostID) {
		
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("topicType", String.valueOf(topicType)));
		params.add(new BasicNameValuePair("sortType", String.valueOf(sortType)));
		params.add(new BasicNameValuePair("count", String.valueOf(count)));
		
		// oldestPostID must parse as a long, or Long.parseLong throws NumberFormatException. "0"
		// leaves the parameter out, while "1234" sends it.
		if (Long.parseLong(oldestPostID) > 0) {
			params.add(new BasicNameValuePair("oldestPostID", oldestPostID));
		}
		
		// Forum actions use bbsBaseUrl; account and camera actions use speedCameraBaseUrl.
		String url = bbsBaseUrl + "getPostList.action";
		
		return new HttpRequestTask(url, params);
	}
	
	public static HttpRequestTask getMyPostList(int count, String oldestPostID) {
		
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("count", String.valueOf(count)));
		
		// Same paging rule as getPostList: only a positive id is sent.
		if (Long.parseLong(oldestPostID) > 0) {
			params.add(new BasicNameValuePair("oldestPostID", oldestPostID));
		}
		
		String url = bbsBaseUrl + "getMyPostList.action";
		
		return new HttpRequestTask(url, params);
	}
	
	/**
	 * 第三方登录
	 * 
	 * @param socialType
	 * @param socialUid
	 * @param socialParam
	 * @param socialNickName
	 * @return
	 */
	public static HttpRequestTask registerAndLogin(int socialType, String socialUid,
			String socialParam, String socialNickName) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// socialType goes out as its decimal string, and socialUid is always sent.
		params.add(new BasicNameValuePair("socialType", String.valueOf(socialType)));
		params.add(new BasicNameValuePair("socialUid", socialUid));
		// Optional fields are sent only when non-null, so the server receives no key at all for a
		// missing one.
		if (socialParam != null)
			params.add(new BasicNameValuePair("socialParam", socialParam));
		if (socialNickName != null)
			params.add(new BasicNameValuePair("socialNickName", socialNickName));
		
		String url = speedCameraBaseUrl + "registerAndLogin.action";
		
		return new HttpRequestTask(url, params);
	}
	
	/**
	 * 查询post的推送消息
	 * 
	 * @param lastPushTime 上次推送消息时间
	 * @return
	 */
	public static HttpRequestTask getPushMessages(long lastPushTime) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// The time is sent as its decimal string, so 1500 becomes "1500".
		params.add(new BasicNameValuePair("lastPushTime", String.valueOf(lastPushTime)));
		
		String url = speedCameraBaseUrl + "getPushMsg.action";
		return new HttpRequestTask(url, params);
	}
	
	/***
	 * getDynamicTraffic
	 * 
	 * 查询环境目标的接口
	 */
	public static HttpRequestTask getDynamicTraffic(MyLocation location) {
		
		// location must not be null. Longitude, latitude, direction and speed are each sent
		// through String.valueOf.
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("lon", String.valueOf(location.getLongitude())));
		params.add(new BasicNameValuePair("lat", String.valueOf(location.getLatitude())));
		params.add(new BasicNameValuePair("direction", String.valueOf(location.getDirection())));
		params.add(new BasicNameValuePair("speed", String.valueOf(location.getSpeed())));
		
		String url = speedCameraBaseUrl + "getDynamicTraffic.action";
		return new HttpRequestTask(url, params);
	}
	
	/**
	 * 上报错误数据
	 * 
	 * <ul>
	 * <li>errorCameraId -  新老reference id按照统一格式拼接，以_分隔</li>
	 * <li>errorCameraLng - 摄像头经度</li>
	 * <li>errorCameraLat - 摄像头纬度</li>
	 * <li>errorCameraType - 摄像头类型</li>
	 * <li>errorCameraSpeed - 限速值</li>
	 * <li>carLng - 用户上报时的当前位置经度</li>
	 * <li>carLat - 用户上报时的当前位置纬度</li>
	 * </ul>
	 */
	public static HttpRequestTask reportErrorCamera(MyLocation mylocation, GridDog dog) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		
		// The car position is optional: a null location drops carLat and carLng, while the camera
		// fields are still sent.
		if (mylocation != null) {
			params.add(new BasicNameValuePair("carLat", String.valueOf(mylocation.getLatitude())));
			params.add(new BasicNameValuePair("carLng", String.valueOf(mylocation.getLongitude())));
		}
		
		// Joins the grid version, grid id and index with underscores, so 3, 120 and 7 give
		// "3_120_7". %d requires these fields to have integral types.
		String cameraId = String.format("%d_%d_%d", dog.gridVersion, dog.gridId, dog.dogIndex);
		
		params.add(new BasicNameValuePair("errorCameraId", cameraId));
		// The remaining fields are taken directly from the GridDog and sent through
		// String.valueOf.
		params.add(new BasicNameValuePair("errorCameraLng", String.valueOf(dog.longi)));
		params.add(new BasicNameValuePair("errorCameraLat", String.valueOf(dog.lati)));
		params.add(new BasicNameValuePair("errorCameraType", String.valueOf(dog.type)));
		params.add(new BasicNameValuePair("errorCameraSpeed", String.valueOf(dog.speedLimit)));
		
		String url = speedCameraBaseUrl + "reportErrorCamera.action";
		return new HttpRequestTask(url, params);
	}
	
	/***
	 * 用户添加固定测速
	 * 
	 * <ul>
	 * <li>addedCameraId －每个用户添加的摄像头，获取唯一的服务器端生成的cameraId</li>
	 * <li>lon － 添加的摄像头的经度</li>
	 * <li>lat － 添加摄像头的纬度</li>
	 * <li>direction － 摄像头方向</li>
	 * <li>type － 标识摄像头类型，跟后台摄像头类型定义一致</li>
	 * <li>speed － 用户添加的摄像头设置的限速</li>
	 * <li>playNum - 播放的摄像头特征语音的序列号，可取值为－1,1,2,3,4
	 * 当为-1，表明用户仅进行虚拟标识，没有在摄像头接近时进行语音播放，
	 * 1，2，3，4分别代表固定测速的四种语音</li>
	 * </ul>
	 */
	public static HttpRequestTask addUserIdentifiedSpeedCamera(SpeedCamera camera)  {
		
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		
		// The camera's azimuth is sent as direction and its speedLimit as speed.
		params.add(new BasicNameValuePair("addedCameraId", camera.dogId));
		params.add(new BasicNameValuePair("lon", String.valueOf(camera.longi)));
		params.add(new BasicNameValuePair("lat", String.valueOf(camera.lati)));
		params.add(new BasicNameValuePair("direction", String.valueOf(camera.azimuth)));
		params.add(new BasicNameValuePair("type", String.valueOf(camera.type)));
		params.add(new BasicNameValuePair("speed", String.valueOf(camera.speedLimit)));
		params.add(new BasicNameValuePair("playNum", String.valueOf(camera.playNum)));
		
		String url = speedCameraBaseUrl + "addUserIdentifiedSpeedCamera.action";
		return new HttpRequestTask(url, params);
	}

	
	/***
	 * userModifyCamera
	 * 
	 * 用户对已有标识进行修改
	 */
	public static HttpRequestTask userModifyCamera(SpeedCamera camera, int cameraStyle) {
		
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		
		params.add(new BasicNameValuePair("addedCameraId", camera.dogId));
		// Unlike addUserIdentifiedSpeedCamera, this sends the map coordinates as cameraLng and
		// cameraLat and the azimuth as cameraAngle.
		params.add(new BasicNameValuePair("cameraLng", String.valueOf(camera.mapLongitude)));
		params.add(new BasicNameValuePair("cameraLat", String.valueOf(camera.mapLatitude)));
		params.add(new BasicNameValuePair("cameraStyle", String.valueOf(cameraStyle)));
		params.add(new BasicNameValuePair("cameraAngle", String.valueOf(camera.azimuth)));
		
		String url = speedCameraBaseUrl + "userModifyCamera.action";
		return new HttpRequestTask(url, params);
	}
	
	/***
	 * userAddCamera
	 * 
	 * 用户添加摄像头
	 */
	public static HttpRequestTask userAddCamera(SpeedCamera camera, String cameraStyle) {
		
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		
		params.add(new BasicNameValuePair("addedCameraId", camera.dogId));
		// Here the camera's lati, longi and azimuth go out under car names: carLat, carLng and
		// carAngle.
		params.add(new BasicNameValuePair("carLat", String.valueOf(camera.lati)));
		params.add(new BasicNameValuePair("carLng", String.valueOf(camera.longi)));
		params.add(new BasicNameValuePair("cameraStyle", cameraStyle));
		params.add(new BasicNameValuePair("carSpeed", String.valueOf(camera.carSpeed)));
		params.add(new BasicNameValuePair("carAngle", String.valueOf(camera.azimuth)));
		
		// The track string is sent only when present.
		if (camera.track != null) {
			params.add(new BasicNameValuePair("carTrackPoints", camera.track));
		}
		
		String url = speedCameraBaseUrl + "userAddCamera.action";
		return new HttpRequestTask(url, params);
	}
	
	public static HttpRequestTask uploadUserTrack(File track) {
		
		String url = speedCameraBaseUrl + "uploadUserTrack.action";
		// There are no parameters of its own, so only the common ones go with the file.
		// setUploadFile makes compute take the POST upload path, with the file under form field
		// track.
		HttpRequestTask task = new HttpRequestTask(url, null);
		task.setUploadFile("track", track);
		return task;
	}
	
	public static HttpRequestTask uploadRouteFile(File routeFile, int isAuto, String auName) {
		
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// auName is sent as fileName, while the upload itself goes under form field routeFile.
		params.add(new BasicNameValuePair("fileName", auName));
		// isAuto is sent under the key type.
		params.add(new BasicNameValuePair("type", String.valueOf(isAuto)));
		
		String url = speedCameraBaseUrl + "uploadRouteFile.action";
		HttpRequestTask task =  new HttpRequestTask(url, params);
		task.setUploadFile("routeFile", routeFile);
		return task;
	}
	
	/***
	 * getCameras
	 * 
	 * 按网格版本查询摄像头数据
	 */
	public static HttpRequestTask getCameras(String cameras) {
		
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		
		// The caller's string is sent as is under gridVersionPairs.
		params.add(new BasicNameValuePair("gridVersionPairs", cameras));
		
		String url = speedCameraBaseUrl + "getCameras.action";
		return new HttpRequestTask(url, params);
	}
	
	/***
	 * verifyPhoneCheckCode
	 * 
	 * 请求接口，客户端提交注册电话号码和接收到的验证码进行验证
	 */
	public static HttpRequestTask verifyPhoneCheckCode(String phoneNumber, String captcha) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		
		params.add(new BasicNameValuePair("phoneNumber", phoneNumber));
		params.add(new BasicNameValuePair("captcha", captcha));
		
		String url = speedCameraBaseUrl + "verifyPhoneCheckCode.action";
		return new HttpRequestTask(url, params);
	}
	
	/***
	 * 获取评论列表
	 * @param postID
	 * @param oldestCommentID
	 * @param count
	 * @param returnPost
	 * @return
	 */
	public static HttpRequestTask getCommentList(String postID, String oldestCommentID, 
			int count, int returnPost) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		
		params.add(new BasicNameValuePair("postID", postID));
		// Unlike getPostList, the oldest id is sent as given, with no numeric check.
		params.add(new BasicNameValuePair("oldestCommentID", oldestCommentID));
		params.add(new BasicNameValuePair("count", String.valueOf(count)));
		params.add(new BasicNameValuePair("returnPost", String.valueOf(returnPost)));
		
		String url = bbsBaseUrl + "getCommentList.action";
		return new HttpRequestTask(url, params);
	}
	
	/***
	 * 保存一个新消息
	 * @param postTitle
	 * @param postContent
	 * @param topicType
	 * @param imageFile
	 * @param imageWidth
	 * @param imageHeight
	 * @return
	 */
	public static HttpRequestTask savePost(String postTitle, String postContent, 
			int topicType, File imageFile, int imageWidth, int imageHeight) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		
		params.add(new BasicNameValuePair("postTitle", postTitle));
		params.add(new BasicNameValuePair("postContent", postContent));
		params.add(new BasicNameValuePair("topicType", String.valueOf(topicType)));
		
		// Image sizes are sent only with an image; the file itself is attached after construction
		// under form field imageData.
		if (imageFile != null) {
			params.add(new BasicNameValuePair("imageWidth", String.valueOf(imageWidth)));
			params.add(new BasicNameValuePair("imageHeight", String.valueOf(imageHeight)));
		}
		
		String url = bbsBaseUrl + "savePost.action";
		HttpRequestTask task =  new HttpRequestTask(url, params);
		if (imageFile != null) {
			task.setUploadFile("imageData", imageFile);
		}
		return task;
	}
	
	/***
	 * 保存评论
	 * @param postID
	 * @param commentContent
	 * @param toCommentID
	 * @return
	 */
	public static HttpRequestTask saveComment(String postID, String commentContent, 
			String toCommentID) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		
		params.add(new BasicNameValuePair("postID", postID));
		params.add(new BasicNameValuePair("commentContent", commentContent));
		// toCommentID is optional and is left out when null.
		if (toCommentID != null) {
			params.add(new BasicNameValuePair("toCommentID", toCommentID));
		}
		
		String url = bbsBaseUrl + "saveComment.action";
		return new HttpRequestTask(url, params);
	}
	
	public static HttpRequestTask uploadRadioAndWifiInfo (String model, String androidVer, 
			String radioAndWifiInfoString, long radioAndWifiInfoTime, int isGpsFixed, 
			Location loc) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		
		params.add(new BasicNameValuePair("phoneModel", model));
		params.add(new BasicNameValuePair("androidVersion", androidVer));
		params.add(new BasicNameValuePair("radioWifiInfo", radioAndWifiInfoString));
		params.add(new BasicNameValuePair("infoTime", String.valueOf(radioAndWifiInfoTime)));
		params.add(new BasicNameValuePair("isGpsFixed", String.valueOf(isGpsFixed)));
		
		// Coordinates are added only when isGpsFixed is exactly 1 and a Location is given; any
		// other flag value sends none.
		if (isGpsFixed == 1 && loc != null)
		{
			params.add(new BasicNameValuePair("longi", String.valueOf(loc.getLongitude())));
			params.add(new BasicNameValuePair("lati", String.valueOf(loc.getLatitude())));
		}
		
		String url = speedCameraBaseUrl + "uploadRadioAndWifiInfo.action";
		return new HttpRequestTask(url, params);
	}
	
	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	public static TrafficApi getInstance(){
		if (null == instance) {
			instance = new TrafficApi();
		}
		
		return instance;
	}
		
	/**
	 * Returns the one client made in the constructor; HttpRequestTask.compute reaches it through
	 * getInstance().
	 */
	public final HttpClient2 getHttpClient() {
		return httpClient;
	}
	
	/**
	 * Stores debugMode in DogApp, resets host and rebuilds only speedCameraBaseUrl and bbsBaseUrl;
	 * pushBaseUrl keeps its earlier value.
	 */
	public static void reloadUrls(boolean debugMode) {
		DogApp.debugMode = debugMode;
		host = "api.service.example";
		speedCameraBaseUrl = "http://" + host + "/trafficradio/speedCamera/";
		bbsBaseUrl = "http://" + host + "/trafficradio/speedCameraBbs/";
	}
	
	/**
	 * 第三方解除绑定
	 * 
	 * @param socialType
	 * @param socialUid
	 * @return
	 */
	public static HttpRequestTask unbindSocialAccount(int socialType, String socialUid) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("socialType", String.valueOf(socialType)));
		params.add(new BasicNameValuePair("socialUid", socialUid));
		
		// The action name here is unbindingSocialAccount, which differs from the method's name.
		String url = speedCameraBaseUrl + "unbindingSocialAccount.action";
		
		return new HttpRequestTask(url, params);
	}
	
	/**
	 * 第三方账号绑定
	 * 
	 * @param socialType
	 * @param socialUid
	 * @param socialParam
	 * @param socialNickName
	 * @return
	 */
	public static HttpRequestTask bindSocialAccount(int socialType, String socialUid,
			String socialParam, String socialNickName) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("socialType", String.valueOf(socialType)));
		params.add(new BasicNameValuePair("socialUid", socialUid));
		// Same optional-field rule as registerAndLogin.
		if (socialParam != null)
			params.add(new BasicNameValuePair("socialParam", socialParam));
		if (socialNickName != null)
			params.add(new BasicNameValuePair("socialNickName", socialNickName));
		
		String url = speedCameraBaseUrl + "bindingSocialAccount.action";
		
		return new HttpRequestTask(url, params);
	}
	
	/**
	 * 获取最新版本
	 * 
	 * @param reportVersion
	 * @return
	 */
	public static HttpRequestTask getLatestSpeedCameraVersion(String reportVersion) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("reportVersion", reportVersion));
		
		String channelName = ChannelUtil.getChannelName(DogApp.appContext);
		String firstPublishFlag = "0";
		// Both sides call ChannelUtil.getChannelName with the same context, so whenever it returns
		// equal strings, isFirstPublish is sent as "1".
		if (channelName.equals(ChannelUtil.getChannelName(DogApp.appContext))){
			firstPublishFlag = "1";
		}
		params.add(new BasicNameValuePair("channelName", channelName));
		params.add(new BasicNameValuePair("isFirstPublish", firstPublishFlag));
		
		String url = speedCameraBaseUrl + "getSpeedCameraDataLatestVersion.action";
		
		return new HttpRequestTask(url, params);
	}
	
	public static HttpRequestTask registerByPhone(String phoneNumber, String phonePassword) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("phoneNumber", phoneNumber));
		params.add(new BasicNameValuePair("phonePassword", phonePassword));
		
		String url = speedCameraBaseUrl + "registerByPhone.action";
		
		return new HttpRequestTask(url, params);
	}
	
	public static HttpRequestTask uploadUserInfo() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		{
			// Each of the four blocks adds its field only when UserSettings returns a non-null
			// value. The list can therefore end up empty, and then only the common parameters are
			// sent.
			JSONObject json = UserSettings.getInstance().toJsonSettings();
			if (json != null) {
				params.add(new BasicNameValuePair("userSetting", json.toString()));
			}
		}
		
		{
			String userId = UserSettings.getInstance().getBaiduPushUserID();
			if (userId != null) {
				params.add(new BasicNameValuePair("baiduPushUserID", userId));
			}
		}
		
		{
			String channelid = UserSettings.getInstance().getBaiduPushChannelID();
			if (channelid != null) {
				params.add(new BasicNameValuePair("baiduPushChannelID", channelid));
			}
		}
		
		{
			String jid = UserSettings.getInstance().getJPushUserID();
			if (jid != null) {
				params.add(new BasicNameValuePair("jPushRegistrationID", jid));
			}
		}
		
		String url = speedCameraBaseUrl + "uploadUserInfo.action";
		
		return new HttpRequestTask(url, params);
	}
	
	public static HttpRequestTask clientReceiveCallback(int type, String msgId) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("type", String.valueOf(type)));
		// The message id is sent under the key content.
		params.add(new BasicNameValuePair("content", msgId));
		
		String url = pushBaseUrl + "clientReceiveCallback.action";
		
		return new HttpRequestTask(url, params);
	}
	
	public static HttpRequestTask clientOpenCallback(int type, String msgId) {
		// Same fields as clientReceiveCallback, sent to the open-callback action.
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("type", String.valueOf(type)));
		params.add(new BasicNameValuePair("content", msgId));
		
		String url = pushBaseUrl + "clientOpenCallback.action";
		
		return new HttpRequestTask(url, params);
	}
	
	public static HttpRequestTask syncUserRouteFiles(String routeNames) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		
		// A null list of names sends only the common parameters.
		if (routeNames != null) {
			params.add(new BasicNameValuePair("localRouteList", routeNames));
		}
		
		
		String url = speedCameraBaseUrl + "syncUserRouteFiles.action";
		
		return new HttpRequestTask(url, params);
	}
	
	public static HttpRequestTask getRecommendation() {
		// An empty list has the same effect as the constructor's null case: only the common
		// parameters are sent.
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String url = speedCameraBaseUrl + "getRecommendation.action";
		return new HttpRequestTask(url, params);
	}
	
	public static HttpRequestTask personalInfoUpdate(String nick) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// Without a nickname, the request carries only the common parameters.
		if (nick != null) {
			params.add(new BasicNameValuePair("nickName", nick));
		}
		String url = speedCameraBaseUrl + "personalInfoUpdate.action";
		return new HttpRequestTask(url, params);
	}
	
	public static HttpRequestTask downloadMyAddCameras() {
		String url = speedCameraBaseUrl + "downloadMyAddCameras.action";
		// The one-argument constructor passes null, so only the common parameters are sent.
		return new HttpRequestTask(url);
	}
	
	public static HttpRequestTask getPhoneCheckCode(String phoneNum) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// Uses the same phoneNumber key as verifyPhoneCheckCode.
		params.add(new BasicNameValuePair("phoneNumber", phoneNum));
		
		String url = speedCameraBaseUrl + "getPhoneCheckCode.action";
		return new HttpRequestTask(url, params);
	}
	
	public static HttpRequestTask getUserInfo() {
		// Like downloadMyAddCameras, this sends only the common parameters.
		String url = speedCameraBaseUrl + "getUserInfo.action";
		return new HttpRequestTask(url);
	}
	
	public static HttpRequestTask getSplash() {
		// Also sends nothing besides the common parameters.
		String url = speedCameraBaseUrl + "getSplash.action";
		return new HttpRequestTask(url);
	}
	
}
