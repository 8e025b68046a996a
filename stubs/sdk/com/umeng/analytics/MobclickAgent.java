// Stand-in for the Umeng analytics SDK, written for this project from its callers: events and
// page views are kept in memory (a test may read them); nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

	public static final class Event {
		public final String id;
		public final String label;
		public final Map<String, String> params;
		/** A value given with the event, or the measured milliseconds of a begin/end pair or page. */
		public final long value;

		Event(String id, String label, Map<String, String> params, long value) {
			this.id = id;
			this.label = label;
			this.params = params == null ? null : new HashMap<String, String>(params);
			this.value = value;
		}
	}

	public static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());
	/** Pages seen: id is the page name, value the milliseconds between start and end. */
	public static final List<Event> pages = Collections.synchronizedList(new ArrayList<Event>());

	private static final Map<String, Long> started = new HashMap<String, Long>();
	private static boolean activityDurationTrack = true;

	public static void onEvent(Context context, String id) {
		events.add(new Event(id, null, null, 0));
	}

	public static void onEvent(Context context, String id, String label) {
		events.add(new Event(id, label, null, 0));
	}

	public static void onEvent(Context context, String id, Map<String, String> params) {
		events.add(new Event(id, null, params, 0));
	}

	public static void onEventValue(Context context, String id, Map<String, String> params, int value) {
		events.add(new Event(id, null, params, value));
	}

	public static void onEventBegin(Context context, String id) {
		begin("e:" + id);
	}

	public static void onEventBegin(Context context, String id, String label) {
		begin("e:" + id + "\n" + label);
	}

	public static void onEventEnd(Context context, String id) {
		Long t = end("e:" + id);
		if (t != null) {
			events.add(new Event(id, null, null, t));
		}
	}

	public static void onEventEnd(Context context, String id, String label) {
		Long t = end("e:" + id + "\n" + label);
		if (t != null) {
			events.add(new Event(id, label, null, t));
		}
	}

	public static void onPageStart(String page) {
		begin("p:" + page);
	}

	public static void onPageEnd(String page) {
		Long t = end("p:" + page);
		if (t != null) {
			pages.add(new Event(page, null, null, t));
		}
	}

	/** With activity duration tracking on, each activity counts as a page between resume and pause. */
	public static void onResume(Context context) {
		if (activityDurationTrack) {
			onPageStart(context.getClass().getName());
		}
	}

	public static void onPause(Context context) {
		if (activityDurationTrack) {
			onPageEnd(context.getClass().getName());
		}
	}

	public static void openActivityDurationTrack(boolean on) {
		activityDurationTrack = on;
	}

	/** There is no configuration server here: the settings stay as they are. */
	public static void updateOnlineConfig(Context context) {
	}

	/** Drops the unfinished begin/start timers, as the process ends. */
	public static void onKillProcess(Context context) {
		synchronized (started) {
			started.clear();
		}
	}

	private static void begin(String key) {
		synchronized (started) {
			started.put(key, SystemClock.elapsedRealtime());
		}
	}

	private static Long end(String key) {
		Long t;
		synchronized (started) {
			t = started.remove(key);
		}
		return t == null ? null : SystemClock.elapsedRealtime() - t;
	}
}
