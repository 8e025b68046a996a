package com.valrorel.fragment;

import com.selranex.DogApp;
import com.tingwuye.R;

/**
 * Main-thread part of LocationTimeoutTask.
 */
final class LocationLostNotice implements Runnable {
	final DogFragment fragment;

	LocationLostNotice(DogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (fragment.getActivity() == null || !DogApp.dogEnabled || DogFragment.simulating) {
			return;
		}
		DogLocationObserver.showSearching(fragment);
		fragment.searchSatelliteStatus.setText(R.string.user_location_info_1);
		fragment.setStatus(1, "GPS信号弱，正在重新定位");
	}
}
