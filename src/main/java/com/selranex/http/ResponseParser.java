/*
 * Pulls the Result object out of a JSON response whose Status is 1. Null input, any other status,
 * or a read or parse error yields null after the stack trace is printed.
 */
package com.selranex.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response Parser
 * 
 */
public class ResponseParser {

	/**
	 * 解析结果中的Result值（仅当Status为1时）
	 */
	public static JSONObject parseResult(HttpResult out) {
		try {
			if (out != null) {
				JSONObject json = out.getJson();
				if (1 == json.getInt("Status")) {
					return json.getJSONObject("Result");
				}
			}
		} catch (ResponseException e1) {
			e1.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}
}
