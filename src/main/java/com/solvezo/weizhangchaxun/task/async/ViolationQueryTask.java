package com.solvezo.weizhangchaxun.task.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;

import com.solvezo.weizhangchaxun.common.ApiConfig;
import com.solvezo.weizhangchaxun.common.HttpExecutor;
import com.solvezo.weizhangchaxun.common.HttpMethod;
import com.solvezo.weizhangchaxun.common.WeiZhangException;
import com.solvezo.weizhangchaxun.db.CityDao;
import com.solvezo.weizhangchaxun.model.CarInfo;
import com.solvezo.weizhangchaxun.model.City;
import com.solvezo.weizhangchaxun.model.Violation;
import com.solvezo.weizhangchaxun.net.callback.ViolationQueryCallback;
import com.solvezo.weizhangchaxun.utils.ResourceBook;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Queries one car's violations in its city and in each query city added for it (POST query per
 * city). The callback gets status 0 and the whole list, or the first failure's status and message,
 * with the image the server may send along (base64 "image").
 */
public final class ViolationQueryTask extends AsyncTask<Void, Void, ArrayList<Violation>> {
	private final Context context;
	private final ViolationQueryCallback callback;
	private final CarInfo car;
	private final City city;
	private int code = 0;
	private String msg = null;
	private Bitmap image = null;

	public ViolationQueryTask(Context context, ViolationQueryCallback callback, CarInfo car, City city) {
		this.context = context;
		this.callback = callback;
		this.car = car;
		this.city = city;
	}

	@Override
	protected ArrayList<Violation> doInBackground(Void... params) {
		List<City> cities = new ArrayList<City>();
		cities.add(city);
		List<City> queryCities = new CityDao(context).findCitiesByLicense(car.getLicenseNo());
		if (queryCities != null) {
			for (City c : queryCities) {
				if (!cities.contains(c))
					cities.add(c);
			}
		}
		try {
			ArrayList<Violation> result = new ArrayList<Violation>();
			for (City c : cities)
				result.addAll(query(c));
			return result;
		} catch (JSONException e) {
			code = 2020;
			msg = ResourceBook.getErrorMessage(new WeiZhangException(2020), context);
		} catch (WeiZhangException e) {
			code = e.getStatusCode();
			msg = ResourceBook.getErrorMessage(e, context);
		} catch (IllegalArgumentException e) {
			code = 2020;
			msg = ResourceBook.getErrorMessage(new WeiZhangException(2020), context);
		}
		return null;
	}

	private ArrayList<Violation> query(City city) throws JSONException {
		Map<String, Object> form = new HashMap<String, Object>();
		form.put("licenseNo", car.getLicenseNo());
		form.put("engineNo", car.getEngineNo() == null ? "" : car.getEngineNo());
		form.put("vinNo", car.getVinNo() == null ? "" : car.getVinNo());
		form.put("city", city.getName());
		form.put("cityCode", city.getCityCode());
		form.put("method", city.getQueryCode());
		JSONObject reply = new JSONObject(HttpExecutor.execute(HttpMethod.POST, ApiConfig.baseUrl + "query", form));
		int status = reply.optInt("status", -1);
		if (status != 0) {
			String image64 = reply.optString("image", "");
			if (image64.length() > 0) {
				byte[] bytes = Base64.decode(image64, Base64.DEFAULT);
				image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
			String text = reply.optString("msg", "");
			throw new WeiZhangException(status, text.length() > 0 ? text : null);
		}
		JSONArray items = reply.getJSONArray("data");
		ArrayList<Violation> result = new ArrayList<Violation>();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			Violation v = new Violation();
			v.setId(item.optInt("id", i));
			v.setLicenseNo(car.getLicenseNo());
			v.setDate(item.optString("date", ""));
			v.setLocation(item.optString("location", ""));
			v.setReason(item.optString("reason", ""));
			v.setMoney(item.optString("money", ""));
			v.setPoint(item.optInt("point", 0));
			v.setCity(item.optString("city", city.getName()));
			v.setQueryCity(city.getName());
			result.add(v);
		}
		return result;
	}

	@Override
	protected void onPostExecute(ArrayList<Violation> result) {
		if (callback != null)
			callback.onQueryResult(code, msg, result, image);
	}
}
