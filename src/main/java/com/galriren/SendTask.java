package com.galriren;

import android.content.Context;

final class SendTask implements Runnable {
	/**
	 * Only the session id and context vary; the extra key is always null, the timeout -1 and the
	 * kind 1.
	 */
	SendTask(ReportCache reportCache, String type, Context context) {
		this.owner = reportCache;
		this.sessionId = type;
		this.extraKey = null;
		this.timeout = -1L;
		this.kind = 1;
		this.context = context;
	}

	@Override
	public final void run() {
		owner.record(this.sessionId, this.extraKey, this.timeout, this.kind);
		// Recording always happens, but the cache is flushed only when this check on the owner
		// passes.
		if (owner.isFull()) {
			owner.flush(context);
		}
	}

	final ReportCache owner;

	final String sessionId;

	final String extraKey;

	final long timeout;

	final int kind;

	final Context context;
}
