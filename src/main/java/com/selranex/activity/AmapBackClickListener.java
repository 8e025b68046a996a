/*
 * Handles the back button on the map screen. A left-click listener set on the activity takes over
 * when present; otherwise the activity goes back with a slide animation.
 */
package com.selranex.activity;

import android.view.View;

final class AmapBackClickListener implements View.OnClickListener {

	final AmapActivity activity;

	AmapBackClickListener(AmapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.leftClickListener != null) {
			activity.leftClickListener.onClick(v);
		} else {
			activity.onBackPressed();
			activity.overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
		}
	}
}
