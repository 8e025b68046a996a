/*
 * Parses a tag entry from JSON: id, name, a display flag and a list of Hot items, each parsed by
 * Hot.parseJson.
 */
package com.valrorel.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类对象
 * 
 */
public final class TagInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public int tagId;
	public String tagName;

	/**
	 * secondTypeShow 为2则为true，否则为false。
	 */
	public boolean secondTypeShown;
	private List<Hot> hotItems;

	public final List<Hot> getHotItems() {
		return hotItems;
	}

	/**
	 * 解析数据
	 */
	public final boolean fromJson(JSONObject jsonObject) {
		try {
			if (jsonObject.has("tagId")) {
				tagId = jsonObject.getInt("tagId");
			}

			if (jsonObject.has("tagName")) {
				tagName = jsonObject.getString("tagName");
			}

			if (jsonObject.has("secondTypeShow")) {
				// Any value other than 2 gives false.
				secondTypeShown = (jsonObject.getInt("secondTypeShow") == 2);
			}

			if (jsonObject.has("itemList")) {
				JSONArray array = jsonObject.getJSONArray("itemList");
				// hotItems stays null when itemList is absent or empty, so callers of getHotItems
				// must handle null; items whose parse fails are skipped.
				if (array.length() > 0) {
					hotItems = new ArrayList<Hot>();

					for (int i = 0; i < array.length(); ++i) {

						JSONObject jobItem = array.getJSONObject(i);

						Hot item = new Hot();

						if (item.parseJson(jobItem)) {
							hotItems.add(item);
						}
					}
				}
			}
			// A JSONException prints its trace and returns false, keeping fields set before it.
			return true;
		} catch (JSONException je) {
			je.printStackTrace();
		}

		return false;
	}
}
