/*
 * Turns each direction value reported to the dog-adding screen into its name from StringUtils, and
 * shows it in the direction description.
 */
package com.selranex.activity;

import com.selranex.callback.FloatListener;
import com.selranex.util.StringUtils;

final class ValueTextListener implements FloatListener {
	final DogAddedActivity activity;
	
	ValueTextListener(DogAddedActivity dogAddedActivity) {
		activity = dogAddedActivity;
	}

	@Override
	public final void onValue(float direction) {
		String name = StringUtils.getDirectionName(direction);
		activity.directionDescription.setText(name);
	}
}
