package com.galriren;

import android.content.Context;

/**
 * Entry of the session agent: screens report their resume and pause here; the one SessionAgent
 * does the rest.
 */
public final class ActivityTracker {
	private static SessionAgent agent = null;

	private static synchronized SessionAgent agent() {
		if (agent == null) {
			agent = new SessionAgent();
		}
		return agent;
	}

	public static void onResume(Context context) {
		agent().onResume2(context);
	}

	public static void onPause(Context context) {
		agent().onPause2(context);
	}
}
