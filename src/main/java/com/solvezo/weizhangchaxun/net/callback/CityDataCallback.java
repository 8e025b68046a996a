package com.solvezo.weizhangchaxun.net.callback;

import com.solvezo.weizhangchaxun.model.City;

import java.util.HashMap;
import java.util.List;

/**
 * Gets the provinces with their cities on the main thread, or an error message and null.
 */
public interface CityDataCallback {
	void onCityDataLoaded(String errMsg, HashMap<City, List<City>> cities);
}
