package com.valrorel.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热门条目 (an item of a tag's itemList). type 2 is an album (column); packId names a pack.
 */
public class Hot implements Serializable {

	private static final long serialVersionUID = 7714420953265391862L;

	public int id;
	public String name;
	public String imgUrl;
	public int type;
	public int classId;
	public int columnId;
	public int packId;

	/**
	 * Absent keys keep the current values; false on a JSONException.
	 */
	public final boolean parseJson(JSONObject json) {
		try {
			if (json.has("id")) {
				id = json.getInt("id");
			}
			if (json.has("name")) {
				name = json.getString("name");
			}
			if (json.has("imgUrl")) {
				imgUrl = json.getString("imgUrl");
			}
			if (json.has("type")) {
				type = json.getInt("type");
			}
			if (json.has("classId")) {
				classId = json.getInt("classId");
			}
			if (json.has("columnId")) {
				columnId = json.getInt("columnId");
			}
			if (json.has("packId")) {
				packId = json.getInt("packId");
			}
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
}
