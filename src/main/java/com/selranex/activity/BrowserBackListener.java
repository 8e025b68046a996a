/*
 * Click listener that hands a view click to the browser activity's back handling through
 * onBackPressed.
 */
package com.selranex.activity;

import android.view.View;

final class BrowserBackListener implements View.OnClickListener {

	final BrowserActivity activity;

	BrowserBackListener(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
