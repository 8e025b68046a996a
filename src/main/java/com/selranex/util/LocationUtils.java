/*
 * Picks the best known position: the last GPS fix, then the last network fix, then coordinates
 * saved in user settings, and otherwise null.
 */
package com.selranex.util;

import android.location.Location;
import android.location.LocationManager;

import com.selranex.location.LocationTracker;
import com.selranex.settings.UserSettings;

/**
 * 位置工具类
 * 
 */
public final class LocationUtils {

	/**
	 * 获取最后一个地理位置信息
	 * 
	 * @return Location
	 */
	public static Location getLastLocation() {
		Location location;

		if (LocationTracker.lastGpsLocation != null) {
			location = LocationTracker.lastGpsLocation;
		} else if (LocationTracker.lastNetworkLocation != null) {
			location = LocationTracker.lastNetworkLocation;
		} else {
			String longitude = UserSettings.getInstance().getLastLongitude();
			String latitude = UserSettings.getInstance().getLastLatitude();

			// The rebuilt location carries only coordinates under the GPS provider name;
			// non-numeric saved strings make Double.valueOf throw NumberFormatException.
			if (longitude != null && latitude != null) {
				location = new Location(LocationManager.GPS_PROVIDER);
				location.setLongitude(Double.valueOf(longitude));
				location.setLatitude(Double.valueOf(latitude));
			} else {
				location = null;
			}
		}

		return location;

	}

}
