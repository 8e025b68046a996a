package com.selranex.activity;

import android.view.View;

import com.selranex.DogApp;
import com.selranex.task.TrafficApi;

/**
 * Hidden switch on the about icon: every fifth tap flips between test and release mode and shows
 * the version line for the new mode.
 */
final class AboutClickListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.mode++;
		if (activity.mode >= 5) {
			activity.mode = 0;
			TrafficApi.reloadUrls(!DogApp.debugMode);
			activity.showVersion();
		}
	}
}
