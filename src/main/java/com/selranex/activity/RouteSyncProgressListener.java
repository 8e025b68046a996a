/*
 * Progress listener for route sync: at start it shows the activity's progress seek bar with a
 * toast, it moves the bar on each progress value, and at finish it hides the bar and reloads the
 * route list into the adapter.
 */
package com.selranex.activity;

import android.view.View;

import com.selranex.task.ProgressListener;

final class RouteSyncProgressListener implements ProgressListener {
	final RouteActivity activity;

	RouteSyncProgressListener(RouteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.progressSeekBar.setVisibility(View.VISIBLE);
		activity.showToast("正在同步");
	}

	@Override
	public void onProgress(Integer progress) {
		activity.progressSeekBar.setProgress(progress.intValue());
	}

	@Override
	public void onFinish() {
		activity.progressSeekBar.setVisibility(View.GONE);
		activity.loadRoutes();
		activity.adapter.notifyDataSetChanged();
	}
}
