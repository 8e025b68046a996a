/*
 * Holds one traffic report parsed from JSON.
 */
package com.selranex.report;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportItem {
	public long CreateTime = 0;
	public String GeoID = null;
	public String ReportText = null;
	public boolean valid = true;

	/**
	 * Keys that are absent keep their defaults (0 or null). It returns false only when a getter
	 * throws JSONException.
	 */
	public final boolean fromJson(JSONObject obj) {
		try {

			if (obj.has("CreateTime")) {
				CreateTime = obj.getLong("CreateTime");
			}
			if (obj.has("GeoID")) {
				GeoID = obj.getString("GeoID");
			}
			if (obj.has("ReportText")) {
				ReportText = obj.getString("ReportText");
			}
			return true;
		} catch (JSONException e) {
		}
		return false;
	}


}
