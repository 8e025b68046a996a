/*
 * Click handler that closes the city map screen by finishing its activity.
 */
package com.solvezo.weizhangchaxun.activity;

import android.view.View;

final class CityMapCloseListener implements View.OnClickListener {
	final CityMapActivity activity;

	CityMapCloseListener(CityMapActivity citymapactivity) {
		activity = citymapactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
