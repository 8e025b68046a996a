/*
 * Receives GPS fixes and sends each one three ways: to observers and the location cache through
 * LocationTracker.dispatchLocation, into the satellite track file through recordTrackPoint, and,
 * when the fix reports motion, to the route recorder, whose finished files are registered,
 * reported and uploaded. It writes the static lastGpsLocation and gpsFixed on LocationTracker and
 * the tracker's lastGpsFixTime, which GpsStatusListener reads to judge whether the fix is still
 * fresh.
 */
package com.selranex.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.selranex.DogApp;
import com.selranex.sync.SyncManager;
import com.fenrator.route.RT_RECORD_STATUS;
import com.fenrator.route.RtGPSPt;
import com.fenrator.route.RtRecordReturn;
import com.galradex.analytics.SdAnalyticHelper;

/**
 * GPS监听
 */
final class GpsLocationListener implements LocationListener {
	final LocationTracker tracker;

	GpsLocationListener(final LocationTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public final void onLocationChanged(final Location location) {
		if (location != null) {
			if (LocationTracker.lastGpsLocation == null) {
				LocationTracker.lastGpsLocation = location;
			}
			// GpsStatusListener treats the fix as lost once 6000 ms pass after this stamp without
			// another fix.
			this.tracker.lastGpsFixTime = SystemClock.elapsedRealtime();
			LocationTracker.lastGpsLocation = location;

			// 通知观察者新的坐标点
			LocationTracker.dispatchLocation(location);

			// Gps卫星数据记录程序
			LocationTracker.recordTrackPoint(location);
			
			// 记录行程
			if (location.getSpeed() > 0) {
				// Route points keep speed in metres per second and bearing, both truncated to int,
				// and time in whole seconds.
				RtGPSPt gpsPtAndroid = new RtGPSPt();
				gpsPtAndroid.longi = location.getLongitude();
				gpsPtAndroid.lati = location.getLatitude();
				gpsPtAndroid.speed = (int) location.getSpeed();
				gpsPtAndroid.azimuth = (int) location.getBearing();
				gpsPtAndroid.time = (int) (location.getTime() / 1000);
				
				RtRecordReturn ret = DogApp.route.recordGPS(gpsPtAndroid);
				if (ret.routeFileHeader != null) {
					DogApp.routeMileage =  ret.routeFileHeader.mileage;
				}
				// The file name is the part of the path after its last slash; a path without a
				// slash is used whole because lastIndexOf returns -1.
				if (ret.recordStatus == RT_RECORD_STATUS.FINSIH_FILE) {
					String strFileFullPath = ret.strRouteFilePath;
					
					// 文件完成时统计
					String strFileName = strFileFullPath.substring(strFileFullPath.lastIndexOf("/") + 1, strFileFullPath.length());
					DogApp.routeStore.addFile(strFileName);
					SdAnalyticHelper.reportNewRoute(DogApp.routeMileage);
					
					// 上传文件
					SyncManager.getInstance().uploadVideoFile(ret.strRouteFilePath);
				}
			}
			
			if (!LocationTracker.gpsFixed) {
				LocationTracker.gpsFixed = true;
			}

		}
	}

	@Override
	public final void onProviderDisabled(final String provider) {
		LocationTracker.dispatchProviderState(false);
	}

	@Override
	public final void onProviderEnabled(final String provider) {
		LocationTracker tracker2 = this.tracker;
		LocationTracker.dispatchProviderState(true);
		// Restarts GPS updates with no minimum time or distance when the provider comes back on.
		this.tracker.locationManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 0, 0, tracker2.gpsLocationListener);
	}

	@Override
	public final void onStatusChanged(final String provider, final int status, final Bundle extras) {
	}
}
