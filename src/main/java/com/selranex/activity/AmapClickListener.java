/*
 * Passes clicks on to the map activity's right-click listener when one is set; with none set, the
 * click is ignored.
 */
package com.selranex.activity;

import android.view.View;

final class AmapClickListener implements View.OnClickListener {

	final AmapActivity activity;

	AmapClickListener(AmapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.rightClickListener != null) {
			activity.rightClickListener.onClick(v);
		}
	}
}
