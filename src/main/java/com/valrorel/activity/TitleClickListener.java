package com.valrorel.activity;

import android.view.View;

/**
 * The title acts as the back key.
 */
final class TitleClickListener implements View.OnClickListener {
	final VipBrowserActivity activity;

	TitleClickListener(VipBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
