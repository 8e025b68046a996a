/*
 * Timer task that, on each tick, posts a PushTimerRunnable to the service's handler so polling
 * runs off the timer thread.
 */
package com.selranex.service;

import java.util.TimerTask;

final class PushTimerTask extends TimerTask {
	final MsgPushService service;
	
	PushTimerTask(MsgPushService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		service.handler.post(new PushTimerRunnable(this));
	}
}
