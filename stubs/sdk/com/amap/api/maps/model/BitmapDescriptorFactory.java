// Stand-in for the AMap SDK's marker image factory, written for this project from its caller
// (DogAddedActivity).
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
