package com.valrorel.fragment;

import android.location.Location;
import android.location.LocationManager;

import com.selranex.location.LocationTracker;
import com.valrorel.CacheSettings;

/**
 * Replays the next line of the track (track/guideNavTrack.txt) as a GPS location. A line is
 * "longitude,latitude" in degrees, one line a second, so the metres from the previous line are
 * the speed in m/s and the bearing to it is the heading. After the last line the simulation ends
 * as the exit button ends it.
 */
final class SimulationStep implements Runnable {
	final DogFragment fragment;

	SimulationStep(DogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		// A step still queued when the simulation was stopped does nothing.
		if (!DogFragment.simulating || fragment.simulationTimer == null) {
			return;
		}
		if (fragment.getActivity() == null) {
			fragment.simulationTimer.cancel();
			fragment.simulationTimer = null;
			return;
		}
		if (fragment.speedSamples >= fragment.trackLines.size()) {
			fragment.stopSimulation();
			if (CacheSettings.getInstance().isDogEnabled()) {
				fragment.startSimulation();
			} else {
				fragment.stopDogging();
			}
			return;
		}
		String[] fields = fragment.trackLines.get(fragment.speedSamples).split(",");
		fragment.speedSamples++;
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLongitude(Double.parseDouble(fields[0].trim()));
		location.setLatitude(Double.parseDouble(fields[1].trim()));
		location.setTime(System.currentTimeMillis());
		if (fragment.lastLocation != null) {
			float distance = fragment.lastLocation.distanceTo(location);
			fragment.lastSpeed = distance;
			// A repeated point (standing still) keeps the previous heading.
			if (distance > 0) {
				location.setBearing(fragment.lastLocation.bearingTo(location));
			} else {
				location.setBearing(fragment.lastLocation.getBearing());
			}
		}
		location.setSpeed(fragment.lastSpeed);
		fragment.lastLocation = location;
		LocationTracker.dispatchLocation(location);
	}
}
