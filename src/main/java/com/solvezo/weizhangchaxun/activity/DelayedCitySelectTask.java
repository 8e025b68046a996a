/*
 * Decides what to do with the tapped city once the sub-city list has slid out, using the city's
 * support value and the activity's launch action. For the car-selection action, the city is
 * returned as a result whatever its support. For the add-query-city action, a supported city is
 * returned unless the car already has a query city of that name; in that case a toast is shown and
 * the screen stays open. An unsupported city closes the screen with a toast. Every returned result
 * carries a null query city.
 */
package com.solvezo.weizhangchaxun.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.solvezo.weizhangchaxun.model.City;

final class DelayedCitySelectTask implements Runnable {
	final CitySelectListener listener;

	DelayedCitySelectTask(CitySelectListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		// CitySelectListener sets selectedCity before posting this task. A support value above 0
		// counts as supported.
		if (Integer.valueOf(listener.activity.selectedCity.getSupport()) > 0) {
			if (listener.activity.action.equals("com.solvezo.weizhangchaxun.activity.CityMapActivity.ActionSelectCar")) {
				if (
						listener.activity.action.equals("com.solvezo.weizhangchaxun.activity.CityMapActivity.ActionAddQueryCity")
						&& listener.activity.selectedCar != null
						&& listener.activity.selectedCity != null
						&& listener.activity.selectedCar.hasQueryCity(listener.activity.selectedCity.getName())) {
					// Duration 0 is Toast.LENGTH_SHORT. The screen stays open, so another city can
					// be picked.
					Toast.makeText(listener.activity, "城市已添加，请不要重复添加", 0).show();
				}
				else{
					Intent intent = new Intent();
					intent.putExtra("Extra_City", listener.activity.selectedCity);
					// The cast picks the putExtra overload for City's type; a bare null would be
					// ambiguous among the overloads.
					intent.putExtra("Extra_Query_City", (City) null);
					listener.activity.setResult(Activity.RESULT_OK, intent);
					listener.activity.finish();
				}

			} else if (listener.activity.action.equals("com.solvezo.weizhangchaxun.activity.CityMapActivity.ActionAddQueryCity")) {
				if (
						listener.activity.action.equals("com.solvezo.weizhangchaxun.activity.CityMapActivity.ActionAddQueryCity")
						&& listener.activity.selectedCar != null
						&& listener.activity.selectedCity != null
						&& listener.activity.selectedCar.hasQueryCity(listener.activity.selectedCity.getName())) {
					Toast.makeText(listener.activity, "城市已添加，请不要重复添加", 0).show();
				}
				else{
					Intent intent = new Intent();
					intent.putExtra("Extra_City", listener.activity.selectedCity);
					intent.putExtra("Extra_Query_City", (City) null);
					listener.activity.setResult(Activity.RESULT_OK, intent);
					listener.activity.finish();
				}

			}
		} else {
			if (listener.activity.action.equals("com.solvezo.weizhangchaxun.activity.CityMapActivity.ActionSelectCar")) {
				if (
						listener.activity.action.equals("com.solvezo.weizhangchaxun.activity.CityMapActivity.ActionAddQueryCity")
						&& listener.activity.selectedCar != null
						&& listener.activity.selectedCity != null
						&& listener.activity.selectedCar.hasQueryCity(listener.activity.selectedCity.getName())) {
					Toast.makeText(listener.activity, "城市已添加，请不要重复添加", 0).show();
				}
				else{
					Intent intent = new Intent();
					intent.putExtra("Extra_City", listener.activity.selectedCity);
					intent.putExtra("Extra_Query_City", (City) null);
					listener.activity.setResult(Activity.RESULT_OK, intent);
					listener.activity.finish();
				}

			}else if (listener.activity.action.equals("com.solvezo.weizhangchaxun.activity.CityMapActivity.ActionAddQueryCity")) {
				Toast.makeText(listener.activity, "很抱歉，所选城市暂不支持", 0).show();
				// Calling finish without setResult hands the caller RESULT_CANCELED and no data.
				listener.activity.finish();
			}
		}
	}
}
