/*
 * Resets the dog-adding screen's panels, then shows the edit info.
 */
package com.selranex.activity;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
	final DogAddedActivity activity;
	
	ReloadClickListener(DogAddedActivity dogAddedActivity) {
		activity = dogAddedActivity;
	}

	public final void onClick(View v) {
		activity.resetPanels();
		activity.showEditInfo();
	}
}
