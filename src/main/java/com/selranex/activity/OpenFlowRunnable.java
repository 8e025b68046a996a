/*
 * Leaves the splash screen for FlowActivity, passing on the extras that started the splash
 * activity, then finishes the splash activity.
 */
package com.selranex.activity;

import android.content.Intent;

import com.valrorel.FlowActivity;

final class OpenFlowRunnable implements Runnable {

	final SplashTopicActivity activity;

	OpenFlowRunnable(SplashTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Forwarding the launch intent's extras lets FlowActivity receive whatever arguments were
		// meant for the app's entry point.
		activity.startActivity(new Intent(activity, FlowActivity.class).putExtras(activity.getIntent()));
		this.activity.finish();
	}
}
