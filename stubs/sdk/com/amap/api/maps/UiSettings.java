// Stand-in for the AMap SDK's map UI settings, written for this project from its caller
// (DogAddedActivity): the zoom buttons of the stand-in map view.
package com.amap.api.maps;

public final class UiSettings {
	private final AMap map;
	boolean zoomControlsEnabled = false;

	UiSettings(AMap map) {
		this.map = map;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
		map.refresh();
	}
}
