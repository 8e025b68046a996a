package com.valrorel.fragment;

import android.view.View;

import com.selranex.location.MyLocation;
import com.selranex.sync.LocationCache;
import com.galradex.analytics.AnalyticsTracker;
import com.galradex.analytics.SdAnalyticHelper;
import com.tingwuye.R;

import java.util.HashMap;

/**
 * Clicks on the add-camera menu. A camera kind sets the fragment's speedLimit to its style code
 * (SpeedCamera.typeCode: 1 red light, 2 illegal, 3 mobile speed check, 4 to 12 limits 40 to 120)
 * and adds the camera here; a tap outside the kinds closes the menu without adding.
 */
final class AddDogClickListener implements View.OnClickListener {
	final DogFragment fragment;

	AddDogClickListener(DogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		int code = 0;
		switch (v.getId()) {
		case R.id.container_dog_red_light:
			code = 1;
			break;
		case R.id.container_dog_illegal:
			code = 2;
			break;
		case R.id.container_dog_flow_spd:
			code = 3;
			break;
		case R.id.container_dog_limit_40:
			code = 4;
			break;
		case R.id.container_dog_limit_50:
			code = 5;
			break;
		case R.id.container_dog_limit_60:
			code = 6;
			break;
		case R.id.container_dog_limit_70:
			code = 7;
			break;
		case R.id.container_dog_limit_80:
			code = 8;
			break;
		case R.id.container_dog_limit_90:
			code = 9;
			break;
		case R.id.container_dog_limit_100:
			code = 10;
			break;
		case R.id.container_dog_limit_110:
			code = 11;
			break;
		case R.id.container_dog_limit_120:
			code = 12;
			break;
		}
		fragment.removeAddDogView();
		if (code == 0) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("type", "cancel");
			AnalyticsTracker.onEventWithParams(fragment.getActivity(), "22", params);
			MyLocation location = LocationCache.getInstance().getLastLocation();
			SdAnalyticHelper.reportAddEye(-3, 0, location != null ? location.speed : 0);
		} else {
			fragment.speedLimit = code;
			DogFragment.addDogAtCurrentLocation(fragment);
		}
	}
}
