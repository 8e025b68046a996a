package com.selranex.host;

import android.location.GpsStatus;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The host's part: Robolectric's LocationManager refuses the GpsStatus listener calls above API
 * 30 whatever the app targets; a device lets an app that targets 19 make them.
 */
@Implements(value = LocationManager.class, isInAndroidSdk = true)
public class ShadowGpsLocationManager extends ShadowLocationManager {
	@Implementation
	protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
		return true;
	}

	@Implementation
	protected void removeGpsStatusListener(GpsStatus.Listener listener) {
	}
}
