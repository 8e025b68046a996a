/*
 * Turns GPS engine status events into analytics reports, the shared gpsFixed flag and satellite
 * counts, then broadcasts the counts to every observer through LocationTracker after each event.
 * Fix freshness comes from lastGpsFixTime written by GpsLocationListener, and the first fix also
 * stops network updates.
 */
package com.selranex.location;

import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.os.SystemClock;

import com.selranex.settings.UserSettings;
import com.galradex.analytics.SdAnalyticHelper;
import com.galradex.analytics.SdAnalyticHelper.LocationType;

import java.util.Iterator;

/**
 * Gps状态监听
 */
final class GpsStatusListener implements GpsStatus.Listener {
	final LocationTracker tracker;
	
	GpsStatusListener(final LocationTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public final  void onGpsStatusChanged(final int status) {
		int satellitesInView = 0;
		int satellitesUsed = 0;
		switch (status) {
			case GpsStatus.GPS_EVENT_STARTED:
				SdAnalyticHelper.reportLocation(LocationType.START_LOCATION);
				break;

			case GpsStatus.GPS_EVENT_STOPPED:
				SdAnalyticHelper.reportLocation(LocationType.CANCEL_LOCATION);
				break;

			case GpsStatus.GPS_EVENT_FIRST_FIX:
				LocationTracker.gpsFixed = true;
				if (!UserSettings.getInstance().isOnceLocate()) {
					UserSettings.getInstance().markOnceLocate();
				}
				tracker.locationManager.removeUpdates(tracker.networkLocationListener);
				if (tracker.locationManager != null) {
					GpsStatus gpsStatus = tracker.locationManager.getGpsStatus(null);
					// Time to first fix is reported in whole seconds, truncated: 12500 ms gives
					// 12.
					int fixSec = gpsStatus.getTimeToFirstFix()/1000;
					SdAnalyticHelper.reportLocationWithDuration(LocationType.SUCCEED_LOCATION, fixSec);
				}
				break;

			case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
				if (LocationTracker.lastGpsLocation != null) {
					// Fixed means the last GPS fix came less than 6000 ms ago; with a fix 7000 ms
					// old, gpsFixed turns false and the satellites are counted below.
					LocationTracker.gpsFixed = (SystemClock.elapsedRealtime() - tracker.lastGpsFixTime) >= 6000 ? false : true;
				}
				// Satellites are counted only while unfixed, so with a fresh fix, and for every
				// other event type, observers receive zero found and zero used.
				if (!LocationTracker.gpsFixed) {
					// 获取卫星状态
					GpsStatus status2 = tracker.locationManager.getGpsStatus(null);
					Iterable<GpsSatellite> sats = status2.getSatellites();
					Iterator<GpsSatellite> iter = sats.iterator();

					while (iter.hasNext()) {
						satellitesInView++;
						GpsSatellite gpsSatellite = iter.next();
						if (gpsSatellite.usedInFix()) {
							satellitesUsed++;
						}
					}
				}
				break;
			default:
				break;
		}

		// 通知定位观察者的 Gps状态
		if (satellitesInView > LocationTracker.maxSatellitesInView) {
			LocationTracker.maxSatellitesInView = satellitesInView;
		}
		if (satellitesUsed > LocationTracker.maxSatellitesUsed) {
			LocationTracker.maxSatellitesUsed = satellitesUsed;
		}

		LocationTracker.dispatchSatelliteStatus(LocationTracker.gpsFixed, satellitesInView, satellitesUsed);
	}
}
