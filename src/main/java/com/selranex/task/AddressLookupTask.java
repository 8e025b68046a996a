/*
 * Looks up the localities of a start and an end coordinate with the AMap geocoder on a background
 * thread and passes one area label to the callback on the UI thread. The four coordinate fields
 * are read in doInBackground and callback in onPostExecute, so both must be set before execute.
 */
package com.selranex.task;

import android.location.Address;
import android.os.AsyncTask;

import com.amap.api.search.core.AMapException;
import com.amap.api.search.geocoder.Geocoder;
import com.selranex.DogApp;

import java.util.List;

public final class AddressLookupTask extends AsyncTask {

	/**
	 * Arguments come longitude first, but getFromLocation takes latitude first, hence the swapped
	 * order. If the first lookup throws, both localities stay null; if only the second throws, the
	 * first is kept.
	 */
	private static String resolveAddress(double p1LngPos, double p1LatPos, double p2LngPos, double p2LatPos) {
		Geocoder decoder = new Geocoder(DogApp.appContext);
		String p1Address = null;
		String p2Address = null;
		try {
			List<Address> p1Addr = decoder.getFromLocation(p1LatPos, p1LngPos, 1);

			if (p1Addr != null && p1Addr.size() > 0) {
				p1Address = p1Addr.get(0).getLocality();
			}
			List<Address> p2Addr = decoder.getFromLocation(p2LatPos, p2LngPos, 1);
			if (p2Addr != null && p2Addr.size() > 0) {
				p2Address = p2Addr.get(0).getLocality();
			}
		} catch (AMapException e) {
			e.printStackTrace();
		}

		// Localities "A" and "B" give "A-B"; equal localities or a null second give "A"; a null
		// first gives the second, or "未知" if both are null.
		String area;
		if (p1Address != null) {
			if (!p1Address.equals(p2Address) && p2Address != null) {
				area = p1Address + "-" + p2Address;
			} else {
				area = p1Address;
			}
		} else {
			if (p2Address != null) {
				area = p2Address;
			} else {
				area = "未知";
			}
		}
		return area;
	}

	public AddressCallback callback = null;
	public double startLongitude = 0, startLatitude = 0, endLongitude = 0, endLatitude = 0;

	public AddressLookupTask() {

	}

	public AddressLookupTask(double startLongitude, double startLatitude, double endLongitude, double endLatitude) {
		this.startLongitude = startLongitude;
		this.startLatitude = startLatitude;
		this.endLongitude = endLongitude;
		this.endLatitude = endLatitude;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// Any coordinate exactly 0 skips the lookup.
		if (startLongitude != 0 && startLatitude != 0 && endLongitude != 0 && endLatitude != 0) {
			return resolveAddress(startLongitude, startLatitude, endLongitude, endLatitude);
		} else {
			return "未知";
		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((String) result);
		if (this.callback != null) {
			this.callback.onAddressResolved((String) result);
		}
	}
}
