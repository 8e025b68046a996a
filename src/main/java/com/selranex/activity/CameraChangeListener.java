/*
 * Saves the map's zoom level on the dog-adding activity each time a camera move finishes. Moves
 * still in progress are ignored.
 */
package com.selranex.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;

final class CameraChangeListener implements AMap.OnCameraChangeListener {
	final DogAddedActivity activity;
	
	CameraChangeListener(DogAddedActivity dogAddedActivity) {
		activity = dogAddedActivity;
	}

	public final void onCameraChange(CameraPosition cameraPosition) {

	}

	public final void onCameraChangeFinish(CameraPosition cameraPosition) {
		activity.zoomLevel = cameraPosition.zoom;
	}
}
