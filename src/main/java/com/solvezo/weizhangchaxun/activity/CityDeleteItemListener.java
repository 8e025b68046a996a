/*
 * Removes a tapped city from the add-city screen's list and redraws it. Row 0 is the car's home
 * city and is never removed; tapping it only shows a short toast saying it can't be deleted.
 */
package com.solvezo.weizhangchaxun.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class CityDeleteItemListener implements
		AdapterView.OnItemClickListener {
	final AddCityActivity activity;

	CityDeleteItemListener(AddCityActivity addcityactivity) {
		activity = addcityactivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i,
			long l) {
		if (i == 0) {
			Toast.makeText(activity, "车辆所在地城市，无法删除", 0).show();
		} else {
			activity.cityItems.remove(i);
			activity.cityAdapter.notifyDataSetChanged();
		}
	}
}
