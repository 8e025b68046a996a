package com.valrorel.fragment;

import android.view.View;

import com.selranex.DogApp;
import com.selranex.location.LocationObserver;
import com.selranex.location.MyLocation;
import com.selranex.util.SignIconMapper;
import com.selranex.util.StringUtils;
import com.fenrator.model.MatchResultDog;

/**
 * Shows the e-dog state on the page: searching for satellites until there is a fix, then speed,
 * heading and the camera DogService has matched. Calls come on the main thread (GPS callbacks
 * and the posted simulation steps).
 */
final class DogLocationObserver implements LocationObserver {
	final DogFragment fragment;

	DogLocationObserver(DogFragment fragment) {
		this.fragment = fragment;
	}

	// Speed, heading and the add/report label replace the satellite search.
	static void showDriving(DogFragment fragment) {
		fragment.searchSatellite.clearAnimation();
		fragment.searchSatelliteContainer.setVisibility(View.GONE);
		fragment.searchSatelliteStatus.setVisibility(View.GONE);
		fragment.speedContainer.setVisibility(View.VISIBLE);
		fragment.compass.setVisibility(View.VISIBLE);
		fragment.txtReportAddDog.setVisibility(View.VISIBLE);
	}

	// Back to the satellite search; the spinner is started only when it was not showing.
	static void showSearching(DogFragment fragment) {
		if (fragment.searchSatelliteContainer.getVisibility() != View.VISIBLE) {
			fragment.searchSatelliteContainer.setVisibility(View.VISIBLE);
			fragment.searchSatellite.startAnimation(fragment.getRotateAnimation());
		}
		fragment.searchSatelliteStatus.setVisibility(View.VISIBLE);
		fragment.speedContainer.setVisibility(View.GONE);
		fragment.dogIcon.setVisibility(View.GONE);
		fragment.compass.setVisibility(View.GONE);
		fragment.txtReportAddDog.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onLocationUpdate(MyLocation location) {
		if (fragment.getActivity() == null || !DogApp.dogEnabled) {
			return;
		}
		if (!DogFragment.simulating) {
			// A location in time means no failure report, and the 30 s wait starts again.
			fragment.cancelReportTimeout();
			fragment.scheduleLocationTimeout();
		}
		showDriving(fragment);
		fragment.speedo.setSpeed(location.getSpeed());
		fragment.compass.setText(StringUtils.getDirectionName(location.getDirection()));
		// The camera DogService matched last; with one ahead the label reports it, else it adds one.
		MatchResultDog dog = DogApp.currentDog;
		if (dog != null) {
			if (!dog.equals(fragment.matchedDog)) {
				fragment.dogIcon.setImageResource(SignIconMapper.getSignIcon(dog));
				fragment.matchedDog = dog;
			}
			fragment.dogIcon.setVisibility(View.VISIBLE);
			fragment.speedo.setSpeedLimit(dog.speedLimit);
			fragment.txtReportAddDog.setText(fragment.reportDogText);
			fragment.setStatus(3, "前方" + StringUtils.formatDistance(dog.distance) + "有电子眼");
		} else {
			fragment.matchedDog = null;
			fragment.dogIcon.setVisibility(View.GONE);
			fragment.speedo.setSpeedLimit(0);
			fragment.txtReportAddDog.setText(fragment.addDogText);
			fragment.setStatus(2, DogFragment.buildDrivenText(DogApp.routeMileage));
		}
	}

	@Override
	public final void onProviderStateChanged(boolean enabled) {
		if (fragment.getActivity() == null || !DogApp.dogEnabled || DogFragment.simulating) {
			return;
		}
		if (enabled) {
			fragment.setStatus(1, "正在定位，点击查看卫星状态");
		} else {
			showSearching(fragment);
			fragment.setStatus(0, "GPS已关闭，请打开GPS");
		}
	}

	@Override
	public final void onSatelliteUpdate(boolean isInFix, int found, int used) {
		if (fragment.getActivity() == null || !DogApp.dogEnabled) {
			return;
		}
		if (isInFix) {
			showDriving(fragment);
		} else if (!DogFragment.simulating) {
			showSearching(fragment);
			fragment.searchSatelliteStatus.setText(String.format("已搜索到%d颗卫星,其中%d颗可用", found, used));
			fragment.setStatus(1, "正在定位，点击查看卫星状态");
		}
	}
}
