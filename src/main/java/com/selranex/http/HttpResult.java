/*
 * Wraps an HttpClient response and reads its entity as a raw stream, a UTF-8 string or a
 * JSONObject, turning IO, state and JSON errors into ResponseException. getJson builds on getBody,
 * and getBody goes through readEntity, which drains the entity stream and closes its reader.
 */
package com.selranex.http;

import android.util.Log;

import com.selranex.DogApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.CharArrayBuffer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理HTTP协议请求返回结果
 * 
 */
public final class HttpResult {

	private final HttpResponse response;

	private boolean consumed = false;

	String url;

	Object tag;

	private static Pattern htmlEntityPattern = Pattern
			.compile("&#([0-9]{3,5});");

	public HttpResult(HttpResponse response) {
		this.response = response;
	}

	public final InputStream getContentStream() throws ResponseException {
		InputStream is = null;
		HttpEntity entity;
		try {
			entity = response.getEntity();
			// A response without an entity yields a null stream rather than an exception.
			if (null != entity) {
				is = entity.getContent();
			}
		} catch (IllegalStateException e) {
			throw new ResponseException(e.getMessage(), e);
		} catch (IOException e) {
			throw new ResponseException(e.getMessage(), e);
		}
		return is;
	}

	public final void setTag(Object tag) {
		this.tag = tag;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getBody() throws ResponseException {
		String body = null;
		try {
			HttpEntity entity = response.getEntity();
			// readEntity rejects a null entity with IllegalArgumentException, which this method
			// does not catch.
			body = readEntity(entity);
		} catch (IOException e) {
			throw new ResponseException(e.getMessage(), e);
		}
		return body;
	}

	public final JSONObject getJson() throws ResponseException {
		try {
			// An empty body makes the JSONObject constructor throw, and that error surfaces as a
			// ResponseException.
			return new JSONObject(getBody());
		} catch (JSONException e) {
			throw new ResponseException(e.getMessage() + ":asJSONObject", e);
		}
	}

	/**
	 * 从HttpEntity获取content
	 * 
	 * @param entity
	 *            HttpEntity
	 * @return 内容
	 * @throws IOException
	 */
	private static String readEntity(HttpEntity entity) throws IOException {
		String responseString = "";
		if (entity == null) {
			throw new IllegalArgumentException("HTTP entity may not be null");
		}
		InputStream instream = entity.getContent();
		if (instream == null) {
			return "";
		}
		// Checked before the int cast below so that a huge length cannot wrap to a wrong size.
		if (entity.getContentLength() > Integer.MAX_VALUE) {
			throw new IllegalArgumentException(
					"HTTP entity too large to be buffered in memory");
		}
		int i = (int) entity.getContentLength();
		DogApp.startTime += i;
		// An unknown length arrives as -1. In that case the buffer starts at 4096 chars, and it
		// grows as needed either way.
		if (i < 0) {
			Log.e("ContentLength", "i<0");
			i = 4096;
		}
		Reader reader = new BufferedReader(new InputStreamReader(instream, HTTP.UTF_8));
		CharArrayBuffer buffer = new CharArrayBuffer(i);
		try {
			char[] tmp = new char[1024];
			int l;
			while ((l = reader.read(tmp)) != -1) {
				buffer.append(tmp, 0, l);
			}
		} finally {
			reader.close();
		}
		responseString = buffer.toString();
		return responseString;
	}
}
