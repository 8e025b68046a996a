/*
 * Parses one module entry from short JSON keys into public fields, including a list of ProgramRef
 * objects built from the fl array.
 */
package com.valrorel.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模块数据对象
 * 
 */
public final class ModuleData {

	/**
	 * 模块的id
	 */
	public int id;

	/**
	 * 模块名称
	 */
	public String programName;

	/**
	 * 模块对应的图片地址
	 */
	public String imgPath;

	/**
	 * 数据模块类型
	 */
	public int pageType;

	/**
	 * 累计播放数量
	 */
	public int playCount;

	/**
	 * 模块的类型id
	 */
	public String categoryId;

	/**
	 * 节目引用列表
	 */
	public List<ProgramRef> itemList;

	/**
	 * 解析数据
	 */
	public final boolean fromJson(JSONObject jsondata) {

		// Each field is set only when its key is present, so absent keys keep earlier values; a
		// JSONException prints its trace and returns false, keeping fields already set.
		try {
			if (jsondata.has("id")) {
				id = jsondata.getInt("id");
			}

			if (jsondata.has("pn")) {
				programName = jsondata.getString("pn");
			}

			if (jsondata.has("img")) {
				imgPath = jsondata.getString("img");
			}

			if (jsondata.has("pt")) {
				pageType = jsondata.getInt("pt");
			}

			if (jsondata.has("ap")) {
				playCount = jsondata.getInt("ap");
			}

			if (jsondata.has("ci")) {
				categoryId = jsondata.getString("ci");
			}

			if (jsondata.has("fl")) {
				JSONArray array = jsondata.getJSONArray("fl");
				// A fresh list replaces any earlier one; itemList stays null when fl is absent,
				// and entries whose ProgramRef parse fails are skipped.
				itemList = new ArrayList<ProgramRef>();

				for (int i = 0; i < array.length(); ++i) {

					JSONObject objCategory = array.getJSONObject(i);

					ProgramRef ref = new ProgramRef();
					if (ref.fromJson(objCategory)) {
						itemList.add(ref);
					}
				}
			}

			return true;
		} catch (JSONException je) {
			je.printStackTrace();
		}
		return false;
	}
}
