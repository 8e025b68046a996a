/*
 * Runs on the handler each tick and shows the remaining seconds on the resend button.
 */
package com.selranex.activity;

final class CountdownUpdater implements Runnable {
	final CountdownTimerTask task;
	
	CountdownUpdater(CountdownTimerTask countdowntimertask) {
		task = countdowntimertask;
	}

	public final void run() {
		int seconds = task.activity.second;
		task.activity.resendButton.setText((new StringBuilder("重新发送(")).append(seconds).append("秒)").toString());
		// At zero the countdown is stopped, after the button shows 0.
		if (task.activity.second <= 0) {
			task.activity.stopCountdown();
		}
	}
}
