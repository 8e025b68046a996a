package com.valrorel.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 栏目 (a column of the program library)
 */
public class Column implements Serializable {

	private static final long serialVersionUID = 6248551012793381409L;

	public int id;
	public String name;
	public String imgUrl;
	public String compereName;
	/**
	 * The program of the column to start with.
	 */
	public int fragmentId;
	public int moduleId;

	public Column() {
	}

	public Column(KaoLaAudio audio) {
		id = audio.getColumnId();
		name = audio.getColumnName();
		imgUrl = audio.getColumnImageURL();
		compereName = audio.getHost();
		fragmentId = audio.getProgramId();
		moduleId = audio.getClassId();
	}

	public Column(Banner banner) {
		id = banner.columnId;
		name = banner.name;
		imgUrl = banner.imgUrl;
		fragmentId = banner.programId;
		moduleId = banner.classId;
	}

	public Column(Prog prog) {
		id = prog.columnId;
		name = prog.columnName;
		imgUrl = prog.imgPath;
		compereName = prog.hostName;
		fragmentId = prog.id;
		moduleId = prog.moudleId;
	}

	public Column(Hot hot) {
		id = hot.columnId;
		name = hot.name;
		imgUrl = hot.imgUrl;
		moduleId = hot.classId;
	}

	/**
	 * Absent keys keep the current values; false on a JSONException.
	 */
	public final boolean parseJson(JSONObject json) {
		try {
			if (json.has("columnId")) {
				id = json.getInt("columnId");
			}
			if (json.has("ColumnId")) {
				id = json.getInt("ColumnId");
			}
			if (json.has("columnName")) {
				name = json.getString("columnName");
			}
			if (json.has("ColumnName")) {
				name = json.getString("ColumnName");
			}
			if (json.has("imgPath")) {
				imgUrl = json.getString("imgPath");
			}
			if (json.has("ColumnImageUrl")) {
				imgUrl = json.getString("ColumnImageUrl");
			}
			if (json.has("compereNames")) {
				compereName = json.getString("compereNames");
			}
			if (json.has("CompereName")) {
				compereName = json.getString("CompereName");
			}
			if (json.has("fragmentId")) {
				fragmentId = json.getInt("fragmentId");
			}
			if (json.has("moduleId")) {
				moduleId = json.getInt("moduleId");
			}
			if (json.has("ClassId")) {
				moduleId = json.getInt("ClassId");
			}
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * "moduleId,id,fragmentId", the form of a program key.
	 */
	public final String toKey() {
		return moduleId + "," + id + "," + fragmentId;
	}

	@Override
	public int hashCode() {
		return moduleId * 31 + id;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Column)) {
			return false;
		}
		Column other = (Column) o;
		return id == other.id && moduleId == other.moduleId;
	}
}
