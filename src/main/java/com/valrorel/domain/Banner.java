package com.valrorel.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 节目馆首页的横幅. type: 1 column, 2 program, 3 pack, 4 web page (linkUrl).
 */
public class Banner implements Serializable {

	private static final long serialVersionUID = -3164529107383614473L;

	public String name;
	public String imgUrl;
	public int type;
	public int classId;
	public int columnId;
	public int programId;
	public int packId;
	public String linkUrl;

	/**
	 * Absent keys keep the current values; false on a JSONException.
	 */
	public final boolean parseJson(JSONObject json) {
		try {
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
			if (json.has("programId")) {
				programId = json.getInt("programId");
			}
			if (json.has("packId")) {
				packId = json.getInt("packId");
			}
			if (json.has("linkUrl")) {
				linkUrl = json.getString("linkUrl");
			}
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
}
