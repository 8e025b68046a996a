package com.solvezo.weizhangchaxun.task.data;

import android.os.AsyncTask;
import android.util.Log;

import com.solvezo.weizhangchaxun.common.ApiConfig;
import com.solvezo.weizhangchaxun.common.HttpExecutor;
import com.solvezo.weizhangchaxun.common.HttpMethod;
import com.solvezo.weizhangchaxun.common.WeiZhangException;
import com.solvezo.weizhangchaxun.model.CarModel;
import com.solvezo.weizhangchaxun.net.callback.CarModelLoadCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the car brands with their models from the server (GET carModelList); the callback gets
 * null when that fails.
 */
public final class CarDataLoadTask extends AsyncTask<Void, Void, ArrayList<CarModel>> {
	private final CarModelLoadCallback callback;

	public CarDataLoadTask(CarModelLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	protected ArrayList<CarModel> doInBackground(Void... params) {
		try {
			JSONObject reply = new JSONObject(HttpExecutor.execute(HttpMethod.GET, ApiConfig.baseUrl + "carModelList", null));
			int status = reply.optInt("status", -1);
			if (status != 0) {
				throw new WeiZhangException(status, reply.optString("msg", null));
			}
			JSONArray brands = reply.getJSONArray("data");
			ArrayList<CarModel> result = new ArrayList<CarModel>();
			for (int i = 0; i < brands.length(); i++) {
				JSONObject b = brands.getJSONObject(i);
				CarModel brand = readModel(b);
				JSONArray models = b.optJSONArray("models");
				if (models != null) {
					for (int j = 0; j < models.length(); j++) {
						brand.addChild(readModel(models.getJSONObject(j)));
					}
				}
				result.add(brand);
			}
			return result;
		} catch (JSONException e) {
			Log.e("CarDataLoadTask", "bad car model list", e);
		} catch (WeiZhangException e) {
			Log.e("CarDataLoadTask", "car model list failed", e);
		}
		return null;
	}

	private static CarModel readModel(JSONObject json) throws JSONException {
		CarModel model = new CarModel();
		model.setId(json.getInt("id"));
		model.setName(json.getString("name"));
		model.setPinyin(json.optString("pinyin", ""));
		model.init();
		return model;
	}

	@Override
	protected void onPostExecute(ArrayList<CarModel> result) {
		if (callback != null)
			callback.onCarModelsLoaded(result);
	}
}
