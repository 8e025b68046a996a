/*
 * Handles a tap on a row of the region list in CityMapActivity. It marks the row selected, looks
 * the tapped name up as a City, then branches on the activity's action string: it either shows
 * that city's sub-cities or returns a city to the caller. It reads and writes the activity's
 * fields directly (selectedCity, lastCity, the adapters and the sub-city list), so it acts on the
 * one activity it was built with.
 */
package com.solvezo.weizhangchaxun.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.solvezo.weizhangchaxun.model.City;

import java.util.List;

final class CityItemClickListener implements AdapterView.OnItemClickListener {
	final CityMapActivity activity;

	CityItemClickListener(CityMapActivity mapActivity) {
		activity = mapActivity;
	}


	@Override
	public final void onItemClick(AdapterView<?> parent, View item, int position, long id) {
		// Positions past the end of the city-name list are ignored.
		if (position < activity.regionAdapter.getCityNames().size()) {
			activity.regionAdapter.setSelectedPosition(position);
			String cityName = (String) activity.regionAdapter.getItem(position);
			City city = activity.cityDatabase.findByName(cityName);
			activity.selectedCity = city;
			if (activity.action.equals("com.solvezo.weizhangchaxun.activity.CityMapActivity.ActionSelectCar")) {
				// In select-car mode a city whose Method is above zero is remembered as lastCity.
				// When a city without children is reached, both that city and the last remembered
				// one are returned.
				if (Integer.valueOf(city.getMethod()) > 0) {
					activity.lastCity = city;
				}
				if (city.hasChildren()) { // 有下级城市
					List<City> list = activity.queryCities(cityName);
					if (list != null) {
						activity.subCityAdapter.setCities(list);
						activity.subCityList.setSelection(0);
						activity.showSubCities();
					}
				} else {
					CityMapActivity.returnSelectedCity(activity, activity.selectedCity, activity.lastCity);
				}
			}

			if (activity.action.equals("com.solvezo.weizhangchaxun.activity.CityMapActivity.ActionAddQueryCity")) {
				// In add-query-city mode a city with a positive Method is returned at once.
				// Otherwise only the non-empty sub-cities are offered, and an empty result shows
				// the "not supported" toast.
				if (Integer.valueOf(city.getMethod()) > 0) {
					CityMapActivity.returnSelectedCity(activity, activity.selectedCity, null);
				} else {
					if (city.hasChildren()) { // 有下级城市
						List<City> list = activity.queryNonEmptyCities(cityName);
						if (list != null && list.size() != 0) {
							activity.subCityAdapter.setCities(list);
							activity.subCityList.setSelection(0);
							activity.showSubCities();
						} else {
							Toast.makeText(activity, "很抱歉，所选城市暂不支持", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(activity, "很抱歉，所选城市暂不支持", Toast.LENGTH_SHORT).show();
						// A city with no children and no query method also closes the activity
						// after the toast, returning nothing.
						activity.finish();
					}
				}
			}
		}
	}
}
