/*
 * Redraws TrackActivity's map when a dialog is dismissed, so the route and camera markers show
 * again.
 */
package com.selranex.activity;

import android.content.DialogInterface;

import com.selranex.util.CoordConvertHelper;

final class TrackDismissListener implements DialogInterface.OnDismissListener {

	final TrackActivity activity;

	TrackDismissListener(TrackActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// The converter returned here is discarded; the call is made only for any setup
		// getConverter performs.
		CoordConvertHelper.getConverter();
		// The map is cleared before drawing, so the redrawn route and cameras do not stack on top
		// of the old ones.
		activity.clearMap();
		activity.drawRouteAndCameras();
	}
}
