package com.galriren;

import android.content.Context;

/**
 * Starts or continues the session for the context on the agent's thread.
 */
final class StartTask implements Runnable {
	final SessionAgent agent;
	final Context context;

	StartTask(SessionAgent agent, Context context) {
		this.agent = agent;
		this.context = context;
	}

	@Override
	public final void run() {
		agent.onResume2(context);
	}
}
