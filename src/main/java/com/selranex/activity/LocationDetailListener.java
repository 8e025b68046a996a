/*
 * Shows satellite search progress on the location detail screen. Location and provider events are
 * ignored.
 */
package com.selranex.activity;

import com.selranex.location.LocationObserver;
import com.selranex.location.MyLocation;

final class LocationDetailListener implements LocationObserver {
	final LocationDetailActivity activity;
	
	LocationDetailListener(LocationDetailActivity locationdetailactivity) {
		activity = locationdetailactivity;
	}

	@Override
	public void onProviderStateChanged(boolean enabled) {

	}

	@Override
	public void onLocationUpdate(MyLocation location) {

	}

	@Override
	public void onSatelliteUpdate(boolean fixed, int satellites, int fixSatellites) {
		// Once a fix is found, a success message replaces the counts. Before that, the text shows
		// how many satellites were found and how many can be used, for example 8 and 3.
		if (fixed) {
			activity.satelliteInfoView.setText("恭喜您,已经定位成功");
		} else {
			String string = String.format("已搜索到%d颗卫星,其中%d颗可用", satellites, fixSatellites);
			activity.satelliteInfoView.setText(string);
		}
	}
}
