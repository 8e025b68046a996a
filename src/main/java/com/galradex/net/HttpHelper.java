package com.galradex.net;

import com.selranex.http.HttpClient2;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Runs one request on the app's HTTP client; null when it fails.
 */
public final class HttpHelper {

	private static final HttpClient2 client = new HttpClient2();

	private HttpHelper() {
	}

	public static HttpResponse execute(HttpUriRequest request) {
		try {
			return client.execute(request);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
