package com.galradex.log;

import android.util.Log;

/**
 * Static log calls for the whole app, written to the Android log under one tag.
 */
public class Logger {

	public static final String TAG = "galradex";

	protected Logger() {
	}

	public static void log(String msg) {
		Log.v(TAG, String.valueOf(msg));
	}

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void info(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void warn(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}

	public static void warn(String msg, Throwable t) {
		Log.w(TAG, String.valueOf(msg), t);
	}

	public static void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void error(String msg, Throwable t) {
		Log.e(TAG, String.valueOf(msg), t);
	}
}
