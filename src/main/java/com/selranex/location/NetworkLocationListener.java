/*
 * Handles only the first network fix: it loads grid data around that fix, unregisters itself so
 * further network updates stop, and records the fix as lastNetworkLocation.
 */
package com.selranex.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * 网络监听
 */
final class NetworkLocationListener implements LocationListener {
	final LocationTracker tracker;

	NetworkLocationListener(final LocationTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public final void onLocationChanged(final Location location) {
		LocationTracker.loadAroundGrids(location);
		// Stop network listen
		this.tracker.locationManager.removeUpdates(tracker.networkLocationListener);
		LocationTracker.lastNetworkLocation = location;
	}

	@Override
	public final void onProviderDisabled(final String provider) {
	}

	@Override
	public final void onProviderEnabled(final String provider) {
	}

	@Override
	public final void onStatusChanged(final String provider, final int status, final Bundle extras) {
	}
}
