/*
 * Receives the city data loaded for the city map screen as a map from each City to a list of
 * Cities. A non-null map replaces the stored city data through CityDao and raises the screen's
 * pendingCount by one. When no map arrives, a non-empty message is shown as a short toast.
 */
package com.solvezo.weizhangchaxun.activity;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.solvezo.weizhangchaxun.db.CityDao;
import com.solvezo.weizhangchaxun.model.City;
import com.solvezo.weizhangchaxun.net.callback.CityDataCallback;

import java.util.HashMap;
import java.util.List;

final class CityMapDataCallback implements CityDataCallback {
	final CityMapActivity activity;
	private final boolean trackProgress = false;

	CityMapDataCallback(CityMapActivity citymapactivity) {
		activity = citymapactivity;
	}

	@Override
	public final void onCityDataLoaded(String s, HashMap<City, List<City>> hashmap) {
		Log.i("TAG", (new StringBuilder("updateCityData finished "))
				.append(activity.updateCount).toString());
		if (trackProgress) {
			activity.updateCount = activity.updateCount - 1;
			if (activity.updateCount == 0) {
				activity.dismissProgress();
			}
		}
		// A null map that comes with an empty or null message is dropped silently.
		if (hashmap != null) {
			(new CityDao(activity)).replaceAll(hashmap);
			CityMapActivity citymapactivity = activity;
			citymapactivity.pendingCount = citymapactivity.pendingCount + 1;
		} else if (!TextUtils.isEmpty(s)) {
			Toast.makeText(activity, s, 0).show();
		}
	}
}
