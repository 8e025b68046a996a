package com.galriren;

import android.content.Context;
import android.os.Handler;

import com.galriren.common.AgentLog;
import com.galriren.common.AgentUtils;
import com.galriren.common.CacheUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Events recorded in memory, and the cache file they are flushed into (under event type "e").
 * pending() gives the cache with everything recorded so far.
 */
final class ReportCache {
	/** Recorded events kept in memory before they are written to the cache file. */
	private static final int FLUSH_SIZE = 10;

	private final Handler handler;
	private final JSONArray recorded = new JSONArray();

	ReportCache(Handler handler) {
		this.handler = handler;
	}

	/** Records one session event on the agent's thread. */
	final void store(Context context, String sessionId) {
		handler.post(new SendTask(this, sessionId, context));
	}

	final synchronized void record(String sessionId, String extraKey, long timeout, int kind) {
		JSONObject event = new JSONObject();
		try {
			event.put("s", sessionId);
			event.put("t", AgentUtils.currentTime());
			event.put("k", kind);
			if (extraKey != null)
				event.put("x", extraKey);
			if (timeout >= 0)
				event.put("d", timeout);
			recorded.put(event);
		} catch (JSONException e) {
			AgentLog.error("PlayDataAgent", "json error in record.", e);
		}
	}

	final synchronized boolean isFull() {
		return recorded.length() >= FLUSH_SIZE;
	}

	/** Writes the recorded events into the cache file. */
	final synchronized void flush(Context context) {
		if (recorded.length() == 0)
			return;
		try {
			JSONObject cache = CacheUtil.read(context);
			if (cache == null)
				cache = new JSONObject();
			JSONArray events = cache.optJSONArray("e");
			if (events == null) {
				events = new JSONArray();
				cache.put("e", events);
			}
			for (int i = 0; i < recorded.length(); i++) {
				events.put(recorded.get(i));
			}
			CacheUtil.save(context, cache);
			while (recorded.length() > 0) {
				recorded.remove(0);
			}
		} catch (JSONException e) {
			AgentLog.error("PlayDataAgent", "json error in flush.", e);
		}
	}

	/** The cached messages by event type, or null when there are none. */
	final synchronized JSONObject pending(Context context) {
		flush(context);
		return CacheUtil.read(context);
	}
}
