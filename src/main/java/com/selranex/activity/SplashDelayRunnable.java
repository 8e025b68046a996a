/*
 * Schedules the splash activity's skip runnable to run after SplashTopicActivity.minSplashMillis
 * on the activity's handler.
 */
package com.selranex.activity;

final class SplashDelayRunnable implements Runnable {

	final SplashTopicActivity activity;

	SplashDelayRunnable(SplashTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.handler
				.postDelayed(activity.getSkipRunnable(), SplashTopicActivity.minSplashMillis);
	}
}
