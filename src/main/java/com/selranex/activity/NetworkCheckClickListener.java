package com.selranex.activity;

import android.view.View;

import com.selranex.settings.DeviceUtils;

final class NetworkCheckClickListener implements View.OnClickListener {
	final DogAddedActivity activity;
	
	NetworkCheckClickListener(DogAddedActivity dogAddedActivity) {
		activity = dogAddedActivity;
	}

	public final void onClick(View v) {
		// The network is checked before downloadMyAddedDogs runs, so it is never reached while offline.
		if (!DeviceUtils.isNetworkAvailable()) {
			activity.showToast("网络错误…");
		} else {
			activity.downloadMyAddedDogs();
		}
	}
}
