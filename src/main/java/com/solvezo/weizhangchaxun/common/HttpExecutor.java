/*
 * Runs HTTP calls on one shared Apache DefaultHttpClient and maps failures to WeiZhangException
 * codes. execute wraps method, URL and parameters in an ApiRequest, has RequestFactory turn it
 * into an Apache request, runs it and returns the body as a UTF-8 string. executeJsonRequest does
 * the same from a JSON description (RequestType, Url, Encode, Params, Headers), but returns the
 * unread HttpResponse. Both get their client from getHttpClient, which creates it once with a
 * thread-safe connection manager so it can be reused across threads. matchRegex is a separate
 * helper for pulling a captured group out of response text.
 */
package com.solvezo.weizhangchaxun.common;

import android.util.Log;

import com.solvezo.weizhangchaxun.utils.HttpDebugger;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class HttpExecutor {
	
	/**
	 * Created lazily by getHttpClient and reused by every call.
	 */
	private static DefaultHttpClient httpClient = null;

	public static String execute(HttpMethod method, String url,
			Map<String, Object> params) {

		// After the first call this returns the same instance.
		httpClient = getHttpClient();

		try {
			HttpDebugger.debugClient(httpClient);

			ApiRequest apiRequest = new ApiRequest(method, url, params);
			HttpRequest httpRequest = RequestFactory.createRequest(apiRequest);

			HttpDebugger.debugRequest(httpRequest);

			HttpUriRequest httpUrlRequest = (HttpUriRequest) httpRequest;
			
			Log.i("url", "Request= " + httpUrlRequest.getURI().toString());

			HttpResponse httpResponse = httpClient
					.execute(httpUrlRequest);
			
			// The body is always decoded as UTF-8, whatever encoding the request parameters used.
			return EntityUtils.toString(httpResponse.getEntity(),
					"UTF-8");
		} catch (SocketTimeoutException e) {
			// Catches run from most to least specific: SocketTimeoutException and
			// ClientProtocolException (with its subclass HttpResponseException) are IOExceptions,
			// so putting the IOException catch first would hide their codes.
			throw new WeiZhangException(1101);
		} catch (HttpResponseException e) {
			// The HTTP status code itself becomes the exception code.
			throw new WeiZhangException(e.getStatusCode());
		} catch (ClientProtocolException e) {
			throw new WeiZhangException(1110);
		} catch (IOException e) {
			throw new WeiZhangException(1102);
		} catch (URISyntaxException e) {
			throw new WeiZhangException(2011);
		}
	}
	
	//Execute request by JsonObject, acquired response only
	public static HttpResponse executeJsonRequest(JSONObject json) {
		try {
			if(json != null) {
				httpClient = getHttpClient();
				HttpDebugger.debugClient(httpClient);
			
				// A missing key throws JSONException, which becomes code 2020; any value other
				// than exactly "POST" gives GET.
				String requestType = json.getString("RequestType");
			
				HttpMethod method = HttpMethod.GET;
			
				if(requestType.equals("POST"))
					method = HttpMethod.POST;
			
				ApiRequest apiRequest = null;
			
				String url = json.getString("Url");	
			
				// Encode is optional and only affects how parameters are encoded.
				String encoding = json.has("Encode") ? json.getString("Encode") : "UTF-8";
			
				if(json.has("Params")) {
					// jsonToMap turns every value into a String.
					Map<String, Object> params = jsonToMap(json.getJSONObject("Params"));
					apiRequest = new ApiRequest(method, url, params);
				} else {
					apiRequest = new ApiRequest(method, url, null);
				}
			
			
				apiRequest.setEncoding(encoding);
			
				HttpRequest httpRequest = RequestFactory.createRequest(apiRequest);
			
				// Headers are applied after the request is built, and setHeader replaces any
				// header of the same name; the String cast holds because jsonToMap stores only
				// strings.
				if(json.has("Headers")) {
					JSONObject jsonHeaders = json.getJSONObject("Headers");
				
					Map<String, Object> headers = jsonToMap(jsonHeaders);
				
					for(Map.Entry<String, Object> header : headers.entrySet()) {
						httpRequest.setHeader(header.getKey(), (String) header.getValue());
					}
				}
			
				HttpUriRequest httpUrlRequest = (HttpUriRequest) httpRequest;
				
				Log.i("GetCityList", "Request= " + httpUrlRequest.getURI().toString());
			
				// The entity is left unread; the caller has to consume it, since the pooled
				// connection stays held until then.
				return httpClient.execute(httpUrlRequest);
			}
		} catch (SocketTimeoutException e) {
			throw new WeiZhangException(1101);
		} catch (HttpResponseException e) {
			throw new WeiZhangException(e.getStatusCode());
		} catch (ClientProtocolException e) {
			throw new WeiZhangException(1110);
		} catch (IOException e) {
			throw new WeiZhangException(1102);
		} catch (URISyntaxException e) {
			throw new WeiZhangException(2011);
		} catch (JSONException e) {
			throw new WeiZhangException(2020);
		}
		
		// Reached only when json is null.
		return null;
	}
	
	/**
	 * Synchronized so two threads cannot both create a client. The empty BasicHttpParams leaves
	 * the library's default timeouts; http maps to port 80 and https to 443.
	 */
	private static synchronized DefaultHttpClient getHttpClient() {
		if (httpClient == null) {
			HttpParams params = new BasicHttpParams();
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(
					new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			final org.apache.http.conn.ssl.SSLSocketFactory sslSocketFactory = org.apache.http.conn.ssl.SSLSocketFactory
					.getSocketFactory();
			schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));
			
			ThreadSafeClientConnManager clientConnectionManager = new ThreadSafeClientConnManager(params, schemeRegistry);
			httpClient = new DefaultHttpClient(clientConnectionManager, params);
		}
		
		return httpClient;
	}
	
	/**
	 * Every value is read with getString, so a number becomes its text, e.g. {"page":2} gives
	 * "page" -> "2".
	 */
	private static Map<String, Object> jsonToMap(JSONObject json) throws JSONException {
		Map<String, Object> result = new HashMap<String, Object>();
		
		Iterator<String> iter = json.keys();
		
		while(iter.hasNext()) {
			String key = iter.next();
			result.put(key, json.getString(key));
		} 
		
		return result;
	}
	
	/**
	 * Returns "" when nothing matches; the pattern needs at least one group or group(1) throws.
	 * For example, "id=(\\d+)" on "id=1&id=2" yields "2".
	 */
	public static String matchRegex(String pattern, String text) {
		String regex = "";
		
		Pattern reg = Pattern.compile(pattern);
		Matcher matcher = reg.matcher(text);
		
		// Keeps the first group of the last match
		while (matcher.find()) {
			regex = matcher.group(1);
		}
		
		return regex;
	}
}
