package com.solvezo.weizhangchaxun.task.location;

import android.location.Address;
import android.os.AsyncTask;
import android.util.Log;

import com.amap.api.search.core.AMapException;
import com.amap.api.search.geocoder.Geocoder;
import com.solvezo.weizhangchaxun.activity.AddCarActivity;
import com.solvezo.weizhangchaxun.db.CityDao;

import java.util.List;

/**
 * Names the province and city of the last known position and lets the add-car screen load that
 * city's rules. Names are cut to the form table City uses ("广东省" -> "广东", "深圳市" -> "深圳").
 */
public final class ReverseGeocodeTask extends AsyncTask<Void, Void, String[]> {
	private static final String[] SUFFIXES = { "特别行政区", "维吾尔自治区", "壮族自治区", "回族自治区", "自治区", "省", "市" };

	private final AddCarActivity activity;
	private final double longitude;
	private final double latitude;

	public ReverseGeocodeTask(AddCarActivity activity, double longitude, double latitude) {
		this.activity = activity;
		this.longitude = longitude;
		this.latitude = latitude;
	}

	private static String shortName(String name) {
		if (name == null)
			return null;
		for (String suffix : SUFFIXES) {
			if (name.length() > suffix.length() && name.endsWith(suffix))
				return name.substring(0, name.length() - suffix.length());
		}
		return name;
	}

	@Override
	protected String[] doInBackground(Void... params) {
		try {
			List<Address> addresses = new Geocoder(activity).getFromLocation(latitude, longitude, 1);
			if (addresses == null || addresses.isEmpty())
				return null;
			Address address = addresses.get(0);
			String province = shortName(address.getAdminArea());
			String city = shortName(address.getLocality());
			// Only names the city table knows are handed on
			CityDao dao = new CityDao(activity.getApplicationContext());
			if (province == null || dao.findByName(province) == null)
				return null;
			if (city != null && dao.findByName(city) == null)
				city = null;
			return new String[] { province, city };
		} catch (AMapException e) {
			Log.w("ReverseGeocodeTask", "geocode failed", e);
		}
		return null;
	}

	@Override
	protected void onPostExecute(String[] result) {
		if (result != null && !activity.isFinishing())
			activity.loadCityInfo(result[0], result[1]);
	}
}
