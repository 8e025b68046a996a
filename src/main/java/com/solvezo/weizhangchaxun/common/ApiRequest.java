/*
 * Describes one outgoing HTTP call (method, URL, parameter map, header map, encoding), which
 * RequestFactory reads and rewrites to build the Apache request. The constructor always puts
 * userName from AppConfig first, then copies the caller's parameters, so a caller-supplied
 * userName replaces it.
 */
package com.solvezo.weizhangchaxun.common;

import com.solvezo.weizhangchaxun.AppConfig;

import java.util.HashMap;
import java.util.Map;

public final class ApiRequest {
	private String url;
	private Map<String, String> headers;
	private Map<String, Object> params;
	private HttpMethod method = HttpMethod.GET;
	private String encoding = "UTF-8";
	
	public ApiRequest(final HttpMethod method, final String url, final Map<String, Object> params) {
		if(url == null)
			throw new NullPointerException("Request url must not be null!");
		
		// A null method keeps the GET default.
		if(method != null)
			this.method = method;
		
		this.url = url;
		this.params = new HashMap<String, Object>();
		this.params.put("userName", AppConfig.userName);
		if(params != null) {
			for(Map.Entry<String, Object> entry : params.entrySet()) {
				this.params.put(entry.getKey(), entry.getValue());
			}
		}
		
		// Starts empty; callers add headers through the live map returned by getHeaders.
		headers = new HashMap<String, String>();
	}
	
	/**
	 * Returns the live map, so changes made through it reach the built request.
	 */
	public final Map<String, Object> getParams() {
		return params;
	}
	
	/**
	 * putAll overwrites existing keys, so later parameters win; null is ignored.
	 */
	public final void addParams(final Map<String, ? extends Object> params) {
		if(params != null)
			this.params.putAll(params);	
	}
	
	public final Map<String, String> getHeaders() {
		return headers;
	}

	public final String getEncoding() {
		return encoding;
	}

	public final void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public final HttpMethod getMethod() {
		return method;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

}
