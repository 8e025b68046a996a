/*
 * Click handler that asks the city map screen to hide its sub-cities through hideSubCities.
 */
package com.solvezo.weizhangchaxun.activity;

import android.view.View;

final class CityMapRefreshListener implements View.OnClickListener {
	final CityMapActivity activity;

	CityMapRefreshListener(CityMapActivity citymapactivity) {
		activity = citymapactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.hideSubCities();
	}
}
