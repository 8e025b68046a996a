/*
 * Builds request tasks for the radio backend. Each static method collects query parameters as
 * name-value pairs and wraps them with an endpoint path under baseUrl in an HttpRequestTask in GET
 * mode, which folds them into the URL. The host, and with it baseUrl, is picked once in the static
 * initializer from DogApp.debugMode, and every builder reads baseUrl at call time. Only
 * getAllChannelsRequest touches shared settings, through CacheSettings; running the returned task
 * is left to the caller.
 */
package com.valrorel.api;

import com.selranex.DogApp;
import com.selranex.http.HttpClient2;
import com.valrorel.CacheSettings;
import com.valrorel.request.HttpRequestTask;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * 电台接口
 */
public final class RadioApi {

	public static String host = "api.radio-main.example";
	/**
	 * This initializer runs before the static block, so it always holds the main host until the
	 * block rebuilds it; reassigning host later does not update baseUrl.
	 */
	public static String baseUrl = "http://" + host + "/trafficradio/sudouFM/";
	/**
	 * Stays null until the first getInstance call creates the instance.
	 */
	private static RadioApi instance = null;
	private HttpClient2 httpClient = null;

	static{
		// When DogApp.debugMode is true the alternate host is used, otherwise the main one.
		if (DogApp.debugMode = DogApp.debugMode) {
			host = "api.radio-alt.example";
		}else{
			host = "api.radio-main.example";
		}
		// Needed because static initializers run in textual order: without this line baseUrl would
		// keep the main host even in debug mode.
		baseUrl = "http://" + host + "/trafficradio/sudouFM/";
	}
	
	private RadioApi() {
		// The client is created with the instance and lives as long as the singleton does.
		httpClient = new HttpClient2();
	}

	public static RadioApi getInstance() {
		// Lazy creation: the first call builds the instance and later calls return that same
		// object.
		if (instance == null) {
			instance = new RadioApi();
		}
		return instance;
	}

	/**
	 * 获取所有频道
	 * 
	 * @return
	 */
	public static HttpRequestTask getAllChannelsRequest() {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// A stored music type of 0 counts as unset: it is sent as 1 and 1 is written back, so
		// later calls read 1 directly.
		int type = CacheSettings.getInstance().getMusicType();
		if (type == 0) {
			type = 1;
			CacheSettings.getInstance().setMusicType(1);
		}
		// For example, a stored type of 3 yields musicType=3, and a stored 0 yields musicType=1.
		params.add(new BasicNameValuePair("musicType", String.valueOf(type)));
		return new HttpRequestTask(baseUrl + "getAllChannels.action", params,
				HttpRequestTask.MODE_GET);
	}

