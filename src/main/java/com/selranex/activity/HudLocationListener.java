/*
 * Feeds each location update to the HUD screen: the direction name, the speed, and the distance
 * and sign icon of the last matched dog held in DogApp. Provider and satellite events are ignored.
 */
package com.selranex.activity;

import android.view.View;

import com.selranex.DogApp;
import com.selranex.location.LocationObserver;
import com.selranex.location.MyLocation;
import com.selranex.util.StringUtils;
import com.selranex.util.SignIconMapper;
import com.fenrator.model.MatchResultDog;

final class HudLocationListener implements LocationObserver {
	final HudActivity activity;
	
	HudLocationListener(HudActivity hudActivity) {
		activity = hudActivity;
	}

	@Override
	public void onProviderStateChanged(boolean enabled) {

	}

	@Override
	public void onSatelliteUpdate(boolean fixed, int satellites, int fixSatellites) {

	}

	@Override
	public void onLocationUpdate(MyLocation location) {
		String directionString = StringUtils.getDirectionName(location.getDirection());
		activity.directionView.setText(directionString);
		int speed = location.getSpeed();
		// Speeds above 10 are scaled before display. For example, 40 becomes (int)(2 + 42.0) = 44,
		// while 10 or less shows unchanged.
		if (speed > 10) {
			speed = (int) (2 + 1.05*speed);
		}
		activity.speedView.setText(String.valueOf(speed));
		MatchResultDog lastMatchedDog = DogApp.lastMatchedDog;
        // With no match, the distance text is cleared and the icon is hidden but keeps its place
        // in the layout.
        if (lastMatchedDog == null) {
			activity.cameraDistanceView.setText("");
			activity.cameraPicView.setVisibility(View.INVISIBLE);
		} else {
			activity.cameraDistanceView.setText(String.valueOf(lastMatchedDog.distance) + "m");
			// The icon is reloaded only when the match differs, by equals, from the one last
			// shown. matchResult keeps it for the next update.
			if (!lastMatchedDog.equals(activity.matchResult)) {
				activity.cameraPicView.setImageResource(SignIconMapper.getSignIcon(lastMatchedDog));
				activity.matchResult = lastMatchedDog;
			}
			activity.cameraPicView.setVisibility(View.VISIBLE);
		}
	}
}
