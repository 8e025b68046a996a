// Stand-in for the Umeng analytics SDK, written for this project from its callers: there is no
// analytics server here, so events and page views go nowhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

	public static void onEvent(Context context, String id) {
	}

	public static void onEvent(Context context, String id, String label) {
	}

	public static void onEvent(Context context, String id, Map<String, String> params) {
	}

	public static void onEventValue(Context context, String id, Map<String, String> params, int value) {
	}

	public static void onEventBegin(Context context, String id) {
	}

	public static void onEventBegin(Context context, String id, String label) {
	}

	public static void onEventEnd(Context context, String id) {
	}

	public static void onEventEnd(Context context, String id, String label) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void openActivityDurationTrack(boolean on) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void onKillProcess(Context context) {
	}
}
