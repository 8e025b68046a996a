// Stand-in for the AMap SDK's camera move, written for this project from its caller
// (DogAddedActivity).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
	final CameraPosition position;

	CameraUpdate(CameraPosition position) {
		this.position = position;
	}
}
