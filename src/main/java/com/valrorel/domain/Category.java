package com.valrorel.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 节目分类 (an entry of getCategoryList's categorys)
 */
public class Category implements Serializable {

	private static final long serialVersionUID = -5290175370741820393L;

	public int id;
	public String name;
	public String imgUrl;
	/**
	 * Which page opens it from the library menu: 1 a top list, 2 music (tabs of playlists and
	 * tags), any other a news-like category (tabs of albums).
	 */
	public int type;

	/**
	 * Absent keys keep the current values; false on a JSONException.
	 */
	public final boolean parseJson(JSONObject json) {
		try {
			if (json.has("categoryId")) {
				id = json.getInt("categoryId");
			}
			if (json.has("categoryName")) {
				name = json.getString("categoryName");
			}
			if (json.has("imgUrl")) {
				imgUrl = json.getString("imgUrl");
			}
			if (json.has("type")) {
				type = json.getInt("type");
			}
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
}
