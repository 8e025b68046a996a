/*
 * Unwraps the server's standard envelope by reading its integer code and returning the nested
 * result object only when that code is 200. parseResult works on an HttpResult's JSON, while
 * parseHttpResponse first reads a raw HttpResponse body as a string. Both log the codes 404000,
 * 400000 and 500000. They return null for every code but 200, for null input and for a missing
 * field or a read or parse failure.
 */
package com.valrorel.response;

import android.util.Log;

import com.selranex.http.HttpResult;
import com.selranex.http.ResponseException;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseParser {
	private static String TAG = "CommonResponse";
	public static JSONObject parseResult(HttpResult result) {
		if (result != null) {
			try {
				JSONObject json = result.getJson();
				// A missing code key throws JSONException, which is caught below and ends in null.
				int code = json.getInt("code");
				switch (code) {
				/**
				 * 请求成功
				 */
				case 200: {
					// A 200 envelope without a result object also throws here and ends in null
					// through the JSONException catch.
					return json.getJSONObject("result");
				}
					
				case 404000:
					Log.e(TAG,"请求资源不存在");
					break;
				case 400000:
					Log.e(TAG,"请求参数错误");
					break;
				case 500000:
					Log.e(TAG,"通用服务器响应错误");
					break;
				default:
				}
			} catch (ResponseException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	public static JSONObject parseHttpResponse(HttpResponse response) {
		if (response != null) {
			try {

				String json = EntityUtils.toString(response.getEntity());

				JSONObject jsonRe = new JSONObject(json);
				
				// Same code handling as parseResult; a body that is not a JSON object fails in the
				// line above and returns null.
				int code = jsonRe.getInt("code");
				switch (code) {
				/**
				 * 请求成功
				 */
				case 200: {
					return jsonRe.getJSONObject("result");
				}
					
				case 404000:
					Log.e(TAG,"请求资源不存在");
					break;
				case 400000:
					Log.e(TAG,"请求参数错误");
					break;
				case 500000:
					Log.e(TAG,"通用服务器响应错误");
					break;
				default:
				}

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ParseException e) {

				e.printStackTrace();
			} catch (IOException e) {

				e.printStackTrace();
			}
		}

		return null;
	}

}
