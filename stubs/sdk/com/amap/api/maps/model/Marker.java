// Stand-in for the AMap SDK's marker, written for this project from its callers: a marker on
// the stand-in map, made from its options.
package com.amap.api.maps.model;

public final class Marker {
	private final LatLng position;
	private final String title;
	private final BitmapDescriptor icon;

	public Marker(MarkerOptions options) {
		this.position = options.position;
		this.title = options.title;
		this.icon = options.icon;
	}

	public String getTitle() {
		return title;
	}

	public LatLng getPosition() {
		return position;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}
}
