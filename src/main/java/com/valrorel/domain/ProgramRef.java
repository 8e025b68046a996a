/*
 * Parses a reference to one program, by folder, module, column and period, from the short keys
 * fid, mid, cid and wp.
 */
package com.valrorel.domain;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 节目引用对象
 */
public final class ProgramRef {
	/**
	 * 所属文件夹id
	 */
	public int folderId;

	public int moduleId;

	public int columnId;

	/**
	 * 期数
	 */
	public int whichPeriod;

	/**
	 * 解析数据
	 */
	public final boolean fromJson(JSONObject jsondata) {

		// Missing keys leave their fields at 0; a value that is not a number throws, prints the
		// trace and returns false.
		try {
			if (jsondata.has("fid")) {
				folderId = jsondata.getInt("fid");
			}

			if (jsondata.has("mid")) {
				moduleId = jsondata.getInt("mid");
			}

			if (jsondata.has("cid")) {
				columnId = jsondata.getInt("cid");
			}

			if (jsondata.has("wp")) {
				whichPeriod = jsondata.getInt("wp");
			}

			return true;
		} catch (JSONException je) {
			je.printStackTrace();
		}
		return false;
	}
}
