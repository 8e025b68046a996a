/*
 * Shares the state used to throttle traffic requests, namely the latest task and when it started,
 * and attaches or detaches a single RttLocationListener on LocationTracker.
 */
package com.selranex.report;

import com.selranex.DogApp;
import com.selranex.location.LocationObserver;
import com.selranex.location.LocationTracker;
import com.selranex.task.HttpRequestTask;

public final class LocationHook {
	public static HttpRequestTask rttTask = null;

	/**
	 * Starting at 0 means the first location update always passes the 30-second check.
	 */
	public static long lastRunMillis = 0;

	private static final LocationObserver listener = new RttLocationListener();

	public static void register() {
		LocationTracker.getInstance(DogApp.appContext);
		LocationTracker.addObserver(listener);
	}

	public static void unregister() {
		LocationTracker.getInstance(DogApp.appContext);
		LocationTracker.removeObserver(listener);
	}
}
