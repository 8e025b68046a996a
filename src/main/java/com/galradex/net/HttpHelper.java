package com.galradex.net;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Runs one request on a fresh client; null when it fails.
 */
public final class HttpHelper {

	private HttpHelper() {
	}

	public static HttpResponse execute(HttpUriRequest request) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 30000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		DefaultHttpClient client = new DefaultHttpClient(params);
		try {
			return client.execute(request);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
