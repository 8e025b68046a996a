/*
 * Keeps TrackActivity.defaultZoom equal to the zoom level the map camera ends at after the user
 * pans or zooms.
 */
package com.selranex.activity;

import com.amap.api.maps.AMap.OnCameraChangeListener;
import com.amap.api.maps.model.CameraPosition;

final class CameraChangeListener2 implements OnCameraChangeListener {

    final TrackActivity activity;

    CameraChangeListener2(TrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCameraChange(CameraPosition cameraposition) {
    }

    @Override
    public final void onCameraChangeFinish(CameraPosition cameraposition) {
        // Only the end of a camera move updates the zoom; onCameraChange ignores the steps along
        // the way.
        if (activity.defaultZoom != cameraposition.zoom) {
            activity.defaultZoom = cameraposition.zoom;
        }
    }
}
