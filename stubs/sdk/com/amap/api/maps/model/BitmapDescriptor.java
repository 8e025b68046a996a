// Stand-in for the AMap SDK's marker image, written for this project from its callers: an image
// resource id, drawn by the stand-in map view.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
	public final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
