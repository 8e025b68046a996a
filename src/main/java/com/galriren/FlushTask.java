package com.galriren;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports whatever is cached, with no new message (event type "f").
 */
final class FlushTask implements Runnable {
	final SessionAgent agent;
	final Context context;

	FlushTask(SessionAgent agent, Context context) {
		this.agent = agent;
		this.context = context;
	}

	@Override
	public final void run() {
		JSONObject flush = new JSONObject();
		try {
			flush.put("event_type", "f");
		} catch (JSONException e) {
			return;
		}
		new ReportTask(agent, context, new JSONObject[] { flush }).run();
	}
}
