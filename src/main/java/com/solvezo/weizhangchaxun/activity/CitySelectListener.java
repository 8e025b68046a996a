/*
 * Handles taps in the sub-city list. It stores the tapped city on the activity, slides the list
 * out, and after 600 ms runs DelayedCitySelectTask to act on that city.
 */
package com.solvezo.weizhangchaxun.activity;

import android.view.View;
import android.widget.AdapterView;

import com.solvezo.weizhangchaxun.model.City;

final class CitySelectListener implements AdapterView.OnItemClickListener {
	final CityMapActivity activity;

	CitySelectListener(CityMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedCity = (City) activity.subCityAdapter.getItem(position);
		activity.hideSubCities();
		activity.handler.postDelayed(new DelayedCitySelectTask(this), 600);
	}
}
