/*
 * Runnable posted to MsgPushService's handler that performs one poll for push messages on that
 * handler's thread.
 */
package com.selranex.service;

final class PushTimerRunnable implements Runnable {
	final PushTimerTask timerTask;
	PushTimerRunnable(PushTimerTask timerTask) {
		this.timerTask = timerTask;
	}
	
	@Override
	public final void run() {
		timerTask.service.pollPushMessages();
	}
}
