/*
 * Handles taps on the map of the dog-adding screen.
 */
package com.selranex.activity;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

final class MapClickListener implements AMap.OnMapClickListener {
	final DogAddedActivity activity;
	
	MapClickListener(DogAddedActivity dogAddedActivity) {
		activity = dogAddedActivity;
	}
	
    public final void onMapClick(LatLng latLng) {
        // showEditInfo runs only when no marker is flagged as selected and the edit bar is
        // visible.
        if ((!activity.markerSelected) && activity.editBarContainer.getVisibility() == View.VISIBLE) {
            activity.showEditInfo();
        }
        // Clears the marker selection on every map tap.
        activity.markerSelected = false;
    }
}
