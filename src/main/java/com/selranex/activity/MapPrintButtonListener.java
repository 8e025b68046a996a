/*
 * Starts a screenshot of TrackActivity's map when tapped; MapPrintScreenListener receives the
 * image and shares it.
 */
package com.selranex.activity;

import android.view.View;

final class MapPrintButtonListener implements View.OnClickListener {

	final TrackActivity activity;

	MapPrintButtonListener(TrackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.aMap.getMapPrintScreen(new MapPrintScreenListener(this));
	}
}
