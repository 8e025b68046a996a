/*
 * Handles the server's configuration reply: each known key present in the parsed JSON is copied
 * into UserSettings or a static field of DogApp, and the MonitorTypes list replaces the stored
 * types. Absent keys leave earlier values alone. The finally block always reports back through
 * SyncManager.onConfigLoaded, even after a JSONException or an early return.
 */
package com.selranex.sync;

import com.selranex.DogApp;
import com.selranex.model.MonitorType;
import com.selranex.settings.UserSettings;
import com.selranex.util.TtsConfig;
import com.selranex.http.HttpResult;
import com.selranex.http.ResponseParser;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取配置信息的任务结果监听类
 * 
 */
final class ConfigJsonHandler extends TaskListenerAdapter {

	/** 拥有者 */
	final SyncManager owner;

	/**
	 * 创建一个获取配置信息任务的监听器
	 * 
	 * @param mgr
	 *            {@code SyncManager}对象
	 */
	ConfigJsonHandler(final SyncManager mgr) {
		super();
		this.owner = mgr;
	}

	/**
	 * 解析返回结果，保存下来
	 */
	@Override
	public final void onFinish(final CancellableTask task,
			final TaskResult result, final HttpResult resp) {
		try {
			// When parseResult gives null, nothing is saved and only the owner is notified.
			final JSONObject json = ResponseParser.parseResult(resp);
			if (json != null) { // 服务器返回如期的成功

				// 保存当前的数据版本号
				if (json.has("Version")) {
					final String verStr = json.getString("Version");
					// This is the same latest grid version setting that TrafficGridHandler writes.
					UserSettings.getInstance().setLatestGridVersion(verStr);
				}

				// 解析所有的测速信息项并保存到数据库
				if (json.has("MonitorTypes")) {
					// 解析服务器返回的结果，转换成固定格式
					final ArrayList<MonitorType> dogTypes = new ArrayList<MonitorType>();

					final JSONArray jsonArray = json.getJSONArray("MonitorTypes");
					for (int i = 0; i < jsonArray.length(); ++i) {
						final JSONObject jsonData = (JSONObject) jsonArray.get(i);
						final MonitorType dogType = new MonitorType();
						// Entries that parseJson rejects are skipped, yet the count check below
						// compares the insert count with the full array length.
						if (dogType.parseJson(jsonData)) {
							dogTypes.add(dogType);
						}
					}

					// 保存到数据库里
					DogApp.dogTypeStore.deleteAll();
					final int insertCount = DogApp.dogTypeStore.insertDogTypes(dogTypes);
					if (insertCount != jsonArray.length()) { // 保存数据过程出错，则清空保存的报警数据版本
						UserSettings.getInstance().setReportVersion(null);
						return;
					}
					// 保存当前的报警数据版本
					if (json.has("ReportVersion")) {
						final String ver = json.getString("ReportVersion");
						UserSettings.getInstance().setReportVersion(ver);
					}

					// Reached only when every entry was saved.
					DogApp.initDogTypes(); // 配置类型信息项
					DogApp.applyPlayPriority();
				}

				// 保存产品页地址
				if (json.has("ProductorUrl")) {
					final String path = json.getString("ProductorUrl");
					DogApp.productorUrl = path;
				}

				// 保存用户排名与等级页地址
				if (json.has("UserRankAndLevelUrl")) {
					final String path = json.getString("UserRankAndLevelUrl");
					DogApp.userRankAndLevelUrl = path;
				}

				// 保存车况数据网络地址
				if (json.has("CarReadingUrl")) {
					final String path = json.getString("CarReadingUrl");
					DogApp.carReadingUrl = path;
				}

				// 保存当前的违章查询数据网络地址
				if (json.has("TrafficViolationUrl")) {
					final String path = json.getString("TrafficViolationUrl");
					DogApp.trafficViolationUrl = path;
				}

				// 保存是否支持云端违章查询标记位
				if (json.has("IsTrafficViolationSupportCity")) {
					// Only 1 turns support on; any other integer turns it off.
					final boolean bOn = json.getInt("IsTrafficViolationSupportCity") == 1;
					UserSettings.getInstance().setSupportViolation(bOn);
				}

				// 保存云端时长轨迹
				if (json.has("AddTrackTime")) {
					final int time = json.getInt("AddTrackTime");
					// Zero or negative durations are ignored and the previous setting is kept.
					if (time > 0) {
						UserSettings.getInstance().setTrackDuration(time);
					}
				}

				// 保存广告信息
				if (json.has("Banner")) {
					final JSONObject banner = json.getJSONObject("Banner");
					if (banner.has("BannerUrl")) {
						final String adUrl = banner.getString("BannerUrl");
						UserSettings.getInstance().setBannerUrl(adUrl);
					}
					if (banner.has("BannerImg")) {
						final String adImg = banner.getString("BannerImg");
						UserSettings.getInstance().setBannerImg(adImg);
					}
				}

				// 保存服务器下发的Topics模板
				if (json.has("TopicModules")) {
					final UserSettings settings = UserSettings.getInstance();
					final JSONArray topicModule = json.getJSONArray("TopicModules");
					if (topicModule != null) {
						settings.saveString("topicModules", topicModule.toString());
					}
				}

				// 将获取到的TTS信息交给TTS处理类解析
				TtsConfig.parseTtsRemindText(json);

				// 获取其他的展示信息

				// 用户信息
				if (json.has("UserBaseInformation")) {
					final JSONObject user = json.getJSONObject("UserBaseInformation");
					if (user.has("NickName")) {
						final String nickName = user.getString("NickName");
						UserSettings.getInstance().setNickName(nickName);
					}
				}

				// 智能推荐标题
				if (json.has("RecommendTitle")) {
					final String title = json.getString("RecommendTitle");
					UserSettings.getInstance().setRecommendTitle(title);
				}
				
				//QQ群
				if(json.has("QQGroup"))
				{
					String gqs=json.getString("QQGroup");
					UserSettings.getInstance().setUserQQ(gqs);
				}
			}

		} catch (final JSONException e) {
			// Parsing stops at the failing key; values saved before it stay.
			e.printStackTrace();
		} finally {
			SyncManager.onConfigLoaded(owner);
		}
	}
}
