/*
 * Ends the city map screen's loading state when a city data load reports back. A non-empty message
 * is shown as a toast and closes the screen; the data map itself is not used.
 */
package com.solvezo.weizhangchaxun.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.solvezo.weizhangchaxun.model.City;
import com.solvezo.weizhangchaxun.net.callback.CityDataCallback;

import java.util.HashMap;
import java.util.List;

final class CityMapLoadCallback implements CityDataCallback {
	final CityMapActivity activity;

	CityMapLoadCallback(CityMapActivity citymapactivity) {
		activity = citymapactivity;
	}

	@Override
	public final void onCityDataLoaded(String s, HashMap<City, List<City>> hashmap) {
		activity.dismissLoading();
		if (!TextUtils.isEmpty(s)) {
			Toast.makeText(activity, s, 0).show();
			activity.finish();
		}
	}
}
