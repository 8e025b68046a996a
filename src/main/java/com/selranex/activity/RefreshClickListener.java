package com.selranex.activity;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final DogAddedActivity activity;
	
	RefreshClickListener(DogAddedActivity dogAddedActivity) {
		activity = dogAddedActivity;
	}

	/**
	 * Does the same reset as ReloadClickListener and then also runs saveEdit.
	 */
	public final void onClick(View v) {
		activity.resetPanels();
		activity.showEditInfo();
		activity.saveEdit();
	}
}
