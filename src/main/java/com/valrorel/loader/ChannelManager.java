/*
 * Holds the current channel map, keyed by channel type, and refreshes it from the server.
 * refreshChannels starts at most one channel-list request at a time, and its ChannelCallback
 * passes the unwrapped result to updateChannels. updateChannels caches that JSON, parses each
 * entry and then adds fixed download and on-demand entries before swapping in the new map. Called
 * with null, it falls back to the cached JSON or to a built-in default list.
 */
package com.valrorel.loader;

import android.os.AsyncTask;
import android.util.Log;

import com.valrorel.CacheSettings;
import com.valrorel.api.RadioApi;
import com.valrorel.domain.ChannelItem;
import com.valrorel.domain.ChannelItem.ChannelType;
import com.valrorel.request.HttpRequestTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <pre>
 *         获取频道列表
 * </pre>
 */
public final class ChannelManager {
	public static String TAG = "PlayChannelManager";
	/**
	 * Replaced whole by updateChannels rather than edited in place; getChannel returns null for
	 * any type absent from the latest parse.
	 */
	private static Map<ChannelType, ChannelItem> channels = new HashMap<ChannelType, ChannelItem>();
	/**
	 * Last request started, kept so refreshChannels can refuse to start a second one while this
	 * one is RUNNING.
	 */
	private static HttpRequestTask currentTask;

	/**
	 * Set by ChannelCallback after a non-null result has gone through updateChannels; nothing here
	 * resets it.
	 */
	public static boolean loaded = false;

	public static ChannelItem getChannel(ChannelType type) {
		ChannelItem item = channels.get(type);
		return item;
	}

	public static void refreshChannels() {
		// A finished task does not block a new one; only a RUNNING task turns this call into a log
		// line and a return.
		if (currentTask != null
				&& currentTask.getStatus() == AsyncTask.Status.RUNNING) {
			Log.i(TAG, "get channel task is already running");
			return;
		}
		RadioApi api = RadioApi.getInstance();
		currentTask = api.getAllChannelsRequest();
		currentTask.setListener(new ChannelCallback());
		currentTask.execute();
	}

	/**
	 * 
	 * <p>从JSONObject中解析出频道列表
	 * 
	 * @param json
	 *            频道列表的JSONObject
	 */
	public static void updateChannels(JSONObject json) {
		try {
			// Null means no fresh data, so the map is rebuilt from the JSON cached by an earlier
			// call, and nothing is re-cached.
			if (json == null) {

				String json_c = CacheSettings.getInstance().getString(
						"channel_json");

				// Nothing cached yet, as on a first run, so the built-in default list is parsed in
				// its place.
				if (json_c == null) {
					json_c = "{'frequencyList':[{'imgUrl':'','category':'3','frequencyId':3,'frequencyName':'综合','frequencyType':3},{'imgUrl':'http://image.pelvolio.net/mz/images/201405/7d70d392-dc56-4151-98af-61fd50f57616/default.jpg','category':'3217','frequencyId':3217,'frequencyName':'新闻','frequencyType':2},{'imgUrl':'http://image.pelvolio.net/mz/images/201405/6cc2c7f5-d52b-4608-a2dd-13c4b2c54f57/default.jpg','category':'63','frequencyId':63,'frequencyName':'音乐','frequencyType':1},{'imgUrl':'http://image.pelvolio.net/mz/images/201405/1945084e-c73f-4668-ad17-22602cd429a9/default.jpg','category':'3222','frequencyId':3222,'frequencyName':'搞笑','frequencyType':2}]}";
				}
				json = new JSONObject(json_c);
			} else {
				// Fresh data is cached before parsing, so a later call with null can rebuild from
				// it even if this parse throws part-way.
				CacheSettings.getInstance().putString("channel_json",
						json.toString());
			}

			// Built separately and assigned only at the end, so a JSONException part-way leaves
			// the previous map in place.
			Map<ChannelType, ChannelItem> newChannels = new HashMap<ChannelType, ChannelItem>();

			if (json.has("frequencyList")) {
				JSONArray channelsArray = json.getJSONArray("frequencyList");
				for (int j = 0; j < channelsArray.length(); j++) {
					JSONObject cObj = channelsArray.getJSONObject(j);
					ChannelItem commonChannel = new ChannelItem();
					// Entries whose parseJson returns false are skipped; two entries with the same
					// channelType keep the later one.
					if (commonChannel.parseJson(cObj)) {
						newChannels.put(commonChannel.channelType,
								commonChannel);
					}
				}
			}
			// Added whatever the server sends, with fixed ids 100000 and 100001.
			ChannelItem downLoadChannel = new ChannelItem();
			downLoadChannel.frequencyId = 100000;
			downLoadChannel.channelType = ChannelType.DOWNLOAD;
			downLoadChannel.frequencyName = "下载";
			ChannelItem onDemandChannel = new ChannelItem();
			onDemandChannel.frequencyId = 100001;
			onDemandChannel.channelType = ChannelType.ONDEMAND;
			onDemandChannel.frequencyName = "点播";

			// Put after the parsed entries, so these replace any server entry of type DOWNLOAD or
			// ONDEMAND.
			newChannels.put(downLoadChannel.channelType, downLoadChannel);
			newChannels.put(onDemandChannel.channelType, onDemandChannel);

			// 更新当前频道
			channels = newChannels;

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
