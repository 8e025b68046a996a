/*
 * Holds one program parsed from JSON whose shape varies by source, so fromJson accepts several
 * spellings for the same field. toKey joins module, column and program id into one string used as
 * a unique key.
 */
package com.valrorel.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 节目数据对象
 * 
 */
public class Prog implements Serializable {

	/**
	 * Serialize ID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 节目ID
	 */
	public int id;

	/**
	 * 节目名称
	 */
	public String name;

	/**
	 * 主持人
	 */
	public String hostName;

	/**
	 * 期数
	 */
	public int whichPeriod;

	/**
	 * 节目时长
	 */
	public int duration;

	/**
	 * 播放地址
	 */
	public String playUrl;

	/**
	 * True only when IsHeard is 1.
	 */
	public boolean isHeard;

	/**
	 * 分享地址
	 */
	public String shareURL;

	/**
	 * 节目描述
	 */
	public String description;

	/**
	 * 节目馆模块id
	 */
	public int moudleId;

	/**
	 * 节目馆栏目id
	 */
	public int columnId;

	/**
	 * 节目馆栏目名称
	 */
	public String columnName;

	/**
	 * 图片地址
	 */
	public String imgPath;

	/**
	 * 标识是否有效（IsInvalidate 为0时为true）
	 */
	public boolean isInvalidate = true;

	/**
	 * 获取该节目对应的key，用来保证唯一
	 */
	public final String toKey() {
		// For moudleId 3, columnId 12 and id 456 this gives "3,12,456"; all three default to 0, so
		// an unparsed object yields "0,0,0".
		return moudleId + "," + columnId + "," + id;
	}

	/**
	 * 数据库标识id
	 */
	public int dbID = 0;

	/**
	 * 是否是从收藏中读取的
	 */
	public boolean isFromCollect = false;

	/**
	 * 是否是新节目
	 */
	public boolean isNew = false;

	/**
	 * Keys are checked in a fixed order and a later match overwrites an earlier one: id takes
	 * ProgramId over fragmentId over ProgramID, hostName ends with HostName, imgPath with
	 * ColumnImageUrl, whichPeriod with Number, playUrl with PlayUrl and shareURL with ShareUrl.
	 * Key lookup is case-sensitive, so WhichPeriod and whichPeriod are different keys.
	 */
	public final boolean fromJson(JSONObject jsondata) {

		try {
			if (jsondata.has("ProgramID")) {
				id = jsondata.getInt("ProgramID");
			}
			if (jsondata.has("ProgramName")) {
				name = jsondata.getString("ProgramName");
			}
			if (jsondata.has("HostNames")) {
				hostName = jsondata.getString("HostNames");
			}
			if (jsondata.has("WhichPeriod")) {
				whichPeriod = jsondata.getInt("WhichPeriod");
			}
			if (jsondata.has("Duration")) {
				duration = jsondata.getInt("Duration");
			}
			if (jsondata.has("ProgramPlayURL")) {
				playUrl = jsondata.getString("ProgramPlayURL");
			}
			if (jsondata.has("IsHeard")) {
				isHeard = (jsondata.getInt("IsHeard") == 1);
			}
			if (jsondata.has("ShareURL")) {
				shareURL = jsondata.getString("ShareURL");
			}
			if (jsondata.has("ProgramDescription")) {
				description = jsondata.getString("ProgramDescription");
			}

			// fragmentId and fragmentName overwrite the ProgramID and ProgramName values above
			// when both are present.
			if (jsondata.has("fragmentId")) {
				id = jsondata.getInt("fragmentId");
			}

			if (jsondata.has("fragmentName")) {
				name = jsondata.getString("fragmentName");
			}

			if (jsondata.has("moduleId")) {
				moudleId = jsondata.getInt("moduleId");
			}

			if (jsondata.has("columnId")) {
				columnId = jsondata.getInt("columnId");
			}

			if (jsondata.has("columnName")) {
				columnName = jsondata.getString("columnName");
			}

			if (jsondata.has("whichPeriod")) {
				whichPeriod = jsondata.getInt("whichPeriod");
			}

			if (jsondata.has("compereNames")) {
				hostName = jsondata.getString("compereNames");
			}

			if (jsondata.has("imgPath")) {
				imgPath = jsondata.getString("imgPath");
			}

			if (jsondata.has("ProgramId")) {
				id = jsondata.getInt("ProgramId");
			}

			// ClassId overrides moduleId for moudleId, since it is checked later.
			if (jsondata.has("ClassId")) {
				moudleId = jsondata.getInt("ClassId");
			}

			if (jsondata.has("IsInvalidate")) {
				// Any nonzero IsInvalidate clears the flag; without the key it keeps its default
				// of true.
				isInvalidate = jsondata.getInt("IsInvalidate") == 0;
			}

			if (jsondata.has("CompereName")) {
				hostName = jsondata.getString("CompereName");
			}

			if (jsondata.has("ColumnId")) {
				columnId = jsondata.getInt("ColumnId");
			}

			if (jsondata.has("ColumnName")) {
				columnName = jsondata.getString("ColumnName");
			}

			// WhichPeriod is read a second time here, after whichPeriod, so it beats the
			// lower-case key; Number below beats both.
			if (jsondata.has("WhichPeriod")) {
				whichPeriod = jsondata.getInt("WhichPeriod");
			}

			if (jsondata.has("ItemId")) {
				dbID = jsondata.getInt("ItemId");
			}

			if (jsondata.has("FromCollect")) {
				int iif = jsondata.getInt("FromCollect");
				isFromCollect = (iif == 1);
			}

			if (jsondata.has("IsNew")) {
				int iif = jsondata.getInt("IsNew");
				isNew = (iif == 1);
			}

			if (jsondata.has("ImageUrl")) {
				imgPath = jsondata.getString("ImageUrl");
			}

			if (jsondata.has("Number")) {
				whichPeriod = jsondata.getInt("Number");
			}

			if (jsondata.has("ColumnImageUrl")) {
				imgPath = jsondata.getString("ColumnImageUrl");
			}

			if (jsondata.has("HostName")) {
				hostName = jsondata.getString("HostName");
			}

			if (jsondata.has("PlayUrl")) {
				playUrl = jsondata.getString("PlayUrl");
			}

			if (jsondata.has("ShareUrl")) {
				shareURL = jsondata.getString("ShareUrl");
			}

			// A wrong value type makes getInt or getString throw JSONException; fields already
			// assigned stay set, the trace is printed and false is returned.
			return true;
		} catch (JSONException je) {
			je.printStackTrace();
		}
		return false;
	}

}
