package com.solvezo.weizhangchaxun.utils;

import android.util.Log;

import com.solvezo.weizhangchaxun.AppConfig;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Logs the client and each request when AppConfig.isDebug is on.
 */
public final class HttpDebugger {
	private static final String TAG = "HttpDebugger";

	public static void debugClient(DefaultHttpClient client) {
		if (AppConfig.isDebug && client != null) {
			Log.d(TAG, "client " + client.getClass().getSimpleName() + " params " + client.getParams());
		}
	}

	public static void debugRequest(HttpRequest request) {
		if (AppConfig.isDebug && request != null) {
			Log.d(TAG, request.getRequestLine().toString());
			for (Header header : request.getAllHeaders()) {
				Log.d(TAG, header.getName() + ": " + header.getValue());
			}
		}
	}
}
