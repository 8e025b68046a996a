package com.solvezo.weizhangchaxun.task.async;

import android.content.Context;
import android.os.AsyncTask;

import com.solvezo.weizhangchaxun.common.ApiConfig;
import com.solvezo.weizhangchaxun.common.HttpExecutor;
import com.solvezo.weizhangchaxun.common.HttpMethod;
import com.solvezo.weizhangchaxun.common.WeiZhangException;
import com.solvezo.weizhangchaxun.model.City;
import com.solvezo.weizhangchaxun.model.City.CityLevel;
import com.solvezo.weizhangchaxun.net.callback.CityDataCallback;
import com.solvezo.weizhangchaxun.utils.ResourceBook;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the provinces and their cities from the server (GET cityList) and hands them to the
 * callback, or the error message.
 */
public final class CityDataLoadTask extends AsyncTask<Void, Void, HashMap<City, List<City>>> {
	private final Context context;
	private final CityDataCallback callback;
	private String errMsg = null;

	public CityDataLoadTask(Context context, CityDataCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected HashMap<City, List<City>> doInBackground(Void... params) {
		try {
			JSONObject reply = new JSONObject(HttpExecutor.execute(HttpMethod.GET, ApiConfig.baseUrl + "cityList", null));
			int status = reply.optInt("status", -1);
			if (status != 0) {
				String msg = reply.optString("msg", "");
				throw new WeiZhangException(status, msg.length() > 0 ? msg : null);
			}
			JSONArray provinces = reply.getJSONArray("data");
			HashMap<City, List<City>> result = new HashMap<City, List<City>>();
			for (int i = 0; i < provinces.length(); i++) {
				JSONObject p = provinces.getJSONObject(i);
				City province = readCity(p, null);
				List<City> children = new ArrayList<City>();
				JSONArray cities = p.optJSONArray("children");
				if (cities != null) {
					for (int j = 0; j < cities.length(); j++) {
						children.add(readCity(cities.getJSONObject(j), province.getName()));
					}
				}
				province.setHasChildren(children.size() > 0);
				result.put(province, children);
			}
			return result;
		} catch (JSONException e) {
			errMsg = ResourceBook.getErrorMessage(new WeiZhangException(2020), context);
		} catch (WeiZhangException e) {
			errMsg = ResourceBook.getErrorMessage(e, context);
		}
		return null;
	}

	private static City readCity(JSONObject json, String parentName) throws JSONException {
		City city = new City();
		city.setName(json.getString("name"));
		city.setShortName(json.optString("shortName", ""));
		city.setLevel(parentName == null ? CityLevel.FIRST : CityLevel.SECOND);
		city.setParentName(parentName == null ? "" : parentName);
		city.setParam(json.optString("param", ""));
		city.setMethod(json.optString("method", "0"));
		city.setCityCode(json.optInt("cityCode", 0));
		city.setHasChildren(false);
		return city;
	}

	@Override
	protected void onPostExecute(HashMap<City, List<City>> result) {
		if (callback != null)
			callback.onCityDataLoaded(errMsg, result);
	}
}
