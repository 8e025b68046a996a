/*
 * Turns an ApiRequest into an Apache HttpRequest and changes that ApiRequest's parameters and URL
 * along the way. createRequest strips any query string off the URL and decodes its pairs into the
 * parameter map, so buildRequest sees every parameter in one place. buildRequest then form-encodes
 * them into the body for POST and PUT, or re-encodes them onto the URL for GET and DELETE, and
 * finally copies the request's headers.
 */
package com.solvezo.weizhangchaxun.common;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.message.BasicNameValuePair;

public final class RequestFactory {
	public static HttpRequest createRequest(ApiRequest apiRequest) throws UnsupportedEncodingException, URISyntaxException {
		// A malformed URL throws URISyntaxException, which HttpExecutor maps to code 2011.
		URI uri = new URI(apiRequest.getUrl());
		
		boolean hasGetParams = false;
		Map<String, String> getParams = null;
		
		// Query string parameters are moved from the URL into the request parameters
		if(!TextUtils.isEmpty(uri.getQuery())) {
			if(uri != null) {
				String qs = uri.getRawQuery();
				
				if(!TextUtils.isEmpty(qs)) {
					getParams = new HashMap<String, String>();
					String enc = apiRequest.getEncoding() == null ? "ISO-8859-1" : apiRequest.getEncoding();
					Scanner scanner = new Scanner(qs);
					
					scanner.useDelimiter("&");
					
					while(scanner.hasNext()) {
						// split drops trailing empty strings: "a=b" gives a value, "a" and "a="
						// give a null value, "=x" gives an empty key, and "a=b=c" has three parts
						// and is rejected.
						String[] item = scanner.next().split("=");
						
						if(item.length == 0 || item.length > 2) {
							throw new IllegalArgumentException("Bad parameter");
						}
						
						getParams.put(URLDecoder.decode(item[0], enc), item.length == 2 ? URLDecoder.decode(item[1], enc) : null);
					}
				}
			}
			
			// These are added after the constructor's parameters, so a query key replaces the same
			// key passed in params, including userName; a key repeated in the query keeps its last
			// value.
			apiRequest.addParams(getParams);
			hasGetParams = true;
		}
		
		String urlString = uri.toASCIIString();
		
		// Only the part before "?" is kept, because the query pairs now live in the parameter map.
		apiRequest.setUrl(hasGetParams ? urlString.substring(0, urlString.indexOf("?")) : urlString);
		
		return buildRequest(apiRequest);
	}	
	
	private static HttpRequest buildRequest(ApiRequest apiRequest) throws UnsupportedEncodingException {
		HttpRequest result = null;
		
		String url = apiRequest.getUrl();
		HttpMethod method = apiRequest.getMethod();
		
		switch(method) {
		case POST:
		case PUT:
			if(method == HttpMethod.POST)
				result = new HttpPost(url);
			else
				result = new HttpPut(url);
			
			// The URL has no query by now, so every parameter goes into the form body, encoded
			// with the request's encoding.
			List<NameValuePair> postParams = new ArrayList<NameValuePair>();
			for(Map.Entry<String, Object> param : apiRequest.getParams().entrySet()) {				
				// A null value, such as one from a bare query key, is sent as the text "null".
				postParams.add(new BasicNameValuePair(param.getKey(), String.valueOf(param.getValue())));
			}
			
			((HttpEntityEnclosingRequest) result).setEntity(new UrlEncodedFormEntity(postParams, apiRequest.getEncoding()));				
			
			break;
		case GET:
		case DELETE:
		{
			// The constructor always puts userName, so this map is normally non-empty and a query
			// string is usually built.
			if(apiRequest != null && apiRequest.getParams().size() > 0) {
				Map<String, Object> qs = apiRequest.getParams();
				String encoding = apiRequest.getEncoding();
			
				StringBuilder getBuilder = new StringBuilder();
			
				if(url != null && qs != null && qs.size() != 0) {
					// A null encoding falls back to ISO-8859-1.
					encoding = (encoding == null ? "ISO-8859-1" : encoding);
				
					for(Map.Entry<String, Object> item : qs.entrySet()) {
						if(getBuilder.length() > 0) {
							getBuilder.append("&");
						}
					
						getBuilder.append(URLEncoder.encode(item.getKey(), encoding));
						getBuilder.append("=");
						getBuilder.append(URLEncoder.encode(String.valueOf(item.getValue()), encoding));						
					}
				
					if(url.indexOf("?") < 0) {
						getBuilder.insert(0, "?");
					} else {
						getBuilder.insert(0, "&");
					}
				
					getBuilder.insert(0, url);
				
					url = getBuilder.toString();
				} else {
					url = getBuilder.toString();
				}
			}
			
			if(method == HttpMethod.GET)
				result = new HttpGet(url);
			else
				result = new HttpDelete(url);
			break;
		}
		default:
			break;
		}
		
		// addHeader appends, so a name can appear more than once here; executeJsonRequest later
		// applies its own headers with setHeader.
		Map<String, String> headers = apiRequest.getHeaders();
		if(headers != null && headers.size() > 0) {
			for(Map.Entry<String, String> header : headers.entrySet()) {
				result.addHeader(header.getKey(), header.getValue());
			}
		}
		
		return result;
	}
}
