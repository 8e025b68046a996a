package com.selranex.activity;

/**
 * Reply to a changed location of the selected camera.
 */
final class LocationUpdateCallback extends DirectionUpdateCallback {
	LocationUpdateCallback(DogAddedActivity activity) {
		super(activity, "位置");
	}
}