	public static HttpRequestTask getPackageInfoRequest(int categoryId) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// The categoryId argument travels under the server name packageId.
		params.add(new BasicNameValuePair("packageId", String
				.valueOf(categoryId)));
		return new HttpRequestTask(baseUrl + "getPackageInfo.action", params,
				HttpRequestTask.MODE_GET);
	}

	public static HttpRequestTask getColumnInfoRequest(int one, int two,
			int three) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// The three ids are joined with commas into one value, e.g. 5, 7 and 9 give mediaId=5,7,9.
		params.add(new BasicNameValuePair("mediaId", String.valueOf(one + ","
				+ two + "," + three)));
		return new HttpRequestTask(baseUrl + "getColumnInfo.action", params,
				HttpRequestTask.MODE_GET);
	}

	public static HttpRequestTask tripInfoRequest() {
		// Passes no parameters of its own; the URL holds whatever common parameters the GET mode
		// adds.
		return new HttpRequestTask(baseUrl + "tripInfo.action", null,
				HttpRequestTask.MODE_GET);
	}

	public static HttpRequestTask getHotSearchWordsRequest() {
		return new HttpRequestTask(baseUrl + "getHotSearchWords.action", null,
				HttpRequestTask.MODE_GET);
	}

	public static HttpRequestTask getColumnProgramRequest(int classId, int cid,
			int pageNo) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// Parameters are added in this order, so classId, columnId and pageNo appear in the URL in
		// that order.
		params.add(new BasicNameValuePair("classId", String.valueOf(classId)));
		params.add(new BasicNameValuePair("columnId", String.valueOf(cid)));
		params.add(new BasicNameValuePair("pageNo", String.valueOf(pageNo)));
		return new HttpRequestTask(baseUrl + "getColumnProgram.action", params,
				HttpRequestTask.MODE_GET);
	}

	public static HttpRequestTask getCategoryListRequest(int classId) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// The page number is fixed at -1 rather than taken from the caller, and classId is sent
		// under the name categoryId.
		params.add(new BasicNameValuePair("pageNo", "-1"));
		params.add(new BasicNameValuePair("categoryId", String.valueOf(classId)));
		return new HttpRequestTask(baseUrl + "getCategoryList.action", params,
				HttpRequestTask.MODE_GET);
	}

	/**
	 * 更新单个栏目的节目偏好
	 * 
	 * @param classId
	 * @param columnId
	 * @param programId
	 * @param preferences
	 * @return
	 */
	public static HttpRequestTask updateProgramPreferencesRequest(int classId,
			int columnId, int programId, int preferences) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("classId", String.valueOf(classId)));
		params.add(new BasicNameValuePair("columnId", String.valueOf(columnId)));
		params
				.add(new BasicNameValuePair("programId", String
						.valueOf(programId)));
		// The preference value is sent under the name type.
		params.add(new BasicNameValuePair("type", String.valueOf(preferences)));
		return new HttpRequestTask(baseUrl + "updateProgramPreferences.action",
				params, HttpRequestTask.MODE_GET);
	}

	/**
	 * 下载整个频道的节目
	 * 
	 * @param classId
	 * @param columnId
	 * @return
	 */
	public static HttpRequestTask downloadAllRequest(int classId, int columnId) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("classId", String.valueOf(classId)));
		params.add(new BasicNameValuePair("columnId", String.valueOf(columnId)));
		return new HttpRequestTask(baseUrl + "downloadAll.action", params,
				HttpRequestTask.MODE_GET);
	}

	/**
	 * 获取频道下的节目列表
	 * 
	 * @param categoryId
	 * @param subclassId
	 * @return
	 */
	public static HttpRequestTask getSubClassListRequest(int categoryId,
			int subclassId, int pageNo) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("categoryId", String
				.valueOf(categoryId)));
		params
				.add(new BasicNameValuePair("subclassId", String
						.valueOf(subclassId)));
		params.add(new BasicNameValuePair("pageNo", String.valueOf(pageNo)));
		// Sort order is fixed at 1 for every call.
		params.add(new BasicNameValuePair("sort", "1"));
		return new HttpRequestTask(baseUrl + "getSubClassList.action", params,
				HttpRequestTask.MODE_GET);
	}

	/**
	 * 统计播放时长
	 * 
	 * @param programId
	 * @param columnId
	 * @param multiId
	 * @param playTime
	 * @param programLength
	 * @return
	 */
	public static HttpRequestTask playTimeStatRequest(int programId,
			int columnId, int multiId, int playTime, int programLength,
			int percent) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("programId", String
				.valueOf(programId)));
		params.add(new BasicNameValuePair("columnId", String.valueOf(columnId)));
		// multiId is sent under the name classId.
		params.add(new BasicNameValuePair("classId", String.valueOf(multiId)));
		params.add(new BasicNameValuePair("playTime", String.valueOf(playTime)));
		params.add(new BasicNameValuePair("programLength", String
				.valueOf(programLength)));
		params
				.add(new BasicNameValuePair("percent", String.valueOf(percent)));
		// startTime is always sent as 0; only length, play time and percent come from the caller.
		params.add(new BasicNameValuePair("startTime", "0"));

		return new HttpRequestTask(baseUrl + "playTimeStat.action", params,
				HttpRequestTask.MODE_GET);
	}

	/**
	 * 获取频率列表
	 * 
	 * @param resourceId
	 * @param resourceType
	 * @param breakpointFlag
	 * 			是否进行断点续播标记
	 * @param playedTime
	 * 			频道累积播放时间
	 * @param playedIds
	 * 			附加数据
	 * @return
	 */
	public static HttpRequestTask getFrequencyPlayListRequest(int resourceId,
			int resourceType, int categoryId, String playedIds, int breakpointFlag,
			int playedTime) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// resourceId is sent as frequencyId and resourceType as frequencyType.
		params.add(new BasicNameValuePair("frequencyId", String.valueOf(resourceId)));// 频率标识
		params.add(new BasicNameValuePair("frequencyType",
				String.valueOf(resourceType)));// 频率类型
		params.add(new BasicNameValuePair("categoryId",
				String.valueOf(categoryId)));// 栏目类型
		params.add(new BasicNameValuePair("breakPoint", String
				.valueOf(breakpointFlag)));// 是否进行断点续播标记
		// listenWay is always 1.
		params.add(new BasicNameValuePair("listenWay", String
				.valueOf(1)));
		params.add(new BasicNameValuePair("playedTime", String
				.valueOf(playedTime)));// 频道累积播放时间
		
		// A null playedIds omits extraData from the request entirely instead of sending an empty
		// value.
		if (playedIds != null)
			params.add(new BasicNameValuePair("extraData", playedIds));

		return new HttpRequestTask(baseUrl + "getFrequencyPlayList.action",
				params, HttpRequestTask.MODE_GET);
	}

	
	/**
	 * 获取指定频道对应的推荐节目
	 * @param playedTime
	 * 				频率播放累积时间
	 * @param classPlayedTime
	 * 			当前频道的累积播放时间
	 * @param mediaId
	 * 			频道标识
	 * @return
	 */
	public static HttpRequestTask getSpecifyChannelRecommendProgramRequest(
			int playedTime, int classPlayedTime, String mediaId) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

		params.add(new BasicNameValuePair("playedTime",
				String.valueOf(playedTime)));
		params.add(new BasicNameValuePair("classPlayedTime", String
				.valueOf(classPlayedTime)));
		// With a null mediaId the request carries only the two play-time values.
		if (mediaId != null)
			params.add(new BasicNameValuePair("mediaId", mediaId));

		return new HttpRequestTask(baseUrl
				+ "getSpecifyChannelRecommendProgram.action", params,
				HttpRequestTask.MODE_GET);
	}

	
	/**
	 * 获取指定频率对应的推荐节目
	 * @param playedTime
	 * 				频率播放累积时间
	 * @param classPlayedTime
	 * 			当前频道的累积播放时间
	 * @param mediaId
	 * 			位置信息
	 * @return
	 */
	public static HttpRequestTask getSpecifyChannelRecommendProgramByFrequency(
			int playedTime, int classPlayedTime, String mediaId ,int categoryId , int min ,int max){
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

		// The three ints are joined into one comma-separated value, e.g. categoryId 12, min 0 and
		// max 30 give frequencyId=12,0,30.
		params.add(new BasicNameValuePair("frequencyId",categoryId + "," + min +","+max));
		params.add(new BasicNameValuePair("playedTime", String.valueOf(playedTime)));// 频率播放累积时间
		params.add(new BasicNameValuePair("classPlayedTime", String.valueOf(classPlayedTime)));
		// Hits the same endpoint as getSpecifyChannelRecommendProgramRequest but sends mediaId
		// under the name location and adds frequencyId.
		if (mediaId != null)
			params.add(new BasicNameValuePair("location", mediaId));
		
		return new HttpRequestTask(baseUrl
				+ "getSpecifyChannelRecommendProgram.action", params,
				HttpRequestTask.MODE_GET);
	}
	
	/**
	 * 获取红心列表
	 * 
	 * @param pageNo
	 * @return
	 */
	public static HttpRequestTask getRedHeartListRequest(int pageNo) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// Paging is the only parameter; the page number is passed through unchanged.
		params.add(new BasicNameValuePair("pageNo", String.valueOf(pageNo)));
		return new HttpRequestTask(baseUrl + "getRedHeartList.action", params,
				HttpRequestTask.MODE_GET);
	}

	/**
	 * 获取搜索列表
	 * 
	 * @param pageNo
	 * @return
	 */
	public static HttpRequestTask searchRequest(String words, int pageNo) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// The words go in as given; any URL encoding is left to the GET mode of HttpRequestTask.
		params.add(new BasicNameValuePair("searchWords", words));
		params.add(new BasicNameValuePair("pageNo", String.valueOf(pageNo)));
		return new HttpRequestTask(baseUrl + "search.action", params,
				HttpRequestTask.MODE_GET);
	}
}
