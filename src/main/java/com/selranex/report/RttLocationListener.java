/*
 * On each location update, starts a dynamic-traffic request for that location at most once every
 * 30 seconds. It skips the update while the previous task is still running or when no network is
 * available. The task and its start time live in LocationHook's static fields, and RttTaskListener
 * handles the response. The GPS-state and satellite callbacks do nothing.
 */
package com.selranex.report;

import android.os.AsyncTask;
import android.util.Log;

import com.selranex.location.LocationObserver;
import com.selranex.location.MyLocation;
import com.selranex.settings.DeviceUtils;
import com.selranex.task.HttpRequestTask;
import com.selranex.task.TaskCache;
import com.selranex.task.TrafficApi;

/**
 * LoacationListener
 * 
 * 功能：
 * 
 * 监听Loaction的变化，距上次请求满30s时，请求前方的实时路况
 * 
 */
final class RttLocationListener implements LocationObserver {

	@Override
	public final void onLocationUpdate(MyLocation location) {
		long delta = System.currentTimeMillis() - LocationHook.lastRunMillis;
		// For example, with the last run at 10,000 ms, an update at 35,000 ms gives a delta of
		// 25,000 and is ignored, while an update at 40,000 ms goes ahead.
		if (delta >= 30000L) {
			final HttpRequestTask rttTask = LocationHook.rttTask;
			if (rttTask != null
					&& rttTask.getStatus() == AsyncTask.Status.RUNNING) {
				Log.i("getfrontRttTask", "Already running");
			} else if (DeviceUtils.isNetworkAvailable()) {

				// The time is stamped only when a request really starts, so a skip caused by a
				// busy task or no network lets the next update try again at once.
				LocationHook.lastRunMillis = System.currentTimeMillis();

				TrafficApi.getInstance();
				LocationHook.rttTask = TrafficApi.getDynamicTraffic(location);
				LocationHook.rttTask.setListener(new RttTaskListener(this));
				LocationHook.rttTask.execute(new TaskCache[0]);
			}
		}
	}

	@Override
	public final void onProviderStateChanged(boolean gpsState) {
	}

	@Override
	public final void onSatelliteUpdate(boolean fix, int inView, int used) {
	}
}
