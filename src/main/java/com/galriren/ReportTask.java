package com.galriren;

import android.content.Context;

import com.galriren.common.AgentLog;
import com.galriren.common.AgentUtils;
import com.galriren.common.CacheUtil;

import org.json.JSONObject;

/**
 * Runs on the agent's thread: joins the messages with the cached ones into one batch and hands it
 * to the outbox when online; a batch not handed on stays cached for the next report.
 */
final class ReportTask implements Runnable {
	final SessionAgent agent;
	final Context context;
	final JSONObject[] messages;

	ReportTask(SessionAgent agent, Context context, JSONObject[] messages) {
		this.agent = agent;
		this.context = context;
		this.messages = messages;
	}

	@Override
	public final void run() {
		synchronized (agent.lock) {
			JSONObject batch = agent.editReportMessage(context, messages);
			if (batch == null)
				return;
			if (AgentUtils.isOnline(context) && ReportOutbox.send(context, batch)) {
				CacheUtil.clear(context);
				AgentLog.info("PlayDataAgent", "batch reported.");
			} else {
				CacheUtil.save(context, batch.optJSONObject("b"));
				AgentLog.info("PlayDataAgent", "batch kept in cache.");
			}
		}
	}
}
