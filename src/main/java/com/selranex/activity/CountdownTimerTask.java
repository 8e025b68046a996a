/*
 * A timer tick for the resend countdown. It lowers the activity's remaining seconds, stopping at
 * zero, then posts a screen update to the handler.
 */
package com.selranex.activity;

import java.util.TimerTask;

final class CountdownTimerTask extends TimerTask {
	final PhoneActivity activity;
	
	CountdownTimerTask(PhoneActivity phoneactivity) {
		activity = phoneactivity;
	}

	@Override
	public void run() {
		if (activity.second > 0) {
			activity.second--;
		}
		activity.handler.post(new CountdownUpdater(this));
	}
}
