package com.valrorel.domain;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 频道 (an entry of getAllChannels' frequencyList)
 */
public class ChannelItem {

	public enum ChannelType {
		UNKNOWN, PERSONAL, MUSIC, NEWS, FUN, ONDEMAND, DOWNLOAD;

		/**
		 * The name a channel type is reported under.
		 */
		public static String toLabel(ChannelType type) {
			if (type == null) {
				return "未知";
			}
			switch (type) {
			case PERSONAL:
				return "综合";
			case MUSIC:
				return "音乐";
			case NEWS:
				return "新闻";
			case FUN:
				return "搞笑";
			case ONDEMAND:
				return "点播";
			case DOWNLOAD:
				return "下载";
			default:
				return "未知";
			}
		}
	}

	/**
	 * FLOW channels are recommended by the server one audio at a time; LIST channels play a
	 * given list.
	 */
	public enum PlayType {
		FLOW, LIST;

		public static PlayType playTypeOf(ChannelType type) {
			if (type == ChannelType.PERSONAL || type == ChannelType.NEWS || type == ChannelType.FUN) {
				return FLOW;
			}
			return LIST;
		}
	}

	public int frequencyId;
	public int frequencyType;
	public int category;
	public String frequencyName;
	public String imgUrl;
	public ChannelType channelType = ChannelType.UNKNOWN;

	/**
	 * The channel type follows the name (综合, 新闻, 音乐, 搞笑); an entry of another name is
	 * not taken (false).
	 */
	public boolean parseJson(JSONObject json) {
		try {
			if (json.has("frequencyId")) {
				frequencyId = json.getInt("frequencyId");
			}
			if (json.has("frequencyType")) {
				frequencyType = json.getInt("frequencyType");
			}
			if (json.has("category")) {
				category = json.getInt("category");
			}
			if (json.has("frequencyName")) {
				frequencyName = json.getString("frequencyName");
			}
			if (json.has("imgUrl")) {
				imgUrl = json.getString("imgUrl");
			}
			if ("综合".equals(frequencyName)) {
				channelType = ChannelType.PERSONAL;
			} else if ("新闻".equals(frequencyName)) {
				channelType = ChannelType.NEWS;
			} else if ("音乐".equals(frequencyName)) {
				channelType = ChannelType.MUSIC;
			} else if ("搞笑".equals(frequencyName)) {
				channelType = ChannelType.FUN;
			} else {
				channelType = ChannelType.UNKNOWN;
				return false;
			}
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
}
